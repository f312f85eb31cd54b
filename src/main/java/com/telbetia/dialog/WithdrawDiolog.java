/*
 * Takes a password in a full-width window anchored to the bottom of the screen, then reports the
 * entry or a cancel to the callback from the constructor. onCreateDialog wires the back text to
 * onClick and the PswInputView's finish callback to doNext. doNext passes the password to
 * onSuccess and dismisses. onCreate closes any copy restored from saved state.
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
import com.telbetia.widget.PswInputView;

@SuppressLint("ValidFragment")
public class WithdrawDiolog extends DialogFragment implements View.OnClickListener {
    private TextView mBack;
    public static final String TAG = WithdrawDiolog.class.getSimpleName();
    /**
     * Called from onClick and doNext; null only for an instance made by the no-argument
     * constructor, which onCreate dismisses.
     */
    private onResult result;
    private PswInputView inputView;
    @SuppressLint("ValidFragment")
    public WithdrawDiolog(onResult result) {
        this.result = result;
    }

    /**
     * The system recreates a dialog that was showing with this constructor; its callback and data
     * are gone, so it closes at once.
     */
    public WithdrawDiolog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restoring from a bundle: no window is made, and dismiss removes the fragment.
        if (savedInstanceState != null) {
            setShowsDialog(false);
            dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                // Here the callback runs before dismiss, the reverse of the order in the confirm
                // dialogs.
                result.onCancel();
                dismiss();
                break;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_with_draw);
        mBack = (TextView) dialog.findViewById(R.id.tv_back);
        mBack.setOnClickListener(this);
        inputView = (PswInputView) dialog.findViewById(R.id.inputview);
        // Inside this anonymous class the parameter named result hides the field, so it holds the
        // typed password; doNext reaches the field callback.
        inputView.setInputCallBack(new PswInputView.InputCallBack() {
            @Override
            public void onInputFinish(String result) {
                doNext(result);
            }
        });
        Window window = dialog.getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        WindowManager.LayoutParams params = window.getAttributes();
        WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        window.setBackgroundDrawableResource(R.drawable.dialog_bg);
        Display display = windowManager.getDefaultDisplay();
        // Uses the full display width with bottom gravity, so the window sits along the lower
        // edge; height is left unchanged.
        params.width = display.getWidth();
        params.gravity = Gravity.BOTTOM;
        params.windowAnimations = R.style.popwin_anim_style;// 添加动画
        window.setAttributes(params);
        return dialog;
    }
    /**
     * Runs once each time PswInputView reports a finished entry; onSuccess receives the password
     * before the dialog is dismissed.
     */
    private void doNext(String password){
        result.onSuccess(password);
        dismiss();

    }
    /**
     * onCancel comes from the back text; onSuccess carries the string from PswInputView.
     */
    public interface onResult{
        void onCancel();
        void onSuccess(String password);
    }
}
