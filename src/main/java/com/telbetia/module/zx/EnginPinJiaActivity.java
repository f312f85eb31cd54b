/*
 * Lists evaluations of one engineer, filterable by label and paged for endless scrolling, and lets
 * the user praise an evaluation. initData reads the label list (extra "Lab") and the target id
 * ("to_uid"), puts an "all" label with cel_id -1 in front, draws the labels and loads page 1.
 * getList posts to_uid, page and, when a label is chosen, cel_id; page 1 replaces the rows and
 * later pages append, after which page advances. Tapping a label resets page to 1 and reloads, and
 * reaching the list end fetches the next page. page and cel_id are the state these paths share.
 */
package com.telbetia.module.zx;

import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbetia.R;
import com.telbetia.base.BaseActivity;
import com.telbetia.base.BaseListResponse;
import com.telbetia.base.BaseResponse;
import com.telbetia.bean.EngineerInfoBean;
import com.telbetia.bean.EvaluateBean;
import com.telbetia.component.AppComponent;
import com.telbetia.utils.JsonCallback;
import com.telbetia.utils.PreferenceManager;
import com.telbetia.utils.ToastUtil;
import com.telbetia.view.LoadingDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class EnginPinJiaActivity extends BaseActivity {

    private RecyclerView pingjias;

    /**
     * Row adapter. Its empty view stays disabled until a first page comes back empty or fails.
     */
    private BaseQuickAdapter<EvaluateBean, BaseViewHolder> pingJiaAdapter;
    private TagFlowLayout flowlayout;
    private LoadingDialog loadingDialog;
    private int to_uid;

    /**
     * Next page to request, starting at 1. getList's success callback increments it and a label
     * click resets it.
     */
    private int page = 1;
    /**
     * Selected label id. -1 stands for the "all" entry, for which no cel_id parameter is sent.
     */
    private int cel_id = -1;

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    protected void initData() {
        // The extra is cast to ArrayList and modified in place, so a non-null list must be passed
        // under "Lab".
        ArrayList<EngineerInfoBean.EvaLabelListBean> eva_label_list = (ArrayList<EngineerInfoBean.EvaLabelListBean>) getIntent().getSerializableExtra("Lab");
        to_uid = getIntent().getIntExtra("to_uid", -1);
        // This synthetic entry goes to index 0, which setFlow draws with its own layout and
        // preselects.
        EngineerInfoBean.EvaLabelListBean evaLabelListBean = new EngineerInfoBean.EvaLabelListBean();
        evaLabelListBean.setCel_id(-1);
        evaLabelListBean.setCel_name("全部");
        eva_label_list.add(0, evaLabelListBean);
        setFlow(eva_label_list);
        // loadingDialog is created in initView, so initView must have run before this line.
        loadingDialog.show();
        getList();
    }

    @Override
    protected void onDestroy() {
        // Cancels pending requests tagged with this activity, such as the praise request, so their
        // callbacks do not run after the screen is gone.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }

    private void getList() {
        PostRequest<BaseListResponse<EvaluateBean>> postRequest = OkGo.<BaseListResponse<EvaluateBean>>post("https://api.example/EngineerPage/engConsultEvaList")
                .params("u_id", PreferenceManager.getInstance().getUid())
                .params("to_uid", to_uid)
                .params("page", page);
        // Only a real label adds the filter. For example, choosing a label with cel_id 7 sends
        // cel_id=7, while choosing "all" (-1) sends no cel_id.
        if (cel_id != -1) {
            postRequest.params("cel_id", cel_id);
        }
        postRequest.execute(new JsonCallback<BaseListResponse<EvaluateBean>>() {
            @Override
            protected void onVerifySuccess(Response<BaseListResponse<EvaluateBean>> response) {
                super.onVerifySuccess(response);
                if (response.body().getStatus() == 0) {
                    List<EvaluateBean> evaluateBeans = response.body().getResult();
                    // Page 1 is a fresh load, from first open or a label change. It closes the
                    // dialog and replaces all rows with setNewData.
                    if (page == 1) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        // An empty first page shows the no_data child of the shared empty view,
                        // hides error_net, and then enables the empty view.
                        if (evaluateBeans.isEmpty()) {
                            no_data.setVisibility(View.VISIBLE);
                            error_net.setVisibility(View.GONE);
                            pingJiaAdapter.isUseEmpty(true);
                        }
                        pingJiaAdapter.setNewData(evaluateBeans);
                    } else {
                        // Later pages append. A page with fewer than 20 rows is treated as the
                        // last one: 13 rows calls loadMoreEnd, while exactly 20 calls
                        // loadMoreComplete so more can load.
                        pingJiaAdapter.addData(evaluateBeans);
                        if (evaluateBeans.size() < 20) {
                            pingJiaAdapter.loadMoreEnd();
                        } else {
                            pingJiaAdapter.loadMoreComplete();
                        }
                    }
                } else {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    ToastUtil.showText(response.body().getMsg());
                }
                // Advances after every verified reply, so the next load-more asks for the
                // following page. For example, after page 1 is handled, page becomes 2.
                page++;
            }

            @Override
            public void onError(Response<BaseListResponse<EvaluateBean>> response) {
                super.onError(response);
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // A failed first page switches the empty view to error_net and refreshes the list.
                // A failed later page only marks load-more as failed.
                if (page == 1) {
                    no_data.setVisibility(View.GONE);
                    error_net.setVisibility(View.VISIBLE);
                    pingJiaAdapter.isUseEmpty(true);
                    pingJiaAdapter.notifyDataSetChanged();
                } else {
                    pingJiaAdapter.loadMoreFail();
                }
            }
        });
    }

    @Override
    protected void initView() {
        loadingDialog = new LoadingDialog(this, "");
        flowlayout = (TagFlowLayout) findViewById(R.id.flowlayout);
        pingjias = (RecyclerView) findViewById(R.id.pingjias);
        final DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(getResources().getDrawable(R.drawable.item_thin_gray_divider));
        pingjias.addItemDecoration(decoration);
        // Binds one evaluation row. The reply block (returnView) is visible only when ce_isreply
        // is 1, and its fields are set only then.
        pingJiaAdapter = new BaseQuickAdapter<EvaluateBean, BaseViewHolder>(R.layout.item_pingjia) {
            @Override
            protected void convert(BaseViewHolder helper, EvaluateBean item) {
                setHead(item.getU_img(), helper.<ImageView>getView(R.id.head));
                // A praise value of 1 draws the red icon; any other value draws the black one.
                helper.setText(R.id.nickName, item.getU_name())
                        .setText(R.id.content, item.getCe_content())
                        .setText(R.id.praise_num, item.getCe_praisenum() + "")
                        .setText(R.id.time, item.getCe_addtime())
                        .setImageResource(R.id.ic_zan, item.getPraise() == 1 ? R.mipmap.zan_red : R.mipmap.zan_black);
                helper.setGone(R.id.returnView, item.getCe_isreply() == 1);
                if (item.getCe_isreply() == 1) {
                    setHead(item.getTo_img(), helper.<ImageView>getView(R.id.head_));
                    helper.setText(R.id.nickName_, item.getTo_name() + " 回复")
                            .setText(R.id.return_content, item.getCe_reply_content());
                }
                // Registers these child views for click callbacks, which the listener below
                // handles by view id.
                helper.setNestView(R.id.line_zan, R.id.head, R.id.head_, R.id.nickName, R.id.nickName_);
            }
        };
        pingJiaAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                EvaluateBean item = pingJiaAdapter.getItem(position);
                // head and nickName open the author's page with u_id, head_ and nickName_ open the
                // replier's page with to_uid, and line_zan praises the row.
                switch (view.getId()) {
                    case R.id.head:
                    case R.id.nickName:
                        toUserActivity(item.getU_role() == 2, item.getU_id());
                        break;
                    case R.id.head_:
                    case R.id.nickName_:
                        toUserActivity(item.getU_role() == 2, item.getTo_uid());
                        break;
                    case R.id.line_zan:
                        // Sends the current praise value plus one as the type, e.g. 0 becomes 1
                        // and 1 becomes 2. The position lets the callback update the same row.
                        praise(item.getPraise() + 1, position, item.getCe_id());
                        break;
                }
            }
        });
        // One inflated layout holds both no_data and error_net. The callbacks choose which child
        // is visible before enabling it as the empty view.
        View inflate = LayoutInflater.from(this).inflate(R.layout.list_no_data, null);
        error_net = inflate.findViewById(R.id.error_net);
        no_data = inflate.findViewById(R.id.no_data);
        pingJiaAdapter.setEmptyView(inflate);
        // Disabled at first so no empty message appears before the first page arrives.
        pingJiaAdapter.isUseEmpty(false);
        // Load-more is attached to the RecyclerView, and each trigger calls getList with the
        // current page value.
        pingJiaAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getList();
            }
        }, pingjias);
        pingjias.setAdapter(pingJiaAdapter);
    }

    private View no_data;
    private View error_net;

    /**
     * 点赞
     */
    private void praise(final int praise, final int position, int ce_id) {
        // The local row changes only after the server replies with status 0; nothing is updated
        // before that.
        loadingDialog.show();
        // Tagged with this activity so the cancelTag call in onDestroy stops it.
        PostRequest<BaseResponse> post = OkGo.<BaseResponse>post("https://api.example/EngineerPage/engEvaPraise")
                .params("token", PreferenceManager.getInstance().getToken())
                .params("ce_id", ce_id)
                .params("type", praise)
                .tag(this);
        post.execute(new JsonCallback<BaseResponse>() {
            @Override
            protected void onVerifySuccess(Response<BaseResponse> response) {
                loadingDialog.dismiss();
                if (response.body().getStatus() == 0) {
                    // The row is looked up again by the position captured when it was clicked.
                    EvaluateBean item = pingJiaAdapter.getItem(position);
                    // toggle the local praise state and adjust the count
                    int pra = item.getPraise() ^ 1;
                    item.setPraise(pra);
                    if (pra == 1) {
                        item.setCe_praisenum(item.getCe_praisenum() + 1);
                    } else {
                        item.setCe_praisenum(item.getCe_praisenum() - 1);
                    }
                    // The non-null payload requests a partial rebind of just this row rather than
                    // a full refresh.
                    pingJiaAdapter.notifyItemChanged(position, "");
                } else {
                    ToastUtil.showText(response.body().getMsg());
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

    /**
     * Builds the label chips from the list prepared in initData and wires chip taps to reload the
     * evaluations.
     */
    private void setFlow(final List<EngineerInfoBean.EvaLabelListBean> flows) {
        final TagAdapter<EngineerInfoBean.EvaLabelListBean> tagAdapter = new TagAdapter<EngineerInfoBean.EvaLabelListBean>(flows) {
            @Override
            public View getView(FlowLayout parent, int position, EngineerInfoBean.EvaLabelListBean s) {
                TextView textView;
                // Position 0, the "all" entry, uses its own layout and shows only its name. Other
                // chips show name and count, e.g. a label with eel_num 3 shows its name followed
                // by "(3)".
                if (position == 0) {
                    textView = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.all, parent, false);
                    textView.setText(s.getCel_name());
                } else {
                    textView = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_flow_pingjia_status, parent, false);
                    textView.setText(s.getCel_name() + "(" + s.getEel_num() + ")");
                }
                return textView;
            }
        };
        // Preselects index 0 so "all" appears selected, matching cel_id's starting value of -1.
        tagAdapter.setSelectedList(new int[]{0});
        flowlayout.setAdapter(tagAdapter);
        flowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Any tap, including on the label already selected, refetches from page 1 with the
                // tapped label's id. Returning true consumes the click.
                cel_id = tagAdapter.getItem(position).getCel_id();
                page = 1;
                loadingDialog.show();
                getList();
                return true;
            }
        });
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_engineer_pingjia;
    }
}
