/*
 * Shows the unpaid shopping-cart items as a paged, pull-to-refresh list with a delivery-address
 * header and a freight footer. The user can change quantities, delete items, select items and
 * place an order. The injected presenter does the server work and answers through the view
 * callbacks showCarList, operatorSuccess, showPrice, showAddress, showOrder, showError and
 * initComplete. Each NoPayCarBean's checked flag holds the row's selection, and a change in
 * selection or quantity goes through getPrice, which asks the presenter for a price that arrives
 * in showPrice. clickPosition carries the tapped row from a click to its result, and page carries
 * the next page number between refresh, load-more and showCarList.
 */
package com.telbetia.module.shopcar;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbetia.CustomApp;
import com.telbetia.R;
import com.telbetia.base.BaseFragment;
import com.telbetia.bean.AddressBean;
import com.telbetia.bean.CarPriceBean;
import com.telbetia.bean.CreateOrderBean;
import com.telbetia.bean.NoPayCarBean;
import com.telbetia.component.AppComponent;
import com.telbetia.component.DaggerFragmentComponent;
import com.telbetia.contact.NoPayCarContact;
import com.telbetia.module.mine.address.AddressActivity;
import com.telbetia.module.peijian.PeiJIanDetailActivity;
import com.telbetia.presenter.NoPayPresenter;
import com.telbetia.utils.GlideApp;
import com.telbetia.utils.ToastUtil;
import com.telbetia.view.DefaultDialog;
import com.telbetia.view.LoadingDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * 购物车  未支付列表
 */

public class NoPayFragment extends BaseFragment implements View.OnClickListener, NoPayCarContact.View {
    /**
     * NoPayFragment_MembersInjector fills this through the component built in setupFragComponent,
     * so it is null until that injection has run.
     */
    @Inject
    NoPayPresenter presenter;
    private TextView tv_freight;
    private TextView sum_price;
    private TextView discount_price;
    /**
     * Holds the last price result from showPrice and is passed on to the order confirmation
     * screen, so it is null there if no price has arrived yet.
     */
    private CarPriceBean carPriceBean;
    private CheckBox checkAll;
    private SwipeRefreshLayout swip;
    private BaseQuickAdapter<NoPayCarBean, BaseViewHolder> baseQuickAdapter;
    private LoadingDialog loadingDialog;
    /**
     * Next page to request. A refresh resets it to 1, and it goes up after every list delivered to
     * showCarList.
     */
    private int page=1;
    /**
     * The address header and freight footer are attached to the adapter only when a first page
     * with items arrives, and are removed when the last item is deleted.
     */
    private View car_no_pay_head;
    private View car_no_pay_foot;
    private TextView tv_address;
    /**
     * Address used for pricing and ordering; selecting items and placing an order are refused
     * while it is null.
     */
    private AddressBean defaultAddressBean;
    /**
     * Data index, not counting the header, of the row whose add, reduce or delete was last tapped.
     * operatorSuccess and the delete dialog read it back, so it must still name the same row when
     * the result arrives.
     */
    private int clickPosition;
    private DefaultDialog deleteDialog;
    /**
     * These are two children of the shared empty view, and the handlers show one and hide the
     * other to tell an empty cart from a network failure.
     */
    private View noDataView;
    private View noNetView;

    @Override
    protected void initData() {
        // The spinner is started here because showError and initComplete only stop it, and
        // showError shows the empty view only while it is spinning.
        swip.setRefreshing(true);
        presenter.init();
    }

