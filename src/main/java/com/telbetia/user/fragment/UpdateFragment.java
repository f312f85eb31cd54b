/*
 * Shows a screen with one text view that starts a version check through VersonControl when tapped,
 * and shows a toast from the check's no-update callback. ButterKnife binds checkUpdate in
 * onCreateView and clears it in onDestroyView, so the field is usable only between those two
 * calls.
 */
package com.telbetia.user.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.telbetia.R;
import com.telbetia.modulebase.base.BaseFragment;
import com.solvefen.version.lib.version.VersonControl;

public class UpdateFragment extends BaseFragment {

    @InjectView(R.id.tv_check_update)
    TextView checkUpdate;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without being attached, and the resulting view is then passed to
        // BaseFragment as its container argument.
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_check_update, container, false);
        // Binds checkUpdate before the view is handed on to BaseFragment.
        ButterKnife.inject(this, view);
        return super.onCreateView(inflater, view, savedInstanceState);
    }

    @Override
    protected void initView(View contextView) {
        getBaseActivity().setBackNavigationIcon();
        checkUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the activity, the value 19 and this package name to the check.
                VersonControl.beginVersionUpdate(getActivity(),19,"com.telbetia", new VersonControl.onDontNeedUpdateListener() {
                    @Override
                    public void onDontNeedUpdate() {
                        showTost("已经是最新版",1);
                    }
                });
            }
        });
    }

    @Override
    public void loadData() {

    }
    @Override
    public void onDestroyView (){
        super.onDestroyView();
        // Nulls checkUpdate so the fragment keeps no reference to the destroyed view.
        ButterKnife.reset(this);
    }

}
