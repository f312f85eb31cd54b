/*
 * Shows a fixed publish-success layout with no buttons in a centered window three fifths of the
 * screen wide. Callers may register a listener with setOnDismiss. onDismiss calls it each time the
 * dialog closes, then lets DialogFragment finish the dismissal.
 */
package com.telbetia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.telbetia.R;

/**
 * 状态： 发布成功弹框
 */
public class PublishSuccessDialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_publish_success);
        Window window = dialog.getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        WindowManager.LayoutParams params = window.getAttributes();
        WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        window.setBackgroundDrawableResource(R.drawable.dialog_bg);
        Display display = windowManager.getDefaultDisplay();
        // For example, a 1080 px wide display gives 1080 * 3 / 5 = 648 px.
        params.width = display.getWidth() * 3 / 5;
        params.gravity = Gravity.CENTER;
        params.windowAnimations = R.style.popwin_anim_style;// 添加动画
        window.setAttributes(params);
        return dialog;
    }

    /**
     * Optional; when it is null, closing the dialog notifies no one.
     */
    private onDissmissListener onDissmissListener;

    /**
     * DialogFragment gets this call when its dialog is dismissed, whether through dismiss() or the
     * dialog closing itself, so the listener sees each close.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (onDissmissListener != null) {
            onDissmissListener.onDismiss();
        }
        // The listener runs before the base class removes the fragment.
        super.onDismiss(dialog);
    }

    public void setOnDismiss(PublishSuccessDialog.onDissmissListener onDissmissListener) {
        this.onDissmissListener = onDissmissListener;
    }

    /**
     * Takes no arguments, because the dialog has no choice to report, only that it closed.
     */
    public interface onDissmissListener {
        public void onDismiss();
    }
}
