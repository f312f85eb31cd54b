/*
 * Switches between two lists of the user's issues, waiting and answered, shown as
 * MyQuickIssueFragment instances stacked in one container. initData adds both fragments and shows
 * one, based on the haveDoneIssue extra; after that, the radio group swaps them by hiding one and
 * showing the other. isDone records which fragment is visible, so selecting the same tab again
 * does nothing. radioGroup is assigned in initView and used in initData, so initView must run
 * first.
 */
package com.telbetia.module.issue;

import android.graphics.Color;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.telbetia.R;
import com.telbetia.base.BaseActivity;
import com.telbetia.component.AppComponent;

public class UserQuickIssueActivity extends BaseActivity {
    private MyQuickIssueFragment issueDoneFragment, issueWaitFragment;
    private boolean isDone;
    private RadioGroup radioGroup;

    /**
     * Left empty because this screen has no injected members.
     */
    @Override
    protected void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    protected void initData() {
        issueWaitFragment = MyQuickIssueFragment.newInstance(false, false);
        issueDoneFragment = MyQuickIssueFragment.newInstance(true, false);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .add(R.id.content, issueWaitFragment)
                .add(R.id.content, issueDoneFragment);
        isDone = getIntent().getBooleanExtra("haveDoneIssue", false);
        if (isDone) {
            transaction.hide(issueWaitFragment).show(issueDoneFragment).commit();
        } else {
            // Checking the wait button here fires the listener, but with isDone false its wait
            // branch returns at once, so only the button's state changes.
            radioGroup.check(R.id.radio_wait);
            transaction.hide(issueDoneFragment).show(issueWaitFragment).commit();
        }
    }

    @Override
    protected void initView() {
        radioGroup = findViewById(R.id.radio);

        RadioButton radio_done = findViewById(R.id.radio_done);
        RadioButton radio_wait = findViewById(R.id.radio_wait);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio_done:
                        // Selecting the tab that is already shown returns early. Otherwise the
                        // chosen button turns white, the other turns colorPrimary, and the
                        // fragments are swapped.
                        if (isDone) return;
                        radio_wait.setTextColor(getResources().getColor(R.color.colorPrimary));
                        radio_done.setTextColor(Color.WHITE);
                        getSupportFragmentManager().beginTransaction()
                                .hide(issueWaitFragment).show(issueDoneFragment).commit();
                        isDone = true;
                        break;
                    case R.id.radio_wait:
                        if (!isDone) return;
                        radio_done.setTextColor(getResources().getColor(R.color.colorPrimary));
                        radio_wait.setTextColor(Color.WHITE);
                        getSupportFragmentManager().beginTransaction()
                                .hide(issueDoneFragment).show(issueWaitFragment).commit();
                        isDone = false;
                        break;
                }
            }
        });

    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_user_quick_issue;
    }
}
