/*
 * Binds the four annotated view fields of the detail fragment from a layout and clears them again.
 * inject looks up each view by id through the finder, which requires the view to exist, and casts
 * it to the field's type. reset sets the same four fields back to null, so later callbacks can
 * tell the view is gone.
 */
package com.telbetia.user.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telbetia.R;
import com.telbetia.widget.RefreshRecyclerView;

public class IndustryInfoDetailFragment$$ViewInjector<T extends IndustryInfoDetailFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted text names the field in the finder's error message when the id is missing
        // from the layout.
        view = finder.findRequiredView(source, R.id.tv_like, "field 'infoLike'");
        target.infoLike = finder.castView(view, R.id.tv_like, "field 'infoLike'");
        view = finder.findRequiredView(source, R.id.tv_publish, "field 'infoRemarkPublish'");
        target.infoRemarkPublish = finder.castView(view, R.id.tv_publish, "field 'infoRemarkPublish'");
        view = finder.findRequiredView(source, R.id.et_remark, "field 'remarkEt'");
        target.remarkEt = finder.castView(view, R.id.et_remark, "field 'remarkEt'");
        view = finder.findRequiredView(source, R.id.recycle, "field 'mRefreshRecyclerView'");
        target.mRefreshRecyclerView = finder.castView(view, R.id.recycle, "field 'mRefreshRecyclerView'");
    }

    @Override
    public void reset(T target) {
        target.infoLike = null;
        target.infoRemarkPublish = null;
        target.remarkEt = null;
        target.mRefreshRecyclerView = null;
    }
}
