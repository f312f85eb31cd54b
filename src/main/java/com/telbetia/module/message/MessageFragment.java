package com.telbetia.module.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.telbetia.Constant;
import com.telbetia.R;
import com.telbetia.DemoMessageHelper;
import com.telbetia.base.BaseFragment;
import com.telbetia.base.BaseResponse;
import com.telbetia.bean.UnreadBean;
import com.telbetia.bean.VisitorBean;
import com.telbetia.component.AppComponent;
import com.telbetia.module.issue.UserQuickIssueActivity;
import com.telbetia.module.zx.ZxStatusActivity;
import com.telbetia.utils.JsonCallback;
import com.telbetia.utils.PreferenceManager;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

/**
 * Messages tab: system notices and answered questions with their unread marks and latest text,
 * customer service and the user's consultations.
 */
public class MessageFragment extends BaseFragment implements View.OnClickListener {

    private TextView sys_content, sys_time, sys_point, issue_content, issue_time, issue_point;
    /** A chat message arrived (DemoHelper): the counts are loaded again. */
    private final BroadcastReceiver newMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getUnread();
        }
    };

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_message;
    }

    @Override
    protected void initView() {
        sys_content = rootView.findViewById(R.id.sys_content);
        sys_time = rootView.findViewById(R.id.sys_time);
        sys_point = rootView.findViewById(R.id.sys_point);
        issue_content = rootView.findViewById(R.id.issue_content);
        issue_time = rootView.findViewById(R.id.issue_time);
        issue_point = rootView.findViewById(R.id.issue_point);
        rootView.findViewById(R.id.sys_msg).setOnClickListener(this);
        rootView.findViewById(R.id.issue_msg).setOnClickListener(this);
        rootView.findViewById(R.id.kefu).setOnClickListener(this);
        rootView.findViewById(R.id.zx).setOnClickListener(this);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(newMessageReceiver, new IntentFilter(Constant.ACTION_NEW_MESSAGE));
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(newMessageReceiver);
        super.onDestroy();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setupFragComponent(AppComponent appComponent) {

    }

    @Override
    public void onResume() {
        super.onResume();
        getUnread();
    }

    private void getUnread() {
        PostRequest<BaseResponse<UnreadBean>> post;
        String token = PreferenceManager.getInstance().getToken();
        if (!TextUtils.isEmpty(token)) {
            post = OkGo.<BaseResponse<UnreadBean>>post("https://api.app.example/Msg/index").params("token", token);
        } else {
            VisitorBean visitor = PreferenceManager.getInstance().getVisitor();
            if (visitor == null) {
                return;
            }
            post = OkGo.<BaseResponse<UnreadBean>>post("https://api.app.example/Msg/touristsIsreadNum")
                    .params("t_id", visitor.getU_id());
        }
        post.tag(this).execute(new JsonCallback<BaseResponse<UnreadBean>>() {
            @Override
            protected void onVerifySuccess(Response<BaseResponse<UnreadBean>> response) {
                super.onVerifySuccess(response);
                if (response.body().getStatus() == 0 && isAdded()) {
                    showUnread(response.body().getResult());
                }
            }
        });
    }

    private void showUnread(UnreadBean bean) {
        sys_content.setText(bean.getNew_msg());
        sys_time.setText(bean.getNew_msgTime());
        sys_point.setVisibility(bean.getIs_red() == 1 ? View.VISIBLE : View.GONE);
        issue_content.setText(bean.getProblemNewMsg());
        issue_time.setText(bean.getProblemNewMsgTime());
        issue_point.setText(String.valueOf(bean.getProblemUnreadNum()));
        issue_point.setVisibility(bean.getProblemUnreadNum() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sys_msg:
                startActivity(new Intent(getActivity(), SystemMessageActivity.class));
                break;
            case R.id.issue_msg:
                if (isLogin()) {
                    startActivity(new Intent(getActivity(), UserQuickIssueActivity.class));
                }
                break;
            case R.id.kefu:
                startActivity(new IntentBuilder(getActivity())
                        .setTargetClass(KeFuChatActivity.class)
                        .setVisitorInfo(DemoMessageHelper.createVisitorInfo())
                        .setServiceIMNumber("kefuim")
                        .setTitleName("在线客服")
                        .setShowUserNick(true)
                        .build());
                break;
            case R.id.zx:
                if (isLogin()) {
                    startActivity(new Intent(getActivity(), ZxStatusActivity.class));
                }
                break;
        }
    }
}
