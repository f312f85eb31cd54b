/*
 * Connects PublishFragment's nine views to its fields by resource id: a "my publish" label, six
 * numbered items, a search field and a message icon. inject finds each view in the given source
 * and casts it to the field's declared type, and reset sets the same nine fields back to null.
 */
package com.telbetia.user.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telbetia.R;

public class PublishFragment$$ViewInjector<T extends com.telbetia.user.fragment.PublishFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, T target, Object source) {
        // Each lookup is required, so a layout missing any of these ids fails at that line, naming
        // the quoted field; castView then converts the found view to the field's type.
        View view;
        view = finder.findRequiredView(source, R.id.tv_my_publish, "field 'myPublish'");
        target.myPublish = finder.castView(view, R.id.tv_my_publish, "field 'myPublish'");
        view = finder.findRequiredView(source, R.id.tv_publish_item1, "field 'item1'");
        target.item1 = finder.castView(view, R.id.tv_publish_item1, "field 'item1'");
        view = finder.findRequiredView(source, R.id.tv_publish_item2, "field 'item2'");
        target.item2 = finder.castView(view, R.id.tv_publish_item2, "field 'item2'");
        view = finder.findRequiredView(source, R.id.tv_publish_item3, "field 'item3'");
        target.item3 = finder.castView(view, R.id.tv_publish_item3, "field 'item3'");
        view = finder.findRequiredView(source, R.id.tv_publish_item4, "field 'item4'");
        target.item4 = finder.castView(view, R.id.tv_publish_item4, "field 'item4'");
        view = finder.findRequiredView(source, R.id.tv_publish_item5, "field 'item5'");
        target.item5 = finder.castView(view, R.id.tv_publish_item5, "field 'item5'");
        view = finder.findRequiredView(source, R.id.tv_publish_item6, "field 'item6'");
        target.item6 = finder.castView(view, R.id.tv_publish_item6, "field 'item6'");
        view = finder.findRequiredView(source, R.id.et_search, "field 'mSearch'");
        target.mSearch = finder.castView(view, R.id.et_search, "field 'mSearch'");
        view = finder.findRequiredView(source, R.id.iv_message, "field 'mMessage'");
        target.mMessage = finder.castView(view, R.id.iv_message, "field 'mMessage'");
    }

    /**
     * Clears each of the nine fields set in inject, so the fragment keeps no references to
     * destroyed views; a field added to inject needs a matching line here.
     */
    @Override
    public void reset(T target) {
        target.myPublish = null;
        target.item1 = null;
        target.item2 = null;
        target.item3 = null;
        target.item4 = null;
        target.item5 = null;
        target.item6 = null;
        target.mSearch = null;
        target.mMessage = null;
    }
}
