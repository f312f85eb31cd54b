/*
 * Lists equipment types fetched from the server and returns the tapped one to the caller as the
 * GoodType result extra, then closes. initView creates the adapter, the shared empty view and the
 * loading dialog, and initData shows the dialog and fills the adapter, so it depends on initView
 * having run first. A rejected or failed request leaves the list empty and turns on the empty
 * view, and checkNetAvailable decides which of its two parts to hide.
 */
package com.telbetia.module.good;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.telbetia.R;
import com.telbetia.base.BaseActivity;
import com.telbetia.base.BaseListResponse;
import com.telbetia.bean.EquipmentTypeBean;
import com.telbetia.component.AppComponent;
import com.telbetia.utils.JsonCallback;
import com.telbetia.utils.SpaceItemDecoration;
import com.telbetia.utils.ToastUtil;
import com.telbetia.view.LoadingDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.io.Serializable;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class GoodTypeSelectActivity extends BaseActivity {

    private BaseQuickAdapter<EquipmentTypeBean, BaseViewHolder> goodAdapter;
    private LoadingDialog loadingDialog;
    private View no_data;
    private View error_net;

    @Override
    public int setLayoutId() {
        return R.layout.activity_good_type_select;
    }

    @Override
    protected void initData() {
        loadingDialog.show();
        OkGo.<BaseListResponse<EquipmentTypeBean>>post("https://apis.shop.example/Homepage/equipmentType")
                .execute(new JsonCallback<BaseListResponse<EquipmentTypeBean>>() {

                    @Override
                    public void onSuccess(Response<BaseListResponse<EquipmentTypeBean>> response) {
                        // Dismissed first in both onSuccess and onError, so the dialog closes
                        // however the request ends.
                        loadingDialog.dismiss();
                        // Only status 0 fills the list; any other status toasts the server message
                        // and shows the empty view.
                        if (response.body().getStatus() == 0) {
                            goodAdapter.setNewData(response.body().getResult());
                        } else {
                            ToastUtil.showText(response.body().getMsg());
                            // When checkNetAvailable is false, no_data is hidden; otherwise
                            // error_net is hidden. The other part keeps whatever visibility it
                            // already had.
                            if (!checkNetAvailable()) {
                                no_data.setVisibility(View.GONE);
                            } else {
                                error_net.setVisibility(View.GONE);
                            }
                            goodAdapter.isUseEmpty(true);
                            goodAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Response<BaseListResponse<EquipmentTypeBean>> response) {
                        super.onError(response);
                        loadingDialog.dismiss();

                        if (!checkNetAvailable()) {
                            no_data.setVisibility(View.GONE);
                        } else {
                            error_net.setVisibility(View.GONE);
                        }

                        // Turns on the empty view that initView disabled, and notifyDataSetChanged
                        // makes it show.
                        goodAdapter.isUseEmpty(true);
                        goodAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    protected void initView() {
        RecyclerView goodTypes = findViewById(R.id.good_types);
        // Puts 1 dp of spacing between rows, converted to pixels for the screen density.
        goodTypes.addItemDecoration(new SpaceItemDecoration(AutoSizeUtils.dp2px(this, 1)));
        goodAdapter = new BaseQuickAdapter<EquipmentTypeBean, BaseViewHolder>(R.layout.item_good_type_select) {

            @Override
            protected void convert(BaseViewHolder helper, EquipmentTypeBean item) {
                helper.setText(R.id.goodType, item.getEt_name());
            }
        };

        goodAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                // The cast to Serializable needs EquipmentTypeBean to implement it, or the cast
                // throws ClassCastException.
                intent.putExtra("GoodType", (Serializable) goodAdapter.getData().get(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        // Inflated against goodTypes without attaching, then handed to the adapter, which shows it
        // only after isUseEmpty is turned on.
        View errorView = LayoutInflater.from(this)
                .inflate(R.layout.list_no_data, goodTypes, false);
        no_data = errorView.findViewById(R.id.no_data);
        error_net = errorView.findViewById(R.id.error_net);

        goodAdapter.setEmptyView(errorView);
        // Stays off until a request fails or is rejected, so the empty view does not show while
        // the first load runs.
        goodAdapter.isUseEmpty(false);


        goodTypes.setAdapter(goodAdapter);
        loadingDialog = new LoadingDialog(this, "加载中");
    }

    /**
     * Ends without setResult, so the caller sees RESULT_CANCELED and no GoodType extra.
     */
    public void back(View view) {
        finish();
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {

    }
}
