/*
 * Shows a bottom-anchored, untitled dialog whose take-photo, choose-photo and cancel buttons are
 * all handled by this fragment's onClick. The first two buttons call the matching method of the
 * setResult callback passed to the constructor, and every button then dismisses the dialog.
 * onCreateDialog builds the view from a layout and sizes the window.
 */
package com.telbetia.utils;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.telbetia.R;

@SuppressLint("ValidFragment")
public class SelectDialogFragment extends DialogFragment implements View.OnClickListener {
    private setResult result;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.take_photo:
                // result is null after the system recreates the fragment, so each call is guarded.
                if (result != null) result.onTake();
                // Dismissal follows the callback, so the callback runs while the dialog is still
                // shown.
                dismiss();
                break;
            case R.id.select_photo:
                if (result != null) result.onSelect();
                dismiss();
                break;
            case R.id.cancle:
                dismiss();
                break;
        }
    }

    public interface setResult {
        void onTake();

        void onSelect();
    }

    public SelectDialogFragment() {
    }

    @SuppressLint("ValidFragment")
    public SelectDialogFragment(setResult result) {
        this.result = result;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // getActivity() must be non-null here, which holds while the fragment is attached.
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//无标题
        dialog.setContentView(R.layout.dialogfragment_select_img);
        dialog.findViewById(R.id.take_photo).setOnClickListener(this);
        dialog.findViewById(R.id.select_photo).setOnClickListener(this);
        dialog.findViewById(R.id.cancle).setOnClickListener(this);


        //获取对话框所在的窗体
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
        //获取屏幕的宽高
        WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        dialogWindow.setBackgroundDrawableResource(R.drawable.dialog_bg);
        Display display = windowManager.getDefaultDisplay();
        //设置窗口宽度为屏幕宽度的90%
        attributes.width = (int) (display.getWidth() * 0.9);
        attributes.gravity = Gravity.BOTTOM;//设置dialog 在布局中的位置
        attributes.windowAnimations = R.style.popwin_anim_style;
        // Writing the params back is what applies the width, bottom gravity and animation style to
        // the window.
        dialogWindow.setAttributes(attributes);


        return dialog;
    }
}
