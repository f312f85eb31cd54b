/*
 * Shows one of two paged lists of users, chosen by the "followType" intent extra: 0 loads the fans
 * list into FollowBean rows, and any other value loads the followed-users list into AttentionBean
 * rows. initView reads the type, builds only the matching adapter and wires swipe-to-refresh and
 * load-more to the same fetch method. The shared page counter and the swip refreshing flag decide
 * whether a response replaces the list or is appended to it. Tapping a row's button posts a follow
 * change for the row position stored in checkPosition, and tapping the name or avatar opens that
 * user's profile screen.
 */
package com.telbetia.module.mine.follow;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbetia.Constant;
import com.telbetia.R;
import com.telbetia.base.BaseActivity;
import com.telbetia.base.BaseListResponse;
import com.telbetia.base.BaseResponse;
import com.telbetia.bean.AttentionBean;
import com.telbetia.bean.FollowBean;
import com.telbetia.component.AppComponent;
import com.telbetia.module.userinfo.EnginnerUserActivity;
import com.telbetia.module.userinfo.NormalUserActivity;
import com.telbetia.utils.JsonCallback;
import com.telbetia.utils.PreferenceManager;
import com.telbetia.utils.SpaceItemDecoration;
import com.telbetia.utils.ToastUtil;
import com.telbetia.view.LoadingDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.easeui.utils.StatusBarUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class FollowActivity extends BaseActivity {

    /**
     * Only the adapter matching followType is ever constructed, so the other one stays null for
     * the life of the screen; every use is guarded by the same followType test.
     */
    private BaseQuickAdapter<FollowBean, BaseViewHolder> followAdapter;
    private BaseQuickAdapter<AttentionBean, BaseViewHolder> attentionAdapter;
    /**
     * Next page to request, 1-based; a refresh resets it to 1 and each successful response
     * advances it by one.
     */
    private int page = 1;
    private SwipeRefreshLayout swip;
    private int followType;
    /**
     * Both views are children of the single empty-view layout inflated in initView, so toggling
     * their visibility picks which message the adapter's empty view shows.
     */
    private View no_data, error_net;
    /**
     * Row index saved at tap time and read back when the follow response arrives, because the
     * callback has no other link to the row that was tapped.
     */
    private int checkPosition;
    private LoadingDialog loadingDialog;

    @Override
    protected void setStatusBar() {
        // Dark status-bar icons need API 23 (M), so older devices get a colorPrimary bar, which
        // keeps the light icons readable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setRootViewFitsSystemWindows(this, false);
            StatusBarUtil.setStatusBarDarkTheme(this, true);
            StatusBarUtil.setStatusBarColor(this, Color.WHITE);
        } else {
            StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.colorPrimary));
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_follow;
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    protected void initData() {
        // Turning the spinner on before the first request makes the callback take its refresh
        // branch, which replaces the list rather than appending to it; this relies on initView
        // having already assigned swip and followType.
        swip.setRefreshing(true);
        if (followType == 0) {
            getFollow();
        } else {
            getAttention();
        }
    }

    /**
     * Fetches one page of 20 followed users for the current token and page, and updates the list,
     * the spinner and the load-more footer.
     */
    private void getAttention() {
        OkGo.<BaseListResponse<AttentionBean>>post("https://api.app.example/Selfsetting/atteList")
                .params("token", PreferenceManager.getInstance().getToken())
                .tag(this)
                .params("page", page)
                .params("size", 20)
                .execute(new JsonCallback<BaseListResponse<AttentionBean>>() {
                    @Override
                    protected void onVerifySuccess(Response<BaseListResponse<AttentionBean>> response) {
                        if (response.body().getStatus() == 0) {
                            List<AttentionBean> result = response.body().getResult();
                            // A response that arrives while the spinner is on is treated as page 1
                            // and replaces the data; otherwise it came from load-more and is
                            // appended.
                            if (swip.isRefreshing()) {
                                swip.setRefreshing(false);
                                // no_data is made visible on every refresh, but the adapter only
                                // displays its empty view when the new list is empty, so a
                                // non-empty result still shows rows.
                                no_data.setVisibility(View.VISIBLE);
                                error_net.setVisibility(View.GONE);
                                attentionAdapter.isUseEmpty(true);
                                attentionAdapter.setNewData(result);
                            } else {
                                attentionAdapter.addData(result);
                                // A short page marks the end: with 45 items the pages return 20,
                                // 20 and 5, and the 5 triggers loadMoreEnd so no fourth request is
                                // made.
                                if (result.size() < 20) {
                                    attentionAdapter.loadMoreEnd();
                                } else {
                                    attentionAdapter.loadMoreComplete();
                                }
                            }
                            // The page advances only on status 0, so a failed page is requested
                            // again with the same number.
                            page++;
                        }else {
                            // A non-zero status shows the no-data message, never the network
                            // error, and leaves page unchanged.
                            no_data.setVisibility(View.VISIBLE);
                            error_net.setVisibility(View.GONE);
                            attentionAdapter.isUseEmpty(true);
                            attentionAdapter.notifyDataSetChanged();
                            if (swip.isRefreshing()) {
                                swip.setRefreshing(false);
                            } else {
                                attentionAdapter.loadMoreFail();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<BaseListResponse<AttentionBean>> response) {
                        // A transport failure during refresh shows the network-error view; during
                        // load-more it only marks the footer as failed, so the rows already loaded
                        // stay visible.
                        super.onError(response);
                        if (swip.isRefreshing()) {
                            swip.setRefreshing(false);
                            no_data.setVisibility(View.GONE);
                            error_net.setVisibility(View.VISIBLE);
                            attentionAdapter.isUseEmpty(true);
                        } else {
                            attentionAdapter.loadMoreFail();
                        }
                    }
                });
    }

    /**
     * Same paging flow as getAttention but for fans and FollowBean rows; it differs only on
     * refresh, where the empty state is switched on only when the first page is empty.
     */
    private void getFollow() {
        OkGo.<BaseListResponse<FollowBean>>post("https://api.app.example/Selfsetting/fansList")
                .params("token", PreferenceManager.getInstance().getToken())
                .tag(this)
                .params("page", page)
                .params("size", 20)
                .execute(new JsonCallback<BaseListResponse<FollowBean>>() {
                    @Override
                    protected void onVerifySuccess(Response<BaseListResponse<FollowBean>> response) {
                        if (response.body().getStatus() == 0) {
                            List<FollowBean> result = response.body().getResult();
                            if (swip.isRefreshing()) {
                                swip.setRefreshing(false);
                                // Without this check, a non-empty refresh keeps whatever
                                // empty-view state the previous response left, and setNewData
                                // shows the rows.
                                if (result.isEmpty()){
                                    no_data.setVisibility(View.VISIBLE);
                                    error_net.setVisibility(View.GONE);
                                    followAdapter.isUseEmpty(true);
                                }
                                followAdapter.setNewData(result);
                            } else {
                                followAdapter.addData(result);
                                if (result.size() < 20) {
                                    followAdapter.loadMoreEnd();
                                } else {
                                    followAdapter.loadMoreComplete();
                                }
                            }
                            page++;
                        }else {
                            no_data.setVisibility(View.VISIBLE);
                            error_net.setVisibility(View.GONE);
                            followAdapter.isUseEmpty(true);
                            followAdapter.notifyDataSetChanged();
                            if (swip.isRefreshing()) {
                                swip.setRefreshing(false);
                            } else {
                                followAdapter.loadMoreFail();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<BaseListResponse<FollowBean>> response) {
                        super.onError(response);
                        if (swip.isRefreshing()) {
                            swip.setRefreshing(false);
                            no_data.setVisibility(View.GONE);
                            error_net.setVisibility(View.VISIBLE);
                            followAdapter.isUseEmpty(true);
                        } else {
                            followAdapter.loadMoreFail();
                        }
                    }
                });
    }

    @Override
    protected void initView() {
        swip = findViewById(R.id.swip);
        swip.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        swip.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting page before fetching makes the refresh request page 1 again; the
                // spinner is already on, so the callback replaces the list.
                page = 1;
                if (followType == 0) {
                    getFollow();
                } else {
                    getAttention();
                }

            }
        });
        TextView title = findViewById(R.id.title);
        // The extra defaults to 0, so a launch without it opens the fans list.
        followType = getIntent().getIntExtra("followType", 0);
        if (followType == 0) {
            title.setText("我的粉丝");
        } else {
            title.setText("我的关注");
        }
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        // Row spacing of 0.7 dp is converted to pixels for the current screen density.
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(AutoSizeUtils.dp2px(this, 0.7f));
        recyclerView.addItemDecoration(itemDecoration);
        // Inflated against recyclerView with attachToRoot false so its layout params fit the list
        // without being added to it; the adapter hosts it as the empty view.
        View view = LayoutInflater.from(this).inflate(R.layout.list_no_data, recyclerView, false);
        no_data = view.findViewById(R.id.no_data);
        error_net = view.findViewById(R.id.error_net);
        if (followType == 0) {
            followAdapter = new BaseQuickAdapter<FollowBean, BaseViewHolder>(R.layout.item_follow) {
                @Override
                protected void convert(BaseViewHolder helper, FollowBean item) {
                    setHead(item.getU_img(), (ImageView) helper.getView(R.id.head));
                    helper.setText(R.id.nickName, item.getU_name());
                    // The level badge is looked up in Constant.lv_img by u_lev only for role 2;
                    // other users get a transparent image so a recycled row does not keep an old
                    // badge.
                    if (item.getU_role() == 2) {
                        helper.setImageResource(R.id.lv, Constant.lv_img[item.getU_lev()]);
                    } else {
                        helper.setImageResource(R.id.lv, android.R.color.transparent);
                    }
                    if (item.getIs_atte() == 0) {//未关注
                        helper.setBackgroundRes(R.id.follow, R.drawable.dp_4_blue_bg).setText(R.id.follow, "关注")
                                .setTextColor(R.id.follow, Color.WHITE);
                    } else {//已关注
                        helper.setBackgroundRes(R.id.follow, R.drawable.dp_4_corner_border).setText(R.id.follow, "互相关注")
                                .setTextColor(R.id.follow, getResources().getColor(R.color.gray_9));
                    }
                    // Registers these three child views so that taps on them reach the item-child
                    // click listener below, which switches on the same ids.
                    helper.setNestView(R.id.nickName, R.id.head, R.id.follow);
                }
            };
            followAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    FollowBean item = followAdapter.getItem(position);
                    switch (view.getId()) {
                        case R.id.follow:
                            checkPosition = position;
                            // The request type comes from the row state: is_atte 0 sends type 1
                            // and is_atte 1 sends type 2.
                            follow(item.getU_id(), item.getIs_atte() + 1);
                            break;
                        case R.id.nickName:
                        case R.id.head:
                            Intent intent;
                            // Role 2 users open the EnginnerUserActivity profile and all others
                            // open NormalUserActivity; both receive the user id as "other_u_id".
                            if (item.getU_role() == 2) {
                                intent = new Intent(FollowActivity.this, EnginnerUserActivity.class);
                            } else {
                                intent = new Intent(FollowActivity.this, NormalUserActivity.class);
                            }
                            intent.putExtra("other_u_id", item.getU_id());
                            startActivity(intent);
                            break;

                    }
                }
            });
            followAdapter.setEnableLoadMore(true);
            followAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    getFollow();
                }
            },recyclerView);
            followAdapter.setEmptyView(view);
            // The empty view stays hidden until a response arrives, so an empty list does not show
            // a no-data message while the first page is still loading.
            followAdapter.isUseEmpty(false);
            recyclerView.setAdapter(followAdapter);
        } else {
            attentionAdapter = new BaseQuickAdapter<AttentionBean, BaseViewHolder>(R.layout.item_follow) {
                @Override
                protected void convert(BaseViewHolder helper, AttentionBean item) {
                    setHead(item.getU_img(), (ImageView) helper.getView(R.id.head));
                    helper.setText(R.id.nickName, item.getU_name())
                            .setText(R.id.follow, "已关注");
                    if (item.getU_role() == 2) {
                        helper.setImageResource(R.id.lv, Constant.lv_img[item.getU_lev()]);
                    } else {
                        helper.setImageResource(R.id.lv, android.R.color.transparent);
                    }
                    helper.setNestView(R.id.nickName, R.id.head, R.id.follow);
                }
            };
            attentionAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    AttentionBean item = attentionAdapter.getItem(position);
                    switch (view.getId()) {
                        case R.id.follow:
                            checkPosition = position;
                            // Rows here always send type 2, and a successful reply removes the row
                            // from the list.
                            follow(item.getU_id(), 2);
                            break;
                        case R.id.nickName:
                        case R.id.head:
                            Intent intent;
                            if (item.getU_role() == 2) {
                                intent = new Intent(FollowActivity.this, EnginnerUserActivity.class);
                            } else {
                                intent = new Intent(FollowActivity.this, NormalUserActivity.class);
                            }
                            intent.putExtra("other_u_id", item.getU_id());
                            startActivity(intent);
                            break;

                    }
                }
            });
            // The same load-more hook as the fans list, calling getAttention to fetch the next
            // page.
            attentionAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    getAttention();
                }
            },recyclerView);
            attentionAdapter.setEmptyView(view);
            attentionAdapter.isUseEmpty(false);
            recyclerView.setAdapter(attentionAdapter);
        }
        // Built once here and reused by every follow request.
        loadingDialog = new LoadingDialog(this, "");
    }

    /**
     * 关注/取消关注
     */
    private void follow(int to_uid, int type) {
        // The dialog covers the request and is dismissed in both the success and the error
        // callback.
        loadingDialog.show();
        OkGo.<BaseResponse>post("https://api.app.example/Selfsetting/atteUser")
                .params("token", PreferenceManager.getInstance().getToken())
                .params("to_uid", to_uid)
                .params("type", type)
                .tag(this)
                .execute(new JsonCallback<BaseResponse>() {
                    @Override
                    protected void onVerifySuccess(Response<BaseResponse> response) {
                        loadingDialog.dismiss();
                        if (response.body().getStatus() == 0) {
                            if (followType == 0){
                                FollowBean followBean = followAdapter.getData().get(checkPosition);
                                // XOR with 1 flips the state in place (0 becomes 1, 1 becomes 0),
                                // and only that row is redrawn to switch its button style.
                                followBean.setIs_atte(followBean.getIs_atte() ^ 1);
                                followAdapter.notifyItemChanged(checkPosition);
                            }else {
                                // Removes the row from the adapter's backing list and then redraws
                                // the whole list, so the positions of the later rows shift down by
                                // one.
                                attentionAdapter.getData().remove(checkPosition);
                                attentionAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // On a non-zero status the row is left unchanged and the server's
                            // message is shown.
                            ToastUtil.showText(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse> response) {
                        super.onError(response);
                        loadingDialog.dismiss();
                        // The toast text is whatever handleError produces from the response's
                        // exception.
                        ToastUtil.showText(handleError(response.getException()));
                    }
                });
    }

    /**
     * Public with a single View parameter, the form Android needs for a handler named in a
     * layout's onClick attribute; it closes this screen.
     */
    public void back(View view) {
        finish();
    }
}
