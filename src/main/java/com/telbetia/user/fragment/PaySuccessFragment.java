/*
 * Runs after payment: it fetches the chat account for the engineer saved in MyApplication and lets
 * the user start a chat with it. loadData checks the stored user id, the saved engineer id and the
 * ask type, then posts them through Apiservice.chatToUser and keeps the returned HxAccountVO in
 * bean. Tapping the tv_back view opens a single chat through BiuEaseHelper, using bean and the
 * MyApplication values, sends a command message to the same account and closes the activity. The
 * click is only useful once loadData's reply has filled bean.
 */
package com.telbetia.user.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.telbetia.R;
import com.telbetia.application.ApiUtil;
import com.telbetia.application.Apiservice;
import com.telbetia.application.MyApplication;
import com.telbetia.architecture.retrofit.ApiException;
import com.telbetia.architecture.retrofit.ApiResponseBody;
import com.telbetia.architecture.rxjava.ExceptionHandle;
import com.telbetia.modulebase.base.BaseFragment;
import com.telbetia.hxsg.BiuEaseHelper;
import com.telbetia.model.HxAccountVO;
import com.telbetia.modulebase.common.util.PreferencesUtil;
import com.telbetia.modulebase.common.util.Util;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaySuccessFragment extends BaseFragment {

    private TextView mStarChat;
    /**
     * Set only by a successful chatToUser reply, so it stays null after a failed or skipped
     * request.
     */
    private HxAccountVO bean;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.fragment_pay_success, container, false);
        return super.onCreateView(inflater, viewGroup, savedInstanceState);
    }

    @Override
    protected void initView(View rootView) {
        getBaseActivity().setBackNavigationIcon();

        // The start-chat control is the view with id tv_back, looked up by hand rather than
        // injected.
        mStarChat = (TextView) rootView.findViewById(R.id.tv_back);
        mStarChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 聊天账号尚未获取到
                if (bean == null) {
                    return;
                }
                // The chat gets its target account from getProjector_hx, the conversation id from
                // getCid turned into a String by concatenation, and the ask type saved when the
                // pay button was tapped.
                BiuEaseHelper.getInstance().beginSingleChat(getActivity(), "", bean.getProjector_hx(), MyApplication.mAskEngineerName,
                        MyApplication.mAskEngineerHeadIMG, MyApplication.mAskEngineerID, 0, bean.getCid() + "", MyApplication.mAskType);

                // A CMD message carries only the action text, not a visible chat line, and goes to
                // the same account the chat was opened with.
                EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
                String action = "开始";//action可以自定义
                EMCmdMessageBody cmdBody = new EMCmdMessageBody(action);
                //设置接收人
                String toUsername = bean.getProjector_hx();//发送给某个人


                cmdMsg.setTo(toUsername);
                cmdMsg.addBody(cmdBody);
                EMClient.getInstance().chatManager().sendMessage(cmdMsg);
                // The activity closes as soon as the send has been issued.
                getActivity().finish();


            }
        });
    }

    @Override
    public void loadData() {
        visibleLoading();
        Apiservice apiservice = ApiUtil.getInstance().create();
        HashMap<String, Object> params = new HashMap<>();
        // Since visibleLoading has already run, an early return must hide the loading view itself;
        // an empty user id or engineer id skips the request with a "missing parameters" toast.
        if (Util.isEmpty(PreferencesUtil.getString(getActivity(), PreferencesUtil.USER_ID))
                || Util.isEmpty(MyApplication.mAskEngineerID) || Util.isEmpty(MyApplication.mAskType + "")){
            inVisibleLoading();
            showTost("缺少参数",Toast.LENGTH_LONG);
            return;
        }
        params.put("userid", PreferencesUtil.getString(getActivity(), PreferencesUtil.USER_ID));
        params.put("chat_userid", MyApplication.mAskEngineerID);//聊天用户
        params.put("type", MyApplication.mAskType);//来源
        params.put("is_type", 1);//是否聊天
        Call<ApiResponseBody<HxAccountVO>> call = apiservice.chatToUser(params);
        call.enqueue(new Callback<ApiResponseBody<HxAccountVO>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<HxAccountVO>> call, Response<ApiResponseBody<HxAccountVO>> response) {
                inVisibleLoading();
                if (response.isSuccessful()) {
                    // Only the result is kept; taps on the start-chat view do nothing until this
                    // assignment has run.
                    bean = response.body().getResult();


                } else {
                    showTost(response.raw().message(), Toast.LENGTH_LONG);
                }
            }

            @Override
            public void onFailure(Call<ApiResponseBody<HxAccountVO>> call, Throwable t) {
                inVisibleLoading();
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
    }
}
