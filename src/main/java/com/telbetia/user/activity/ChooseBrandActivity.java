package com.telbetia.user.activity;

import android.support.v4.app.Fragment;

import com.telbetia.base.BaseFragmentActivity;
import com.telbetia.user.fragment.ChooseBrandFragment;

/**
 * Brand picker for the type in the "typeId" extra; the fragment returns brand and brandId.
 */
public class ChooseBrandActivity extends BaseFragmentActivity {

    @Override
    protected Fragment getFragment() {
        return ChooseBrandFragment.newInstance(getIntent().getStringExtra("typeId"));
    }

    @Override
    protected String getToolbarTitle() {
        return "选择品牌";
    }
}
