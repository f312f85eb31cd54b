/*
 * Supplies RentMachineFragment to RentMachineBaseActivity, along with the two toolbar title texts
 * it asks for: "出租" (for rent) and "求租" (wanted to rent).
 */
package com.telbetia.user.activity;

import android.support.v4.app.Fragment;

import com.telbetia.base.RentMachineBaseActivity;
import com.telbetia.user.fragment.RentMachineFragment;

public class RentMachineActivity extends RentMachineBaseActivity {
    @Override
    protected Fragment getFragment() {
        return new RentMachineFragment();
    }

    @Override
    protected String getToolTitle100() {
        return "出租";
    }

    @Override
    protected String getToolTitle200() {
        return "求租";
    }


}
