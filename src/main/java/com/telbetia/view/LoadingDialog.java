package com.telbetia.view;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.telbetia.R;

/**
 * Centered progress dialog with an optional message. It is not cancelable until setCancelAble.
 */
public class LoadingDialog {
    private AlertDialog alertDialog;
    private TextView loading_text;
    private String message;

    public LoadingDialog(Context context, String message) {
        this.message = message;
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.LoadingDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.loading_dialog, null);
        loading_text = view.findViewById(R.id.loading_text);
        alertDialog = builder.setView(view).setCancelable(false).create();
        alertDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Shows the message given to the constructor.
     */
    public void show() {
        show(message);
    }

    /**
     * Shows this message for this time only; an empty one hides the text.
     */
    public void show(String msg) {
        loading_text.setText(msg);
        loading_text.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
        if (!alertDialog.isShowing()) {
            alertDialog.show();
        }
    }

    public void dismiss() {
        if (alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    public boolean isShowing() {
        return alertDialog.isShowing();
    }

    /**
     * Lets the back key close the dialog.
     */
    public void setCancelAble() {
        alertDialog.setCancelable(true);
    }

    public void setDismissListener(DialogInterface.OnDismissListener listener) {
        alertDialog.setOnDismissListener(listener);
    }
}
