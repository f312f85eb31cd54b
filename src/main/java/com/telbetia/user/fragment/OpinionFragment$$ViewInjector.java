/*
 * Binds the two views of OpinionFragment's layout by id into its mOpinion and mCommit fields, and
 * nulls them on reset; findRequiredView fails when an id is absent, and castView checks each view
 * against its field's type, naming the field in any error.
 */
package com.telbetia.user.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telbetia.R;

public class OpinionFragment$$ViewInjector<T extends OpinionFragment>
    implements ButterKnife.Injector<T>
{
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source)
    {
        View view;
        view = (View)finder.findRequiredView(source, R.id.et_opinion_opinion, "field 'mOpinion'");
        target.mOpinion = (EditText)finder.castView(view, R.id.et_opinion_opinion, "field 'mOpinion'");
        view = (View)finder.findRequiredView(source, R.id.tv_opinion_commit, "field 'mCommit'");
        target.mCommit = (TextView)finder.castView(view, R.id.tv_opinion_commit, "field 'mCommit'");
    }

    @Override
    public void reset(T target)
    {
        target.mOpinion = null;
        target.mCommit = null;
    }
}
