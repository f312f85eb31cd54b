/*
 * Form for creating a new shipping address or editing one passed in as the "address" extra. When
 * that extra is present, the title changes, the delete button appears and every field is
 * pre-filled. The province, city and county ids come either from the edited bean or from
 * AddressSelectPop, whose region list is fetched from the presenter on first open and then kept in
 * the popup. Saving validates four fields, hides the keyboard and calls AddAddress or EditAddress.
 * Success and deleteSuccess both set RESULT_OK and finish, while showError only dismisses the
 * dialog and shows the message.
 */
package com.telbetia.module.mine.address;

import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.telbetia.R;
import com.telbetia.base.BaseActivity;
import com.telbetia.bean.AddressBean;
import com.telbetia.bean.LianDongBean;
import com.telbetia.component.AppComponent;
import com.telbetia.component.DaggerActivityComponent;
import com.telbetia.contact.EditAddressContact;
import com.telbetia.presenter.EditAddressPresenter;
import com.telbetia.utils.ToastUtil;
import com.telbetia.view.AddressSelectPop;
import com.telbetia.view.DefaultDialog;
import com.telbetia.view.LoadingDialog;
import com.hyphenate.easeui.utils.StatusBarUtil;

import java.util.List;

import javax.inject.Inject;

public class AddAddressActivity extends BaseActivity implements View.OnClickListener, EditAddressContact.View {
    private LoadingDialog loadingDialog;
    private DefaultDialog defaultDialog;
    @Inject
    EditAddressPresenter presenter;
    private EditText name;
    private EditText phone;
    private EditText detail_address;
    private AddressSelectPop addressSelectPop;
    private CheckBox check;
    private TextView tv_address;
    /**
     * Region ids sent on save. They stay 0 until either the edited bean or a popup selection sets
     * them.
     */
    private int r_id, city_id, country_id;
    /**
     * Null means add mode. Non-null means edit mode, and the bean then supplies ua_id for both
     * edit and delete.
     */
    private AddressBean addressBean;

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerActivityComponent.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    protected void setStatusBar() {
        // Below API 23 this method leaves the status bar unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setRootViewFitsSystemWindows(this, false);
            StatusBarUtil.setStatusBarDarkTheme(this, true);
            StatusBarUtil.setStatusBarColor(this, Color.WHITE);
        }
    }

    @Override
    protected void initData() {
        setStatusBar();
        // Uses views assigned in initView, so initView must already have run; otherwise these
        // setText calls hit null fields.
        addressBean = (AddressBean) getIntent().getSerializableExtra("address");
        if (addressBean != null) {
            TextView title = findViewById(R.id.title);
            title.setText("编辑信息");
            View delete_address = findViewById(R.id.delete_address);
            delete_address.setVisibility(View.VISIBLE);
            delete_address.setOnClickListener(this);
            name.setText(addressBean.getUa_name());
            r_id = addressBean.getR_id();
            city_id = addressBean.getCity_id();
            country_id = addressBean.getCounty_id();
            phone.setText(addressBean.getUe_tel());
            tv_address.setText(addressBean.getPro_name()+" "+addressBean.getCity_name()+" "+addressBean.getArea_name());
            // A ue_default of 1 marks the default address; any other value leaves the box
            // unchecked.
            check.setChecked(addressBean.getUe_default() == 1);
            detail_address.setText(addressBean.getUa_detail());
        }
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    protected void initView() {
        presenter.attachView(this);
        findViewById(R.id._back).setOnClickListener(this);
        findViewById(R.id.save_address).setOnClickListener(this);
        name = findViewById(R.id.name);
        phone = findViewById(R.id.phone);
        tv_address = findViewById(R.id.tv_address);
        findViewById(R.id.address).setOnClickListener(this);
        detail_address = findViewById(R.id.detail_address);
        check = findViewById(R.id.check);
        // The popup reports the chosen label and all three ids in one call, so the text and the
        // ids change together.
        addressSelectPop = new AddressSelectPop(new AddressSelectPop.ClickListener() {
            @Override
            public void check(String address, int provinceId, int cityId, int countyId) {
                tv_address.setText(address);
                r_id = provinceId;
                city_id = cityId;
                country_id = countyId;
            }
        },this);

        loadingDialog = new LoadingDialog(this, "");
        defaultDialog = new DefaultDialog(this, "确认删除?");
        // Reachable only in edit mode, because delete_address gets its listener only when
        // addressBean is non-null.
        defaultDialog.setClickListener(new DefaultDialog.ClickListener() {
            @Override
            public void sure() {
                loadingDialog.show("删除中...");
                presenter.deleteAddress(addressBean.getUa_id());
            }

            @Override
            public void cancel() {
            }
        });
    }

    /**
     * Checks name, phone, region and detail in that order and stops at the first empty one,
     * showing that field's own toast. Values are trimmed, so input made only of spaces counts as
     * empty.
     */
    private void submit() {
        String name = this.name.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
            return;
        }

        String phone = this.phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }

        // The region is validated through the label text, which is non-empty only after a pick or
        // a pre-fill, so the ids have been set whenever this check passes.
        String address = tv_address.getText().toString().trim();
        if (TextUtils.isEmpty(address)) {
            Toast.makeText(this, "请选择地址", Toast.LENGTH_SHORT).show();
            return;
        }

        String detail_address = this.detail_address.getText().toString().trim();
        if (TextUtils.isEmpty(detail_address)) {
            Toast.makeText(this, "请输入详细地址", Toast.LENGTH_SHORT).show();
            return;
        }

        loadingDialog.show("上传数据中...");
        InputMethodManager imm = (InputMethodManager)
                getSystemService(INPUT_METHOD_SERVICE);
        // Closes the soft keyboard only if an input method is active, using the decor view's
        // window token.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(
                    getWindow().getDecorView().getWindowToken(), 0);
        }

        // addressBean decides between add and edit. An edit also sends the existing ua_id.
        if (addressBean == null) {
            presenter.AddAddress(r_id, city_id, country_id, detail_address, name, phone, check.isChecked());
        }else{
            presenter.EditAddress(r_id, city_id, country_id, detail_address, name, phone, check.isChecked(),addressBean.getUa_id());
        }

    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_add_address;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id._back:
                finish();
                break;
            case R.id.save_address:
                submit();
                break;
            case R.id.delete_address:
                defaultDialog.show();
                break;
            case R.id.address:
                InputMethodManager imm = (InputMethodManager)
                        getSystemService(INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(
                            getWindow().getDecorView().getWindowToken(), 0);
                }
                // The region list is fetched only while the popup has no data. showCityList then
                // fills the popup and opens it, so later taps open it at once without a request.
                if (addressSelectPop.getData().isEmpty()) {
                    loadingDialog.show("加载中...");
                    presenter.cityList();
                } else {
                    addressSelectPop.show(getWindow().getDecorView());
                }
                break;
        }
    }

    @Override
    public void showError(String error) {
        loadingDialog.dismiss();
        ToastUtil.showText(error);
    }

    @Override
    public void Success() {
        loadingDialog.dismiss();
        ToastUtil.showText("保存成功");
        // RESULT_OK tells AddressActivity, which launched this screen with request code 1007, to
        // reload its list.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showCityList(List<LianDongBean.ResultBean> list) {
        loadingDialog.dismiss();
        // Data is set before show, so the popup opens with the regions already in it.
        addressSelectPop.setData(list);
        addressSelectPop.show(getWindow().getDecorView());
    }

    @Override
    public void deleteSuccess() {
        loadingDialog.dismiss();
        ToastUtil.showText("删除成功");
        setResult(RESULT_OK);
        finish();
    }
}
