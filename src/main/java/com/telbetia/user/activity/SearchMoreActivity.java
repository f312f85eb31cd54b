package com.telbetia.user.activity;

import android.support.v4.app.Fragment;

import com.telbetia.base.BaseFragmentActivity;
import com.telbetia.user.fragment.SearcResultFragment;

/**
 * More results of one section; the fragment reads the "key" and int "type" extras.
 */
public class SearchMoreActivity extends BaseFragmentActivity {

    @Override
    protected Fragment getFragment() {
        return new SearcResultFragment();
    }

    @Override
    protected String getToolbarTitle() {
        return "搜索结果";
    }
}
