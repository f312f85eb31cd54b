/*
 * Shows a two-page ViewPager of QuestionItemFragments with a RadioGroup of tabs kept in step with
 * it. initView reads the starting page from the intent, then registers two listeners: a page
 * change checks the radio child at the same index, and a checked radio moves the pager to that
 * child's index. Page indexes and radio child indexes must therefore line up in order.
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

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.telbetia.R;
import com.telbetia.modulebase.base.BaseFragment;
import com.telbetia.engineer.fragment.QuestionItemFragment;

public class QuestionFragment extends BaseFragment {
    @InjectView(R.id.viewpager)
    ViewPager viewPager;
    @InjectView(R.id.group)
    RadioGroup mRadioGroup;
    @InjectView(R.id.right)
    RadioButton mRight;

    private MyPagerAdapter pagerAdapter;
    //初始选中的页
    private int position;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragmenet_question, container, false);
        ButterKnife.inject(this, view);
        return super.onCreateView(inflater, view, savedInstanceState);
    }

    @Override
    protected void initView(View rootView) {

        getBaseActivity().setBackNavigationIcon();

        mRight.setText(" 最新 ");
        pagerAdapter = new MyPagerAdapter(getChildFragmentManager());
        // The extra key is spelled "positon" exactly; any value other than 1, including a missing
        // extra, opens page 0.
        position=getActivity().getIntent().getIntExtra("positon",0);
        viewPager.setAdapter(pagerAdapter);
        //设置初始界面选择
        if (position==1){
            viewPager.setCurrentItem(1);
        }else{
            viewPager.setCurrentItem(0);
        }
        //设置预加载页数
        viewPager.setOffscreenPageLimit(2);
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int page) {
                // Page n checks the group's nth child, so the group needs at least as many direct
                // children as there are pages.
                mRadioGroup.check(mRadioGroup.getChildAt(page).getId());
            }
        });
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                int i = group.indexOfChild(group.findViewById(checkedId));
                viewPager.setCurrentItem(i);
            }
        });

        // This runs after the listener is registered, so checking mRight also goes through
        // onCheckedChanged and sets the pager to mRight's index.
        if (position==1){
            mRight.setChecked(true);
        }
    }

    /**
     * Empty: this screen only hosts the two pages.
     */
    @Override
    public void loadData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }
    public class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            QuestionItemFragment fragment = null;
            switch (position){
                case 0:
                    fragment = QuestionItemFragment.newInstance(1);
                    break;
                case 1:
                    fragment = QuestionItemFragment.newInstance(2);//最新
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }
}
