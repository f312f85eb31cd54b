/*
 * Base screen with two checkbox tabs and a back label in its toolbar and a single fragment under
 * them. Subclasses provide that fragment and the two tab titles. onCreate sets the layout and then
 * calls init, which finds the views, adds the fragment if none is present and hooks up the tabs. A
 * tab tap checks that tab, clears the other and posts a RentMachineEvent: 100 for the left tab and
 * 200 for the right.
 */
package com.telbetia.base;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.telbetia.R;
import com.telbetia.eventbus.RentMachineEvent;
import com.telbetia.user.fragment.UsenMachineFragment;

public abstract class RentMachineBaseActivity extends BaseActivity {

    public Toolbar toolbar;
    private UsenMachineFragment fragment;
    private TextView title;
    private CheckBox right;
    private CheckBox left;
    private TextView mBackTv;
    private AppBarLayout mBarLayout;

    /**
     * Used only when the container is still empty; a null result leaves no fragment shown.
     */
    abstract protected Fragment getFragment();

    protected int getFragmentContainerId() {
        return R.id.fragmentContainer;
    }

    protected View getFragmentContainer() {
        return findViewById(getFragmentContainerId());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every id that init reads must exist in this layout, or the lookup gives null and the
        // next call on it fails.
        setContentView(R.layout.activity_custom_used);
        init();
    }

    protected void init() {
        this.setTitle(null);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);
        left = ((CheckBox) this.findViewById(R.id.toolbar_title_left));
        right =((CheckBox) this.findViewById(R.id.toolbar_title_right));
        mBarLayout = (AppBarLayout) this.findViewById(R.id.layout_app_bar);

        mBackTv = (TextView) this.findViewById(R.id.tv_back);
        mBackTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        FragmentManager fragmentManager = getSupportFragmentManager();
        // A fragment restored by the FragmentManager after recreation is found here, so no
        // duplicate is added.
        Fragment fragment = fragmentManager.findFragmentById(R.id.fragmentContainer);
        if(fragment == null){
            fragment = getFragment();
            if(fragment != null){
                // Commits even after the activity state has been saved, rather than throwing.
                fragmentManager.beginTransaction()
                        .add(getFragmentContainerId(), fragment)
                .commitAllowingStateLoss();
            }
        }
        left.setText(getToolTitle100());
        right.setText(getToolTitle200());
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both tabs are set explicitly because a CheckBox flips on click; a second tap on
                // the checked left tab flips it off and back on, so one tab stays checked.
                left.setChecked(true);
                right.setChecked(false);
                // The left tab posts 100, matching getToolTitle100; the right tab posts 200,
                // matching getToolTitle200.
                RentMachineEvent.postEvent(100);
            }
        });

        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                left.setChecked(false);
                right.setChecked(true);
                RentMachineEvent.postEvent(200);

            }
        });

    }

    abstract protected String getToolTitle100();
    abstract protected String getToolTitle200();

    public void setToolBarTitle(String titleString) {
        // The title view is found once, on the first call, and reused afterwards.
        if (title == null)
            title = (TextView) findViewById(R.id.toolbar_title);
        title.setText(titleString);
    }

    @Override
    public void setBackNavigationIcon(int... icon) {
        getToolbar();
        // Defaults to R.mipmap.icon_back when no icon is passed; any extra icons after the first
        // are ignored.
        toolbar.setNavigationIcon(icon != null && icon.length > 0 ? icon[0] : R.mipmap.icon_back);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Hiding uses GONE, so the label takes no space; mBackTv is only set once init has run.
     */
    public void setCustomBackNavigation(boolean b) {
        if (b) {
            mBackTv.setVisibility(View.VISIBLE);
        } else {
            mBackTv.setVisibility(View.GONE);
        }
    }


}