    @Override
    public void onDestroy() {
        // The view is detached before the superclass teardown so that later presenter results are
        // not delivered to a destroyed view.
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    protected void initView() {
        // Attached first so that callbacks from any request started below reach this view.
        presenter.attachView(this);
        discount_price=rootView.findViewById(R.id.discount_price);
        sum_price=rootView.findViewById(R.id.sum_price);
        rootView.findViewById(R.id.toPay).setOnClickListener(this);
        swip=rootView.findViewById(R.id.swip);
        swip.setColorSchemeResources(R.color.colorPrimary);
        swip.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull always restarts at the first page, so showCarList then replaces the data
                // instead of appending to it.
                page=1;
                presenter.getNoPay(page);
            }
        });
        checkAll = rootView.findViewById(R.id.check_all);
        checkAll.setOnClickListener(this);
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL);
        dividerItemDecoration.setDrawable(getActivity().getDrawable(R.drawable.item_tran_divider));
        recyclerView.addItemDecoration(dividerItemDecoration);
        // Each row shows a two-size price, the name, the quantity, the image and the checked flag
        // from its bean.
        baseQuickAdapter = new BaseQuickAdapter<NoPayCarBean, BaseViewHolder>(R.layout.car_no_pay) {
            @Override
            protected void convert(BaseViewHolder helper, NoPayCarBean item) {
                String price = item.getMoney();
                StringBuffer buffer=new StringBuffer();
                buffer.append("¥");
                buffer.append(price);
                SpannableString ss = new SpannableString(buffer);
                AbsoluteSizeSpan ass = new AbsoluteSizeSpan(AutoSizeUtils.sp2px(CustomApp.getApp(),17));
                AbsoluteSizeSpan ass2 = new AbsoluteSizeSpan(AutoSizeUtils.sp2px(CustomApp.getApp(),14));//14代表sp值大小
                // The integer part gets 17sp and the decimal part 14sp. For money "12.50" the
                // buffer is "¥12.50" with the dot at index 3, so "¥12" is large and ".50" is
                // small. Without a dot the whole text is 17sp.
                if(buffer.indexOf(".")>=0) {
                    ss.setSpan(ass,0,buffer.indexOf("."),Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    ss.setSpan(ass2,buffer.indexOf("."),buffer.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }else {
                    ss.setSpan(ass,0,buffer.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                helper.setText(R.id.price, ss)
                        .setText(R.id.good_name, item.getName())
                        .setText(R.id.good_num, String.valueOf(item.getCa_num()));
                String imgPath;
                // Relative logo paths are prefixed with the image host, while full URLs are used
                // as they are.
                if(item.getP_logo().startsWith("http")){
                    imgPath = item.getP_logo();
                }else {
                    imgPath = "https://images.example/" + item.getP_logo();
                }
                GlideApp.with(NoPayFragment.this).load(imgPath).placeholder(R.mipmap.no_data).centerCrop().into((ImageView) helper.getView(R.id.img));
                helper.setChecked(R.id.check, item.isChecked());
                // Registers these child views so their clicks reach the item child click listener
                // below.
                helper.setNestView(R.id.add,R.id.reduce,R.id.check,R.id.img,R.id.good_delete);
            }
        };
        baseQuickAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position is a data index here, so no header offset is applied.
                NoPayCarBean noPayCarBean = baseQuickAdapter.getData().get(position);
                if(noPayCarBean==null)
                    return;
                switch (view.getId()){
                    case R.id.add:
                        // Quantity changes go to the server first, with operation 1 adding one and
                        // operation 2 removing one. The local count changes only in
                        // operatorSuccess.
                        clickPosition =position;
                        loadingDialog.show("计算中...");
                        presenter.noPayOperator(1,noPayCarBean.getCa_id(),1);
                        break;
                    case R.id.reduce:
                        // This button never takes the quantity below one; deleting the row is the
                        // way to remove the last unit.
                        if(noPayCarBean.getCa_num()<=1){
                            ToastUtil.showText("商品数不能小于1");
                            return;
                        }
                        clickPosition=position;
                        loadingDialog.show("计算中...");
                        presenter.noPayOperator(2,noPayCarBean.getCa_id(),1);
                        break;
                    case R.id.check:
                        // No price can be asked for without an address, so the box is forced back
                        // off. position+1 skips the header when looking up the row view by adapter
                        // position.
                        if(defaultAddressBean==null){
                            ToastUtil.showText("添加收货地址");
                            ((CheckBox)baseQuickAdapter.getViewByPosition(recyclerView,position+1,R.id.check)).setChecked(false);
                            return;
                        }
                        // Toggles the stored flag rather than reading the CheckBox, then
                        // recomputes the total and the check-all state.
                        noPayCarBean.setChecked(!noPayCarBean.isChecked());
                        getPrice();
                        break;
                    case R.id.good_delete:
                        // Only remembers the row; the delete request is sent from the dialog's
                        // sure callback.
                        clickPosition=position;
                        deleteDialog.show();
                        break;
                    case R.id.img:
                        ArrayList
                                list = new ArrayList<>();
                        list.add(noPayCarBean.getP_logo());
                        preImg(list,0);
                        break;
                }
            }
        });
        // Tapping a row outside its child views opens the product detail for its p_id.
        baseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                NoPayCarBean noPayCarBean= baseQuickAdapter.getItem(position);
                if(noPayCarBean==null)
                    return;
                Intent intent=new Intent(getActivity(), PeiJIanDetailActivity.class);
                intent.putExtra("p_id",noPayCarBean.getP_id());
                startActivity(intent);
            }
        });
        // Header clicks go to onClick, whose car_head case opens address selection with request
        // code 101.
        car_no_pay_head = LayoutInflater.from(getActivity()).inflate(R.layout.car_no_pay_head, null);
        car_no_pay_head.setOnClickListener(this);
        tv_address = car_no_pay_head.findViewById(R.id.address);
        car_no_pay_foot = LayoutInflater.from(getActivity()).inflate(R.layout.car_no_pay_foot, null);
        tv_freight = car_no_pay_foot.findViewById(R.id.freight);
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.list_no_data, null);
        noDataView = inflate.findViewById(R.id.no_data);
        noNetView = inflate.findViewById(R.id.error_net);
        // The empty view is set but disabled so it does not flash before the first load.
        // showCarList, showError and operatorSuccess turn it on.
        baseQuickAdapter.setEmptyView(inflate);
        baseQuickAdapter.isUseEmpty(false);
        baseQuickAdapter.setEnableLoadMore(true);
        // Requests the page number left by the last showCarList, which ends loading after a page
        // of fewer than 20 items.
        baseQuickAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                presenter.getNoPay(page);
            }
        },recyclerView);
        recyclerView.setAdapter(baseQuickAdapter);
        initPayPop();
        deleteDialog=new DefaultDialog(getContext(),"确定删除商品");
        deleteDialog.setClickListener(new DefaultDialog.ClickListener() {
            @Override
            public void sure() {
                //删除购物车中的商品
                loadingDialog.show("删除商品中...");
                // Operation 3 deletes the remembered row, and the -1 count goes with it to the
                // presenter.
                presenter.noPayOperator(3,baseQuickAdapter.getData().get(clickPosition).getCa_id(),-1);
            }

            @Override
            public void cancel() {

            }
        });
    }

    /**
     * Joins the ca_id of each checked item with commas and sends the list with the address id for
     * pricing; for example, checked ids 5 and 9 give "5,9," trimmed to "5,9". It also sets
     * check-all to true only when no item is unchecked, which includes an empty list.
     */
    private void getPrice() {
        StringBuilder sb = new StringBuilder();
        boolean isAllCheck = true;
        for (NoPayCarBean noPayCarBean : baseQuickAdapter.getData()) {
            if (noPayCarBean.isChecked()) {
                sb.append(noPayCarBean.getCa_id());
                sb.append(",");
            } else {
                isAllCheck = false;
            }
        }
        checkAll.setChecked(isAllCheck);
        // When nothing is selected, no request is made, a dialog opened by a caller is closed and
        // all amounts reset to zero.
        if (TextUtils.isEmpty(sb)) {
            loadingDialog.dismiss();
            setSumPrice("0.0");
            setFreight("0.0");
            discount_price.setText("优惠金额：￥0.0");
            return;
        }
        // Callers such as the add and reduce clicks may already have opened the dialog; showPrice
        // or showError closes it.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show("计算中");
        }
        // Cuts the trailing comma; the string is known to be non-empty at this point.
        String carStr = sb.substring(0, sb.length() - 1);
        presenter.cartCountPrice(carStr, defaultAddressBean.getUa_id());
    }

    private void initPayPop() {
        loadingDialog = new LoadingDialog(getActivity(), "");
    }

    /**
     * The four-character label prefix takes indices 0 to 4 at 13sp, and the amount from index 4
     * onward is 17sp. The colour changes at index 3, so the currency sign is red along with the
     * amount. For "0.0" the whole text has length 7.
     */
    private void setSumPrice(String price) {
        //合计：¥255.6
        StringBuffer buffer=new StringBuffer();
        buffer.append("合计：¥");
        buffer.append(price);
        SpannableString ss = new SpannableString(buffer);
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(AutoSizeUtils.sp2px(getContext(),17));
        AbsoluteSizeSpan ass2 = new AbsoluteSizeSpan(AutoSizeUtils.sp2px(getContext(),13));
        ss.setSpan(ass2,0,4,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(ass,4,buffer.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.parseColor("#333333"));
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#FF0000"));
        ss.setSpan(colorSpan1,0,3,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(colorSpan2,3,buffer.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        sum_price.setText(ss);
    }

    /**
     * Uses the same size split as the row prices, but tests for the dot in price. For example,
     * "¥8.5" gives "¥8" at 17sp and ".5" at 14sp.
     */
    private void setFreight(String price) {
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(AutoSizeUtils.sp2px(getContext(),17));
        StringBuffer f=new StringBuffer();
        f.append("¥");
        f.append(price);
        SpannableString ss= new SpannableString(f);
        if(price.contains(".")) {
            AbsoluteSizeSpan ass2 = new AbsoluteSizeSpan(AutoSizeUtils.sp2px(getContext(),14));//14代表sp值大小
            ss.setSpan(ass,0,f.indexOf("."),Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            ss.setSpan(ass2,f.indexOf("."),f.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else {
            ss.setSpan(ass,0,f.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        tv_freight.setText(ss);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_no_pay;
    }

    @Override
    protected void setupFragComponent(AppComponent appComponent) {
        DaggerFragmentComponent.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    public void onClick(View v) {
        // A header click opens address picking, check_all applies the box state to every item, and
        // toPay creates an order from the checked items.
        switch (v.getId()) {
            case R.id.car_head:
                Intent intent=new Intent(getActivity(), AddressActivity.class);
                intent.putExtra("isSelect",true);
                startActivityForResult(intent,101);
                break;
            case R.id.check_all:
                // The CheckBox has already toggled itself on click, so it is turned back off when
                // there is no address.
                if(defaultAddressBean==null){
                    checkAll.setChecked(false);
                    ToastUtil.showText("添加收货地址");
                    return;
                }
                List<NoPayCarBean> data = baseQuickAdapter.getData();
                for (NoPayCarBean noPayCarBean : data) {
                    // isChecked here is the new state after the click.
                    noPayCarBean.setChecked(checkAll.isChecked());
                }
                baseQuickAdapter.notifyItemRangeChanged(0,baseQuickAdapter.getItemCount()-1,"");
                // Only selecting all needs a price request; clearing all resets the amounts
                // without calling the server.
                if (checkAll.isChecked()) {
                    getPrice();
                } else {
                    setSumPrice("0.0");
                    setFreight("0.0");
                    discount_price.setText("优惠金额：￥0.0");
                }
                break;
            case R.id.toPay:
                // Builds the same comma-joined id list as getPrice, and an empty selection is
                // refused before the address check.
                StringBuilder sb = new StringBuilder();
                for (NoPayCarBean noPayCarBean : baseQuickAdapter.getData()) {
                    if (noPayCarBean.isChecked()) {
                        sb.append(noPayCarBean.getCa_id());
                        sb.append(",");
                    }
                }
                if(TextUtils.isEmpty(sb)){
                    ToastUtil.showText("请先选择商品");
                    return;
                }
                if(defaultAddressBean==null){
                    ToastUtil.showText("添加收货地址");
                    return;
                }
                loadingDialog.show("创建订单中...");
                String carStr = sb.substring(0, sb.length() - 1);
               // The result arrives in showOrder, or in showError on failure.
               presenter.createOrder(carStr,defaultAddressBean.getUa_id());
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 101 is the address picker started from the header.
        if(requestCode==101){
            if(resultCode==Activity.RESULT_OK){
                if(data!=null){
                    // Reads the AddressBean the picker returned under the "address" key.
                    defaultAddressBean = (AddressBean) data.getSerializableExtra("address");
                    tv_address.setText(String.format("配送至：%s%s%s%s",
                            defaultAddressBean.getPro_name(),
                            defaultAddressBean.getCity_name(),
                            defaultAddressBean.getArea_name(),
                            defaultAddressBean.getUa_detail()));
                }
            }
            // Result code 1007 from the picker reloads the address through the presenter, which
            // answers in showAddress.
            if(resultCode==1007){
                loadingDialog.show("获取地址中...");
                presenter.getAddress();
            }
        }
        // Request code 102 is the order confirmation started in showOrder, and the cart is
        // reloaded from page 1 for every result code.
        if(requestCode==102){
            swip.setRefreshing(true);
            page=1;
            presenter.getNoPay(page);
            // On success the parent, which this cast requires to be a ShopCarFragment, is switched
            // to its item at index 2.
            if(resultCode==Activity.RESULT_OK){
                ((ShopCarFragment)getParentFragment()).setCurrentItem(2);
            }
        }
    }

    @Override
    public void showError(String msg) {
        // Closes whatever operation was in progress, then undoes the refresh or load-more state
        // that may have started the request.
        if (loadingDialog.isShowing())
            loadingDialog.dismiss();
        // Only a failed refresh shows the empty view, and the network check picks which of its two
        // children is visible.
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
        // A failed page load lets the user retry from the load-more footer.
        if (baseQuickAdapter.isLoading()) {
            baseQuickAdapter.loadMoreFail();
        }
        ToastUtil.showText(msg);
    }

    @Override
    public void operatorSuccess(int operatorType) {
        // The types match the first argument of noPayOperator: 1 adds, 2 reduces and 3 deletes.
        switch (operatorType){
            case 1:
                baseQuickAdapter.getItem(clickPosition).setCa_num(baseQuickAdapter.getItem(clickPosition).getCa_num()+1);
                // +1 turns the data index into the adapter position after the header.
                baseQuickAdapter.notifyItemChanged(clickPosition+1,"");
                break;
            case 2:
                baseQuickAdapter.getItem(clickPosition).setCa_num(baseQuickAdapter.getItem(clickPosition).getCa_num()-1);
                baseQuickAdapter.notifyItemChanged(clickPosition+1,"");
                break;
            case 3:
                // Removing from getData directly needs a full notifyDataSetChanged afterwards.
                baseQuickAdapter.getData().remove(clickPosition);
                // When the last item is gone, the header and footer are dropped so the empty view
                // can show, and the amounts reset to zero.
                if(baseQuickAdapter.getData().isEmpty()){
                    baseQuickAdapter.removeAllHeaderView();
                    baseQuickAdapter.removeAllFooterView();
                    noDataView.setVisibility(View.VISIBLE);
                    noNetView.setVisibility(View.GONE);
                    baseQuickAdapter.isUseEmpty(true);
                    baseQuickAdapter.notifyDataSetChanged();
                    setSumPrice("0.0");
                    setFreight("0.0");
                    discount_price.setText("优惠金额：￥0.0");
                }else {
                    baseQuickAdapter.notifyDataSetChanged();
                }
                break;
        }
        // Remaining items are re-priced, which also closes the dialog if none are checked; with no
        // items, the dialog is closed here.
        if(!baseQuickAdapter.getData().isEmpty())
            getPrice();
        else
            loadingDialog.dismiss();
    }

    @Override
    public void showPrice(CarPriceBean bean) {
        // Stores the bean for the order screen and shows the freight, the payable total and the
        // coupon amount.
        loadingDialog.dismiss();
        carPriceBean = bean;
        setFreight(bean.getFreight());
        setSumPrice(bean.getPay_price());
        discount_price.setText(String.format("优惠金额：￥%s",bean.getCoupon()));
    }

    @Override
    public void showAddress(AddressBean addressBean) {
        if (loadingDialog.isShowing())
            loadingDialog.dismiss();
        // A null address is stored too, which blocks item selection and ordering until one is
        // chosen.
        this.defaultAddressBean=addressBean;
        if(addressBean!=null) {
            tv_address.setText(String.format("配送至：%s%s%s%s",
                    defaultAddressBean.getPro_name(),
                    defaultAddressBean.getCity_name(),
                    defaultAddressBean.getArea_name(),
                    defaultAddressBean.getUa_detail()));
        }else {
            tv_address.setText("添加收货地址");
        }
    }

    @Override
    public void showCarList(List<NoPayCarBean> list) {
        // Check-all is cleared for every page, including appended ones.
        checkAll.setChecked(false);
        if(swip.isRefreshing()){
            swip.setRefreshing(false);
        }
        // The first page replaces the data and zeroes the amounts, while later pages append.
        if(page==1){
            setSumPrice("0.0");
            setFreight("0.0");
            discount_price.setText("优惠金额：￥0.0");
            if(list.isEmpty()) {
                noNetView.setVisibility(View.GONE);
                noDataView.setVisibility(View.VISIBLE);
                baseQuickAdapter.isUseEmpty(true);
            }else {
                baseQuickAdapter.isUseEmpty(false);
                baseQuickAdapter.setHeaderView(car_no_pay_head);
                baseQuickAdapter.setFooterView(car_no_pay_foot);
            }
            // setNewData replaces the items, so earlier checked flags are gone.
            baseQuickAdapter.setNewData(list);
        }else {
            baseQuickAdapter.addData(list);
            // A page shorter than 20 items ends loading, and a full page allows another request.
            if(list.size()<20){
                baseQuickAdapter.loadMoreEnd();
            }else {
                baseQuickAdapter.loadMoreComplete();
            }
        }
        // Advanced after each delivered list so that load-more asks for the next page.
        page++;
    }

    /**
     * Gathers the checked items and starts the confirmation screen with the order, the last price
     * and those items. onActivityResult handles its result under request code 102.
     */
    @Override
    public void showOrder(CreateOrderBean orderBean) {
        loadingDialog.dismiss();
        ArrayList<NoPayCarBean> goodList = new ArrayList<>();
        for (NoPayCarBean noPayCarBean : baseQuickAdapter.getData()) {
            if(noPayCarBean.isChecked()){
                goodList.add(noPayCarBean);
            }
        }
        Intent intent=new Intent(getActivity(),MakeSureCarOrderActivity.class);
        intent.putExtra("OrderBean",orderBean);
        intent.putExtra("price",carPriceBean);
        intent.putExtra("good", goodList);
        startActivityForResult(intent,102);
    }

    @Override
    public void initComplete() {
        // Stops the spinner started in initData once the presenter reports the initial load
        // complete.
        if(swip.isRefreshing())
            swip.setRefreshing(false);
    }
    /**
     * Public refresh entry point. It is ignored before the view exists, while swip is still null,
     * and while a refresh is already running.
     */
    public void fresh(){
        if(swip==null)
            return;
        if(swip.isRefreshing()){
            return;
        }
        swip.setRefreshing(true);
        page=1;
        presenter.getNoPay(page);
    }
}
