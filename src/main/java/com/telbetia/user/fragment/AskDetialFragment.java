/*
 * Shows one question and its answer, and lets a logged-in user like or unlike the answer. initView
 * reads the question id from the host activity's intent, and loadData fetches the detail through
 * Retrofit. setUI then fills the views and seeds the like state zan. dealZan reads both zan and
 * mQuestionDetailVO, so it depends on a successful loadData having run first. Both in-flight calls
 * are kept in fields so that onDestroyView can cancel them before ButterKnife.reset nulls the
 * views.
 */
package com.telbetia.user.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.telbetia.R;
import com.telbetia.application.ApiUtil;
import com.telbetia.application.Apiservice;
import com.telbetia.architecture.retrofit.ApiException;
import com.telbetia.architecture.retrofit.ApiResponseBody;
import com.telbetia.architecture.rxjava.ExceptionHandle;
import com.telbetia.modulebase.base.BaseFragment;
import com.telbetia.model.QuestionDetailVO;
import com.telbetia.modulebase.common.util.PreferencesUtil;
import com.telbetia.modulebase.common.util.Util;
import com.telbetia.utils.ImageDisplayUtil;

import java.util.Date;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AskDetialFragment extends BaseFragment {
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without attaching it; fields are bound before super.onCreateView,
        // which receives the inflated layout in place of the original container.
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_ask_detail, container, false);
        ButterKnife.inject(this, rootView);
        return super.onCreateView(inflater, rootView, savedInstanceState);
    }

    @Override
    protected void initView(View rootView) {
        getBaseActivity().setBackNavigationIcon();
        // This id is the only key loadData sends for the question; if the extra is absent, null
        // goes into the request parameters.
        mQuestionId = getActivity().getIntent().getStringExtra("id");
        mLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dealZan();
            }
        });
    }

    /**
     * Requires a stored user id. temp asks the server for the opposite of the current state: 1 to
     * like when zan is 0, and 0 to unlike. type is fixed at 1, and id is the answer id from the
     * loaded detail.
     */
    private void dealZan() {
        if (Util.isEmpty(PreferencesUtil.getString(getActivity(), PreferencesUtil.USER_ID))) {
            showTost("未登录，不能点赞！请先登录", Toast.LENGTH_LONG);
        } else {
            Apiservice apiservice = ApiUtil.getInstance().create();
            HashMap<String, Object> params = new HashMap<>();
            if (zan == 0) {
                params.put("temp", 1);
            } else {
                params.put("temp", 0);
            }
            params.put("type", 1);
            params.put("id", mQuestionDetailVO.getAId());
            params.put("userid", PreferencesUtil.getString(getActivity(), PreferencesUtil.USER_ID));
            showProgress(getClass().getSimpleName());
            Call<ApiResponseBody> call = apiservice.doLike(params);
            // Kept so that onDestroyView can cancel the request if the view goes away mid-flight.
            mLikeCall = call;
            call.enqueue(new Callback<ApiResponseBody>() {
                @Override
                public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                    dismissProgress();
                    if (response.isSuccessful()) {
                        // The shown count is derived from the count loaded at page open and its
                        // is_like flag, not incremented, so repeated toggles never drift. Example:
                        // loaded 5 with is_like 0, like shows 6, unlike shows 5 again. Loaded 5
                        // with is_like 1, unlike shows 4, like shows 5.
                        if (zan == 0) {
                            zan = 1;
                            mLike.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.zan_1, 0, 0, 0);
                            if (mQuestionDetailVO.getIs_like() == 0) {
                                mLike.setText(String.valueOf(mQuestionDetailVO.getLikeNumber() + 1));
                            } else {
                                mLike.setText(String.valueOf(mQuestionDetailVO.getLikeNumber()));
                            }
                        } else {
                            zan = 0;
                            mLike.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.zan_2, 0, 0, 0);
                            if (mQuestionDetailVO.getIs_like() == 1) {
                                mLike.setText(String.valueOf(mQuestionDetailVO.getLikeNumber() - 1));
                            } else {
                                mLike.setText(String.valueOf(mQuestionDetailVO.getLikeNumber()));
                            }
                        }
                    } else {
                        // A non-2xx reply leaves zan and the icon unchanged and only shows the
                        // HTTP status message.
                        showTost(response.raw().message(), Toast.LENGTH_SHORT);
                    }
                }

                @Override
                public void onFailure(Call<ApiResponseBody> call, Throwable t) {
                    dismissProgress();
                    // A canceled call comes from onDestroyView, so it stops after hiding the
                    // progress without showing any message.
                    if (call.isCanceled()) {
                        return;
                    }
                    // Failures are sorted in this order: an invalid token prompts login, a
                    // connection problem offers network settings, and anything else is shown as
                    // text.
                    ApiException exception = ExceptionHandle.handleException(t);
                    if (exception.isTokenInvalid()) {
                        showUnLoginSnackbar();
                    } else if (exception.isNetConnected()) {
                        showSetNetworkSnackbar();
                    } else {
                        showTost(exception.getMessage(), Toast.LENGTH_LONG);
                    }
                }
            });
        }
    }

    @InjectView(R.id.iv_head_ask)
    ImageView mQuestionHead;
    @InjectView(R.id.tv_ask_name)
    TextView mAskName;
    @InjectView(R.id.tv_ask_time)
    TextView mAskTime;
    @InjectView(R.id.tv_question)
    TextView mQuestion;
    @InjectView(R.id.iv_answer_head)
    ImageView mAnswerHead;
    @InjectView(R.id.tv_answer_name)
    TextView mAnswerName;
    @InjectView(R.id.tv_answer_tag1)
    TextView mAnswerTag1;
    @InjectView(R.id.tv_answer_tag2)
    TextView mAnswerTag2;
    @InjectView(R.id.tv_answer)
    TextView mAnswer;
    @InjectView(R.id.tv_no_answer)
    TextView mNoAnswer;
    @InjectView(R.id.tv_read_number)
    TextView mReadNumber;
    @InjectView(R.id.tv_zan)
    TextView mLike;
    @InjectView(R.id.ll_has_answer)
    LinearLayout mHasAnswerUI;
    @InjectView(R.id.ll_has_answer_display)
    LinearLayout mDisplay;
    @InjectView(R.id.item)
    LinearLayout mSkipToDetail;

    /**
     * mQuestionDetailVO holds the last loaded detail. zan is 1 while the answer is shown as liked
     * and 0 otherwise; setUI seeds it from is_like and each successful dealZan flips it.
     */
    private QuestionDetailVO mQuestionDetailVO;
    private String mQuestionId;
    private int zan = 0;
    private int number = 0;
    /**
     * Both calls are held only so that onDestroyView can cancel them.
     */
    private Call<ApiResponseBody<QuestionDetailVO>> mInfoCall;
    private Call<ApiResponseBody> mLikeCall;

    @Override
    public void loadData() {
        // userid is sent only when a user id is stored, so anonymous viewers still get the detail.
        visibleLoading();
        Apiservice apiservice = ApiUtil.getInstance().create();
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", mQuestionId);
        if (!Util.isEmpty(PreferencesUtil.getString(getActivity(), PreferencesUtil.USER_ID))) {
            params.put("userid", PreferencesUtil.getString(getActivity(), PreferencesUtil.USER_ID));
        }
        Call<ApiResponseBody<QuestionDetailVO>> call = apiservice.getQuestionInfo(params);
        mInfoCall = call;
        call.enqueue(new Callback<ApiResponseBody<QuestionDetailVO>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<QuestionDetailVO>> call, Response<ApiResponseBody<QuestionDetailVO>> response) {
                inVisibleLoading();
                if (response.isSuccessful()) {
                    // The result is kept because dealZan later needs the answer id and the like
                    // state as first loaded.
                    mQuestionDetailVO = response.body().getResult();
                    setUI(mQuestionDetailVO);
                } else {
                    showTost(response.raw().message(), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFailure(Call<ApiResponseBody<QuestionDetailVO>> call, Throwable t) {
                // A canceled call returns before touching the loading or no-data views, which may
                // already be reset. Any other failure swaps the loading state for the no-data
                // state.
                if (call.isCanceled()) {
                    return;
                }
                inVisibleLoading();
                visibleNoData();
                ApiException exception = ExceptionHandle.handleException(t);
                if (exception.isTokenInvalid()) {
                    showUnLoginSnackbar();
                } else if (exception.isNetConnected()) {
                    showSetNetworkSnackbar();
                } else {
                    showTost(exception.getMessage(), Toast.LENGTH_LONG);
                }
            }
        });

    }

    /**
     * Resets zan to the server's is_like on each load. The ask time is parsed with dots and
     * seconds and shown as a dashed date only.
     */
    private void setUI(final QuestionDetailVO bean) {
        zan = bean.getIs_like();
        number = bean.getLikeNumber();
        ImageDisplayUtil.loadCircleHeadImage(getActivity(), mQuestionHead, bean.getQUserPic());
        mAskName.setText(bean.getQUersName());
        Date questionTime = Util.StrToDate(bean.getAddTime(), "yyyy.MM.dd HH:mm:ss");
        mAskTime.setText(Util.DateToStr(questionTime, "yyyy-MM-dd"));
        mQuestion.setText(bean.getQContent());
        // Only isAnswer equal to 1 shows the answer section; any other value shows the no-answer
        // text instead.
        if (bean.getIsAnswer() == 1) {//已经答会了
            mHasAnswerUI.setVisibility(View.VISIBLE);
            mNoAnswer.setVisibility(View.GONE);
            mDisplay.setVisibility(View.VISIBLE);
            ImageDisplayUtil.loadCircleHeadImage(getActivity(), mAnswerHead, bean.getAUserPic());
            mAnswerName.setText(bean.getaRealName());
            mReadNumber.setText(String.valueOf(bean.getViewNumber()));
            mLike.setText(String.valueOf(bean.getLikeNumber()));
            // Tapping the answer row opens the answerer's detail, passing the answer user id as a
            // string.
            mSkipToDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SkipToEngineerDetail(getActivity(), String.valueOf(bean.getaUserId()));
                }
            });
            if (bean.getIs_like() == 1) {
                mLike.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.zan_1, 0, 0, 0);
            } else {
                mLike.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.zan_2, 0, 0, 0);
            }
            mAnswer.setText("答：" + bean.getAContent());
            // split drops trailing empty strings. An empty or missing label gives length 0,
            // "," gives length 0, "a," gives ["a"], and "a,b,c" shows only "a" and "b".
            String[] des = Util.isEmpty(bean.getALabel()) ? new String[0] : bean.getALabel().split(",");


            // At most two tags are shown. With a single piece, tag1 is hidden when that piece is
            // empty.
            switch (des.length) {
                case 0:
                    mAnswerTag1.setVisibility(View.GONE);
                    mAnswerTag2.setVisibility(View.GONE);
                    break;
                case 1:
                    mAnswerTag1.setText(des[0]);
                    mAnswerTag2.setVisibility(View.GONE);
                    if (Util.isEmpty(des[0])) {
                        mAnswerTag1.setVisibility(View.GONE);
                    } else {
                        mAnswerTag1.setVisibility(View.VISIBLE);
                    }
                    break;
                case 2:
                    mAnswerTag1.setVisibility(View.VISIBLE);
                    mAnswerTag1.setText(des[0]);
                    mAnswerTag2.setVisibility(View.VISIBLE);
                    mAnswerTag2.setText(des[1]);
                    break;
                default:
                    mAnswerTag1.setVisibility(View.VISIBLE);
                    mAnswerTag1.setText(des[0]);
                    mAnswerTag2.setVisibility(View.VISIBLE);
                    mAnswerTag2.setText(des[1]);
                    break;
            }
        } else {
            // In the unanswered case the like count, the icon and the tags are left untouched.
            mHasAnswerUI.setVisibility(View.GONE);
            mNoAnswer.setVisibility(View.VISIBLE);
            mDisplay.setVisibility(View.GONE);
        }
    }

    /**
     * Both calls are canceled before super and ButterKnife.reset, so their onFailure callbacks
     * take the canceled early return instead of touching views that reset nulls.
     */
    @Override
    public void onDestroyView() {
        if (mInfoCall != null) {
            mInfoCall.cancel();
        }
        if (mLikeCall != null) {
            mLikeCall.cancel();
        }
        super.onDestroyView();
        ButterKnife.reset(this);
    }
}
