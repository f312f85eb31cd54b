/*
 * initView wires the entry views and the two info lines to this fragment's onClick and builds the
 * adapter for the question list. loadData then fetches the index data for the stored user id and
 * fills the banner, the two info lines and that list from one response. onClick maps each view id
 * to the screen it opens, and each info line shares its target with the engineer entry or the Q&A
 * entry. A question row opens its detail, and the answer block inside it opens the answering
 * engineer. The banner is paused and resumed along with the fragment through onPause and onResume.
 */
package com.telbetia.user.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telbetia.JGTool.Utils;
import com.telbetia.R;
import com.telbetia.application.ApiUtil;
import com.telbetia.application.Apiservice;
import com.telbetia.architecture.retrofit.ApiException;
import com.telbetia.architecture.retrofit.ApiResponseBody;
import com.telbetia.architecture.rxjava.ExceptionHandle;
import com.telbetia.model.IndexVO;
import com.telbetia.modulebase.base.BaseFragment;
import com.telbetia.modulebase.common.adapter.BaseAdapter;
import com.telbetia.modulebase.common.adapter.BaseViewHolder;
import com.telbetia.modulebase.common.util.PreferencesUtil;
import com.telbetia.modulebase.common.util.Util;
import com.telbetia.user.activity.AskDetialActivity;
import com.telbetia.user.activity.CheckHelpActivity;
import com.telbetia.user.activity.EngineerListActivity;
import com.telbetia.user.activity.IndustryInformationActivity;
import com.telbetia.user.activity.QuestionActivity;
import com.telbetia.user.activity.RentMachineActivity;
import com.telbetia.user.activity.UsedCheckActivity;
import com.telbetia.user.activity.UsedMachineActivity;
import com.telbetia.utils.ImageDisplayUtil;
import com.telbetia.widget.HomeBannerViewpPager;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 首页: the banner and the latest questions of the index action, and the entries to the used
 * machines, rentals, the two checks, the engineers, the industry news and the Q&A.
 */
public class HomeFragment extends BaseFragment {

