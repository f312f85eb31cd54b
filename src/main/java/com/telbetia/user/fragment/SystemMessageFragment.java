/*
 * Shows the signed-in user's system messages as a paged pull-to-refresh list, marks a message read
 * when it is tapped, and opens a screen chosen by its type and ref type. Refresh and load-more
 * actions, loadData and onResume all call getData, which fetches one page for the stored user id
 * and either replaces or appends the adapter data. The field mPage holds the page last asked for;
 * clearing all messages from the menu resets it to 1 and reloads. Replies to getData that arrive
 * after onDestroyView are ignored because the injected list is nulled there.
 */
package com.telbetia.user.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.telbetia.JGTool.JGColor;
import com.telbetia.JGTool.Utils;
import com.telbetia.R;
import com.telbetia.application.ApiUtil;
import com.telbetia.application.Apiservice;
import com.telbetia.architecture.retrofit.ApiException;
import com.telbetia.architecture.retrofit.ApiResponseBody;
import com.telbetia.architecture.rxjava.ExceptionHandle;
import com.telbetia.modulebase.base.BaseFragment;
import com.telbetia.hxsg.BiuEaseHelper;
import com.telbetia.model.SystemMsgVO;
import com.telbetia.modulebase.common.adapter.BaseAdapter;
import com.telbetia.modulebase.common.adapter.BaseViewHolder;
import com.telbetia.modulebase.common.util.PreferencesUtil;
import com.telbetia.modulebase.common.util.Util;
import com.telbetia.user.activity.AskDetialActivity;
import com.telbetia.user.activity.QiuZuDetailActivity;
import com.telbetia.user.activity.RentDetailActivity;
import com.telbetia.user.activity.SystemPushActivity;
import com.telbetia.user.activity.UsedMachineDetailActivity;
import com.telbetia.widget.RefreshRecyclerView;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 系统消息
 */

public class SystemMessageFragment extends BaseFragment {

