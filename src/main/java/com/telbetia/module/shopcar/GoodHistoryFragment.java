/*
 * Shows a paged, pull-to-refresh list of history goods and lets the user act on one row through a
 * bottom popup. Tapping an item records checkPosition, dims the window and opens the popup. Its
 * buttons, or the confirm dialog for permanent deletion, call the presenter with that row's hq_id
 * and position. The presenter answers through the View callbacks, which repaint the row's status,
 * remove it, or open the settle dialog after an add to cart. The page counter is shared by
 * refresh, load-more and showHistoryList, which advances it after every page it receives.
 */
package com.telbetia.module.shopcar;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.telbetia.CustomApp;
import com.telbetia.R;
import com.telbetia.base.BaseFragment;
import com.telbetia.bean.GoodHistoryBean;
import com.telbetia.component.AppComponent;
import com.telbetia.component.DaggerFragmentComponent;
import com.telbetia.contact.GoodHistoryContact;
import com.telbetia.presenter.GoodHistoryPresenter;
import com.telbetia.utils.ToastUtil;
import com.telbetia.utils.TopMiddleDecoration;
import com.telbetia.view.DefaultDialog;
import com.telbetia.view.LoadingDialog;
import com.telbetia.view.ShopSettleSelectDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class GoodHistoryFragment extends BaseFragment implements View.OnClickListener, GoodHistoryContact.View {
    @Override
    protected int getLayoutID() {
        return R.layout.fragment_good_history;
    }

    @Inject
    GoodHistoryPresenter presenter;
    private SwipeRefreshLayout swip;
    private BaseQuickAdapter<GoodHistoryBean, BaseViewHolder> baseQuickAdapter;
    /**
     * Next page to request. It starts at 1, is reset to 1 on pull-to-refresh and is incremented by
     * showHistoryList after each page, so load-more always asks for the page after the last one
     * shown.
     */
    private int page = 1;
    private View noDataView, noNetView;

    private PopupWindow popupWindow;//弹窗
    /**
     * Adapter position of the row whose popup is open. The popup actions and the delete
     * confirmation read it, and it is passed to the presenter so the success callbacks update that
     * same row.
     */
    private int checkPosition;
    private ShopSettleSelectDialog selectDialog;
    private DefaultDialog deleteDialog;
    private LoadingDialog loadingDialog;

    @Override
    protected void initData() {
        // Starting in the refreshing state lets showHistoryList and showError handle the first
        // load like a pull-to-refresh, clearing the spinner and showing the empty view on failure.
        swip.setRefreshing(true);
        presenter.getHistoryList(page);
    }



    @Override
    protected void setupFragComponent(AppComponent appComponent) {
        DaggerFragmentComponent.builder().appComponent(appComponent)
                .build().inject(this);
    }

    @Override
    public void onDestroyView() {
        // Pairs with attachView in initView each time the fragment's view is built.
        presenter.detachView();
        super.onDestroyView();
    }

    @Override
    protected void initView() {
        // The presenter is attached before any request is made. initPop runs before the adapter
        // exists, which works because its listeners only read baseQuickAdapter when clicked.
        presenter.attachView(this);
        initPop();
        swip = rootView.findViewById(R.id.swip);
        swip.setColorSchemeResources(R.color.colorPrimary);
        swip.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                presenter.getHistoryList(page);
            }
        });

        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.addItemDecoration(new TopMiddleDecoration(AutoSizeUtils.dp2px(getActivity(),0.7f)));
        baseQuickAdapter = new BaseQuickAdapter<GoodHistoryBean, BaseViewHolder>(R.layout.car_good_history) {
            @Override
            protected void convert(BaseViewHolder helper, final GoodHistoryBean item) {
                // A price string without a decimal point is treated as if the dot sat at its end.
                String price = item.getHq_price();

                // The dot index is taken in the buffer, so it already counts the leading yen sign.
                // For example, price 12.50 gives ¥12.50 with the dot at 3, so ¥ is 12sp, 12 is
                // 14sp and .50 is 12sp. Price 12 gives ¥12, the dot becomes 3 and the last span
                // covers an empty range.
                StringBuffer buffer = new StringBuffer();
                buffer.append("¥").append(price);
                SpannableString spanString = new SpannableString(buffer);
                int dot = buffer.indexOf(".");
                if (dot < 0) {
                    dot = buffer.length();
                }
                AbsoluteSizeSpan span0 = new AbsoluteSizeSpan(AutoSizeUtils.sp2px(CustomApp.getApp(), 12));// 12sp
                spanString.setSpan(new AbsoluteSizeSpan(AutoSizeUtils.sp2px(CustomApp.getApp(),14)), 1,
                        dot, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                // ￥ 符号 12sp
                spanString.setSpan(span0, 0,1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                //  .00 区域 12sp
                spanString.setSpan(new AbsoluteSizeSpan(AutoSizeUtils.sp2px(CustomApp.getApp(), 12)),
                        dot,
                        buffer.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                helper.setText(R.id.good_price,spanString);
                helper.setText(R.id.good_name,item.getHq_name());
                // Status 2 is the value deleteSuccess sets and draws the row grey. Status 1 from
                // recoverSuccess, like any other value, draws it white. Both branches are needed
                // because row views are recycled.
                if (item.getHq_status() == 2){
                    helper.setBackgroundColor(R.id.item_history, Color.parseColor("#E8E8E8"));
                }else {
                    helper.setBackgroundColor(R.id.item_history, Color.WHITE);
                }
            }
        };
        baseQuickAdapter.setEnableLoadMore(true);
        baseQuickAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Requests the current page, which showHistoryList has already moved past the last
                // page received.
                presenter.getHistoryList(page);
            }
        }, recyclerView);

        baseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                checkPosition = position;
                // Dims the whole activity window. The popup's dismiss listener sets the alpha back
                // to 1.
                setAlpha(0.5f);
                popupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            }
        });
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.list_no_data, null);
        noDataView = view.findViewById(R.id.no_data);
        noNetView = view.findViewById(R.id.error_net);
        baseQuickAdapter.setEmptyView(view);
        // The empty view stays off until a first page comes back empty or a refresh fails, so
        // nothing shows as empty while loading.
        baseQuickAdapter.isUseEmpty(false);
        recyclerView.setAdapter(baseQuickAdapter);

    }

    private void initPop() {
        selectDialog = new ShopSettleSelectDialog(getActivity());
        // Requires the parent fragment to be a ShopCarFragment. The settle button switches that
        // parent to item 1.
        selectDialog.setClickListener(new ShopSettleSelectDialog.ClickListener() {
            @Override
            public void settle() {
                ((ShopCarFragment) getParentFragment()).setCurrentItem(1);
            }
        });

        deleteDialog = new DefaultDialog(getContext(), "确定删除商品");
        deleteDialog.setClickListener(new DefaultDialog.ClickListener() {
            @Override
            public void sure() {
                //删除
                loadingDialog.show();
                // Code 3 is sent only after the user confirms here. The temporary delete and renew
                // buttons send 2 and 1 directly from onClick.
                presenter.historyOperator(3, baseQuickAdapter.getItem(checkPosition).getHq_id(), checkPosition);
            }

            @Override
            public void cancel() {

            }
        });
        loadingDialog = new LoadingDialog(getActivity(), "");
        View history = LayoutInflater.from(getActivity()).inflate(R.layout.history_operator, null);
        history.findViewById(R.id.delete).setOnClickListener(this);
        history.findViewById(R.id.forever_delete).setOnClickListener(this);
        history.findViewById(R.id.renew).setOnClickListener(this);
        history.findViewById(R.id.to_buy).setOnClickListener(this);

        // The popup is focusable, outside touches are enabled and it has a background drawable, so
        // tapping outside dismisses it and fires the listener below.
        popupWindow = new PopupWindow(history, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setAlpha(1f);
            }
        });

    }

    /**
     * Changes the alpha of the host activity's window, so the fragment must be attached to an
     * activity.
     */
    private void setAlpha(float f) {
        WindowManager.LayoutParams attributes = getActivity().getWindow().getAttributes();
        attributes.alpha = f;
        getActivity().getWindow().setAttributes(attributes);
    }

    @Override
    public void onClick(View view) {
        // Dismissing first restores the window alpha through the dismiss listener before any
        // dialog opens.
        popupWindow.dismiss();
        switch (view.getId()) {
            case R.id.delete://暂时删除
                loadingDialog.show();
                presenter.historyOperator(2, baseQuickAdapter.getItem(checkPosition).getHq_id(), checkPosition);
                break;
            case R.id.forever_delete://永久删除
                deleteDialog.show();
                break;
            case R.id.renew://重新上架
                loadingDialog.show();
                presenter.historyOperator(1, baseQuickAdapter.getItem(checkPosition).getHq_id(), checkPosition);
                break;
            case R.id.to_buy://加入购物车
                loadingDialog.show();
                // A success lands in addCarSuccess, which opens the settle dialog.
                presenter.addShopCar(baseQuickAdapter.getItem(checkPosition).getHq_id());
                break;
        }

    }

    @Override
    public void showHistoryList(List<GoodHistoryBean> list) {
        if (swip.isRefreshing()) {
            swip.setRefreshing(false);
        }
        // On page 1 the list replaces the adapter data, and an empty first page also turns on the
        // no-data view. Later pages are appended. A page with fewer than 20 items ends load-more:
        // 20 items keeps it open, while 7 closes it.
        if (page == 1) {
            if (list.isEmpty()) {
                noNetView.setVisibility(View.GONE);
                noDataView.setVisibility(View.VISIBLE);
                baseQuickAdapter.isUseEmpty(true);
                baseQuickAdapter.setNewData(list);
            } else {
                baseQuickAdapter.setNewData(list);
            }

        } else {
            baseQuickAdapter.addData(list);
            if (list.size() < 20) {
                baseQuickAdapter.loadMoreEnd();
            } else {
                baseQuickAdapter.loadMoreComplete();
            }
        }

        // Advances after page 1 as well, so the first load-more asks for page 2.
        page++;

    }

    @Override
    public void deleteSuccess(int pos) {
        loadingDialog.dismiss();
        // Marks the row with status 2 so convert repaints it grey; the row stays in the list.
        baseQuickAdapter.getItem(pos).setHq_status(2);
        baseQuickAdapter.notifyItemChanged(pos,"");
    }

    @Override
    public void deleteEverSuccess(int pos) {
        loadingDialog.dismiss();
        // Permanent deletion removes the row from the backing list, so pos must still point at the
        // row the user chose.
        baseQuickAdapter.getData().remove(pos);
        baseQuickAdapter.notifyDataSetChanged();
    }

    @Override
    public void recoverSuccess(int pos) {
        loadingDialog.dismiss();
        baseQuickAdapter.getItem(pos).setHq_status(1);
        baseQuickAdapter.notifyItemChanged(pos,"");
    }

    @Override
    public void showError(String s) {
        if (loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
        // A refresh in progress means the first page or a pull-to-refresh failed. The empty view
        // then shows the no-network message when checkNetAvailable is false, and the no-data
        // message otherwise.
        if (swip.isRefreshing()) {
            swip.setRefreshing(false);
            if (checkNetAvailable()) {
                noNetView.setVisibility(View.GONE);
                noDataView.setVisibility(View.VISIBLE);
            } else {
                noNetView.setVisibility(View.VISIBLE);
                noDataView.setVisibility(View.GONE);
            }
            baseQuickAdapter.isUseEmpty(true);
            baseQuickAdapter.notifyDataSetChanged();
        }
        // A failed load-more is reported to the adapter so its footer leaves the loading state.
        if (baseQuickAdapter.isLoading()){
            baseQuickAdapter.loadMoreFail();
        }
        ToastUtil.showText(s);

    }

    @Override
    public void addCarSuccess() {
        loadingDialog.dismiss();
        selectDialog.show();
    }
}
