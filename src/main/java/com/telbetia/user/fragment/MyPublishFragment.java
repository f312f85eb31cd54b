/*
 * The pager and the radio group drive each other. Checking a button moves the pager to that
 * button's index, and selecting a page checks the button at the same index. Each page fetches its
 * own list, so loadData here stays empty.
 */
package com.telbetia.user.fragment;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.telbetia.R;
import com.telbetia.modulebase.base.BaseFragment;

/**
 * 我的发布: one page of MyPublishItemFragment per kind, in the order of the publish tab's entries
 * (used machines 0, rentals 1, rental requests 2, used checks 3, fault checks 4, questions 5); the
 * page index is the type sent to mySubList.
 */
public class MyPublishFragment extends BaseFragment {

    private ViewPager mViewPager;
    private RadioGroup mRadioGroup;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.fragment_my_publish, container, false);
        return super.onCreateView(inflater, viewGroup, savedInstanceState);
    }

    @Override
    protected void initView(View rootView) {
        getBaseActivity().setBackNavigationIcon();
        mViewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        mRadioGroup = (RadioGroup) rootView.findViewById(R.id.group);
        mViewPager.setAdapter(new MyPagerAdapter(getChildFragmentManager()));
        // With 6 pages, a limit of 5 keeps every page alive. From page 0, pages 1 to 5 all lie
        // within 5, so switching tabs never recreates a page.
        mViewPager.setOffscreenPageLimit(5);
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // The buttons are in page order, so the checked child's index is the page.
                mViewPager.setCurrentItem(group.indexOfChild(group.findViewById(checkedId)));
            }
        });
        // When a tab tap moves the pager, the button at that index is already checked. setChecked
        // then changes nothing, so the two listeners do not trigger each other again.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                ((RadioButton) mRadioGroup.getChildAt(position)).setChecked(true);
            }
        });
    }

    @Override
    public void loadData() {

    }

    public class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The page index is passed on as the item's type.
            return MyPublishItemFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            // Must equal the number of radio buttons, since onPageSelected casts the child at each
            // page index.
            return 6;
        }
    }
}
