/*
 * Offers a choice after an item is added to the cart, reusing default_dialog with its title and
 * both buttons relabelled. Either tap closes the dialog, and only the sure button calls settle on
 * the optional listener.
 */
package com.telbetia.view;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.telbetia.R;

/**
 * Shown after a part went into the cart: keep shopping, or go and settle the cart.
 */
public class ShopSettleSelectDialog implements View.OnClickListener {
    private AlertDialog alertDialog;
    private ClickListener clickListener;

    public ShopSettleSelectDialog(Context context) {
        // Same layout and view ids as DefaultDialog, so the relabelled cancel and sure views keep
        // their roles.
        View view = LayoutInflater.from(context).inflate(R.layout.default_dialog, null);
        ((TextView) view.findViewById(R.id.dialog_title)).setText("已加入购物车");
        ((TextView) view.findViewById(R.id.dialog_cancel)).setText("继续购物");
        ((TextView) view.findViewById(R.id.dialog_sure)).setText("去结算");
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
        // The cancel button, keep shopping, only closes the dialog; nothing is reported.
        alertDialog.dismiss();
        if (v.getId() == R.id.dialog_sure && clickListener != null) {
            clickListener.settle();
        }
    }

    public interface ClickListener {
        void settle();
    }
}
