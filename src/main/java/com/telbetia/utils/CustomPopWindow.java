/*
 * PopupWindowBuilder gathers the settings, and create builds the PopupWindow from them in one
 * step; the wrapper then only shows the window under an anchor or dismisses it.
 */
package com.telbetia.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

/**
 * A PopupWindow put together by its builder: content view, size, touch settings and the dismiss
 * listener.
 */
public class CustomPopWindow {
    private PopupWindow mPopupWindow;

    /**
     * The constructor is private, so create is the only way to get an instance, and create always
     * sets mPopupWindow before returning it.
     */
    private CustomPopWindow() {
    }

    /**
     * Returns this so that the show call can be chained after create.
     */
    public CustomPopWindow showAsDropDown(View anchor, int xOff, int yOff) {
        mPopupWindow.showAsDropDown(anchor, xOff, yOff);
        return this;
    }

    public void dissmiss() {
        mPopupWindow.dismiss();
    }

    public static class PopupWindowBuilder {
        private final Context mContext;
        private View mView;
        /**
         * Width and height stay 0 unless size is called.
         */
        private int mWidth;
        private int mHeight;
        /**
         * Both touch settings default to true.
         */
        private boolean mTouchable = true;
        private boolean mOutsideTouchable = true;
        private PopupWindow.OnDismissListener mOnDismissListener;

        public PopupWindowBuilder(Context context) {
            mContext = context;
        }

        public PopupWindowBuilder setView(View view) {
            mView = view;
            return this;
        }

        public PopupWindowBuilder size(int width, int height) {
            mWidth = width;
            mHeight = height;
            return this;
        }

        public PopupWindowBuilder setTouchable(boolean touchable) {
            mTouchable = touchable;
            return this;
        }

        public PopupWindowBuilder setOutsideTouchable(boolean outsideTouchable) {
            mOutsideTouchable = outsideTouchable;
            return this;
        }

        /**
         * The listener reaches the window only at create time; setting it on the builder later
         * does not change a window already created.
         */
        public PopupWindowBuilder setOnDissmissListener(PopupWindow.OnDismissListener listener) {
            mOnDismissListener = listener;
            return this;
        }

        public CustomPopWindow create() {
            CustomPopWindow window = new CustomPopWindow();
            // The last argument makes the window focusable.
            window.mPopupWindow = new PopupWindow(mView, mWidth, mHeight, true);
            window.mPopupWindow.setTouchable(mTouchable);
            window.mPopupWindow.setOutsideTouchable(mOutsideTouchable);
            // A background is needed for taps outside to close the window.
            window.mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
            window.mPopupWindow.setOnDismissListener(mOnDismissListener);
            return window;
        }
    }
}
