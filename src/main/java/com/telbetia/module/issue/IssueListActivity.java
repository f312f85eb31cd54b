/*
 * Hosts two IssueListStatusFragment lists in one container, a waiting list and a done list, and
 * switches between them with hide and show transactions driven by a radio group. The isDone field
 * records which list is visible. Every search, from the keyboard action or the search button, goes
 * to that visible fragment only. On recreation the fragments are found again by their tags instead
 * of being added a second time.
 */
package com.telbetia.module.issue;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.telbetia.R;
import com.telbetia.base.BaseActivity;
import com.telbetia.component.AppComponent;

public class IssueListActivity extends BaseActivity implements View.OnClickListener {

    private EditText searchView;
    private IssueListStatusFragment doneIssueListStatusFragment;
    private IssueListStatusFragment issueListStatusFragment;
    private boolean isDone;

    @Override
    public int setLayoutId() {
        return R.layout.activity_issue_list;
    }

    /**
     * This screen needs no injection.
     */
    @Override
    protected void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    protected void initData() {

        // When both tags are found, the fragment manager has already restored the fragments.
        // isDone is rebuilt from which one is hidden, and nothing new is added, since adding again
        // would stack duplicates in R.id.content.
        issueListStatusFragment = (IssueListStatusFragment) getSupportFragmentManager().findFragmentByTag("wait");
        doneIssueListStatusFragment = (IssueListStatusFragment) getSupportFragmentManager().findFragmentByTag("done");
        if (issueListStatusFragment != null && doneIssueListStatusFragment != null) {
            isDone = !doneIssueListStatusFragment.isHidden();
            return;
        }
        // On a first start, both lists are added in one transaction with only the waiting list
        // visible, matching isDone's initial value of false.
        issueListStatusFragment = IssueListStatusFragment.newInstance(false);
        doneIssueListStatusFragment = IssueListStatusFragment.newInstance(true);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.content, issueListStatusFragment, "wait")
                .add(R.id.content, doneIssueListStatusFragment, "done")
                .hide(doneIssueListStatusFragment)
                .show(issueListStatusFragment)
                .commit();
    }

    @Override
    protected void initView() {
        searchView = (EditText) findViewById(R.id.searchView);
        findViewById(R.id.search).setOnClickListener(this);
        findViewById(R.id._back).setOnClickListener(this);
        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radio);
        searchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search. Returning false leaves the
                // event unconsumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hindSoft();
                    if (isDone) {
                        doneIssueListStatusFragment.search(searchView.getText().toString());
                    } else {
                        issueListStatusFragment.search(searchView.getText().toString());
                    }
                }
                return false;
            }
        });
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio_done:
                        // Skips the transaction when the done list is already the visible one, so
                        // isDone and the fragment visibility stay in step.
                        if (isDone)
                            return;
                        getSupportFragmentManager().beginTransaction()
                                .hide(issueListStatusFragment)
                                .show(doneIssueListStatusFragment)
                                .commit();
                        isDone = true;
                        break;
                    case R.id.radio_wait:
                        // Skips the transaction when the waiting list is already visible.
                        if (!isDone)
                            return;
                        getSupportFragmentManager().beginTransaction()
                                .hide(doneIssueListStatusFragment)
                                .show(issueListStatusFragment)
                                .commit();
                        isDone = false;
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id._back:
                finish();
                break;
            // Same routing as the keyboard search action, but the soft keyboard is not hidden
            // here.
            case R.id.search:
                if (isDone) {
                    doneIssueListStatusFragment.search(searchView.getText().toString());
                } else {
                    issueListStatusFragment.search(searchView.getText().toString());
                }
                break;
        }
    }
}
