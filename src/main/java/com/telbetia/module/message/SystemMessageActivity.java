/*
 * Shows a paged list of system messages from a server, lets the user mark them read one at a time
 * or all together, and opens a target screen for a tapped message. initView builds the adapter,
 * the pull-to-refresh, load-more and click handlers, and initData starts the first load.
 * getSysMessage reads the shared page counter and whether the refresh spinner is showing to decide
 * between replacing and appending rows. Tapping an unread row first asks the server to mark it
 * read, and only on success calls handleClickEvent. handleClickEvent picks the screen from the
 * "type" field of the row's JSON bind info and launches it with request code 1001.
 */
package com.telbetia.module.message;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.telbetia.R;
import com.telbetia.base.BaseActivity;
import com.telbetia.base.BaseListResponse;
import com.telbetia.base.BaseResponse;
import com.telbetia.bean.SystemBean;
import com.telbetia.component.AppComponent;
import com.telbetia.module.TextActivity;
import com.telbetia.module.article.ArticleDetailActivity;
import com.telbetia.module.article.ArticleListActivity;
import com.telbetia.module.good.GoodDetailActivity;
import com.telbetia.module.good.GoodListActivity;
import com.telbetia.module.good.GoodZuDetailActivity;
import com.telbetia.module.good.ZuGoodListActivity;
import com.telbetia.module.main.MainActivity;
import com.telbetia.module.mine.follow.FollowActivity;
import com.telbetia.module.mine.fw.EngineFwDetailActivity;
import com.telbetia.module.mine.fw.UserFwDetailActivity;
import com.telbetia.module.mine.wallet.WalletActivity;
import com.telbetia.module.peijian.PeiJIanDetailActivity;
import com.telbetia.module.peijian.ShopActivity;
import com.telbetia.module.quickissue.IssueDetailActivity;
import com.telbetia.module.shopcar.OrderDetailActivity;
import com.telbetia.module.zx.EnginReplyActivity;
import com.telbetia.module.zx.EngineerActivity;
import com.telbetia.module.zx.ZiXunListActivity;
import com.telbetia.utils.JsonCallback;
import com.telbetia.utils.PreferenceManager;
import com.telbetia.utils.SpaceItemDecoration;
import com.telbetia.utils.ToastUtil;
import com.telbetia.view.LoadingDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SystemMessageActivity extends BaseActivity {
    /**
     * Next page number to request. It starts at 1, is reset to 1 on pull-to-refresh and goes up
     * after each response with status 0, so a load-more request asks for the page after the last
     * one received.
     */
    private int page=1;
    private LoadingDialog loadingDialog;
    private BaseQuickAdapter<SystemBean, BaseViewHolder> baseQuickAdapter;
    private SwipeRefreshLayout swip;
    /**
     * Both views sit inside one shared empty view, and only one of them is made visible, depending
     * on whether a refresh ended with an empty result or with a network error.
     */
    private View no_data, error_net;
    /**
     * Adapter position of the row last passed to handleClickEvent; onActivityResult uses it to
     * mark that row read when the opened screen returns.
     */
    private int checkPosition;

    @Override
    protected void initData() {
        // The spinner must be on before the first request, because the callbacks read
        // isRefreshing() to detect a first-page load and replace the list instead of appending to
        // it.
        swip.setRefreshing(true);
        getSysMessage();
    }

    private void getSysMessage() {
        // Sends the token, the current page, type 1 and a page size of 20; each params call
        // returns a general request type, hence the casts back to PostRequest, and the tag lets
        // onDestroy cancel the request.
        PostRequest postRequest = (PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) OkGo.<BaseListResponse<SystemBean>>post("https://apis.example/Msg/systemMsgList")
                .params("token", PreferenceManager.getInstance().getToken()))
                .params("page", page))
                .params("type", 1))
                .params("size", 20)
                .tag(this);
        postRequest.execute(new JsonCallback<BaseListResponse<SystemBean>>() {
            @Override
            protected void onVerifySuccess(Response<BaseListResponse<SystemBean>> response) {
                // Status 0 means success; any other status only shows the server's message.
                if (response.body().getStatus() == 0) {
                    List<SystemBean> result = response.body().getResult();
                    // A showing spinner marks a first-page load, so rows are replaced; otherwise
                    // this is load-more and rows are appended. For example, a load-more returning
                    // 7 rows (fewer than 20) calls loadMoreEnd and stops further paging, while one
                    // returning 20 calls loadMoreComplete, so the next scroll fetches page + 1.
                    if (swip.isRefreshing()) {
                        swip.setRefreshing(false);
                        // An empty first page shows the no-data variant and turns the empty view
                        // on; initView keeps it off so it does not flash before any data arrives.
                        if (result.isEmpty()) {
                            error_net.setVisibility(View.GONE);
                            no_data.setVisibility(View.VISIBLE);
                            baseQuickAdapter.isUseEmpty(true);
                        }
                        baseQuickAdapter.setNewData(result);
                    } else {
                        baseQuickAdapter.addData(result);
                        if (result.size() < 20) {
                            baseQuickAdapter.loadMoreEnd();
                        } else {
                            baseQuickAdapter.loadMoreComplete();
                        }
                    }
                    // Runs on both paths, so after a refresh page is 2 and the next load-more
                    // requests the second page.
                    page++;
                } else {
                    ToastUtil.showText(response.body().getMsg());
                    // Stops whichever indicator is active; page is left unchanged, so a retry
                    // requests the same page again.
                    if (swip.isRefreshing()) {
                        swip.setRefreshing(false);
                    } else {
                        baseQuickAdapter.loadMoreFail();
                    }
                }
            }

            @Override
            public void onError(Response<BaseListResponse<SystemBean>> response) {
                super.onError(response);
                ToastUtil.showText(handleError(response.getException()));
                // A failed first-page load shows the network-error variant of the empty view and
                // notifies the adapter so it re-evaluates whether to display it. A failed
                // load-more only switches the footer to its failed state.
                if (swip.isRefreshing()) {
                    swip.setRefreshing(false);
                    error_net.setVisibility(View.VISIBLE);
                    no_data.setVisibility(View.GONE);
                    baseQuickAdapter.isUseEmpty(true);
                    baseQuickAdapter.notifyDataSetChanged();
                } else {
                    baseQuickAdapter.loadMoreFail();
                }
            }
        });
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.read_all)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no rows loaded there is nothing to mark, so no request is sent.
                if (baseQuickAdapter.getData().isEmpty())return;
                setAllRead();
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        swip = findViewById(R.id.swip);
        swip.setColorSchemeResources(R.color.colorPrimary);
        swip.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting page makes the next response go through the replace path; the layout
                // itself sets the spinner on before this callback runs.
                page = 1;
                getSysMessage();
            }
        });
        // Category titles indexed by un_type: index 0 is empty and entries 12 to 17 share one
        // label, so un_type must be between 0 and 17 when a row is bound.
        String[] titles = {"",
                "关注消息",
                "评论消息",
                "订单消息",
                "认证消息",
                "留言消息",
                "留言回复消息",
                "投诉消息",
                "红包消息",
                "退款消息",
                "点赞消息",
                "技术论文审核",
                "后台推送消息",
                "后台推送消息",
                "后台推送消息",
                "后台推送消息",
                "后台推送消息",
                "后台推送消息",
        };

        // Row spacing of 0.7 dp converted to pixels for the current screen.
        recyclerView.addItemDecoration(new SpaceItemDecoration(AutoSizeUtils.dp2px(this, 0.7f)));
        baseQuickAdapter = new BaseQuickAdapter<SystemBean, BaseViewHolder>(R.layout.item_system_message) {
            @Override
            protected void convert(BaseViewHolder helper, SystemBean item) {
                // The unread dot is visible only when un_read is 2; marking read elsewhere sets it
                // to 1, which hides the dot on the next rebind.
                helper.setGone(R.id.tip, item.getUn_read() == 2)
                        .setText(R.id.title, titles[item.getUn_type()])
                        .setText(R.id.content, item.getUn_content())
                        .setText(R.id.time, item.getUn_addtime());
                // For un_type 7 the content line is replaced by the cct_content field of the bind
                // info JSON; if parsing fails, the un_content text set above stays.
                if (item.getUn_type() == 7 && !TextUtils.isEmpty(item.getUn_bindinfo())){
                    try {
                        helper.setText(R.id.content,new JSONObject(item.getUn_bindinfo()).getString("cct_content"));
                    }catch (org.json.JSONException e){
                        e.printStackTrace();
                    }
                }


            }
        };
        // Load-more calls getSysMessage with the current page; the spinner is off at that point,
        // so the response is appended.
        baseQuickAdapter.setEnableLoadMore(true);
        baseQuickAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getSysMessage();
            }
        }, recyclerView);

        baseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // getItem returns null for a position outside the data, for example a header or
                // footer, so the tap is ignored.
                SystemBean item = baseQuickAdapter.getItem(position);
                if (item == null)
                    return;
                try {
                    // An unread row is first marked read on the server with the bind info "type"
                    // as msg_type, and its screen opens only after that succeeds. A row already
                    // read opens at once. Invalid bind info JSON only logs the exception, so
                    // nothing opens.
                    if (item.getUn_read() == 2) {
                        setSingleRead(item.getUn_id(), position, new JSONObject(item.getUn_bindinfo()).getInt("type"));
                    } else {
                        handleClickEvent(position);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });


        // The empty view is inflated once with both variants; isUseEmpty(false) keeps it hidden
        // until a first-page load ends empty or fails.
        View view_no_data = LayoutInflater.from(this).inflate(R.layout.list_no_data, null);
        no_data = view_no_data.findViewById(R.id.no_data);
        error_net = view_no_data.findViewById(R.id.error_net);
        baseQuickAdapter.setEmptyView(view_no_data);
        baseQuickAdapter.isUseEmpty(false);

        recyclerView.setAdapter(baseQuickAdapter);
        // One dialog is shared by the single and mark-all requests, and each of their callbacks
        // dismisses it on both success and error.
        loadingDialog = new LoadingDialog(this, "");
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {

    }

    /**
     * Turns the bind info "type" into a target screen and its extras, reading ids from the JSON
     * keys each case names. A type with no case, such as 2, 8, 21 or any value above 39, leaves
     * intent null so nothing opens. A missing key makes getInt or getString throw a JSONException,
     * which goes to the caller, so no screen opens. checkPosition is set before the null check.
     */
    private void handleClickEvent(int position) throws JSONException {
        SystemBean item = baseQuickAdapter.getItem(position);
        checkPosition = position;
        if (item == null)
            return;
        Intent intent = null;
        String bindInfo = item.getUn_bindinfo();
        JSONObject jsonObject = new JSONObject(bindInfo);

        // Keyed on the bind info's type, not on un_type, which only picks the row title.
        int type = jsonObject.getInt("type");
        switch (type) {
            case 1:
                intent = new Intent(this, OrderDetailActivity.class);
                intent.putExtra("o_id", jsonObject.getInt("o_id"));
                break;
            case 3:
                intent = new Intent(this, EngineFwDetailActivity.class);
                intent.putExtra("se_id", jsonObject.getInt("se_id"));
                intent.putExtra("status", 1);
                break;
            case 4:
                intent = new Intent(this, UserFwDetailActivity.class);
                intent.putExtra("se_id", jsonObject.getInt("se_id"));
                intent.putExtra("status", 1);
                break;
            case 5:
                intent = new Intent(this, UserFwDetailActivity.class);
                intent.putExtra("se_id", jsonObject.getInt("se_id"));
                intent.putExtra("status", 2);
                break;
            case 6:
                intent = new Intent(this, EngineFwDetailActivity.class);
                intent.putExtra("se_id", jsonObject.getInt("se_id"));
                intent.putExtra("status", 3);
                break;
            case 7:
                intent = new Intent(this, UserFwDetailActivity.class);
                intent.putExtra("se_id", jsonObject.getInt("se_id"));
                intent.putExtra("status", 3);
                break;
            case 9:
                intent = new Intent(this, WalletActivity.class);
                break;
            case 10:
                // The flags clear any screens above MainActivity. The reward amount is passed as a
                // string, exactly as it appears in the JSON.
                intent = new Intent(this, MainActivity.class);
                intent.putExtra("showReward",true);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("re_money",jsonObject.getString("re_money"));
                break;
            case 11:
                intent = new Intent(this, FollowActivity.class);
                intent.putExtra("followType",0);
                break;
            case 12:
                intent = new Intent(this, ArticleDetailActivity.class);
                intent.putExtra("tp_id",jsonObject.getInt("tp_id"));
                break;
            case 13:
                intent = new Intent(this,MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // This case sets a stored preference flag as well as the intent extra.
                PreferenceManager.getInstance().putBoolean("toCar2",true);
                intent.putExtra("toCar",true);
                break;
            case 14:
                intent = new Intent(this,MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("toMine",true);
                break;
            case 15:
                intent = new Intent(this, ArticleDetailActivity.class);
                intent.putExtra("tp_id",jsonObject.getInt("tp_id"));
                break;
            case 16:
            case 17:
                intent = new Intent(this, WalletActivity.class);
                break;
            case 18:
                intent = new Intent(this,ReplyLiuyanActivity.class);
                intent.putExtra("le_id",jsonObject.getInt("le_id"));
                intent.putExtra("type",5);
                break;
            case 19:
                intent = new Intent(this,ReplyLiuyanActivity.class);
                intent.putExtra("le_id",jsonObject.getInt("le_id"));
                intent.putExtra("type",6);
                break;
            case 20:
                intent = new Intent(this,MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("showComplaint",true);
                intent.putExtra("name",jsonObject.getString("u_name"));
                break;
            case 22:
                intent = new Intent(this,MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                break;
            case 23:
                intent = new Intent(this,ShopActivity.class);
                break;
            case 24:
                intent = new Intent(this, PeiJIanDetailActivity.class);
                // This case and those for types 26, 28, 30 and 32 read the id from admin_id but
                // pass it under a different extra name for each screen.
                intent.putExtra("p_id",jsonObject.getInt("admin_id"));
                break;
            case 25:
                intent = new Intent(this, GoodListActivity.class);
                break;
            case 26:
                intent = new Intent(this,GoodDetailActivity.class);
                intent.putExtra("e_id",jsonObject.getInt("admin_id"));
                break;
            case 27:
                intent = new Intent(this,ZuGoodListActivity.class);
                break;
            case 28:
                intent = new Intent(this, GoodZuDetailActivity.class);
                intent.putExtra("el_id",jsonObject.getInt("admin_id"));
                break;
            case 29:
                intent = new Intent(this, ArticleListActivity.class);
                break;
            case 30:
                intent = new Intent(this, ArticleDetailActivity.class);
                intent.putExtra("tp_id",jsonObject.getInt("admin_id"));
                break;
            case 31:
                intent = new Intent(this, ZiXunListActivity.class);
                break;
            case 32:
                intent = new Intent(this,EngineerActivity.class);
                intent.putExtra("other_id",jsonObject.getInt("admin_id"));
                break;
            case 33:
                intent = new Intent(this,TextActivity.class);
                // Passes the message's own content text rather than an id from the JSON.
                intent.putExtra("text",item.getUn_content());
                break;
            case 34:
                intent = new Intent(this, IssueDetailActivity.class);
                intent.putExtra("pm_id",jsonObject.getInt("pm_id"));
                break;
            case 35:
            case 36:
                intent = new Intent(this,ArticleDetailActivity.class);
                intent.putExtra("tp_id",jsonObject.getInt("tp_id"));
                break;
            case 37:
                intent = new Intent(this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("toMine",true);
                break;
            case 38:
                intent = new Intent(this, WalletActivity.class);
                break;
            case 39:
                intent = new Intent(this,EnginReplyActivity.class);
                intent.putExtra("ce_id",jsonObject.getInt("ce_id"));
                break;
            default:

                break;
        }

        if (intent != null) {
            // Only a row still marked unread here takes un_id and msg_type along for the opened
            // screen.
            if (item.getUn_read() == 2) {
                //需要标记已读
                intent.putExtra("un_id", item.getUn_id());
                intent.putExtra("msg_type", type);
            }
            // Request code 1001 ties this launch to onActivityResult, which marks the row read
            // whatever resultCode comes back.
            startActivityForResult(intent, 1001);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Updates only the local row at checkPosition; the "" payload rebinds just that row
        // instead of redrawing the whole list.
        if (requestCode == 1001) {
            baseQuickAdapter.getItem(checkPosition).setUn_read(1);
            baseQuickAdapter.notifyItemChanged(checkPosition, "");
        }
    }

    private Intent handleOrderMessage(String info, Intent intent) throws JSONException {
        JSONObject jsonObject = new JSONObject(info);
        int type = jsonObject.getInt("type");
        switch (type) {
            case 1:
            case 13:
                intent = new Intent(this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                PreferenceManager.getInstance().putBoolean("toCar2",true);
                intent.putExtra("toCar",true);
                break;
            case 3:
                intent = new Intent(this, EngineFwDetailActivity.class);
                intent.putExtra("se_id", jsonObject.getInt("se_id"));
                intent.putExtra("status", 1);
                break;
            case 4:
                intent = new Intent(this, UserFwDetailActivity.class);
                intent.putExtra("status", 1);
                intent.putExtra("se_id", jsonObject.getInt("se_id"));
                break;
            case 5:
                intent = new Intent(this, UserFwDetailActivity.class);
                intent.putExtra("status", 2);
                intent.putExtra("se_id", jsonObject.getInt("se_id"));
                break;
            case 6:
                intent = new Intent(this, EngineFwDetailActivity.class);
                intent.putExtra("se_id", jsonObject.getInt("se_id"));
                intent.putExtra("status", 3);
                break;
            case 7:
                intent = new Intent(this, UserFwDetailActivity.class);
                intent.putExtra("status", 3);
                intent.putExtra("se_id", jsonObject.getInt("se_id"));
                break;
        }
        return intent;
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_system_message;
    }

    @Override
    protected void onDestroy() {
        // Cancels requests tagged with this activity, which are the list and mark-all requests, so
        // their callbacks do not touch views after the activity is gone.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }

    /**
     * Sends un_id and msg_type, and identifies the user by u_id when a login exists, otherwise by
     * the visitor's id sent as t_id. On status 0 it marks the row read locally, then opens its
     * screen through handleClickEvent. A non-zero status only dismisses the dialog, with no
     * message shown and no screen opened.
     */
    private void setSingleRead(int un_id, int position, int msgType) {
        loadingDialog.show();
        PostRequest postRequest = (PostRequest) ((PostRequest) OkGo.<BaseResponse>post("https://apis.example/Msg/singleSystemMsgMarkRead")
                .params("un_id", un_id))
                .params("msg_type", msgType);
        if (PreferenceManager.getInstance().getLoginBean() != null) {
            postRequest.params("u_id", PreferenceManager.getInstance().getUid());
        } else {
            postRequest.params("t_id", PreferenceManager.getInstance().getVisitor().getU_id());
        }

        postRequest.execute(new JsonCallback<BaseResponse>() {
            @Override
            protected void onVerifySuccess(Response<BaseResponse> response) {
                super.onVerifySuccess(response);
                loadingDialog.dismiss();
                if (response.body().getStatus() == 0) {
                    // The row is set to read before handleClickEvent runs, so the un_read check
                    // there sees 1 for this row.
                    baseQuickAdapter.getItem(position).setUn_read(1);
                    baseQuickAdapter.notifyItemChanged(position, "");
                    try {
                        handleClickEvent(position);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Response<BaseResponse> response) {
                super.onError(response);
                loadingDialog.dismiss();
                ToastUtil.showText(handleError(response.getException()));
            }
        });
    }

    private void setAllRead() {
        loadingDialog.show();
        // Marks every type-1 system message for this token as read on the server; tagged with this
        // activity so onDestroy can cancel it.
        PostRequest postRequest = (PostRequest) ((PostRequest) OkGo.<BaseResponse<Integer>>post("https://apis.example/Msg/systemMsgMarkRead")
                .tag(this))
                .params("type", 1)
                .params("token", PreferenceManager.getInstance().getToken());

        postRequest.execute(new JsonCallback<BaseResponse<Integer>>() {
            @Override
            protected void onVerifySuccess(Response<BaseResponse<Integer>> response) {
                super.onVerifySuccess(response);
                loadingDialog.dismiss();
                if (response.body().getStatus() == 0) {
                    // The local rows are updated only once the server reports status 0; otherwise
                    // the server's message is shown and the rows stay as they were.
                    setListAllread();
                } else {
                    ToastUtil.showText(response.body().getMsg());
                }
            }

            @Override
            public void onError(Response<BaseResponse<Integer>> response) {
                super.onError(response);
                loadingDialog.dismiss();
                ToastUtil.showText(handleError(response.getException()));
            }
        });
    }

    /**
     * Sets un_read to 1 on every loaded row and rebinds all of them with a "" payload, which hides
     * each unread dot. Pages fetched later carry whatever read state the server returns.
     */
    private void setListAllread() {
        for (SystemBean address : baseQuickAdapter.getData()) {
            address.setUn_read(1);
        }
        baseQuickAdapter.notifyItemRangeChanged(0, baseQuickAdapter.getItemCount(), "");
    }
}
