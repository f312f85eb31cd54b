/*
 * Shows a vertical list of item_my_answer rows inside a RefreshRecyclerView. onCreateView inflates
 * the layout and injects the wrapper. initView takes the wrapper's inner RecyclerView, gives it a
 * linear layout manager and an anonymous BaseAdapter whose holders use item_my_answer, then fills
 * it through testLayoutData(5). onDestroyView clears the injected view.
 */
package com.telbetia.engineer.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.telbetia.R;
import com.telbetia.modulebase.base.BaseFragment;
import com.telbetia.modulebase.common.adapter.BaseAdapter;
import com.telbetia.modulebase.common.adapter.BaseViewHolder;
import com.telbetia.widget.RefreshRecyclerView;

/**
 * 我的回答
 */
public class MyAnswerFragment extends BaseFragment {

    private int mPage;
    private BaseAdapter mBaseAdapter;
    /**
     * The inner list taken from mRefreshRecyclerView in initView; the layout manager and adapter
     * are set on this, not on the wrapper.
     */
    private RecyclerView mRecyclerView;

    @InjectView(R.id.recycle)
    RefreshRecyclerView mRefreshRecyclerView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        ViewGroup inflate = (ViewGroup) inflater.inflate(R.layout.freshrecyclerview, container, false);
        ButterKnife.inject(this, inflate);
        return super.onCreateView(inflater, inflate, savedInstanceState);
    }

    @Override
    protected void initView(View rootView) {
        getBaseActivity().setBackNavigationIcon();

        mRecyclerView = mRefreshRecyclerView.getRecyclerView();
        mBaseAdapter = new BaseAdapter(getActivity()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                // Each holder inflates item_my_answer against parent with attachToRoot false, so
                // the RecyclerView attaches the row itself; binding and item clicks go through the
                // Callbacks object.
                BaseViewHolder holder = new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_my_answer,parent, false),
                        new BaseViewHolder.Callbacks() {
                            @Override
                            public void bind(BaseViewHolder holder, Object data) {
                                RelativeLayout answerLayout = (RelativeLayout) holder.getView(R.id.rl_answer);

                            }

                            @Override
                            public void onItemClick(View view, int position) {

                            }
                        });
                return holder;
            }
        };
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), OrientationHelper.VERTICAL, false));
        mRecyclerView.setAdapter(mBaseAdapter);

        //test
        mBaseAdapter.testLayoutData(5);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls mRefreshRecyclerView through the generated injector's reset; mRecyclerView and
        // mBaseAdapter are left as they are.
        ButterKnife.reset(this);
    }
}
