/*
 * Binds the single RefreshRecyclerView with id recycle onto MyAnswerFragment.mRefreshRecyclerView,
 * throwing through the Finder if the view is absent or of another type; reset nulls that field
 * when the fragment's view is destroyed.
 */
package com.telbetia.engineer.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.telbetia.R;
import com.telbetia.widget.RefreshRecyclerView;

public class MyAnswerFragment$$ViewInjector<T extends MyAnswerFragment>
        implements ButterKnife.Injector<T> {
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recycle, "field \'mRefreshRecyclerView\'");
        target.mRefreshRecyclerView = finder.<RefreshRecyclerView>castView(view, R.id.recycle,
            "field \'mRefreshRecyclerView\'");
    }

    public void reset(T target) {
        target.mRefreshRecyclerView = null;
    }
}
