/*
 * Shows a paged, pull-to-refresh list of paid orders, where each row holds a nested list of its
 * goods, and runs order actions through the injected presenter. Every list load calls getPayedList
 * with the shared page counter. The presenter answers through the PayedCarContact.View callbacks:
 * showCarList, showError, showExpress, and the receive and refund results. Row buttons open
 * receipt confirmation, a logistics query, evaluation, or a refund-request popup. The clicked
 * position or goods ids are kept in fields, so the later callback can update the matching row.
 * initView attaches the presenter and builds the adapter, dialogs and popups that these callbacks
 * use.
 */
package com.telbetia.module.shopcar;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telbetia.R;
import com.telbetia.base.BaseFragment;
import com.telbetia.bean.ExpressBean;
import com.telbetia.bean.PayedBean;
import com.telbetia.component.AppComponent;
import com.telbetia.component.DaggerFragmentComponent;
import com.telbetia.contact.PayedCarContact;
import com.telbetia.presenter.PayedPresenter;
import com.telbetia.utils.GlideApp;
import com.telbetia.utils.ToastUtil;
import com.telbetia.utils.Util;
import com.telbetia.view.DefaultDialog;
import com.telbetia.view.LoadingDialog;
import com.telbetia.view.ReFusedResultPop;
import com.telbetia.view.WuLiuPop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class PayedFragment extends BaseFragment
    implements View.OnClickListener, PayedCarContact.View {
  @Inject PayedPresenter presenter;
  private SwipeRefreshLayout swip;
  /**
   * Page to request next, starting at 1. showCarList increments it after each delivered page, and
   * every refresh path resets it to 1.
   */
  private int page = 1;
  private BaseQuickAdapter<PayedBean, BaseViewHolder> baseQuickAdapter;
  private View noNetView;
  private View noDataView;
  private TextView refused_content;
  private PopupWindow tuiKuanPopupWindow; // 退款申请的pop
  private WuLiuPop wuLiuPop; // 查看物流的wuLiuPop
  private LoadingDialog loadingDialog;
  private DefaultDialog defaultDialog;
  /**
   * Adapter position of the order whose receive button was tapped. It is read later by the
   * dialog's sure callback and by recevicerSuccess.
   */
  private int recevicerPosition; // 当前点击的确认收货的条目
  /**
   * Goods op id and its order id for the pending refund, stored when the refund popup opens.
   * refuseFail sets both to -1, and refuseSuccess then skips updating the list.
   */
  private int refuseId;
  private int refused_oId;
  private ReFusedResultPop reFusedResultPop;

  @Override
  protected int getLayoutID() {
    return R.layout.fragment_issue;
  }

  @Override
  protected void initData() {
    // Turning the spinner on matters: showError updates the empty-view placeholders only while
    // isRefreshing() is true.
    swip.setRefreshing(true);
    presenter.getPayedList(page);
  }

  @Override
  public void onDestroy() {
    presenter.detachView();
    super.onDestroy();
  }

  @Override
  protected void setupFragComponent(AppComponent appComponent) {
    DaggerFragmentComponent.builder().appComponent(appComponent).build().inject(this);
  }

  @Override
  protected void initView() {
    presenter.attachView(this);
    swip = rootView.findViewById(R.id.swip);
    swip.setColorSchemeResources(R.color.colorPrimary);
    swip.setOnRefreshListener(
        new SwipeRefreshLayout.OnRefreshListener() {
          @Override
          public void onRefresh() {
            // Resetting page to 1 makes showCarList replace the list instead of appending to it.
            page = 1;
            presenter.getPayedList(page);
          }
        });
    RecyclerView view = rootView.findViewById(R.id.recyclerView);
    DividerItemDecoration dividerItem = new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL);
    dividerItem.setDrawable(getResources().getDrawable(R.drawable.item_tran_dp5_divider));
    view.addItemDecoration(dividerItem);
    baseQuickAdapter =
        new BaseQuickAdapter<PayedBean, BaseViewHolder>(R.layout.car_payed) {
          @Override
          protected void convert(BaseViewHolder helper, PayedBean item) {
            helper
                .setText(R.id.sum_price, "￥" + item.getO_pay_price())
                .setText(R.id.good_freight, "运费:￥" + item.getO_freight());
            // setGone(id, true) shows the view. Logistics and confirm-receipt appear only for
            // status 2, and evaluate (next check) only for status 3.
            if (item.getO_status() != 2) {
              helper.setGone(R.id.wuliu, false);
              helper.setGone(R.id.receiver, false);
            } else {
              helper.setGone(R.id.wuliu, true);
              helper.setGone(R.id.receiver, true);
            }
            if (item.getO_status() != 3) {
              helper.setGone(R.id.pingjia, false);
            } else {
              helper.setGone(R.id.pingjia, true);
            }
            // Any status other than 1 to 4 leaves the label empty.
            String status = "";
            switch (item.getO_status()) {
              case 1:
                status = "待发货";
                break;
              case 2:
                status = "已发货";
                break;
              case 4:
              case 3:
                status = "已完成";
                break;
              default:
                break;
            }
            helper.setText(R.id.good_status, status);
            RecyclerView recyclerView = helper.getView(R.id.list_view);
            // Row views are recycled, so the nested goods list is rebound on every bind.
            setChildAdapter(recyclerView, item.getParts_list());
            // Registering these ids routes their clicks to onItemChildClick instead of the row
            // click.
            helper.setNestView(R.id.pingjia, R.id.wuliu, R.id.receiver);
          }
        };
    baseQuickAdapter.setOnItemClickListener(
        new BaseQuickAdapter.OnItemClickListener() {
          @Override
          public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
            intent.putExtra("o_id", baseQuickAdapter.getItem(position).getO_id());
            startActivity(intent);
          }
        });
    baseQuickAdapter.setOnItemChildClickListener(
        new BaseQuickAdapter.OnItemChildClickListener() {
          @Override
          public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            switch (view.getId()) {
              case R.id.receiver:
                // The position is saved because the dialog's sure callback runs later and reads it
                // from this field.
                recevicerPosition = position;
                defaultDialog.show();
                break;
              case R.id.wuliu:
                // 查看物流信息
                loadingDialog.show("加载中...");
                // The order id is sent as a string. showExpress or showError closes the loading
                // dialog.
                presenter.queryExpress(baseQuickAdapter.getItem(position).getO_id() + "");
                break;
              case R.id.pingjia:
                if (baseQuickAdapter.getItem(position).getO_status() == 4) {
                  ToastUtil.showText("您已经评价过该订单");
                  return;
                }
                Intent intent = new Intent(getActivity(), EvaluateGoodActivity.class);
                intent.putExtra("good", (Serializable) baseQuickAdapter.getItem(position));
                startActivity(intent);
                break;
              default:
                break;
            }
          }
        });
    baseQuickAdapter.setEnableLoadMore(true);
    baseQuickAdapter.setOnLoadMoreListener(
        new BaseQuickAdapter.RequestLoadMoreListener() {
          @Override
          public void onLoadMoreRequested() {
            // This uses the page already advanced by the previous showCarList, so it fetches the
            // next page.
            presenter.getPayedList(page);
          }
        },
        view);
    View convertView = LayoutInflater.from(getActivity()).inflate(R.layout.list_no_data, null);
    noDataView = convertView.findViewById(R.id.no_data);
    noNetView = convertView.findViewById(R.id.error_net);
    baseQuickAdapter.setEmptyView(convertView);
    // The empty view stays off until the first result or error, so no placeholder shows during the
    // initial load.
    baseQuickAdapter.isUseEmpty(false);
    view.setAdapter(baseQuickAdapter);
    initPop();
  }

  /** 条目适配器 */
  private void setChildAdapter(RecyclerView view, List<PayedBean.PartsListBean> bean) {
    // A recycled nested RecyclerView keeps its adapter, so the divider is added only on its first
    // bind. Otherwise each rebind would stack another decoration.
    if (view.getAdapter() == null) {
      DividerItemDecoration dividerItem = new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL);
      dividerItem.setDrawable(getResources().getDrawable(R.drawable.item_thin_gray_divider));
      view.addItemDecoration(dividerItem);
    }

    // A new adapter is built on every bind, wrapping this row's goods list directly.
    BaseQuickAdapter childAdapter =
        new BaseQuickAdapter<PayedBean.PartsListBean, BaseViewHolder>(
            R.layout.item_payed_good, bean) {
          @Override
          protected void convert(BaseViewHolder helper, PayedBean.PartsListBean item) {
            GlideApp.with(PayedFragment.this)
                .load(Util.convertImagePath(item.getP_logo()))
                .centerCrop()
                .placeholder(R.mipmap.no_data)
                .into((ImageView) helper.getView(R.id.img));
            helper.setText(R.id.good_name, item.getP_name());
            helper.setText(R.id.good_num, String.format(Locale.CHINA, "X%d", item.getOp_num()));

            String op_price = item.getOp_price();

            SpannableString spannableString = new SpannableString("¥" + op_price);
            AbsoluteSizeSpan bigSpan =
                new AbsoluteSizeSpan(AutoSizeUtils.sp2px(getContext(), 17));
            AbsoluteSizeSpan smallSpan =
                new AbsoluteSizeSpan(AutoSizeUtils.sp2px(getContext(), 14));
            // The prefix shifts indexes by one. For op_price "12.50", the text is "¥12.50" and
            // indexOf(".") is 2. The 17sp span covers 0..3 ("¥12") and the 14sp span covers ".50".
            // A price without a dot is drawn entirely at 17sp.
            if (op_price.contains(".")) {
              spannableString.setSpan(bigSpan, 0, op_price.indexOf(".") + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
              spannableString.setSpan(smallSpan, op_price.indexOf(".") + 1, spannableString.length(),
                  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
              spannableString.setSpan(bigSpan, 0, spannableString.length(),
                  Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
            helper.setText(R.id.price, spannableString);
            // The refund button is shown only for goods whose refund status is 1.
            if (item.getOp_refund_status() != 1) {
              helper.setGone(R.id.refuse, false);
            } else {
              helper.setGone(R.id.refuse, true);
            }
            helper.setNestView(R.id.img, R.id.refuse);
          }
        };

    childAdapter.setOnItemClickListener(
        new BaseQuickAdapter.OnItemClickListener() {
          @Override
          public void onItemClick(BaseQuickAdapter adapter, View view1, int position) {
            // 条目点击 查看订单详情
            PayedBean.PartsListBean item = (PayedBean.PartsListBean) childAdapter.getItem(position);
            if (null != item) {
              Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
              intent.putExtra("o_id", item.getO_id());
              startActivity(intent);
            }
          }
        });
    childAdapter.setOnItemChildClickListener(
        new BaseQuickAdapter.OnItemChildClickListener() {
          @Override
          public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            if (view.getId() == R.id.img) {

              ArrayList<String> strings = new ArrayList<>();
              List<PayedBean.PartsListBean> data = childAdapter.getData();
              // Only the tapped goods' logo is previewed, as a one-element list starting at index
              // 0.
              strings.add(data.get(position).getP_logo());
              preImg(strings, 0);
            } else if (view.getId() == R.id.refuse) {
              // This dims the window behind the refund popup. The popup's dismiss listener
              // restores alpha to 1.
              setAlpha(0.5f);
              if (((PayedBean.PartsListBean) childAdapter.getData().get(position))
                      .getOp_refund_status()
                  != 1) {
                return;
              }
              // Both ids are kept for the refund request in onClick and for locating the goods in
              // refuseSuccess.
              refuseId = ((PayedBean.PartsListBean) childAdapter.getData().get(position)).getOp_id();
              refused_oId = ((PayedBean.PartsListBean) childAdapter.getData().get(position)).getO_id();
              tuiKuanPopupWindow.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
            }
          }
        });
    view.setAdapter(childAdapter);
  }

  private void initPop() {
    // 初始化加载框
    loadingDialog = new LoadingDialog(getActivity(), "");
    // 退款确认弹窗
    @SuppressLint("InflateParams")
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.order_tuikuan, null);
    contentView.findViewById(R.id.refuse_cancel).setOnClickListener(this);
    contentView.findViewById(R.id.refuse_sure).setOnClickListener(this);
    refused_content = contentView.findViewById(R.id.refused_content);
    // The popup is focusable so its input field can take typing. The transparent background
    // together with outside-touchable lets a tap outside dismiss it.
    tuiKuanPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    tuiKuanPopupWindow.setOutsideTouchable(true);
    tuiKuanPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    tuiKuanPopupWindow.setOnDismissListener(
        new PopupWindow.OnDismissListener() {
          @Override
          public void onDismiss() {
            setAlpha(1f);
          }
        });
    // 申请退款后续结果pop
    reFusedResultPop =
        new ReFusedResultPop(
            getActivity(),
            new ReFusedResultPop.RefuseResultClickListener() {
              @Override
              public void operator() {
                // Switches the parent ShopCarFragment to page index 3. This runs only when this
                // fragment is nested in a parent.
                if (getParentFragment() != null) {
                  ((ShopCarFragment) getParentFragment()).setCurrentItem(3);
                }
              }
            });
    // 物流pop
    wuLiuPop = new WuLiuPop(getActivity());
    defaultDialog = new DefaultDialog(getActivity(), "确认收货");
    defaultDialog.setClickListener(
        new DefaultDialog.ClickListener() {
          @Override
          public void sure() {
            loadingDialog.show();
            // The order is looked up by the position saved when the receive button was tapped.
            presenter.recevicerGood(baseQuickAdapter.getItem(recevicerPosition).getO_id());
          }

          @Override
          public void cancel() {}
        });
  }

  // 设置透明度
  private void setAlpha(float alpha) {
    // Window alpha applies to the whole activity window, so callers must restore it to 1
    // afterwards.
    WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
    lp.alpha = alpha;
    getActivity().getWindow().setAttributes(lp);
  }

  @Override
  public void recevicerFail(String msg) {
    loadingDialog.dismiss();
    ToastUtil.showText(msg);
  }

  @Override
  public void recevicerSuccess() {
    loadingDialog.dismiss();
    // The order is marked as status 3 locally instead of reloading. The rebind then hides
    // logistics and receive and shows the evaluate button.
    baseQuickAdapter.getItem(recevicerPosition).setO_status(3);
    baseQuickAdapter.notifyItemChanged(recevicerPosition);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.refuse_sure:
        // 确定
        if (TextUtils.isEmpty(refused_content.getText())) {
          ToastUtil.showText("售后原因");
          return;
        }
        hindSoft();
        tuiKuanPopupWindow.dismiss();
        loadingDialog.show("申请退款中...");
        presenter.applyRefund(refused_content.getText().toString(), refuseId);
        // The field is cleared after its text is sent, so the next refund starts empty.
        refused_content.setText("");
        break;
      case R.id.refuse_cancel:
        // 取消
        refused_content.setText("");
        hindSoft();
        tuiKuanPopupWindow.dismiss();
        break;
      default:
        break;
    }
  }

  @Override
  public void showError(String msg) {
    if (loadingDialog.isShowing()) loadingDialog.dismiss();
    // Placeholders change only if a refresh was running. checkNetAvailable picks the network-error
    // view or the no-data view before the empty view is enabled.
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
    // A failed page-load is reported to the adapter so its footer leaves the loading state.
    if (baseQuickAdapter.isLoading()) {
      baseQuickAdapter.loadMoreFail();
    }
    ToastUtil.showText(msg);
  }

  @Override
  public void showExpress(ExpressBean data) {
    loadingDialog.dismiss(); // 成功获取物流信息
    wuLiuPop.show(getActivity().getWindow().getDecorView(), data);
  }

  @Override
  public void refuseFail(String msg) {
    loadingDialog.dismiss();
    ToastUtil.showText(msg); // 如果没有退款成功直接吐司结果
    // Clearing both ids makes a later refuseSuccess skip the list update until new goods are
    // chosen.
    refuseId = -1;
    refused_oId = -1;
    reFusedResultPop.show(getActivity().getWindow().getDecorView(), 1);
  }

  @Override
  public void refuseSuccess() {
    loadingDialog.dismiss();
    reFusedResultPop.show(getView(), 0); // 退款结果pop
    if (refuseId == -1 || refused_oId == -1) return;
    // Finds the order whose id matches refused_oId. An order with one goods item is removed
    // entirely. Otherwise the goods with op_id refuseId get refund status 2 and are dropped from
    // the nested adapter, but only if that row's view is currently on screen.
    for (int i = 0; i < baseQuickAdapter.getData().size(); i++) {
      // 遍历是否可以找到订单id = refused_oid
      if (baseQuickAdapter.getData().get(i).getO_id() == refused_oId) {
        // 当前商品的退款状态修改
        if (baseQuickAdapter.getItem(i).getParts_list().size() == 1) {
          // 只有一件商品时直接移除该订单
          baseQuickAdapter.getData().remove(i);
          baseQuickAdapter.notifyDataSetChanged();
        } else {
          for (int j = 0; j < baseQuickAdapter.getData().get(i).getParts_list().size(); j++) {
            // 那么这里就是不止一个
            if (baseQuickAdapter.getData().get(i).getParts_list().get(j).getOp_id()
                == refuseId) {
              baseQuickAdapter.getData().get(i).getParts_list().get(j).setOp_refund_status(2);
              RecyclerView recyclerView =
                  (RecyclerView) baseQuickAdapter.getViewByPosition(i, R.id.list_view);
              if (recyclerView != null) {
                BaseQuickAdapter adapter = (BaseQuickAdapter) recyclerView.getAdapter();
                // 从条目中移除op_id = refuseId的商品
                adapter.getData().remove(j);
                adapter.notifyDataSetChanged();
              }
            }
          }
        }
      }
    }
  }

  @Override
  public void showCarList(List<PayedBean> beans) {
    if (swip.isRefreshing()) {
      swip.setRefreshing(false);
    }
    // The first page replaces the data and enables the no-data placeholder, so an empty result
    // shows it.
    if (page == 1) {
      // 为1则替换
      noNetView.setVisibility(View.GONE);
      noDataView.setVisibility(View.VISIBLE);
      baseQuickAdapter.isUseEmpty(true);
      baseQuickAdapter.setNewData(beans);
    } else {
      baseQuickAdapter.addData(beans);
      // A page with fewer than 20 items ends paging. For example, pages of 20 and then 7 items
      // call loadMoreComplete and then loadMoreEnd, leaving page at 3.
      if (beans.size() < 20) {
        baseQuickAdapter.loadMoreEnd();
      } else {
        baseQuickAdapter.loadMoreComplete();
      }
    }
    page++;
  }

  /** 刷新列表 */
  public void fresh() {
    // Before initView runs, swip is null, so an early call returns without loading.
    if (swip == null) return;
    swip.setRefreshing(true);
    page = 1;
    presenter.getPayedList(page);
  }
}