    /**
     * Filled by loadData only when the index result has banners; it is paused and resumed with the
     * fragment.
     */
    private HomeBannerViewpPager mBanner;
    /**
     * Holds the text of questionInfo from the index result; tapping it opens the question screen,
     * like the Q&A entry.
     */
    private TextView mQuestionInfo;
    /**
     * Holds the text of projectInfo; tapping it opens the engineer list, like the engineer entry.
     */
    private TextView mProjectInfo;
    private BaseAdapter mBaseAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup contentView = (ViewGroup) inflater.inflate(R.layout.fragment_index, container, false);
        return super.onCreateView(inflater, contentView, savedInstanceState);
    }

    @Override
    protected void initView(View view) {
        mBanner = (HomeBannerViewpPager) view.findViewById(R.id.banner);
        mQuestionInfo = (TextView) view.findViewById(R.id.tv_question_info);
        mProjectInfo = (TextView) view.findViewById(R.id.tv_project_info);
        // Every view registered here routes to onClick below, which switches on the view id.
        view.findViewById(R.id.tv_home_used_machine).setOnClickListener(this);
        view.findViewById(R.id.tv_home_rent).setOnClickListener(this);
        view.findViewById(R.id.tv_home_used_check).setOnClickListener(this);
        view.findViewById(R.id.tv_home_problem_check).setOnClickListener(this);
        view.findViewById(R.id.tv_home_engineer).setOnClickListener(this);
        view.findViewById(R.id.tv_home_information).setOnClickListener(this);
        view.findViewById(R.id.tv_home_question).setOnClickListener(this);
        mProjectInfo.setOnClickListener(this);
        mQuestionInfo.setOnClickListener(this);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setNestedScrollingEnabled(false);
        mBaseAdapter = new BaseAdapter(getActivity()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                return new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_ask, parent, false), new BaseViewHolder.Callbacks() {
                    @Override
                    public void bind(BaseViewHolder holder, Object data) {
                        // Only question rows are bound; anything else leaves the recycled views as
                        // they were.
                        if (data instanceof IndexVO.QuestionListBean) {
                            final IndexVO.QuestionListBean bean = (IndexVO.QuestionListBean) data;
                            // The ask time shown below is addTime parsed with the pattern
                            // yyyy.MM.dd HH:mm:ss and then formatted by Utils.getAskTime, so
                            // addTime must follow that pattern.
                            ImageDisplayUtil.loadCircleHeadImage(getActivity(), (ImageView) holder.getView(R.id.iv_head_ask), bean.getQUserPic());
                            ((TextView) holder.getView(R.id.tv_ask_name)).setText(bean.getQUersName());
                            ((TextView) holder.getView(R.id.tv_ask_time)).setText(Utils.getAskTime(Util.StrToDate(bean.getAddTime(), "yyyy.MM.dd HH:mm:ss")));
                            ((TextView) holder.getView(R.id.tv_question)).setText(bean.getQContent());
                            // Both answer labels are hidden on every bind because holders are
                            // reused across rows.
                            holder.getView(R.id.tv_answer_label1).setVisibility(View.GONE);
                            holder.getView(R.id.tv_answer_label2).setVisibility(View.GONE);
                            // An answered question shows its answer; an open one the default line.
                            if (bean.getIsAnswer() == 1) {
                                // Each branch sets both the answer block and the default line, so
                                // a reused row never shows both.
                                holder.getView(R.id.rl_answer).setVisibility(View.VISIBLE);
                                holder.getView(R.id.tv_default).setVisibility(View.GONE);
                                ImageDisplayUtil.loadCircleHeadImage(getActivity(), (ImageView) holder.getView(R.id.iv_answer_head), bean.getAUserPic());
                                ((TextView) holder.getView(R.id.tv_answer_name)).setText(bean.getaRealName());
                                ((TextView) holder.getView(R.id.tv_answer)).setText(bean.getAContent());
                                ((TextView) holder.getView(R.id.tv_zan)).setText(String.valueOf(bean.getLikeNumber()));
                                // The answer block opens the detail of the answering engineer and
                                // passes aUserId as a string.
                                holder.getView(R.id.ll_skipToDetail).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        SkipToEngineerDetail(getActivity(), String.valueOf(bean.getaUserId()));
                                    }
                                });
                            } else {
                                holder.getView(R.id.rl_answer).setVisibility(View.GONE);
                                holder.getView(R.id.tv_default).setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onItemClick(View view, int position) {
                        // position indexes the adapter data, which holds the question list set in
                        // loadData; the question id goes out as the String extra id.
                        IndexVO.QuestionListBean bean = (IndexVO.QuestionListBean) mBaseAdapter.getData().get(position);
                        Intent intent = new Intent(getActivity(), AskDetialActivity.class);
                        intent.putExtra("id", String.valueOf(bean.getQId()));
                        startActivity(intent);
                    }
                });
            }
        };
        recyclerView.setAdapter(mBaseAdapter);
    }

    @Override
    public void loadData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userid", PreferencesUtil.getString(getActivity(), PreferencesUtil.USER_ID));
        Apiservice apiservice = ApiUtil.getInstance().create();
        // The request carries only the stored user id.
        Call<ApiResponseBody<IndexVO>> call = apiservice.getIndex(params);
        call.enqueue(new Callback<ApiResponseBody<IndexVO>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<IndexVO>> call, Response<ApiResponseBody<IndexVO>> response) {
                if (response.isSuccessful()) {
                    IndexVO bean = response.body().getResult();
                    // A null result returns early and leaves the banner, the info lines and the
                    // list as they were.
                    if (bean == null) {
                        return;
                    }
                    // The banner needs at least one page.
                    if (bean.getBannerList() != null && bean.getBannerList().size() > 0) {
                        mBanner.loadBannerData(bean.getBannerList());
                    }
                    // Both info lines are set even when their values are null, which leaves them
                    // empty.
                    mQuestionInfo.setText(bean.getQuestionInfo());
                    mProjectInfo.setText(bean.getProjectInfo());
                    // The list is replaced only when the result has one; a null list keeps the
                    // earlier rows.
                    if (bean.getQuestionList() != null) {
                        mBaseAdapter.setData(bean.getQuestionList());
                    }
                } else {
                    // A non-2xx reply shows the HTTP status message from the raw response.
                    showTost(response.raw().message(), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFailure(Call<ApiResponseBody<IndexVO>> call, Throwable t) {
                // Unlike the consult list, there is no token check here: a network failure shows
                // the network snackbar, and any other error shows its message in a long toast.
                ApiException apiException = ExceptionHandle.handleException(t);
                if (apiException.isNetConnected()) {
                    showSetNetworkSnackbar();
                } else {
                    showTost(apiException.getMessage(), Toast.LENGTH_LONG);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Ids with no case fall through the switch and do nothing.
        switch (v.getId()) {
            case R.id.tv_home_used_machine:
                startActivity(new Intent(getActivity(), UsedMachineActivity.class));
                break;
            case R.id.tv_home_rent:
                startActivity(new Intent(getActivity(), RentMachineActivity.class));
                break;
            case R.id.tv_home_used_check:
                startActivity(new Intent(getActivity(), UsedCheckActivity.class));
                break;
            case R.id.tv_home_problem_check:
                startActivity(new Intent(getActivity(), CheckHelpActivity.class));
                break;
            // The engineer entry and the project info line open the same list.
            case R.id.tv_home_engineer:
            case R.id.tv_project_info:
                startActivity(new Intent(getActivity(), EngineerListActivity.class));
                break;
            case R.id.tv_home_information:
                startActivity(new Intent(getActivity(), IndustryInformationActivity.class));
                break;
            // The Q&A entry and the question info line open the same screen.
            case R.id.tv_home_question:
            case R.id.tv_question_info:
                startActivity(new Intent(getActivity(), QuestionActivity.class));
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The banner is paused whenever the fragment pauses and resumed in onResume below; both
        // hooks rely on initView having set mBanner.
        mBanner.onBannerPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mBanner.onBannerResume();
    }
}
