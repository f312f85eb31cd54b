/*
 * Builds an AlertDialog from the shared default_dialog layout with a caller-given question. Any
 * button tap closes the dialog first and then reports sure or cancel to the optional listener.
 */
package com.telbetia.view;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.telbetia.R;

/**
 * Confirmation dialog with a fixed question and cancel / sure buttons.
 */
public class DefaultDialog implements View.OnClickListener {
    private AlertDialog alertDialog;
    private ClickListener clickListener;

    public DefaultDialog(Context context, String title) {
        View view = LayoutInflater.from(context).inflate(R.layout.default_dialog, null);
        ((TextView) view.findViewById(R.id.dialog_title)).setText(title);
        view.findViewById(R.id.dialog_cancel).setOnClickListener(this);
        view.findViewById(R.id.dialog_sure).setOnClickListener(this);
        alertDialog = new AlertDialog.Builder(context).setView(view).create();
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void show() {
        alertDialog.show();
    }

    @Override
    public void onClick(View v) {
        // Dismissing before the callback closes the dialog for both buttons, even when no listener
        // is set.
        alertDialog.dismiss();
        if (clickListener == null) {
            return;
        }
        // Only two views have this class as their listener, so any tap other than sure is reported
        // as cancel.
        if (v.getId() == R.id.dialog_sure) {
            clickListener.sure();
        } else {
            clickListener.cancel();
        }
    }

    public interface ClickListener {
        void sure();

        void cancel();
    }
}