    /**
     * Set by ButterKnife.inject in onCreateView and nulled in onDestroyView.
     */
    @InjectView(R.id.recycle)
    RefreshRecyclerView mRefreshRecyclerView;
    /**
     * Inner RecyclerView of mRefreshRecyclerView; initView gives it a vertical LinearLayoutManager
     * and the adapter.
     */
    private RecyclerView mRecyclerView;
    /**
     * Holds the SystemMsgVO items: page 1 replaces its data, later pages append, and item clicks
     * read beans back from it by position.
     */
    private BaseAdapter mBaseAdapter;
    /**
     * Starts at 1 and is overwritten with the page number the refresh widget passes to its
     * actions.
     */
    private int mPage = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated and injected here and then given to BaseFragment.onCreateView as
        // the container, so mRefreshRecyclerView is already set when the base class gets the view.
        ViewGroup rlContentView = (ViewGroup) inflater.inflate(R.layout.fragment_system_message, container, false);
        ButterKnife.inject(this, rlContentView);
        return super.onCreateView(inflater, rlContentView, savedInstanceState);
    }

    @Override
    protected void initView(View rootView) {
        // Without this, onCreateOptionsMenu is not called and the clear-all menu does not appear.
        setHasOptionsMenu(true);
        getBaseActivity().setBackNavigationIcon();
        // Refresh and load-more work the same way: store the page the widget supplies and fetch
        // it; getData decides from that number whether to replace or append.
        mRefreshRecyclerView.setRefreshAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int page) {
                mPage = page;
                getData(mPage);
            }
        });
        mRefreshRecyclerView.setLoadMoreAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int page) {
                mPage = page;
                getData(mPage);
            }
        });
        mRecyclerView = mRefreshRecyclerView.getRecyclerView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        mBaseAdapter = new BaseAdapter(getActivity()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                // Each row binds from a SystemMsgVO and handles its own clicks through the
                // Callbacks passed with the holder.
                BaseViewHolder baseViewHolder = new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_system_message, parent, false), new BaseViewHolder.Callbacks() {
                    @Override
                    public void bind(BaseViewHolder h, Object varible) {
                        FrameLayout frameLayout = (FrameLayout) h.getView(R.id.bg);
                        TextView massgeType = (TextView) h.getView(R.id.tv_system_message_type);
                        TextView messageTime = (TextView) h.getView(R.id.tv_system_message_time);
                        TextView massageContent = (TextView) h.getView(R.id.tv_system_message_content);
                        // Items that are not SystemMsgVO leave the row's views untouched.
                        if (varible instanceof SystemMsgVO) {
                            final SystemMsgVO msg = (SystemMsgVO) varible;
                            // add_time is parsed with the pattern yyyy.MM.dd HH:mm:ss, and
                            // Utils.getAskTime turns the Date into the displayed time text.
                            Date date = Util.StrToDate(msg.getAdd_time(), "yyyy.MM.dd HH:mm:ss");
                            messageTime.setText(Utils.getAskTime(date));
                            massageContent.setText(msg.getContent());
                            // State 0 means unread and gets a white background; any other state,
                            // including the 1 set after a tap, uses JGColor.MSG_BG_READ.
                            if (msg.getState() == 0) {
                                frameLayout.setBackgroundColor(Color.WHITE);
                            } else {
                                frameLayout.setBackgroundColor(JGColor.MSG_BG_READ);
                            }
                            // The type code picks the label: 0 Q&A message, 1 follow message, 2
                            // system notice, 4 consultation-ended reminder, 5 new consultation, 6
                            // new rating, 7 certification application notice.
                            if (msg.getType() == 0) {
                                massgeType.setText("问答消息");
                            } else if (msg.getType() == 1) {
                                massgeType.setText("关注消息");
                            } else if (msg.getType() == 2) {
                                massgeType.setText("系统通知");
                                if (!Util.isEmpty(msg.getContent())) {
                                    // Only system notices are shortened. Content longer than 40
                                    // characters shows its first 39 characters plus "...", so a
                                    // 50-character text becomes 39 characters and an ellipsis,
                                    // while a text of exactly 40 characters is shown whole.
                                    if (msg.getContent().length() > 40) {
                                        massageContent.setText(msg.getContent().substring(0, 39) + "...");
                                    }
                                }
                            } else if (msg.getType() == 4) {
                                massgeType.setText("咨询结束提醒");
                            } else if (msg.getType() == 5) {
                                massgeType.setText("新的咨询");
                            } else if (msg.getType() == 6) {
                                massgeType.setText("新的打分评价");
                            } else if (msg.getType() == 7) {
                                massgeType.setText("认证申请通知");
                            }
                        }
                    }

                    @Override
                    public void onItemClick(View view, int position) {
                        // The bean is read straight from the adapter list by the clicked position,
                        // and the cast expects every item to be a SystemMsgVO.
                        final SystemMsgVO bean = (SystemMsgVO) mBaseAdapter.getData().get(position);
                        // Only messages not yet in state 1 are reported as read, with the user id
                        // and message id. On success the bean's state is set to 1 locally and the
                        // list is redrawn, so the row switches to the read colour.
                        if (bean.getState() != 1) {
                            Apiservice apiservice = ApiUtil.getInstance().create();
                            HashMap<String, Object> params = new HashMap<>();
                            params.put("userid", PreferencesUtil.getString(getActivity(), PreferencesUtil.USER_ID));
                            params.put("id", bean.getId());
                            Call<ApiResponseBody> call = apiservice.clearMsg(params);
                            call.enqueue(new Callback<ApiResponseBody>() {
                                @Override
                                public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                                    if (response.isSuccessful()) {
                                        bean.setState(1);
                                        mBaseAdapter.notifyDataSetChanged();
                                    } else {
                                        showTost(response.raw().message(), 1);
                                    }
                                }

                                @Override
                                public void onFailure(Call<ApiResponseBody> call, Throwable t) {
                                    // ExceptionHandle sorts the failure: an invalid token offers
                                    // login, a network-connection case offers network settings,
                                    // and anything else shows the error message.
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
                        // Navigation does not wait for the read request; it runs as soon as that
                        // request is queued.
                        if (bean.getType() == 2 || bean.getType() == 7) {
                            // Type 7 opens SystemPushActivity with the ref id and type 1, where
                            // SystemPushFragment loads the certification result; an empty ref id
                            // opens nothing.
                            if (bean.getType() == 7) {
                                if (!Util.isEmpty(bean.getRef_id())) {
                                    Intent intent = new Intent(getActivity(), SystemPushActivity.class);
                                    intent.putExtra("id", bean.getRef_id());
                                    intent.putExtra("type", 1);
                                    startActivity(intent);
                                }
                            } else if (bean.getType() == 2) {
                                // Type 2 passes the full content, not the shortened row text, with
                                // type 2 so that SystemPushFragment shows it unchanged.
                                Intent intent = new Intent(getActivity(), SystemPushActivity.class);
                                intent.putExtra("content", bean.getContent());
                                intent.putExtra("type", 2);
                                startActivity(intent);
                            }
                        } else {
                            // Other types route by ref type, with the ref id: 0
                            // UsedMachineDetailActivity, 1 RentDetailActivity, 2
                            // QiuZuDetailActivity, 3 AskDetialActivity, 4 a chat; any other value
                            // does nothing.
                            switch (bean.getRef_type()) {
                                case 0:
                                    Intent intent0 = new Intent(getActivity(), UsedMachineDetailActivity.class);
                                    intent0.putExtra("id", bean.getRef_id());
                                    startActivity(intent0);
                                    break;
                                case 1:
                                    Intent intent1 = new Intent(getActivity(), RentDetailActivity.class);
                                    intent1.putExtra("id", bean.getRef_id());
                                    startActivity(intent1);
                                    break;
                                case 2:
                                    Intent intent2 = new Intent(getActivity(), QiuZuDetailActivity.class);
                                    intent2.putExtra("id", bean.getRef_id());
                                    startActivity(intent2);
                                    break;
                                case 3:
                                    Intent intent = new Intent(getActivity(), AskDetialActivity.class);
                                    intent.putExtra("id", bean.getRef_id());
                                    startActivity(intent);
                                    break;
                                case 4:
                                    // The stored engineer flag selects role argument 2 for
                                    // engineers and 0 otherwise; the chat uses the sender's chat
                                    // id, name, picture, ref id and cid.
                                    if (PreferencesUtil.getBoolean(getActivity(), PreferencesUtil.KEY_IS_ENGINEER)) {
                                        //其他或者服务商端消息进入单聊方法
                                        BiuEaseHelper.getInstance().beginSingleChat(getActivity(), "", bean.getHuanxin_id(), bean.getUsername(), bean.getUser_pic(), bean.getRef_id(), 2, String.valueOf(bean.getCid()), 0);
                                    } else {
                                        //用户端消息进入单聊方法
                                        BiuEaseHelper.getInstance().beginSingleChat(getActivity(), "", bean.getHuanxin_id(), bean.getUsername(), bean.getUser_pic(), bean.getRef_id(), 0, String.valueOf(bean.getCid()), 0);
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }

                    }
                });
                return baseViewHolder;
            }
        };
        mRecyclerView.setAdapter(mBaseAdapter);
    }

    @Override
    public void loadData() {
        // Fetches the page held in mPage, which is 1 unless a refresh or load-more action has
        // changed it.
        getData(mPage);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds the system_message menu, whose selection clears all messages.
        inflater.inflate(R.menu.system_message, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item routed here clears all messages, whatever its id, before the superclass sees
        // it.
        clearMsg();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Asks the server to clear all of the stored user's messages, with a progress indicator keyed
     * by the class name shown until the reply or the failure. On success it resets to page 1 and
     * reloads, so the list matches the server.
     */
    private void clearMsg() {
        Apiservice apiservice = ApiUtil.getInstance().create();
        HashMap<String, Object> params = new HashMap<>();
        params.put("userid", PreferencesUtil.getString(getActivity(), PreferencesUtil.USER_ID));
        showProgress(getClass().getSimpleName());
        Call<ApiResponseBody> call = apiservice.clearAllMsg(params);
        call.enqueue(new Callback<ApiResponseBody>() {
            @Override
            public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                dismissProgress();
                if (response.isSuccessful()) {
                    showTost("操作成功", 0);
                    mPage = 1;
                    getData(mPage);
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
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls mRefreshRecyclerView through the generated injector; the getData callbacks rely on
        // that null.
        ButterKnife.reset(this);
    }


    /**
     * Posts the user id and page number to getSystemMsg and applies the list in the callback. The
     * parameter shadows the field, so the callback tests the page this call asked for, not
     * whatever the field holds when the reply arrives.
     */
    public void getData(final int mPage) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userid", PreferencesUtil.getString(getActivity(), PreferencesUtil.USER_ID));
        params.put("page", mPage);
        Apiservice apiservice = ApiUtil.getInstance().create();
        Call<ApiResponseBody<List<SystemMsgVO>>> call = apiservice.getSystemMsg(params);
        call.enqueue(new Callback<ApiResponseBody<List<SystemMsgVO>>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<List<SystemMsgVO>>> call, Response<ApiResponseBody<List<SystemMsgVO>>> response) {
                // A reply that arrives after onDestroyView finds the view nulled and is ignored.
                if (mRefreshRecyclerView == null) {
                    return;
                }
                // Ends the widget's loading state before any branch, so refresh and load-more
                // indicators stop on success and on error alike.
                mRefreshRecyclerView.endPage();
                if (response.isSuccessful()) {
                    List<SystemMsgVO> list = response.body().getResult();
                    // Page 1 with no rows shows the empty view and otherwise replaces the data. A
                    // later page appends at the end, and an empty later page tells the widget
                    // there is no more.
                    if (mPage == 1) {
                        if (list.size() == 0) {
                            visibleNoData();
                        } else {
                            mBaseAdapter.setData(list);
                            mRefreshRecyclerView.showNextMore(mPage);
                        }
                    } else {
                        if (list.size() == 0) {
                            mRefreshRecyclerView.showNoMore();
                        } else {
                            mBaseAdapter.addData(BaseAdapter.AddType.LASE, list);
                            mRefreshRecyclerView.showNextMore(mPage);
                        }
                    }
                } else {
                    showTost(response.raw().message(), 1);
                }
            }

            @Override
            public void onFailure(Call<ApiResponseBody<List<SystemMsgVO>>> call, Throwable t) {
                if (mRefreshRecyclerView == null) {
                    return;
                }
                mRefreshRecyclerView.endPage();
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

    @Override
    public void onResume() {
        super.onResume();
        // Every resume, including a return from a screen opened by a tap, resets to page 1 and
        // fetches it again.
        mPage = 1;
        getData(1);
    }
}
