/*
 * Binds QuestionFragment's ViewPager, RadioGroup and right-hand RadioButton to their fields by id
 * and nulls them on reset. A missing id or a wrong view type fails during inject. The fragment
 * calls inject after inflating its layout and calls reset in onDestroyView.
 */
package com.telbetia.user.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.telbetia.R;

public class QuestionFragment$$ViewInjector<T extends com.telbetia.user.fragment.QuestionFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.group, "field 'mRadioGroup'");
    target.mRadioGroup = finder.castView(view, R.id.group, "field 'mRadioGroup'");
    // mRight is cast to RadioButton; the fragment uses it to select the second tab.
    view = finder.findRequiredView(source, R.id.right, "field 'mRight'");
    target.mRight = finder.castView(view, R.id.right, "field 'mRight'");
  }

  @Override public void reset(T target) {
    target.viewPager = null;
    target.mRadioGroup = null;
    target.mRight = null;
  }
}
