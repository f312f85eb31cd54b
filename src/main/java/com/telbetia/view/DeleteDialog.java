/*
 * Confirms a delete using the default_dialog layout with a fixed question. The caller passes the
 * ids to show, the dialog keeps them until a button is tapped, and sure returns them to the
 * listener.
 */
package com.telbetia.view;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.telbetia.R;

/**
 * Asks before deleting the checked items; sure hands back the ids given to show.
 */
public class DeleteDialog implements View.OnClickListener {
    private AlertDialog alertDialog;
    private ClickListener clickListener;
    /**
     * Holds the builder passed to the latest show; the same object, not a copy, is later handed to
     * sure.
     */
    private StringBuilder ids;

    public DeleteDialog(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.default_dialog, null);
        ((TextView) view.findViewById(R.id.dialog_title)).setText("确定删除选中的内容?");
        view.findViewById(R.id.dialog_cancel).setOnClickListener(this);
        view.findViewById(R.id.dialog_sure).setOnClickListener(this);
        alertDialog = new AlertDialog.Builder(context).setView(view).create();
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * ids is the comma-separated id list the caller built from the checked rows.
     */
    public void show(StringBuilder ids) {
        // Each show replaces the held ids, so sure always reports the ids from the most recent
        // call.
        this.ids = ids;
        alertDialog.show();
    }

    @Override
    public void onClick(View v) {
        // Cancel only closes the dialog; no callback is made and the held ids stay until the next
        // show.
        alertDialog.dismiss();
        if (v.getId() == R.id.dialog_sure && clickListener != null) {
            clickListener.sure(ids);
        }
    }

    public interface ClickListener {
        void sure(StringBuilder ids);
    }
}
