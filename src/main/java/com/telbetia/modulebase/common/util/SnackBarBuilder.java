/*
 * Builds and shows a Snackbar in two phases. The constructor creates the Snackbar at once,
 * anchored to the activity's root layout. The setters only record a background colour, an action
 * text colour and an optional action. show then applies the recorded options and displays the
 * Snackbar. The setters must therefore run before show, since nothing recorded afterwards reaches
 * a Snackbar already shown.
 */
package com.telbetia.modulebase.common.util;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.view.ViewGroup;

import com.telbetia.modulebase.R;

public class SnackBarBuilder {

    private Snackbar snackbar ;
    private int backgroundColorRes ;
    /**
     * The default is a color resource id. show always resolves it through getColor and applies it,
     * so any replacement value must also be a resource id.
     */
    private int actionTextColor = R.color.colorAccent;

    private CharSequence actionString;
    private View.OnClickListener actionListener;

    private Activity activity;

    public SnackBarBuilder(Activity mActivity , @NonNull CharSequence text, @Snackbar.Duration int duration){
        activity = mActivity;
        // The android.R.id.content frame holds the activity's layout, and getChildAt(0) returns
        // null until setContentView has added a child. The builder should therefore be created
        // after the layout is set.
        ViewGroup contentView = (ViewGroup)mActivity.getWindow().getDecorView().getRootView().findViewById(android.R.id.content);
        View view = contentView.getChildAt(0);
        snackbar = Snackbar.make(view, text, duration);
    }

    /**
     * Expects a color resource id, not a color value, because show() resolves it with getColor.
     * Without it the Snackbar keeps its own background.
     */
    public SnackBarBuilder setBackgroundColor(int _backgroundColorRes){
        backgroundColorRes = _backgroundColorRes;
        return this;
    }

    public SnackBarBuilder setActionTextColor(int _actionTextColor){
        actionTextColor = _actionTextColor;
        return this;
    }

    public SnackBarBuilder setAction(CharSequence text, View.OnClickListener listener){
        actionString = text;
        actionListener = listener;
        return this;
    }
    public void show(){
        if(snackbar != null){
            if (backgroundColorRes != 0) {
                snackbar.getView().setBackgroundColor(activity.getResources().getColor(backgroundColorRes));
            }
            snackbar.setActionTextColor(activity.getResources().getColor(actionTextColor));
            // The action is attached only when a listener was given; setAction with a null
            // listener leaves the Snackbar without an action even if text was supplied.
            if(actionListener != null){
                snackbar.setAction(actionString,actionListener);
            }
            snackbar.show();
        }
    }


}
