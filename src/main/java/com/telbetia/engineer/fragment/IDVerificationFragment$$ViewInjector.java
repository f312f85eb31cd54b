/*
 * Binds the four input and button views of the ID-verification layout onto the fragment's
 * package-visible fields and clears them again. inject looks up each id in the source through
 * ButterKnife's Finder, which throws when a view is missing or has the wrong type, naming the
 * field from the last argument; it then casts the view to the field's widget type.
 */
package com.telbetia.engineer.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telbetia.R;

public class IDVerificationFragment$$ViewInjector<T extends IDVerificationFragment>
        implements ButterKnife.Injector<T> {
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.et_varification_id, "field \'mIDCardEt\'");
        target.mIDCardEt = finder.<EditText>castView(view, R.id.et_varification_id, "field \'mIDCardEt\'");
        
        view = finder.findRequiredView(source, R.id.et_varification_code, "field \'mCodeEt\'");
        target.mCodeEt = finder.<EditText>castView(view, R.id.et_varification_code, "field \'mCodeEt\'");
        
        view = finder.findRequiredView(source, R.id.tv_varification_send_code, "field \'mSendCodeTv\'");
        target.mSendCodeTv = finder.<TextView>castView(view, R.id.tv_varification_send_code, "field \'mSendCodeTv\'");
        
        view = finder.findRequiredView(source, R.id.tv_varification_send_next, "field \'mNextTv\'");
        target.mNextTv = finder.<TextView>castView(view, R.id.tv_varification_send_next, "field \'mNextTv\'");
    }
    
    /**
     * Called through ButterKnife.reset from the fragment's onDestroyView; it nulls exactly the
     * four fields that inject set.
     */
    public void reset(T target) {
        target.mIDCardEt = null;
        target.mCodeEt = null;
        target.mSendCodeTv = null;
        target.mNextTv = null;
    }
}
