/*
 * Shows one push message whose content depends on the extras of the host activity's intent.
 * initView reads id, content and type, and then loadData either fetches the user with that id and
 * shows the certification outcome (type 1) or shows the passed content as it is (type 2); any
 * other type shows nothing.
 */
package com.telbetia.user.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telbetia.R;
import com.telbetia.application.ApiUtil;
import com.telbetia.application.Apiservice;
import com.telbetia.architecture.retrofit.ApiException;
import com.telbetia.architecture.retrofit.ApiResponseBody;
import com.telbetia.architecture.rxjava.ExceptionHandle;
import com.telbetia.modulebase.base.BaseFragment;
import com.telbetia.model.UserInfoVO;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 推送页
 */
public class SystemPushFragment extends BaseFragment {
    private String mContent;
    private TextView mContentTv;
    private String mID;
    /**
     * 1 fetches the certification status for mID, and 2 shows mContent; when the extra is missing
     * the value read is 0.
     */
    private int type;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup rlContentView = (ViewGroup) inflater.inflate(R.layout.fragment_sys_push, container, false);
        return super.onCreateView(inflater, rlContentView, savedInstanceState);
    }

    @Override
    protected void initView(View rootView) {
        getBaseActivity().setBackNavigationIcon();
        // The extras come from the activity's intent, not from fragment arguments;
        // SystemMessageFragment sends the id with type 1 or the content with type 2.
        Bundle bundle = getActivity().getIntent().getExtras();
        mID = bundle.getString("id");
        mContentTv = (TextView) rootView.findViewById(R.id.tv_content);
        mContent = bundle.getString("content");
        type = bundle.getInt("type",0);
    }

    @Override
    public void loadData() {
        if (type == 1){
            visibleLoading();
            Apiservice apiservice = ApiUtil.getInstance().create();
            HashMap<String, Object> params = new HashMap<>();
            params.put("userid", mID);
            Call<ApiResponseBody<UserInfoVO>> call = apiservice.getUserInfo(params);
            call.enqueue(new Callback<ApiResponseBody<UserInfoVO>>() {
                @Override
                public void onResponse(Call<ApiResponseBody<UserInfoVO>> call, Response<ApiResponseBody<UserInfoVO>> response) {
                    inVisibleLoading();
                    if (response.isSuccessful()) {
                        final UserInfoVO bean = response.body().getResult();
                        // The auth status is compared as a string: "1" shows success, and "2"
                        // shows failure followed by the server's reason; a null result or any
                        // other status leaves the text as it was.
                        if (bean != null && "1".equals(bean.getAuthStatus())) {
                            mContentTv.setText("认证成功！");
                        } else if (bean != null && "2".equals(bean.getAuthStatus())){
                            mContentTv.setText("认证未通过："+bean.getReason());
                        }
                    } else {
                        showTost(response.raw().message(), 0);
                    }
                }
                @Override
                public void onFailure(Call<ApiResponseBody<UserInfoVO>> call, Throwable t) {
                    // On failure the loading view gives way to the no-data view, and the handled
                    // exception's message is shown.
                    inVisibleLoading();
                    visibleNoData();
                    ApiException apiException = ExceptionHandle.handleException(t);
                    showTost(apiException.getMessage(), 0);
                }
            });

        }else if (type == 2){
            // No request is needed because the text came in the intent.
            mContentTv.setText(mContent);
        }
    }
}
