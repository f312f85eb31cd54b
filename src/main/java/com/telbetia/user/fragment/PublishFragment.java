package com.telbetia.user.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.telbetia.base.SearchBaseActivity;
import com.telbetia.modulebase.common.util.PreferencesUtil;
import com.telbetia.user.activity.CheckHelpActivity;
import com.telbetia.user.activity.FreeAskActivity;
import com.telbetia.user.activity.MessageCenterActivity;
import com.telbetia.user.activity.MyPublishActivity;
import com.telbetia.user.activity.PublishQiuzuActicity;
import com.telbetia.user.activity.PublishRentActicity;
import com.telbetia.user.activity.PublishUsedMachineActivity;
import com.telbetia.user.activity.UsedCheckActivity;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PublishFragment extends BaseFragment {

    @InjectView(R.id.tv_my_publish)
    TextView myPublish;
    @InjectView(R.id.tv_publish_item1)
    TextView item1;
    @InjectView(R.id.tv_publish_item2)
    TextView item2;
    @InjectView(R.id.tv_publish_item3)
    TextView item3;
    @InjectView(R.id.tv_publish_item4)
    TextView item4;
    @InjectView(R.id.tv_publish_item5)
    TextView item5;
    @InjectView(R.id.tv_publish_item6)
    TextView item6;
    @InjectView(R.id.et_search)
    EditText mSearch;
    @InjectView(R.id.iv_message)
    ImageView mMessage;


    private double unRead;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.fragment_publish, container, false);
        ButterKnife.inject(this, viewGroup);
        return super.onCreateView(inflater, viewGroup, savedInstanceState);
    }


    @Override
    protected void initView(View rootView) {
        myPublish.setOnClickListener(this);
        item1.setOnClickListener(this);
        item2.setOnClickListener(this);
        item3.setOnClickListener(this);
        item4.setOnClickListener(this);
        item5.setOnClickListener(this);
        item6.setOnClickListener(this);
        mSearch.setOnClickListener(this);
        mMessage.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        // 获取未读消息数
        Apiservice apiservice = ApiUtil.getInstance().create();
        HashMap<String, Object> param=new HashMap<String, Object>();
        param.put("userid",PreferencesUtil.getString(getActivity(), PreferencesUtil.USER_ID));
        Call<ApiResponseBody> call1 = apiservice.getNotReadMsg(param);
        call1.enqueue(new Callback<ApiResponseBody>() {
            @Override
            public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                if (response.isSuccessful()) {
                    if(response.body().getResult()!=null){
                        unRead=(double)response.body().getResult();
                    }
                    if(unRead>0){
                        mMessage.setImageResource(R.mipmap.xiaoxi_has_new);
                    }else{
                        mMessage.setImageResource(R.mipmap.xiaoxi_no_new);
                    }
                } else {
                    showTost(response.raw().message(), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFailure(Call<ApiResponseBody> call, Throwable t) {
                ApiException apiException = ExceptionHandle.handleException(t);
                if (apiException.isTokenInvalid()) {
                    showUnLoginSnackbar();
                } else if (apiException.isNetConnected()) {
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // 搜索页面
            case  R.id.et_search:
                startActivity(new Intent(getActivity(),SearchBaseActivity.class));
                break;
            case R.id.tv_my_publish:
                // 跳转到我的发布
                startActivity(new Intent(getActivity(), MyPublishActivity.class));
                break;
            case  R.id.tv_publish_item1:
                // 发布二手机
                startActivity(new Intent(getActivity(), PublishUsedMachineActivity.class));
                break;
            case  R.id.tv_publish_item2:
                // 发布租赁 租赁发布页
                startActivity(new Intent(getActivity(), PublishRentActicity.class));
                break;
            case  R.id.tv_publish_item3:
                // 发布求租
                startActivity(new Intent(getActivity(), PublishQiuzuActicity.class));
                break;
            case  R.id.tv_publish_item4:
                // 二手机查询
                startActivity(new Intent(getActivity(), UsedCheckActivity.class));
                break;
            case R.id.tv_publish_item5:
                startActivity(new Intent(getActivity(), CheckHelpActivity.class));
                break;
            // 发布免费提问
            case  R.id.tv_publish_item6:

                startActivity(new Intent(getActivity(), FreeAskActivity.class));
                break;
            // 消息中心
            case R.id.iv_message:

                startActivity(new Intent(getActivity(), MessageCenterActivity.class));
                break;
        }
    }
}
