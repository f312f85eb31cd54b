/*
 * Hosts two ZXFragment instances, one for ongoing consultations (newInstance(false)) and one for
 * history (newInstance(true)), in a single container and switches between them with a radio group.
 * Both fragments stay added and are swapped with hide and show, so each keeps its state. isDone
 * records which fragment is visible, so checking the button that is already active does nothing.
 */
package com.telbetia.module.zx;

import android.graphics.Color;
import android.support.annotation.IdRes;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.telbetia.R;
import com.telbetia.base.BaseActivity;
import com.telbetia.component.AppComponent;

public class ZxStatusActivity extends BaseActivity {

    private ZXFragment currentZX;
    private ZXFragment historyZx;

    private RadioButton radio_wait;

    private RadioButton radio_done;

    private boolean isDone;


    /**
     * Left empty because this activity has no injected fields.
     */
    @Override
    protected void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_zx_status;
    }

    @Override
    protected void initData() {
            currentZX = (ZXFragment) getSupportFragmentManager().findFragmentByTag("zx_current");
            historyZx = (ZXFragment) getSupportFragmentManager().findFragmentByTag("zx_history");
            // After the activity is recreated, the fragment manager restores both tagged
            // fragments, so they are reused instead of being added a second time. Setup stops here
            // only when both are found.
            if (currentZX != null && historyZx != null) return;
            currentZX = ZXFragment.newInstance(false);
            historyZx = ZXFragment.newInstance(true);
        getSupportFragmentManager().beginTransaction()
                    .add(R.id.content, currentZX, "zx_current")
                    .add(R.id.content, historyZx, "zx_history")
                    .hide(historyZx)
                    .show(currentZX)
                    .commit();

    }

    @Override
    protected void initView() {

        radio_wait = ((RadioButton) findViewById(R.id.radio_wait));
        radio_done = ((RadioButton) findViewById(R.id.radio_done));
        ((RadioGroup) findViewById(R.id.radio)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.radio_wait:
                        // Skips the transaction when the ongoing fragment is already showing, then
                        // swaps the highlight colors of the two buttons.
                        if (!isDone) return;
                        radio_done.setTextColor(getResources().getColor(R.color.colorPrimary));
                        radio_wait.setTextColor(Color.WHITE);
                        getSupportFragmentManager().beginTransaction()
                                .hide(historyZx)
                                .show(currentZX)
                                .commit();
                        isDone = false;
                        break;
                    case R.id.radio_done:
                        // Same guard as above, this time for the history fragment.
                        if (isDone) return;
                        radio_wait.setTextColor(getResources().getColor(R.color.colorPrimary));
                        radio_done.setTextColor(Color.WHITE);
                        getSupportFragmentManager().beginTransaction()
                                .hide(currentZX)
                                .show(historyZx)
                                .commit();
                        isDone = true;
                        break;
                }
            }
        });
    }

    /**
     * Checking the done button fires the listener above, which shows the history fragment unless
     * it is already visible.
     */
    public void setHistory() {
        radio_done.setChecked(true);
    }

}
