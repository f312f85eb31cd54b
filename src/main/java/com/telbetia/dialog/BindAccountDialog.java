/*
 * Shows a small centred confirm dialog with two text buttons and hands the choice back through an
 * onResultCallBack given at construction. The callback lives only in a field, so the fragment
 * relies on the constructor that takes it. onCreate shuts down any copy the system restores from
 * saved state before onCreateDialog can build its window. A tap closes the dialog first and then
 * tells the callback which button was pressed.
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

@SuppressLint("ValidFragment")
public class BindAccountDialog extends DialogFragment implements View.OnClickListener{
    /**
     * Receiver for the button result; only the one-argument constructor sets it, so an instance
     * made any other way holds null here.
     */
    private onResultCallBack onResultCallBack;
    @SuppressLint("ValidFragment")
    public BindAccountDialog(onResultCallBack onResultCallBack){
        this.onResultCallBack = onResultCallBack;
    }

    /**
     * The system recreates a dialog that was showing with this constructor; its callback and data
     * are gone, so it closes at once.
     */
    public BindAccountDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Turning off showsDialog before dismiss keeps the fragment from building a dialog for
            // an instance whose callback was lost.
            setShowsDialog(false);
            dismiss();
        }
    }
    private TextView mCancel;
    private TextView mSure;
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog=new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_bind_account);
         mCancel = (TextView)dialog.findViewById(R.id.tv_cancel);
         mSure = (TextView)dialog.findViewById(R.id.tv_sure);

        mCancel.setOnClickListener(this);
        mSure.setOnClickListener(this);
        Window window=dialog.getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        WindowManager.LayoutParams params=window.getAttributes();
        WindowManager windowManager=(WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        window.setBackgroundDrawableResource(R.drawable.dialog_bg);
        Display display=windowManager.getDefaultDisplay();
        // Integer arithmetic: on a 1080-pixel-wide display, 1080*4/5 gives 864, so the dialog
        // spans four fifths of the width.
        params.width=display.getWidth()*4/5;
        params.gravity= Gravity.CENTER;
        params.windowAnimations=R.style.popwin_anim_style;          //加载动画
        window.setAttributes(params);

        return dialog;
    }
    @Override
    public void onClick(View v) {
        // tv_cancel reports onBind and tv_sure reports onRegister; in both cases dismiss is called
        // before the callback.
        switch (v.getId()){
            case R.id.tv_cancel:
               dismiss();
                onResultCallBack.onBind();
                break;
            case R.id.tv_sure:
                dismiss();
                onResultCallBack.onRegister();
                break;
        }
    }

    public interface onResultCallBack{
        void onBind();
        void onRegister();

    }
}
