/*
 * Shows a title and an HTML-formatted body in a centered window nine tenths as wide and seven
 * tenths as tall as the screen, closed only by its image button. The constructor stores both
 * strings. onCreateDialog puts them into the layout's text views and sizes the window. onClick
 * dismisses the dialog. onCreate closes any copy the system restores from saved state.
 */
package com.telbetia.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbetia.R;

@SuppressLint("ValidFragment")
public class JgLowDialog extends DialogFragment implements View.OnClickListener{
    private ImageView mCancel;
    private TextView mContent;
    private TextView mTitle;
    /**
     * title and content are read once, in onCreateDialog; later changes don't reach the views.
     */
    private String title;
    private String content;
    private LinearLayout container;
    @SuppressLint("ValidFragment")
    public JgLowDialog(String title, String content){
        this.title = title;
        this.content = content;
    }

    /**
     * The system recreates a dialog that was showing with this constructor; its title and content
     * are gone, so it closes at once.
     */
    public JgLowDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A bundle means the system is restoring the fragment; with showsDialog off no window is
        // built, and dismiss removes it before the empty strings are used.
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
        dialog.setContentView(R.layout.dialog_xieyi_used_law);
        mCancel = (ImageView) dialog.findViewById(R.id.iv_cancel);
        mCancel.setOnClickListener(this);
        mTitle = (TextView) dialog.findViewById(R.id.tv_law_title);
        mTitle.setText(title);
        container = (LinearLayout) dialog.findViewById(R.id.ll_container);
        mContent = (TextView) dialog.findViewById(R.id.tv_law_content);
        // Html.fromHtml turns the markup into styled text, so tags such as <b> show as bold rather
        // than as literal characters.
        mContent.setText(Html.fromHtml(content));
        Window window = dialog.getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        WindowManager.LayoutParams params = window.getAttributes();
        WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        window.setBackgroundDrawableResource(R.drawable.dialog_bg);
        Display display = windowManager.getDefaultDisplay();
        // Both sizes are fixed fractions of the display: on 1080 x 1920 px the window is 1080 * 9
        // / 10 = 972 px wide and 1920 * 7 / 10 = 1344 px tall.
        params.width = display.getWidth() * 9 / 10;
        params.height = display.getHeight() * 7 / 10;
        // This dialog sets no windowAnimations, unlike the confirm dialogs.
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        // Only the close image is handled; there is no result callback, so closing reports nothing
        // to the caller.
        switch (v.getId()){
            case R.id.iv_cancel:
                dismiss();
                break;
        }
    }

}
