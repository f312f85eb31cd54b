/*
 * Two-level region picker. A ListView shows the top-level areas fetched from the city-list
 * endpoint, and tapping one fills a RecyclerView with that area's child entries. Tapping a child
 * finishes with RESULT_OK. It returns the child object under "address" and a display string
 * joining the parent and child names under "addressString". The ListView's single-choice check
 * state is what ties the second tap back to the parent chosen in the first.
 */
package com.telbetia.module.good;

import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.telbetia.R;
import com.telbetia.adapter.SingleArearAdapter;
import com.telbetia.base.BaseActivity;
import com.telbetia.bean.LianDongBean;
import com.telbetia.component.AppComponent;
import com.telbetia.utils.JsonCallback;
import com.telbetia.utils.ToastUtil;
import com.telbetia.view.LoadingDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

public class GoodAdressSelectActivity extends BaseActivity {
    /**
     * Second-level adapter. It stays empty until a parent row is tapped.
     */
    private BaseQuickAdapter<LianDongBean.ResultBean.ChileBeanX, BaseViewHolder> areaAdapter2;
    private SingleArearAdapter singleArearAdapter;
    private LoadingDialog loadingDialog;


    @Override
    protected void initData() {
        // Needs initView to have run first, because loadingDialog is only created at the end of
        // initView.
        loadingDialog.show();
        getArea();
    }

    private void getArea() {
        // Posts with no parameters. On status 0 the result list replaces the top-level adapter's
        // data, and any other status toasts the server message. The dialog is dismissed on both
        // the success and the error path.
        OkGo.<LianDongBean>post("https://apis.shop.example/Common/cityList").execute(new JsonCallback<LianDongBean>() {
            @Override
            protected void onVerifySuccess(Response<LianDongBean> response) {
                loadingDialog.dismiss();
                if (response.body().getStatus() == 0) {
                    singleArearAdapter.setNewData(response.body().getResult());
                } else {
                    ToastUtil.showText(response.body().getMsg());
                }

            }

            @Override
            public void onError(Response<LianDongBean> response) {
                super.onError(response);
                loadingDialog.dismiss();
            }
        });
    }

    @Override
    protected void initView() {
        ListView listView = findViewById(R.id.list_view);
        RecyclerView recyclerView = findViewById(R.id.recyclerView2);
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(getResources().getDrawable(R.drawable.item_thin_gray_divider));
        recyclerView.addItemDecoration(divider);

        // Single-choice mode makes getCheckedItemPosition return the last tapped parent row, which
        // the child click handler reads to build the label.
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        singleArearAdapter = new SingleArearAdapter(this);
        listView.setAdapter(singleArearAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Replaces the whole second list with the tapped parent's children, so switching
                // parents discards the previous child list.
                areaAdapter2.setNewData(singleArearAdapter.getData().get(position).getChile());
            }
        });

        areaAdapter2 = new BaseQuickAdapter<LianDongBean.ResultBean.ChileBeanX, BaseViewHolder>(R.layout.item_good_area2) {
            @Override
            protected void convert(BaseViewHolder helper, LianDongBean.ResultBean.ChileBeanX item) {
                helper.setText(R.id.check, item.getR_name());
            }
        };
        areaAdapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                intent.putExtra("address", areaAdapter2.getData().get(position));
                // For example, a parent named A and a child named B give "A  B", with two spaces
                // between them.
                intent.putExtra("addressString", singleArearAdapter.getData().get(listView.getCheckedItemPosition()).getR_name()
                        + "  " + areaAdapter2.getData().get(position).getR_name());
                setResult(RESULT_OK,intent);
                finish();
            }
        });
        recyclerView.setAdapter(areaAdapter2);
        // Created last in initView, yet initData shows it right away, so the base class must call
        // initView before initData.
        loadingDialog = new LoadingDialog(this, "加载中...");
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_good_adress_select;
    }
}
