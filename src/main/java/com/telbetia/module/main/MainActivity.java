/*
 * Builds the bottom tab bar from TabDb and keeps one fragment per tab, swapping them through
 * select. tabs, fragments and TabDb's text, icon and fragment arrays share one index, so those
 * arrays must keep the same length and order. Intents go through handle both at start and via
 * onNewIntent, which can switch the tab or show a dialog.
 */
package com.telbetia.module.main;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbetia.R;
import com.telbetia.base.BaseActivity;
import com.telbetia.component.AppComponent;
import com.telbetia.view.SystemDialog;
import com.telbetia.view.TabDb;

/**
 * Main screen: the four bottom tabs of TabDb (home, messages, cart, mine), each showing its
 * fragment. Callers pick a tab with "toHome", "toCar" or "toMine", and pushes ask for the reward
 * ("showReward", "re_money") or complaint ("showComplaint", "name") dialog.
 */
public class MainActivity extends BaseActivity {

    private final View[] tabs = new View[TabDb.getTabsTxt().length];
    private final Fragment[] fragments = new Fragment[tabs.length];
    /**
     * -1 means no tab has been shown yet; select uses this to know it must pick up fragments the
     * manager restored.
     */
    private int current = -1;
    private SystemDialog systemDialog;

    @Override
    public int setLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    protected void initView() {
        LinearLayout tabBar = findViewById(R.id.tab_bar);
        for (int i = 0; i < tabs.length; i++) {
            // Inflated with attachToRoot false and added below, so the tab view itself is
            // returned, not the bar.
            tabs[i] = LayoutInflater.from(this).inflate(R.layout.item_main_tab, tabBar, false);
            ((TextView) tabs[i].findViewById(R.id.tab_text)).setText(TabDb.getTabsTxt()[i]);
            // Copied into a final local so each listener keeps its own index.
            final int index = i;
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(index);
                }
            });
            tabBar.addView(tabs[i]);
        }
        select(0);
    }

    @Override
    protected void initData() {
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see this intent, not the one that started the
        // activity.
        setIntent(intent);
        handle(intent);
    }

    /**
     * Only the first true tab flag counts, checked in the order home, car, mine, and likewise
     * reward before complaint; indices 2 and 3 rely on TabDb's order.
     */
    private void handle(Intent intent) {
        if (intent.getBooleanExtra("toHome", false)) {
            select(0);
        } else if (intent.getBooleanExtra("toCar", false)) {
            select(2);
        } else if (intent.getBooleanExtra("toMine", false)) {
            select(3);
        }
        if (intent.getBooleanExtra("showReward", false)) {
            dialog().show(SystemDialog.HONGBAO, intent.getStringExtra("re_money"), "", "");
        } else if (intent.getBooleanExtra("showComplaint", false)) {
            dialog().show(SystemDialog.TOUSU, "", intent.getStringExtra("name"), "");
        }
    }

    /**
     * Created on first use and then reused, so a second push shows the same dialog object.
     */
    private SystemDialog dialog() {
        if (systemDialog == null) {
            systemDialog = new SystemDialog(this);
        }
        return systemDialog;
    }

    /**
     * Shows the fragment of tab index. As with a tab host, the tab left is detached and the one
     * shown attached again, so it resumes (its view is kept by BaseFragment).
     */
    public void select(int index) {
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.detach(fragments[current]);
        } else {
            // First call only: after the activity is recreated, the manager may already hold tab
            // fragments tagged "tab0" and so on; reuse them and detach all but the target so two
            // never overlap.
            for (int i = 0; i < fragments.length; i++) {
                fragments[i] = getSupportFragmentManager().findFragmentByTag("tab" + i);
                if (i != index && fragments[i] != null && !fragments[i].isDetached()) {
                    transaction.detach(fragments[i]);
                }
            }
        }
        if (fragments[index] == null) {
            fragments[index] = Fragment.instantiate(this, TabDb.getFragments()[index].getName());
            transaction.add(R.id.main_container, fragments[index], "tab" + index);
        } else {
            transaction.attach(fragments[index]);
        }
        // Runs now rather than later, so fragments and current agree before the next select; state
        // loss is allowed because onNewIntent can call this after state has been saved.
        transaction.commitNowAllowingStateLoss();
        current = index;
        for (int i = 0; i < tabs.length; i++) {
            ((ImageView) tabs[i].findViewById(R.id.tab_img))
                    .setImageResource(i == index ? TabDb.getTabsImgLight()[i] : TabDb.getTabsImg()[i]);
            tabs[i].setSelected(i == index);
        }
    }
}
