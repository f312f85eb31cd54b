/*
 * Shows a paged list of consultations for the logged-in user, either finished ones or ones still
 * in progress, chosen by the boolean argument passed to newInstance. initData, pull-to-refresh and
 * the adapter's load-more listener all call the same two request methods with the shared page
 * counter, and the callbacks tell a refresh from a load-more only by whether the swipe spinner is
 * showing. In-progress mode starts a timer that counts each row's remaining time down. Tapping a
 * row opens ChatActivity for a result, and onActivityResult then removes that row or refreshes its
 * last-message preview.
 */
package com.telbetia.module.zx;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.telbetia.Constant;
import com.telbetia.R;
import com.telbetia.base.BaseFragment;
import com.telbetia.base.BaseListResponse;
import com.telbetia.bean.CurrentZiXunBean;
import com.telbetia.component.AppComponent;
import com.telbetia.module.message.ChatActivity;
import com.telbetia.utils.JsonCallback;
import com.telbetia.utils.PreferenceManager;
import com.telbetia.utils.SpaceItemDecoration;
import com.telbetia.utils.ToastUtil;
import com.telbetia.utils.Util;
import com.telbetia.view.ZxLoadMoreView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class ZXFragment extends BaseFragment {
    /**
     * Bundle key that carries the isDone flag from newInstance to onCreate.
     */
    private static final String ARG_PARAM1 = "isDone";
    /**
     * True means history (finished) mode. It picks the endpoint, hides the countdown views, sets
     * the canEvaluate and isDone extras, and decides how onActivityResult treats RESULT_OK.
     */
    private boolean mParam1;
    /**
     * Next page number to request. A refresh resets it to 1, and it goes up by one after each
     * response with status 0, so a failed request asks for the same page again.
     */
    private int page = 1;
    private BaseQuickAdapter<CurrentZiXunBean, BaseViewHolder> baseQuickAdapter;
    private SwipeRefreshLayout swip;
    /**
     * Created at most once, by startTimeDown, and cancelled in onDestroy.
     */
    private Timer timer;
    /**
     * Both views sit inside the one empty view built in initView, and the callbacks show exactly
     * one of them: no_data on an empty or rejected answer, error_net on a failed request.
     */
    private View no_data, error_net;

    @Override
    public void onDestroy() {
        // Requests are tagged with this fragment, so cancelling the tag stops callbacks that would
        // otherwise touch views and the adapter after destruction.
        OkGo.getInstance().cancelTag(this);
        if (timer != null) timer.cancel();
        super.onDestroy();
    }

    /**
     * The flag goes into the arguments Bundle rather than a field, so it is restored with the
     * fragment and read back in onCreate.
     */
    public static ZXFragment newInstance(boolean isDone) {
        ZXFragment fragment = new ZXFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_PARAM1, isDone);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getBoolean(ARG_PARAM1);
        }
    }

    @Override
    protected void initData() {
        // The spinner must be on before the request is sent, because the callbacks use
        // isRefreshing() to treat the response as page 1 rather than as an extra page.
        swip.setRefreshing(true);
        page = 1;
        if (mParam1) {
            getHistory(page);
        } else {
            getCurrent(page);
        }
    }

    private void getHistory(int page) {
        // The history endpoint authenticates with the stored token, while getCurrent sends the
        // user id. Both ask for 20 items per page.
        OkGo.<BaseListResponse<CurrentZiXunBean>>post("https://api.consult.example/Msg/historyConsultList")
                .params("token", PreferenceManager.getInstance().getToken())
                .params("page", page)
                .params("size", 20)
                .tag(this)
                .execute(new JsonCallback<BaseListResponse<CurrentZiXunBean>>() {

                    @Override
                    protected void onVerifySuccess(Response<BaseListResponse<CurrentZiXunBean>> response) {
                        super.onVerifySuccess(response);
                        if (response.body().getStatus() == 0) {
                            List<CurrentZiXunBean> result = response.body().getResult();
                            // Spinner showing means this answers a refresh or the first load, so
                            // the list is replaced. Otherwise it is a load-more, so the rows are
                            // appended.
                            if (swip.isRefreshing()) {
                                swip.setRefreshing(false);
                                no_data.setVisibility(View.VISIBLE);
                                error_net.setVisibility(View.GONE);
                                baseQuickAdapter.isUseEmpty(true);
                                baseQuickAdapter.setNewData(Util.addMessage(result));

                            } else {
                                baseQuickAdapter.addData(Util.addMessage(result));
                                // Twenty is the requested page size, so a shorter page means the
                                // server has no more. For example, 7 items ends loading, while
                                // exactly 20 lets the adapter ask again.
                                if (result.size() < 20) {
                                    baseQuickAdapter.loadMoreEnd();
                                } else {
                                    baseQuickAdapter.loadMoreComplete();
                                }
                            }
                            // The page counter is advanced inside the callback, not when the
                            // request is sent, so the next load-more asks for the page after the
                            // one just received.
                            ZXFragment.this.page++;
                        } else {
                            // A non-zero status is handled like an empty answer. Enabling the
                            // empty view and notifying lets it appear when the adapter holds no
                            // rows.
                            no_data.setVisibility(View.VISIBLE);
                            error_net.setVisibility(View.GONE);
                            baseQuickAdapter.isUseEmpty(true);
                            baseQuickAdapter.notifyDataSetChanged();
                        }

                    }

                    @Override
                    public void onError(Response<BaseListResponse<CurrentZiXunBean>> response) {
                        super.onError(response);
                        // On a refresh the spinner stops and the network-error view is shown.
                        // During a load-more the adapter's load-more footer is put into its failed
                        // state instead.
                        ToastUtil.showText(handleError(response.getException()));
                        if (swip.isRefreshing()) {
                            swip.setRefreshing(false);
                            no_data.setVisibility(View.GONE);
                            error_net.setVisibility(View.VISIBLE);
                            baseQuickAdapter.isUseEmpty(true);
                            baseQuickAdapter.notifyDataSetChanged();
                        } else {
                            baseQuickAdapter.loadMoreFail();
                        }
                    }


                });
    }

    private void getCurrent(int page) {
        // Same paging and view handling as getHistory, except that a non-empty first page also
        // starts the countdown timer.
        OkGo.<BaseListResponse<CurrentZiXunBean>>post("https://api.consult.example/Consult/beingConsultList")
                .params("u_id", PreferenceManager.getInstance().getUid())
                .params("page", page)
                .params("size", 20)
                .tag(this)
                .execute(new JsonCallback<BaseListResponse<CurrentZiXunBean>>() {

                    @Override
                    protected void onVerifySuccess(Response<BaseListResponse<CurrentZiXunBean>> response) {
                        super.onVerifySuccess(response);
                        if (response.body().getStatus() == 0) {
                            List<CurrentZiXunBean> result = response.body().getResult();
                            if (swip.isRefreshing()) {
                                swip.setRefreshing(false);
                                no_data.setVisibility(View.VISIBLE);
                                error_net.setVisibility(View.GONE);
                                baseQuickAdapter.isUseEmpty(true);
                                // An empty first page is set as-is, skipping Util.addMessage, and
                                // no timer is started for it.
                                if (result.isEmpty()) baseQuickAdapter.setNewData(result);
                                else {
                                    baseQuickAdapter.setNewData(Util.addMessage(result));
                                    // Started only from a non-empty first page. Later refreshes
                                    // call it again, but the null check in startTimeDown keeps a
                                    // single timer.
                                    startTimeDown();
                                }
                            } else {
                                baseQuickAdapter.addData(Util.addMessage(result));
                                if (result.size() < 20) {
                                    baseQuickAdapter.loadMoreEnd();
                                } else {
                                    baseQuickAdapter.loadMoreComplete();
                                }
                            }
                            ZXFragment.this.page++;
                        } else {
                            no_data.setVisibility(View.VISIBLE);
                            error_net.setVisibility(View.GONE);
                            baseQuickAdapter.isUseEmpty(true);
                            baseQuickAdapter.notifyDataSetChanged();
                        }

                    }

                    @Override
                    public void onError(Response<BaseListResponse<CurrentZiXunBean>> response) {
                        super.onError(response);
                        ToastUtil.showText(handleError(response.getException()));
                        if (swip.isRefreshing()) {
                            swip.setRefreshing(false);
                            no_data.setVisibility(View.GONE);
                            error_net.setVisibility(View.VISIBLE);
                            baseQuickAdapter.isUseEmpty(true);
                            baseQuickAdapter.notifyDataSetChanged();
                        } else {
                            baseQuickAdapter.loadMoreFail();
                        }
                    }


                });
    }

    // Counts every item's remaining time down by 10 seconds, every 10 seconds
    private void startTimeDown() {
        // The null guard keeps a second refresh from stacking another timer. The task first runs
        // 10 seconds after scheduling and then every 10 seconds.
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // The TimerTask runs on the Timer's own thread, so the data change and notify
                    // are posted to the UI thread. If the fragment is detached, the tick is
                    // skipped.
                    if (getActivity() == null) return;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            List<CurrentZiXunBean> data = baseQuickAdapter.getData();
                            if (!data.isEmpty()) {
                                for (CurrentZiXunBean bean : data) {
                                    // Each tick subtracts the 10 elapsed seconds in place. For
                                    // example, a count_down of 125 becomes 115 and then 105, and
                                    // convert shows the new value through Util.convertBalanceTime.
                                    bean.setCount_down(bean.getCount_down() - 10);
                                }
                            }
                            // Passing a payload makes the adapter treat this as a partial change
                            // of every row rather than a full rebind of a new item.
                            baseQuickAdapter.notifyItemRangeChanged(0, baseQuickAdapter.getItemCount(), "payload");
                        }
                    });

                }
            }, 10 * 1000, 10 * 1000);
        }
    }

    @Override
    protected void initView() {
        RecyclerView view = rootView.findViewById(R.id.recyclerView);
        swip = rootView.findViewById(R.id.swip);
        swip.setColorSchemeResources(R.color.colorPrimary);
        swip.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets to page 1 and relies on the spinner the swipe gesture already turned on,
                // which sends the response down the replace-list branch.
                page = 1;
                if (mParam1) {
                    getHistory(page);
                } else {
                    getCurrent(page);
                }
            }
        });
        view.addItemDecoration(new SpaceItemDecoration(AutoSizeUtils.dp2px(getActivity(), 0.7f)));
        baseQuickAdapter = new
                BaseQuickAdapter<CurrentZiXunBean, BaseViewHolder>(R.layout.item_status_zx) {
                    @Override
                    protected void convert(BaseViewHolder holder, CurrentZiXunBean bean) {
                        // The tip visibility set here is overridden just below by the unread-count
                        // check, which decides whether the badge finally shows, with the count as
                        // its text.
                        holder.setGone(R.id.tip, bean.getCn_replystatus() == 1)
                                .setText(R.id.nickName, bean.getU_name())
                                .setText(R.id.extra_time, Util.convertBalanceTime(bean.getCount_down()))
                                .setText(R.id.content, bean.getMsg());
                        if (bean.getUn_read_num() == 0) {
                            holder.setVisible(R.id.tip, false);
                        } else {
                            holder.setVisible(R.id.tip, true).setText(R.id.tip, String.valueOf(bean
                                    .getUn_read_num()));
                        }
                        // When the current user is this item's u_id, the row shows the other
                        // side's (to_*) name, avatar and level, in the primary colour. Otherwise
                        // it shows the u_* fields in orange. The nickname set in the chained call
                        // above is overwritten in both branches.
                        if (bean.getU_id() == PreferenceManager.getInstance().getUid()) {
                            if (bean.getTo_role() == 2) {
                                // to_lev is used directly as an index into Constant.lv_img, so it
                                // must lie within that array.
                                holder.setVisible(R.id.lv_icon, true)
                                        .setImageResource(R.id.lv_icon, Constant.lv_img[bean
                                                .getTo_lev()]);
                            } else {
                                holder.setVisible(R.id.lv_icon, false);
                            }
                            holder.setText(R.id.nickName, bean
                                    .getTo_name())

                                    .setTextColor(R.id.extra_tip, getResources().getColor(R.color
                                            .colorPrimary))
                                    .setTextColor(R.id.extra_time, getResources().getColor(R
                                            .color.colorPrimary));
                            setHead(bean.getTo_img(), (ImageView) holder.getView(R.id.head));
                        } else {
                            setHead(bean.getU_img(), (ImageView) holder.getView(R.id.head));
                            holder.setText(R.id.nickName, bean
                                    .getU_name())
                                    .setTextColor(R.id.extra_tip, Color.parseColor("#FF890D"))
                                    .setTextColor(R.id.extra_time, Color.parseColor("#FF890D"))
                                    .setVisible(R.id.lv_icon, true)
                                    .setImageResource(R.id.lv_icon, Constant.lv_img[bean
                                            .getU_lev()]);
                        }
                        // In history mode the countdown label and time are removed from layout,
                        // since finished consultations have no time left.
                        if (mParam1) {
                            holder.setGone(R.id.extra_tip, false)
                                    .setGone(R.id.extra_time, false);
                        }
                    }
                };
        baseQuickAdapter.setEnableLoadMore(true);
        baseQuickAdapter.setLoadMoreView(new ZxLoadMoreView());
        // Load-more reuses the shared page counter, so it requests whatever page the last
        // successful response moved it to.
        baseQuickAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (mParam1) {
                    getHistory(page);
                } else {
                    getCurrent(page);
                }
            }
        }, view);
        baseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), ChatActivity.class);
                // The position is kept so onActivityResult knows which row to remove or refresh
                // when ChatActivity returns.
                checkPosition = position;
                CurrentZiXunBean bean = baseQuickAdapter.getItem(position);
                intent.putExtra("cn_id", bean.getCn_id());
                // userId is always the other party's phone field, and is_zxed is true when the
                // current user is the one who opened the consultation.
                if (bean.getU_id() == PreferenceManager.getInstance().getUid()) {
                    intent.putExtra("userId", bean.getTo_u_tel());
                    intent.putExtra("is_zxed", true);
                } else {
                    intent.putExtra("is_zxed", false);
                    intent.putExtra("userId", bean.getU_tel());
                }
                // Refusing is offered only when the reply status is 2 and the refund status is 1,
                // and complaining only needs refund status 1.
                intent.putExtra("canRefuse", bean.getCn_replystatus()==2&bean.getCn_refund_status()==1);
                intent.putExtra("canComplain", bean.getCn_refund_status()==1);
                intent.putExtra("canEvaluate", !mParam1);
                intent.putExtra("isDone", mParam1);
                // Request code 100 is the only code onActivityResult handles.
                startActivityForResult(intent, 100);
            }
        });
        // One inflated layout supplies both the no-data and the network-error views, so the
        // adapter holds a single empty view and the callbacks switch its children.
        View view1 = LayoutInflater.from(getActivity()).inflate(R.layout.list_no_data, null);
        no_data = view1.findViewById(R.id.no_data);
        error_net = view1.findViewById(R.id.error_net);
        baseQuickAdapter.setEmptyView(view1);
        // Kept off until the first response arrives, so no empty or error message flashes while
        // the initial load is still running.
        baseQuickAdapter.isUseEmpty(false);
        view.setAdapter(baseQuickAdapter);
    }

    private int checkPosition;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100){
            if (resultCode == -1){
                // RESULT_OK (-1) removes the row only in in-progress mode and calls setHistory on
                // the hosting activity, which must be a ZxStatusActivity for the cast to succeed.
                // In history mode it does nothing.
                if (!mParam1){
                    baseQuickAdapter.getData().remove(checkPosition);
                    baseQuickAdapter.notifyDataSetChanged();
                    ((ZxStatusActivity)getActivity()).setHistory();
                }
            }else {
                // Any other result refreshes the tapped row from the chat SDK's local conversation
                // and stops early if that row or conversation is missing.
                CurrentZiXunBean item = baseQuickAdapter.getItem(checkPosition);
                if (item==null) return;
                // The conversation is keyed by the other party's phone field, matching the userId
                // extra sent to ChatActivity.
                String other = PreferenceManager.getInstance().getUid() == item.getU_id() ? item.getTo_u_tel() : item.getU_tel();
                EMConversation conversation = EMClient.getInstance().chatManager().getConversation(other);
                if (conversation==null) return;
                EMMessage lastMessage = conversation.getLastMessage();
                if (lastMessage!=null) {
                    EMMessage.Type type = lastMessage.getType();
                    if (type!=null){
                        // Text messages show their own body. Image, voice, video and file messages
                        // show a fixed bracketed label for their type, and any other type leaves
                        // the old preview unchanged.
                        switch (type) {
                            case TXT:
                                item.setMsg(((EMTextMessageBody) lastMessage.getBody()).getMessage());
                                break;
                            case IMAGE:
                                item.setMsg("[图片]");
                                break;
                            case VOICE:
                                item.setMsg("[语音]");
                                break;
                            case VIDEO:
                                item.setMsg("[视频]");
                                break;
                            case FILE:
                                item.setMsg("[文件]");
                                break;
                            default:
                                break;
                        }
                    }
                }
                // The unread badge is cleared whether or not a last message was found, and the
                // payload limits the update to this one row.
                item.setUn_read_num(0);
                baseQuickAdapter.notifyItemChanged(checkPosition,"");
            }
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_zx;
    }

    @Override
    protected void setupFragComponent(AppComponent appComponent) {

    }
}
