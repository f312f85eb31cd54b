/*
 * Collects a home-visit repair request for the user passed under "info": device type, brand,
 * location, model, fault description, contact name and phone, plus agreement to the release terms.
 * Type, brand and location come back from picker screens through onActivityResult and are kept as
 * beans or ids, while the text fields are read at submit time. submit checks each input in a fixed
 * order and stops at the first gap with a toast, then requires a login token before posting
 * everything with OkGo. A zero status opens the success screen and closes this one; other statuses
 * and network errors show a message and leave the form filled in.
 */
package com.telbetia.module.zx.releasefw;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.telbetia.R;
import com.telbetia.base.BaseActivity;
import com.telbetia.base.BaseResponse;
import com.telbetia.bean.EquipmentTypeBean;
import com.telbetia.bean.LianDongBean;
import com.telbetia.bean.OtherUserInfoBean;
import com.telbetia.bean.PinpaiBean;
import com.telbetia.component.AppComponent;
import com.telbetia.module.ReleaseSuccessActivity;
import com.telbetia.module.good.GoodAdressSelectActivity;
import com.telbetia.module.good.GoodPinPaiSelectActivity;
import com.telbetia.module.good.GoodTypeSelectActivity;
import com.telbetia.module.login.LoginActivity;
import com.telbetia.module.login.XieYiActivity;
import com.telbetia.utils.JsonCallback;
import com.telbetia.utils.PreferenceManager;
import com.telbetia.utils.ToastUtil;
import com.telbetia.view.LoadingDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

public class ReleaseFwActivity extends BaseActivity implements View.OnClickListener {

    private TextView good_type;
    private TextView good_pinpai;
    private TextView address;
    private EditText good_num;
    private EditText extra;
    private EditText name;
    private EditText phone;
    /**
     * Set only by the picker results; submit checks this and pinpaiBean for null to decide whether
     * a type and a brand were chosen.
     */
    private EquipmentTypeBean goodTypeBean;
    private PinpaiBean pinpaiBean;
    private CheckBox check;
    private int city_id;
    private int r_id;
    private OtherUserInfoBean otherUserInfoBean;

