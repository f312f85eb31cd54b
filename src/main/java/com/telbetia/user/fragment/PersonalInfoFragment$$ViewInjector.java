/*
 * Connects PersonalInfoFragment's header row, head image and nickname text to its fields: inject
 * finds each view by resource id in the given source and casts it to the field's type, and reset
 * sets those three fields back to null.
 */
package com.telbetia.user.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telbetia.R;

public class PersonalInfoFragment$$ViewInjector<T extends com.telbetia.user.fragment.PersonalInfoFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        // A required lookup, so a layout without this id fails here, naming the quoted field.
        view = finder.findRequiredView(source, R.id.rl_head, "field 'mHeadRl'");
        target.mHeadRl = finder.castView(view, R.id.rl_head, "field 'mHeadRl'");
        view = finder.findRequiredView(source, R.id.iv_head, "field 'mHead'");
        target.mHead = finder.castView(view, R.id.iv_head, "field 'mHead'");
        view = finder.findRequiredView(source, R.id.tv_nick, "field 'mNick'");
        target.mNick = finder.castView(view, R.id.tv_nick, "field 'mNick'");
    }

    @Override
    public void reset(T target) {
        target.mHeadRl = null;
        target.mHead = null;
        target.mNick = null;
    }
}
