/*
 * Hosts two MyQuickIssueFragment lists in one container, one for pending issues and one for
 * answered issues, and switches between them with a two-button radio group. initData adds both
 * children at once and shows the pending list. Later switches only hide and show the children, so
 * each keeps its loaded rows and paging state. The isDone flag records which list is visible.
 * Delete, cancel and showCheck calls from the host reach a child only while the pending list is
 * showing.
 */
package com.telbetia.module.issue;

import android.graphics.Color;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.telbetia.R;
import com.telbetia.base.BaseFragment;
import com.telbetia.component.AppComponent;
import com.telbetia.module.mine.release.MyReleaseActivity;

public class IssueStatusFragment extends BaseFragment {


    private RadioButton radio_done;
    private RadioButton radio_wait;
    private RadioGroup radioGroup;
    /**
     * False while the pending list is visible; it starts false to match the transaction in
     * initData.
     */
    private boolean isDone;
    private MyQuickIssueFragment issueDoneFragment;
    private MyQuickIssueFragment issueWaitFragment;

    @Override
    protected void setupFragComponent(AppComponent appComponent) {

    }

    @Override
    protected void initData() {
        // The first argument picks answered (true) or pending (false); the second marks both lists
        // as the user's own releases, which enables row deletion in the child.
        issueWaitFragment = MyQuickIssueFragment.newInstance(false, true);
        issueDoneFragment = MyQuickIssueFragment.newInstance(true, true);
        // Both children go into the same container in one transaction, with the answered one
        // hidden so only the pending one shows at start.
        getFragmentManager().beginTransaction().add(R.id.content, issueWaitFragment).add(R.id.content, issueDoneFragment).hide(issueDoneFragment).show(issueWaitFragment).commit();
    }


    @Override
    protected void initView() {
        radioGroup = rootView.findViewById(R.id.radio);
        radio_done = rootView.findViewById(R.id.radio_done);
        radio_wait = rootView.findViewById(R.id.radio_wait);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.radio_done:
                        // A check of the button that is already active is ignored, so no redundant
                        // transaction runs.
                        if (isDone) {
                            return;
                        }
                        // The inactive button takes the primary colour and the active one white;
                        // the host is cast to MyReleaseActivity and told to cancel with 0 before
                        // the answered list shows.
                        radio_wait.setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));
                        radio_done.setTextColor(Color.WHITE);
                        ((MyReleaseActivity) getActivity()).cancel(0);
                        // Hiding rather than replacing keeps the pending list's rows and page for
                        // when the user switches back.
                        getFragmentManager().beginTransaction().hide(issueWaitFragment).show(issueDoneFragment).commit();
                        isDone = true;
                        break;
                    case R.id.radio_wait:
                        if (!isDone) {
                            return;
                        }
                        radio_done.setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));
                        radio_wait.setTextColor(Color.WHITE);
                        getFragmentManager().beginTransaction().hide(issueDoneFragment).show(issueWaitFragment).commit();
                        isDone = false;
                        break;
                    default:
                        break;
                }
            }
        });
    }


    @Override
    public void delete() {
        // Selection-mode actions apply only to the pending list; while the answered list shows
        // they do nothing.
        if (!isDone) {
            issueWaitFragment.delete();
        }
    }

    @Override
    public void cancel() {
        if (!isDone) {
            issueWaitFragment.cancel();
        }
    }


    @Override
    public void showCheck() {
        if (!isDone) {
            issueWaitFragment.showCheck();
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_issue_status;
    }
}
