/*
 * Binds the five annotated views of SubIDCardFragment from its layout and clears them again.
 * inject finds each id in the source and casts it to the field's type. reset nulls the same fields
 * and is the counterpart the fragment calls when its view is destroyed.
 */
package com.telbetia.user.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telbetia.R;

public class SubIDCardFragment$$ViewInjector<T extends com.telbetia.user.fragment.SubIDCardFragment> implements ButterKnife.Injector<T> {
    /**
     * Every lookup is required, so a missing id or a view of another type makes injection fail
     * instead of leaving a field null.
     */
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_card_z, "field 'mCardZ'");
        target.mCardZ = (ImageView) finder.castView(view, R.id.iv_card_z, "field 'mCardZ'");
        view = finder.findRequiredView(source, R.id.iv_card_f, "field 'mCardF'");
        target.mCardF = (ImageView) finder.castView(view, R.id.iv_card_f, "field 'mCardF'");
        view = finder.findRequiredView(source, R.id.tv_card_z, "field 'mCardZTV'");
        target.mCardZTV = (TextView) finder.castView(view, R.id.tv_card_z, "field 'mCardZTV'");
        view = finder.findRequiredView(source, R.id.tv_card_f, "field 'mCardFTV'");
        target.mCardFTV = (TextView) finder.castView(view, R.id.tv_card_f, "field 'mCardFTV'");
        view = finder.findRequiredView(source, R.id.tv_next, "field 'mNext'");
        target.mNext = (TextView) finder.castView(view, R.id.tv_next, "field 'mNext'");
    }

    @Override public void reset(T target) {
        target.mCardZ = null;
        target.mCardF = null;
        target.mCardZTV = null;
        target.mCardFTV = null;
        target.mNext = null;
    }
}
