/*
 * Asks the user to confirm or cancel, in a centered window three fifths of the screen wide, and
 * reports the choice to the callback given to the constructor. onCreateDialog builds the window
 * and routes both buttons to onClick. onClick dismisses the dialog, then calls onCancel or onSure.
 * onCreate closes any copy the system restores from saved state.
 */
package com.telbetia.dialog;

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
import android.widget.TextView;

import com.telbetia.R;

/**
 * 狀態： 咨詢結束確認彈框
 */
@SuppressLint("ValidFragment")
public class ConfirmEndChatDialog extends DialogFragment implements View.OnClickListener{
    /**
     * Set only by the one-argument constructor and read only in onClick; the no-argument
     * constructor leaves it null.
     */
    private onResultCallBack onResultCallBack;
    private TextView mCancel, mSure;
    @SuppressLint("ValidFragment")
    public ConfirmEndChatDialog(onResultCallBack onResultCallBack){
        this.onResultCallBack = onResultCallBack;
    }

    /**
     * The system recreates a dialog that was showing with this constructor; its callback and data
     * are gone, so it closes at once.
     */
    public ConfirmEndChatDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null bundle means the system is restoring this fragment; turning off showsDialog
        // stops it from building a window, and dismiss then removes the fragment.
        if (savedInstanceState != null) {
            setShowsDialog(false);
            dismiss();
        }
    }
    @NonNull
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirm_endchat);
        mCancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        mSure = (TextView) dialog.findViewById(R.id.tv_sure);
        mCancel.setOnClickListener(this);
        mSure.setOnClickListener(this);
        Window window = dialog.getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        WindowManager.LayoutParams params = window.getAttributes();
        WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        window.setBackgroundDrawableResource(R.drawable.dialog_bg);
        Display display = windowManager.getDefaultDisplay();
        // Multiplies before dividing in int arithmetic, so a 1080 px wide display gives 1080 * 3 /
        // 5 = 648 px; height is left as the window already had it.
        params.width = display.getWidth() * 3 / 5;
        params.gravity = Gravity.CENTER;
        params.windowAnimations = R.style.popwin_anim_style;// 添加动画
        window.setAttributes(params);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        // Only the two button ids are handled; clicks from any other view fall through and change
        // nothing.
        switch (v.getId()){
            case R.id.tv_cancel:
                // Dismissal is requested before the callback runs, so whatever the callback does
                // happens with this dialog already closing.
                dismiss();
                onResultCallBack.onCancel();
                break;
            case R.id.tv_sure:
                dismiss();
                onResultCallBack.onSure();
                break;
        }
    }
    /**
     * Exactly one method is called per click, after dismiss has been requested: onCancel for
     * tv_cancel, onSure for tv_sure.
     */
    public interface onResultCallBack{
        void onCancel();
        void onSure();
    }
}
