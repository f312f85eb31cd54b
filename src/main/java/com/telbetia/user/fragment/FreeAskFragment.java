/*
 * Lets a user type a question and submit it to the server. The submit button's click checks the
 * trimmed text for length (10 to 500 characters) and emoji before doCommit sends it with the
 * stored user id. While a request is pending the button is unclickable. On success the user is
 * sent to one of two QuestionActivity screens, chosen by the stored engineer flag, and the host
 * activity finishes; on failure a toast or snackbar is shown.
 */
package com.telbetia.user.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.telbetia.JGTool.EmojiFilter;
import com.telbetia.JGTool.Utils;
import com.telbetia.R;
import com.telbetia.application.ApiUtil;
import com.telbetia.application.Apiservice;
import com.telbetia.architecture.retrofit.ApiException;
import com.telbetia.architecture.retrofit.ApiResponseBody;
import com.telbetia.architecture.rxjava.ExceptionHandle;
import com.telbetia.modulebase.base.BaseFragment;
import com.telbetia.engineer.activity.QuestionActivity;
import com.telbetia.modulebase.common.util.PreferencesUtil;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FreeAskFragment extends BaseFragment {
    private EditText mQuestion;
    private TextView mCommit;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated layout takes the place of the container argument, so the base class
        // receives it as the view; attachToRoot is false.
        container = (ViewGroup) inflater.inflate(R.layout.fragment_free_ask, container, false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(View view) {
        getBaseActivity().setBackNavigationIcon();
        mQuestion = (EditText) view.findViewById(R.id.et_question);
        mCommit = (TextView) view.findViewById(R.id.tv_commit);
        //选择emoji表情不支持输入
        mQuestion.setFilters(new InputFilter[]{new EmojiFilter()});
        mCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String temp = mQuestion.getText().toString().trim();
                // Lengths count the trimmed text, so "   abc   " counts as 3 characters and is
                // rejected.
                if (temp.length() < 10) {
                    showTost("问题描述最少十个字！", Toast.LENGTH_SHORT);
                    return;
                }
                if (temp.length() > 500) {
                    showTost("问题描述请勿超过五百字！当前字数：" + temp.length(), Toast.LENGTH_SHORT);
                    return;
                }
                // The whole text is checked for emoji again here, in addition to the input filter
                // set on the field.
                if (!Utils.noContainsEmoji(temp)) {
                    showTost("不支持输入emoji表情", Toast.LENGTH_LONG);
                    return;
                }
                // The keyboard is hidden before the request starts, so the result toast is not
                // covered.
                hideSoftKeyboard();
                doCommit();
            }
        });
    }

    @Override
    public void loadData() {

    }

    private void doCommit() {
        // Blocks repeated taps while the request is pending, so one question is not sent twice;
        // both callbacks make the button clickable again.
        mCommit.setClickable(false);
        Apiservice apiservice = ApiUtil.getInstance().create();
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("userid", PreferencesUtil.getString(getActivity(), PreferencesUtil.USER_ID));
        // The content is re-read and trimmed the same way as in the click check.
        params.put("content", mQuestion.getText().toString().trim());
        Call<ApiResponseBody> call = apiservice.deleteAsk(params);
        call.enqueue(new Callback<ApiResponseBody>() {
            @Override
            public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                mCommit.setClickable(true);
                // The callback can arrive after the fragment has left its activity. getActivity()
                // would then be null and the navigation below would fail, so the method stops
                // here.
                if (getActivity() == null) return;
                if (response.isSuccessful()) {
                    showTost("提问成功", Toast.LENGTH_SHORT);
                    //如果是工程师跳转到工程师我的提问界面
                    if (PreferencesUtil.getBoolean(getActivity(), PreferencesUtil.KEY_IS_ENGINEER)) {
                        Intent intent = new Intent(getActivity(), QuestionActivity.class);
                        // Both destinations get the extra "positon" set to 1.
                        intent.putExtra("positon", 1);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), com.telbetia.user.activity.QuestionActivity.class);
                        intent.putExtra("positon", 1);
                        startActivity(intent);
                    }
                    getActivity().finish();
                } else {
                    // A non-successful HTTP status shows the reason phrase of the raw response.
                    showTost(response.raw().message(), Toast.LENGTH_LONG);
                }
            }

            @Override
            public void onFailure(Call<ApiResponseBody> call, Throwable t) {
                mCommit.setClickable(true);
                // The token check comes first; otherwise isNetConnected picks the network-settings
                // snackbar, and any other case toasts the exception message.
                ApiException apiException = ExceptionHandle.handleException(t);
                if (apiException.isTokenInvalid()) {
                    showUnLoginSnackbar();
                } else {
                    if (apiException.isNetConnected()) {
                        showSetNetworkSnackbar();
                    } else {
                        showTost(apiException.getMessage(), Toast.LENGTH_SHORT);
                    }
                }
            }
        });
    }
}
