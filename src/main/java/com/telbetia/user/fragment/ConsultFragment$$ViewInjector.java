/*
 * On inject, binds the RadioGroup (id group) and the ViewPager (id viewpager) into the fragment,
 * failing if either is missing or of the wrong type. On reset, nulls both fields so no view
 * reference outlives the fragment's view.
 */
package com.telbetia.user.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.telbetia.R;

public class ConsultFragment$$ViewInjector<T extends ConsultFragment> implements ButterKnife.Injector<T> {
  @Override 
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.group, "field 'mRadioGroup'");
    target.mRadioGroup = (RadioGroup) finder.castView(view, R.id.group, "field 'mRadioGroup'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
    target.mViewPager = (ViewPager) finder.castView(view, R.id.viewpager, "field 'mViewPager'");
  }

  @Override public void reset(T target) {
    target.mRadioGroup = null;
    target.mViewPager = null;
  }
}