    @Override
    public int setLayoutId() {

        return R.layout.activity_releasefw;
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    protected void initData() {
        // The payee: its id is sent as to_uid, and the same object is forwarded to PayFwActivity.
        otherUserInfoBean = (OtherUserInfoBean) getIntent().getSerializableExtra("info");
    }

    @Override
    protected void initView() {

        good_type = findViewById(R.id.good_type);
        good_pinpai = findViewById(R.id.good_pinpai);
        good_num = findViewById(R.id.good_num);
        extra = findViewById(R.id.extra);
        // The description is aligned END while empty and START once it has text, and it switches
        // back when cleared.
        extra.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s))
                    extra.setGravity(Gravity.END);
                else
                    extra.setGravity(Gravity.START);
            }
        });
        name = findViewById(R.id.name);
        phone = findViewById(R.id.phone);
        check = findViewById(R.id.check);


        good_type.setOnClickListener(this);
        good_pinpai.setOnClickListener(this);
        findViewById(R.id.pay).setOnClickListener(this);
        address = findViewById(R.id.adress);
        address.setOnClickListener(this);
        findViewById(R.id.submit).setOnClickListener(this);
        findViewById(R.id.xieyi).setOnClickListener(this);

        // Created here with an empty message; submit shows it, and both request callbacks dismiss
        // it.
        loadingDialog = new LoadingDialog(this, "");

    }

    /**
     * Checks follow form order and report only the first missing item. The agreement box and the
     * login token come last, so a user without a token is sent to log in only after filling in the
     * whole form.
     */
    private void submit() {
        if (goodTypeBean == null) {
            Toast.makeText(this, "请选择设备类型", Toast.LENGTH_SHORT).show();
            return;
        }

        if (pinpaiBean == null) {
            Toast.makeText(this, "请选择设备品牌", Toast.LENGTH_SHORT).show();
            return;
        }

        String adress = address.getText().toString().trim();
        if (TextUtils.isEmpty(adress)) {
            Toast.makeText(this, "请选择所在地", Toast.LENGTH_SHORT).show();
            return;
        }
        String goodNum = good_num.getText().toString().trim();
        if (TextUtils.isEmpty(goodNum)) {
            Toast.makeText(this, "请填写设备型号", Toast.LENGTH_SHORT).show();
            return;
        }

        String extra1 = extra.getText().toString().trim();
        if (TextUtils.isEmpty(extra1)) {
            Toast.makeText(this, "请描述故障", Toast.LENGTH_SHORT).show();
            return;
        }


        String name1 = name.getText().toString().trim();
        if (TextUtils.isEmpty(name1)) {
            Toast.makeText(this, "填写联系人姓名", Toast.LENGTH_SHORT).show();
            return;
        }
        String phone1 = phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone1)) {
            Toast.makeText(this, "填写联系电话", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!check.isChecked()) {
            Toast.makeText(this, "请阅读并同意《发布协议》", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(PreferenceManager.getInstance().getToken())) {
            ToastUtil.showText("请先注册登录后再使用该功能");
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }

        loadingDialog.show();

        ReleaseFw();

    }

    private LoadingDialog loadingDialog;

    @Override
    protected void onDestroy() {
        // Cancels any request tagged with this activity so its callbacks do not run after the
        // screen is gone.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }

    /**
     * Posts the form as parameters: pro_id carries the province id and city_id the city id from
     * the address pick, and et_id and b_id the picked type and brand. The text fields are sent as
     * typed, while the emptiness checks in submit used trimmed copies.
     */
    private void ReleaseFw() {
        // 提交上门服务订单
        OkGo.<BaseResponse>post("https://api.example/VisitService/createOrder")
                .params("token", PreferenceManager.getInstance().getToken())
                .params("to_uid", otherUserInfoBean.getU_id())
                .params("pro_id", r_id)
                .params("city_id", city_id)
                .params("et_id", goodTypeBean.getEt_id())
                .params("b_id", pinpaiBean.getB_id())
                .params("se_model", good_num.getText().toString())
                .params("se_summary", extra.getText().toString())
                .params("se_username", name.getText().toString())
                .params("se_mobile", phone.getText().toString())
                .tag(this)
                .execute(new JsonCallback<BaseResponse>() {
                    @Override
                    protected void onVerifySuccess(Response<BaseResponse> response) {
                        loadingDialog.dismiss();
                        // Status 0 counts as success; the loading dialog is already closed on both
                        // branches.
                        if (response.body().getStatus() == 0) {
                            Intent intent = new Intent(ReleaseFwActivity.this, ReleaseSuccessActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            ToastUtil.showText(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse> response) {
                        super.onError(response);
                        loadingDialog.dismiss();
                        // handleError turns the exception into the text that is shown.
                        ToastUtil.showText(handleError(response.getException()));
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker closed without a result gives null data, which leaves the earlier selection
        // untouched. The agreement result below is checked either way.
        if (data != null) {
            if (requestCode == 1008) {
                goodTypeBean = (EquipmentTypeBean) data.getSerializableExtra("GoodType");
                good_type.setText(goodTypeBean.getEt_name());
            }

            if (requestCode == 1009) {
                pinpaiBean = (PinpaiBean) data.getSerializableExtra("GoodPinPai");
                good_pinpai.setText(pinpaiBean.getB_name());
            }

            if (requestCode == 1010) {
                // The picked city: its own r_id is city_id, its parent p_id the province sent as
                // pro_id. Both stay 0 until an address returns, but submit requires the address
                // text that is set alongside them.
                LianDongBean.ResultBean.ChileBeanX chileBeanX = (LianDongBean.ResultBean.ChileBeanX) data.getSerializableExtra("address");
                city_id = chileBeanX.getR_id();
                r_id = chileBeanX.getP_id();
                address.setText(data.getStringExtra("addressString"));
            }
        }

        if (requestCode == 1001 && resultCode == 1002) {
            check.setChecked(true);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.good_type:
                Intent intent = new Intent(this, GoodTypeSelectActivity.class);
                startActivityForResult(intent, 1008);
                break;
            case R.id.good_pinpai:
                // Brand choices depend on the type: its et_id is passed as "e_id", so the type has
                // to be picked first.
                if (goodTypeBean == null) {
                    Toast.makeText(this, "请选择设备类型", Toast.LENGTH_SHORT).show();
                    return;
                }

                Intent intent1 = new Intent(this, GoodPinPaiSelectActivity.class);
                intent1.putExtra("e_id", goodTypeBean.getEt_id());
                startActivityForResult(intent1, 1009);

                break;
            case R.id.adress:
                Intent intent2 = new Intent(this, GoodAdressSelectActivity.class);
                startActivityForResult(intent2, 1010);
                break;
            case R.id.pay:
                // Opens payment for the same payee; onActivityResult has no branch for request 1.
                Intent intent3 = new Intent(this, PayFwActivity.class);
                intent3.putExtra("info", otherUserInfoBean);
                startActivityForResult(intent3, 1);

                break;
            case R.id.submit:
                submit();
                break;
            case R.id.xieyi:
                // Opens the agreement screen with type 2; when request 1001 comes back with result
                // 1002, the agreement box is ticked.
                Intent intent4 = new Intent(this, XieYiActivity.class);
                intent4.putExtra("type", 2);
                startActivityForResult(intent4, 1001);
                break;

        }
    }
}
