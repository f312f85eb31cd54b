/*
 * Lists the user's saved addresses, lets each one be edited or deleted, and opens
 * AddAddressActivity for new ones. Data flows from presenter.getAddress into showAddress, which
 * fills the adapter and switches the empty view and the spacing decoration on or off. A delete
 * first goes through a confirmation dialog, and the row index chosen then is read again when the
 * presenter reports success. When the screen is started with "isSelect" true, tapping a row
 * returns that AddressBean as the result. Any successful add or edit reloads the list and sets
 * result code 1007 for the caller.
 */
package com.telbetia.module.mine.address;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;

import com.telbetia.R;
import com.telbetia.base.BaseActivity;
import com.telbetia.bean.AddressBean;
import com.telbetia.component.AppComponent;
import com.telbetia.component.DaggerActivityComponent;
import com.telbetia.contact.AddressListContact;
import com.telbetia.presenter.AddressListPresenter;
import com.telbetia.utils.ToastUtil;
import com.telbetia.utils.TopMiddleDecoration;
import com.telbetia.view.DefaultDialog;
import com.telbetia.view.LoadingDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.easeui.utils.StatusBarUtil;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class AddressActivity extends BaseActivity implements View.OnClickListener, AddressListContact.View {
    private RecyclerView recyclerView;
    private BaseQuickAdapter<AddressBean, BaseViewHolder> adapter;
    private LoadingDialog loadingDialog;
    @Inject
    AddressListPresenter presenter;
    private DefaultDialog defaultDialog;
    private TopMiddleDecoration topMiddleDecoration;
    /**
     * Index of the row whose delete button was tapped. The dialog's sure(), the delete request and
     * deleteSuccess all read it, so it must not change between them.
     */
    private int deletePosition;
    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerActivityComponent.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    protected void initData() {
        // The dialog is created here and used later by the callbacks set up in initView.
        loadingDialog = new LoadingDialog(this, "");
        loadingDialog.show();
        presenter.getAddress();
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    protected void setStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setRootViewFitsSystemWindows(this, false);
            StatusBarUtil.setStatusBarDarkTheme(this, true);
            StatusBarUtil.setStatusBarColor(this, Color.WHITE);
        }
    }

    @Override
    protected void initView() {
        setStatusBar();
        presenter.attachView(this);
        findViewById(R.id._back).setOnClickListener(this);
        findViewById(R.id.add_address).setOnClickListener(this);

        recyclerView = findViewById(R.id.recyclerView);
        // Spacing of 18 dp, converted to pixels for the current screen.
        topMiddleDecoration = new TopMiddleDecoration(AutoSizeUtils.dp2px(this, 18));
        adapter = new BaseQuickAdapter<AddressBean, BaseViewHolder>(R.layout.item_address) {
            @Override
            protected void convert(BaseViewHolder helper, AddressBean item) {
                helper.setText(R.id.nickName, item.getUa_name())
                        .setText(R.id.phone, item.getUe_tel());
                // A ue_default of 1 shows the default tag and puts a prefix in front of the
                // address text.
                if (item.getUe_default() == 1){
                    helper.setGone(R.id.defult, true);
                    // the first three characters are made transparent to leave room for the default tag
                    String s = "缩进今" + item.getPro_name() + " " + item.getCity_name() + " " + item.getArea_name() + " " + item.getUa_detail();
                    SpannableString spannableString = new SpannableString(s);
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.TRANSPARENT);
                    // The span covers indices 0 to 3, exactly the three prefix characters, so the
                    // rest of the address keeps its normal color.
                    spannableString.setSpan(foregroundColorSpan, 0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    helper.setText(R.id.address, spannableString);
                }else{
                    helper.setGone(R.id.defult, false);
                    helper.setText(R.id.address, item.getPro_name()+" "+item.getCity_name()+" "+item.getArea_name()+" "+item.getUa_detail());
                }

                // Connects each row's edit and delete buttons to the adapter's child click
                // handling below.
                helper.setNestView(R.id.edit_address,R.id.delete_address);
            }
        };
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.delete_address:
                        deletePosition = position;
                        defaultDialog.show();
                        break;
                    case R.id.edit_address:
                        Intent intent = new Intent(AddressActivity.this, AddAddressActivity.class);
                        // Passing the bean puts AddAddressActivity into edit mode, and request
                        // code 1007 brings its RESULT_OK back to onActivityResult.
                        intent.putExtra("address", (AddressBean) adapter.getData().get(position));
                        startActivityForResult(intent, 1007);
                        break;
                }
            }
        });
        // Row taps return a result only in select mode; otherwise tapping a row does nothing.
        if (getIntent().getBooleanExtra("isSelect", false)){
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent();
                    intent.putExtra("address", (AddressBean) adapter.getData().get(position));
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        }
        View emptyView = LayoutInflater.from(this).inflate(R.layout.list_no_data,recyclerView,false);
        View no_data = emptyView.findViewById(R.id.no_data);
        View error_net = emptyView.findViewById(R.id.error_net);
        adapter.setEmptyView(emptyView);
        // The empty view is set up only once, here. With network it shows no_data, without network
        // it shows error_net, and this choice is not checked again later.
        if (checkNetAvailable()) {
            error_net.setVisibility(View.GONE);
        } else {
            no_data.setVisibility(View.GONE);
        }
        // The empty view stays off until showAddress or deleteSuccess sees an empty list, so it
        // does not appear before the first load finishes.
        adapter.isUseEmpty(false);
        recyclerView.setAdapter(adapter);

        defaultDialog = new DefaultDialog(this, "确认删除?");
        defaultDialog.setClickListener(new DefaultDialog.ClickListener() {
            @Override
            public void sure() {
                loadingDialog.show();
                // Looks up ua_id at deletePosition in the adapter's current data at the moment of
                // confirmation.
                presenter.deleteAddress(adapter.getData().get(deletePosition).getUa_id());
            }

            @Override
            public void cancel() {
            }
        });
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_address;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id._back:
                finish();
                break;
            case R.id.add_address:
                startActivityForResult(new Intent(this, AddAddressActivity.class), 1007);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the add and edit launches use 1007. Only a RESULT_OK from the form triggers a
        // reload.
        if (requestCode == 1007 && resultCode == RESULT_OK){
            loadingDialog = new LoadingDialog(this, "");
            loadingDialog.show();
            presenter.getAddress();
            // Result code 1007, not RESULT_OK, tells whoever launched this list that the addresses
            // changed.
            setResult(1007);
        }
    }

    @Override
    public void showError(String error) {
        loadingDialog.dismiss();
        ToastUtil.showText(error);
        // Redraws the list with the data the adapter already holds.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showAddress(List<AddressBean> list) {
        loadingDialog.dismiss();
        // For an empty list the decoration is removed. For a non-empty list it is added only when
        // the RecyclerView has none, so it is not attached twice.
        if (list.isEmpty()) {
            adapter.isUseEmpty(true);
            if (recyclerView.getItemDecorationCount() != 0) {
                recyclerView.removeItemDecoration(topMiddleDecoration);
            }
        } else {
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(topMiddleDecoration);
            }
        }
        adapter.setNewData(list);
    }

    @Override
    public void deleteFail(String error) {
        loadingDialog.dismiss();
        ToastUtil.showText(error);
    }

    @Override
    public void deleteSuccess() {
        loadingDialog.dismiss();
        // Removes the row locally instead of reloading. For example, deleting index 1 of 3 leaves
        // 2 rows, and deleting the only remaining row turns on the empty view and drops the
        // spacing.
        adapter.getData().remove(deletePosition);
        if (adapter.getData().isEmpty()){
            adapter.isUseEmpty(true);
            recyclerView.removeItemDecoration(topMiddleDecoration);
        }
        adapter.notifyDataSetChanged();
    }
}
