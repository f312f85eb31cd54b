/*
 * Shows a two-page consult screen: a ViewPager of ConsultItemFragment pages whose selection stays
 * in sync with a RadioGroup in both directions. The page types depend on the stored engineer flag.
 * BiuEaseHelper.loginIn runs when the view is built and again on every resume. A chat connection
 * listener, added in initView and removed in onDestroyView, resets the helper on disconnect.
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
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.telbetia.R;
import com.telbetia.modulebase.base.BaseFragment;
import com.telbetia.hxsg.BiuEaseHelper;
import com.telbetia.modulebase.common.util.PreferencesUtil;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.chat.EMClient;

public class ConsultFragment extends BaseFragment {


    @InjectView(R.id.group)
    RadioGroup mRadioGroup;
    @InjectView(R.id.viewpager)
    ViewPager mViewPager;


    private MyPagerAdapter mAdapter;

    private EMConnectionListener connectionListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.fragment_consult, container, false);
        ButterKnife.inject(this, viewGroup);
        return super.onCreateView(inflater, viewGroup, savedInstanceState);
    }

    @Override
    protected void initView(View rootView) {


        mAdapter = new MyPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(0);
        // A limit of 2 with only two pages keeps both page fragments alive once they are created.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int page) {
                // The page index picks the radio child at the same index, so the radio buttons
                // must be in page order. The check sets the same item back, which ends the loop.
                mRadioGroup.check(mRadioGroup.getChildAt(page).getId());
            }
        });

        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Maps the checked button to its child index and shows that page.
                int position = group.indexOfChild(group.findViewById(checkedId));
                mViewPager.setCurrentItem(position);
            }
        });

        // Engineers first have their stored phone saved as the chat id. Both branches then log in.
        if (PreferencesUtil.getBoolean(getActivity(), PreferencesUtil.KEY_IS_ENGINEER)) {
            PreferencesUtil.putString(getActivity(), PreferencesUtil.KEY_HX_ID, PreferencesUtil.getString(getActivity(), PreferencesUtil.KEY_PHONE));
            BiuEaseHelper.loginIn();
        } else{
            BiuEaseHelper.loginIn();
        }
        connectionListener = new EMConnectionListener() {

            @Override
            public void onDisconnected(int error) {
                // Any disconnect resets the helper; onConnected does nothing.
                BiuEaseHelper.reset();
            }

            @Override
            public void onConnected() {

            }
        };
        EMClient.getInstance().addConnectionListener(connectionListener);
    }


    @Override
    public void loadData() {

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (connectionListener != null) {
            EMClient.getInstance().removeConnectionListener(connectionListener);
            // Nulling the field keeps a later onDestroyView from removing the listener a second
            // time.
            connectionListener = null;
        }
        ButterKnife.reset(this);
    }

    public class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);

        }


        @Override
        public Fragment getItem(int position) {

            ConsultItemFragment fragment;
            switch (position) {
                case 0:
                    // Engineers get page types 2 and 3, and everyone else gets 0 and 1. The
                    // default case is reached only for positions beyond getCount.
                    fragment = PreferencesUtil.getBoolean(getActivity(), PreferencesUtil.KEY_IS_ENGINEER) ? ConsultItemFragment.newInstance(2) : ConsultItemFragment.newInstance(0);
                    break;
                case 1:
                    fragment = PreferencesUtil.getBoolean(getActivity(), PreferencesUtil.KEY_IS_ENGINEER) ? ConsultItemFragment.newInstance(3) : ConsultItemFragment.newInstance(1);
                    break;
                default:
                    fragment = ConsultItemFragment.newInstance(0);
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    @Override
    public void onResume() {
        // Login is repeated on every resume, before the superclass's onResume.
        BiuEaseHelper.loginIn();
        super.onResume();
    }
}
