/*
 * Lets a signed-in user send a text opinion. onCreateView inflates the layout and injects its
 * views, initView wires the commit button, and doCommit checks the text before posting it, with
 * the stored user id, through Apiservice.subPpinion. The network callback hides the progress
 * indicator, then either closes the host activity on success or shows the server message or a
 * snackbar chosen from the mapped exception. onDestroyView clears the injected fields once the
 * view is gone.
 */
package com.telbetia.user.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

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
import com.telbetia.modulebase.common.util.PreferencesUtil;
import com.telbetia.modulebase.common.util.Util;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OpinionFragment extends BaseFragment {
    @InjectView(R.id.et_opinion_opinion)
    EditText mOpinion;
    @InjectView(R.id.tv_opinion_commit)
    TextView mCommit;


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.fragment_opinion, container, false);
        // Binds mOpinion and mCommit from the freshly inflated group, not from container, before
        // the group is handed to the base class.
        ButterKnife.inject(this,viewGroup);
        return super.onCreateView(inflater, viewGroup, savedInstanceState);
    }

    @Override
    protected void initView(View rootView) {
        getBaseActivity().setBackNavigationIcon();

        mCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doCommit();
            }
        });

    }

    private void doCommit() {
        // Trimming makes input of only spaces or newlines count as empty; for example "  " becomes
        // "" and takes the warning branch.
        String opinion = mOpinion.getText().toString().trim();
        if (Util.isEmpty(opinion)){
            showTost("请先输入您需要反馈的意见或建议",Toast.LENGTH_SHORT);
        }else{
            Apiservice apiservice = ApiUtil.getInstance().create();
            HashMap<String, Object> params = new HashMap<>();
            params.put("content",opinion);
            // Text containing emoji is refused locally with a toast and no request is sent, even
            // though the content key has already been put into the map.
            if (Utils.noContainsEmoji(opinion)){
                params.put("userid", PreferencesUtil.getString(getActivity(),PreferencesUtil.USER_ID));
                showProgress(getClass().getSimpleName());
                Call<ApiResponseBody> call = apiservice.subPpinion(params);
                call.enqueue(new Callback<ApiResponseBody>() {
                    @Override
                    public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                        dismissProgress();
                        // The reply may arrive after the user has left; with no activity there is
                        // nothing to toast or finish, so the callback stops after hiding progress.
                        if (getActivity() == null) return;
                        if (response.isSuccessful()){
                            showTost("提交成功，我们将及时处理",Toast.LENGTH_LONG);
                            getActivity().finish();
                        }else{
                            showTost(response.raw().message(), Toast.LENGTH_SHORT);
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResponseBody> call, Throwable t) {
                        dismissProgress();
                        // handleException maps the throwable to an ApiException whose flags pick
                        // the reaction: an invalid token asks for login, the network flag offers
                        // network settings, and anything else shows its message.
                        ApiException apiException = ExceptionHandle.handleException(t);
                        if (apiException.isTokenInvalid()) {
                            showUnLoginSnackbar();
                        } else if (apiException.isNetConnected()) {
                            showSetNetworkSnackbar();
                        } else {
                            showTost(apiException.getMessage(), Toast.LENGTH_SHORT);
                        }
                    }
                });
            }else{
                showTost("不支持输入emoji表情符号", Toast.LENGTH_LONG);

            }

        }

    }

    @Override
    public void loadData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // ButterKnife.reset runs the generated injector's reset, nulling both view fields.
        ButterKnife.reset(this);
    }

}
