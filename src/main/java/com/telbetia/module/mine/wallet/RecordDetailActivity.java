/*
 * Shows one wallet record handed over as a serializable "data" extra: its type label, signed
 * amount, direction, time, order number, payment method and, when set, the counterpart name.
 * initData fills views that initView binds, so initView must run first.
 */
package com.telbetia.module.mine.wallet;

import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.telbetia.Constant;
import com.telbetia.R;
import com.telbetia.base.BaseActivity;
import com.telbetia.bean.RecorderBean;
import com.telbetia.component.AppComponent;
import com.hyphenate.easeui.utils.StatusBarUtil;

public class RecordDetailActivity extends BaseActivity {

    private TextView tv_type;
    private TextView money,in_out,date,order_id,method,in_out_type,name;
    private View nameView;
    @Override
    protected void initData() {
        // uf_type and uf_paytype index Constant arrays directly, so they must lie within those
        // arrays.
        RecorderBean data=(RecorderBean) getIntent().getSerializableExtra("data");
        tv_type.setText(Constant.recorderStr[data.getUf_type()]);
        // Unlisted types keep 0 and count as incoming. For example, uf_type 1 shows "-" and 支出,
        // while uf_type 4 shows "+" and 收入.
        int type=0;
        switch (data.getUf_type()){
            case 1:
            case 2:
            case 3:
            case 8:
            case 10:
                type=1;
                break;
            case 4:
            case 5:
            case 6:
            case 7:
            case 9:
            case 11:
            case 12:
                type=0;
                break;
        }
        money.setText(String.format("%s%s",type==1?"-":"+",data.getUf_price()));
        in_out.setText(type==1?"支出":"收入");
        date.setText(data.getUf_addtime());
        order_id.setText(data.getUf_ordernum());
        method.setText(Constant.Paytype[data.getUf_paytype()]);
        // The name row is only ever made visible here; an empty or null to_name leaves it as the
        // layout sets it.
        if (!TextUtils.isEmpty(data.getTo_name())){
            nameView.setVisibility(View.VISIBLE);
            in_out_type.setText(Constant.PayInOutString1[type]);
            name.setText(data.getTo_name());
        }
    }

    @Override
    protected void initView() {
        // Dark status bar icons need API 23 (M), so older versions get the primary colour instead
        // of white.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setStatusBarColor(this, Color.WHITE);
            StatusBarUtil.setStatusBarDarkTheme(this,true);

        } else {
            StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.colorPrimary));
        }
        tv_type=findViewById(R.id.tv_type);
        money=findViewById(R.id.money);
        in_out=findViewById(R.id.in_out);
        in_out_type=findViewById(R.id.in_out_);
        date=findViewById(R.id.date);
        order_id=findViewById(R.id.order_id);
        method=findViewById(R.id.method);
        nameView=findViewById(R.id.nameView);
        name=findViewById(R.id.name);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_record_detail;
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {

    }
}
