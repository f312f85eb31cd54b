/*
 * Shows a static success layout with a back arrow. Its one action, the tv_back_personal view,
 * finishes the hosting activity, and loadData does nothing.
 */
package com.telbetia.engineer.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telbetia.R;
import com.telbetia.modulebase.base.BaseFragment;

public class AuthCommitSuccessFragment extends BaseFragment {
    private TextView mBackToPersonalCenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.fragment_auth_commit_success, container, false);
        return super.onCreateView(inflater, viewGroup, savedInstanceState);
    }

    @Override
    protected void initView(View rootView) {
        getBaseActivity().setBackNavigationIcon();

        // Looked up by id from rootView and cast to TextView, so the layout must hold a TextView
        // with this id.
        mBackToPersonalCenter = (TextView) rootView.findViewById(R.id.tv_back_personal);
        mBackToPersonalCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing the activity is the whole navigation; no result is set.
                getActivity().finish();
            }
        });
    }

    /**
     * Nothing to fetch, since the layout is static.
     */
    @Override
    public void loadData() {

    }
}
