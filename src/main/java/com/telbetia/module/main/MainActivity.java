package com.telbetia.module.main;

import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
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

    private FragmentTabHost tabHost;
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
        tabHost = findViewById(android.R.id.tabhost);
        tabHost.setup(this, getSupportFragmentManager(), R.id.main_container);
        tabHost.getTabWidget().setDividerDrawable(null);
        for (int i = 0; i < TabDb.getTabsTxt().length; i++) {
            View tab = LayoutInflater.from(this).inflate(R.layout.item_main_tab, null);
            ((TextView) tab.findViewById(R.id.tab_text)).setText(TabDb.getTabsTxt()[i]);
            tabHost.addTab(tabHost.newTabSpec(TabDb.getTabsTxt()[i]).setIndicator(tab), TabDb.getFragments()[i], null);
        }
        tabHost.setOnTabChangedListener(tabId -> showTabImages());
        showTabImages();
    }

    @Override
    protected void initData() {
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        if (intent.getBooleanExtra("toHome", false)) {
            tabHost.setCurrentTab(0);
        } else if (intent.getBooleanExtra("toCar", false)) {
            tabHost.setCurrentTab(2);
        } else if (intent.getBooleanExtra("toMine", false)) {
            tabHost.setCurrentTab(3);
        }
        if (intent.getBooleanExtra("showReward", false)) {
            dialog().show(SystemDialog.HONGBAO, intent.getStringExtra("re_money"), "", "");
        } else if (intent.getBooleanExtra("showComplaint", false)) {
            dialog().show(SystemDialog.TOUSU, "", intent.getStringExtra("name"), "");
        }
    }

    private SystemDialog dialog() {
        if (systemDialog == null) {
            systemDialog = new SystemDialog(this);
        }
        return systemDialog;
    }

    private void showTabImages() {
        for (int i = 0; i < TabDb.getTabsTxt().length; i++) {
            boolean selected = i == tabHost.getCurrentTab();
            ((ImageView) tabHost.getTabWidget().getChildTabViewAt(i).findViewById(R.id.tab_img))
                    .setImageResource(selected ? TabDb.getTabsImgLight()[i] : TabDb.getTabsImg()[i]);
        }
    }
}
