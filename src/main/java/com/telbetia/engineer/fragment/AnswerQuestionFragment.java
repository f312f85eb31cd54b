/*
 * Shows one question and lets the user submit an answer to it. initView reads the question id from
 * the hosting activity's intent and wires the commit button to upAnswer. loadData fetches the
 * question details with that id, and setUI fills the header views. upAnswer checks the trimmed
 * text locally, then posts it with the stored user id and the question id, closing the activity on
 * success. Both requests route failures through ExceptionHandle to a login prompt, a network
 * prompt or a toast.
 */
package com.telbetia.engineer.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.telbetia.JGTool.Utils;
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

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AnswerQuestionFragment extends BaseFragment {
    @InjectView(R.id.iv_head_ask)
    ImageView mQuestionHead;
    @InjectView(R.id.tv_ask_name)
    TextView mAskName;
    @InjectView(R.id.tv_ask_time)
    TextView mAskTime;
    @InjectView(R.id.tv_question)
    TextView mQuestion;
    @InjectView(R.id.et_answer)
    EditText mAnser;
    @InjectView(R.id.tv_commit)
    TextView mCommit;

    /**
     * Read from the intent extra "id" in initView; it is 0 when the extra is absent and is sent
     * as-is by both requests.
     */
    private int mQuestionId;
    /**
     * Kept after loading; the shown code only passes it on to setUI.
     */
    private QuestionDetailVO mQuestionDetailVO;


    /**
     * Needs a non-null result. The avatar is loaded as a circle, and the add time is formatted by
     * Utils.getDateYMD.
     */
    private void setUI(QuestionDetailVO questionDetailVO) {
        ImageDisplayUtil.loadCircleHeadImage(getActivity(), mQuestionHead, questionDetailVO.getQUserPic());
        mAskName.setText(questionDetailVO.getQUersName());
        mAskTime.setText(Utils.getDateYMD(questionDetailVO.getAddTime()));
        mQuestion.setText(questionDetailVO.getQContent());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.fragment_answer_question, container, false);
        ButterKnife.inject(this, viewGroup);
        return super.onCreateView(inflater, viewGroup, savedInstanceState);
    }

    @Override
    protected void initView(View rootView) {
        getBaseActivity().setBackNavigationIcon();


        mQuestionId = getActivity().getIntent().getIntExtra("id", 0);
        mCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upAnswer();
            }
        });
    }

    private void upAnswer() {
        // Checks run in order on the trimmed text, and each failure stops with a toast. The order
        // is: empty, then over 500 characters (500 passes, 501 fails and the count is shown), then
        // any emoji.
        String answer = mAnser.getText().toString().trim();
        if (Util.isEmpty(answer)) {
            showTost("请输入您的答案", 1);
            return;
        }

        if (answer.length() > 500) {
            showTost("请将答案控制在500字内，当前字数：" + answer.length(), 1);
            return;
        }

        if(!Utils.noContainsEmoji(answer)){
            showTost("不支持输入emoji表情",1);
            return;
        }

        Apiservice apiservice = ApiUtil.getInstance().create();
        HashMap<String, Object> params = new HashMap<>();
        params.put("userid", PreferencesUtil.getString(getActivity(), PreferencesUtil.USER_ID));
        params.put("id", mQuestionId);
        params.put("content", answer);
        // The progress indicator is tagged with this class's simple name. Both callbacks dismiss
        // it first.
        showProgress(getClass().getSimpleName());
        Call<ApiResponseBody> call = apiservice.projecterSubProblem(params);
        call.enqueue(new Callback<ApiResponseBody>() {
            @Override
            public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                dismissProgress();
                // A response that arrives after the activity is gone is dropped once the progress
                // is dismissed.
                if (getActivity() == null) {
                    return;
                }
                if (response.isSuccessful()) {
                    showTost("提交成功", 0);
                    // Success closes the hosting activity, so the answer screen is left only after
                    // the server accepts the answer.
                    getActivity().finish();
                } else {
                    showTost(response.raw().message(), 1);
                }
            }

            @Override
            public void onFailure(Call<ApiResponseBody> call, Throwable t) {
                dismissProgress();
                ApiException apiException = ExceptionHandle.handleException(t);
                if (apiException.isTokenInvalid()) {
                    showUnLoginSnackbar();
                } else if (apiException.isNetConnected()) {
                    showSetNetworkSnackbar();
                } else {
                    showTost(apiException.getMessage(), 0);
                }
            }
        });
    }

    @Override
    public void loadData() {
        // Unlike upAnswer, this request sends only the question id and no user id.
        visibleLoading();
        Apiservice apiservice = ApiUtil.getInstance().create();
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", mQuestionId);

        Call<ApiResponseBody<QuestionDetailVO>> call = apiservice.getQuestionInfo(params);
        call.enqueue(new Callback<ApiResponseBody<QuestionDetailVO>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<QuestionDetailVO>> call, Response<ApiResponseBody<QuestionDetailVO>> response) {
                inVisibleLoading();
                if (response.isSuccessful()) {
                    // A 2xx status counts as success, and the result goes straight to setUI.
                    mQuestionDetailVO = response.body().getResult();
                    setUI(mQuestionDetailVO);
                } else {
                    showTost(response.raw().message(), 0);
                }

            }

            @Override
            public void onFailure(Call<ApiResponseBody<QuestionDetailVO>> call, Throwable t) {
                inVisibleLoading();
                // Same routing as upAnswer's failure, except that the fallback toast uses type 1.
                ApiException apiException = ExceptionHandle.handleException(t);
                if (apiException.isTokenInvalid()) {
                    showUnLoginSnackbar();
                } else if (apiException.isNetConnected()) {
                    showSetNetworkSnackbar();
                } else {
                    showTost(apiException.getMessage(), 1);
                }
            }
        });
    }
}
