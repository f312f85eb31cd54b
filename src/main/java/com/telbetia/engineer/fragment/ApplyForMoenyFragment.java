/*
 * Runs the withdrawal form: the user enters an amount, picks one of two payout options (and a bank
 * for the second), types an account, then confirms with a password in a dialog. loadData runs on
 * every resume and fires four independent requests. They fill the shared fields bean, mBankList,
 * TaxFee and limit, in whatever order the replies arrive. onClick validates the form against those
 * fields. It then reloads, routes to IDVerificationActivity, or opens the password dialog, whose
 * result drives tx. tx checks the amount against limit, submits, and finishes the activity on
 * success.
 */
package com.telbetia.engineer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.telbetia.R;
import com.telbetia.application.ApiUtil;
import com.telbetia.application.Apiservice;
import com.telbetia.architecture.retrofit.ApiException;
import com.telbetia.architecture.retrofit.ApiResponseBody;
import com.telbetia.architecture.rxjava.ExceptionHandle;
import com.telbetia.modulebase.base.BaseFragment;
import com.telbetia.dialog.ChooseBankFragment;
import com.telbetia.dialog.WithdrawDiolog;
import com.telbetia.engineer.activity.ApplyForMoenySuccessActivity;
import com.telbetia.engineer.activity.IDVerificationActivity;
import com.telbetia.engineer.activity.WithDrawRecordActivity;
import com.telbetia.model.BalanceVO;
import com.telbetia.model.BankVO;
import com.telbetia.model.LawVO;
import com.telbetia.modulebase.common.util.PreferencesUtil;
import com.telbetia.modulebase.common.util.Util;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApplyForMoenyFragment extends BaseFragment {
    @InjectView(R.id.et_moeny)
    EditText mMoeny;
    @InjectView(R.id.rl_alipay)
    RelativeLayout mAlipayRl;
    @InjectView(R.id.rl_unionpay)
    RelativeLayout mUnionpayRl;
    @InjectView(R.id.cb_alipay)
    CheckBox mAlipayCb;
    @InjectView(R.id.cb_unionpay)
    CheckBox mUnionpayCb;
    @InjectView(R.id.et_account)
    EditText mAccount;
    @InjectView(R.id.ll_back_type)
    LinearLayout mBankTypeLl;
    @InjectView(R.id.tv_bank_type)
    TextView mBankTypeChoose;
    @InjectView(R.id.tv_commit)
    TextView mCommit;
    @InjectView(R.id.tv_tx_fee)
    TextView mTXFee;

    /**
     * Bank choices handed to the bank picker. Null until findBankList succeeds.
     */
    List<BankVO> mBankList;
    /**
     * Balance response. Null until getProjecterMoney succeeds, and onClick will not submit while
     * it is null.
     */
    BalanceVO bean;

    /**
     * Fee rate as the server returns it, for example "0.006". It is formatted as a percentage into
     * mTXFee.
     */
    private String TaxFee;

    /**
     * Minimum withdrawal amount parsed from the xieyiInfo content. It is 0 until that reply
     * arrives, so until then the check in tx passes every amount that cleared onClick.
     */
    private int limit;

    @Override
    protected void initView(View rootView) {
        // Makes onCreateOptionsMenu run, which adds the withdrawal record menu.
        setHasOptionsMenu(true);
        getBaseActivity().setBackNavigationIcon();

        // All four clickable views route to this fragment's onClick, which switches on the view
        // id.
        mAlipayRl.setOnClickListener(this);
        mUnionpayRl.setOnClickListener(this);
        mBankTypeChoose.setOnClickListener(this);
        mCommit.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        // Only the balance callbacks hide this indicator; the other three requests leave it alone.
        visibleLoading();
        Apiservice apiservice = ApiUtil.getInstance().create();
        HashMap<String, Object> params = new HashMap<>();
        // params carries the stored user id and is shared by the balance, fee and xieyiInfo calls.
        params.put("userid", PreferencesUtil.getString(getActivity(), PreferencesUtil.USER_ID));
        Call<ApiResponseBody<BalanceVO>> call = apiservice.getProjecterMoney(params);
        call.enqueue(new Callback<ApiResponseBody<BalanceVO>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<BalanceVO>> call, Response<ApiResponseBody<BalanceVO>> response) {
                // ButterKnife.reset in onDestroyView nulls the views. A reply that lands after the
                // view is gone is dropped here, before anything touches the UI.
                if (mMoeny == null) return;
                inVisibleLoading();
                if (response.isSuccessful()) {
                    dismissProgress();
                    bean = response.body().getResult();
                    // The hint text is built from the loaded balance, e.g. a balance of 250.5 ends
                    // the hint with 250.5.
                    mMoeny.setHint("最多可输入" + String.valueOf(bean.getMoney()));
                } else {
                    showTost(response.raw().message(), Toast.LENGTH_LONG);
                }
            }

            @Override
            public void onFailure(Call<ApiResponseBody<BalanceVO>> call, Throwable t) {
                inVisibleLoading();
                ApiException apiException = ExceptionHandle.handleException(t);
                showTost(apiException.getMessage(), Toast.LENGTH_LONG);

            }
        });

        // The bank list is requested with an empty map, without the user id.
        HashMap<String, Object> map = new HashMap<>();
        Call<ApiResponseBody<List<BankVO>>> bank = apiservice.findBankList(map);
        bank.enqueue(new Callback<ApiResponseBody<List<BankVO>>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<List<BankVO>>> call, Response<ApiResponseBody<List<BankVO>>> response) {
                if (response.isSuccessful()) {
                    // Stored with no UI update; it is read only when the bank picker opens.
                    mBankList = response.body().getResult();
                } else {
                    showTost(response.raw().message(), Toast.LENGTH_LONG);
                }
            }

            @Override
            public void onFailure(Call<ApiResponseBody<List<BankVO>>> call, Throwable t) {
                ApiException apiException = ExceptionHandle.handleException(t);

                // Errors split three ways. An invalid token prompts login, an isNetConnected flag
                // prompts network settings, and anything else shows the message.
                if (apiException.isTokenInvalid()) {
                    showUnLoginSnackbar();
                } else {
                    if (apiException.isNetConnected()) {
                        showSetNetworkSnackbar();
                    } else {
                        showTost(apiException.getMessage(), Toast.LENGTH_SHORT);
                    }
                }
            }
        });

        Call<ApiResponseBody> fee = apiservice.getTixianShouxu(params);
        fee.enqueue(new Callback<ApiResponseBody>() {
            @Override
            public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                // Same stale-view guard as the balance callback, here on mTXFee.
                if (mTXFee == null) return;
                if (response.isSuccessful()) {
                    TaxFee = (String) response.body().getResult();
                    // An empty rate hides the fee line entirely.
                    if (!Util.isEmpty(TaxFee)) {
                        double tax = Double.valueOf(TaxFee);
                        // The 0.0% pattern multiplies by 100 and keeps one decimal. A rate of
                        // 0.006 shows as 0.6%, and 0.015 as 1.5%.
                        DecimalFormat df = new DecimalFormat("0.0%");//格式化小数   
                        mTXFee.setVisibility(View.VISIBLE);
                        mTXFee.setText("本次提现将扣除 " + df.format(tax) + " 的手续费");
                    } else {
                        mTXFee.setVisibility(View.GONE);
                    }

                } else {
                    showTost(response.raw().message(), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFailure(Call<ApiResponseBody> call, Throwable t) {

            }
        });

        // The same params map, now with type 9 added, asks xieyiInfo for content that is read as
        // an integer limit.
        params.put("type", 9);
        Call<ApiResponseBody<LawVO>> xieyiCall = apiservice.xieyiInfo(params);
        xieyiCall.enqueue(new Callback<ApiResponseBody<LawVO>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<LawVO>> call, Response<ApiResponseBody<LawVO>> response) {
                if (response.isSuccessful()) {
                    LawVO mLawVO = response.body().getResult();

                    if (!Util.isEmpty(mLawVO.getContent())) {
                        // Content "100" sets limit to 100, so tx then rejects a withdrawal of 50.
                        // Empty content keeps whatever limit was there before.
                        limit = Integer.parseInt(mLawVO.getContent());
                    }
                } else {

                    showTost(response.raw().message(), Toast.LENGTH_LONG);
                }
            }

            @Override
            public void onFailure(Call<ApiResponseBody<LawVO>> call, Throwable t) {
                ApiException apiException = ExceptionHandle.handleException(t);

                showTost(apiException.getMessage(), Toast.LENGTH_LONG);
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.fragment_with_draw, container, false);
        // Fields are bound right after inflating, so every injected view is set before the view
        // goes to the base class.
        ButterKnife.inject(this, viewGroup);
        return super.onCreateView(inflater, viewGroup, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the injected views; the null checks in the response callbacks depend on this.
        ButterKnife.reset(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Checks run in a fixed order and stop at the first failure: amount present, amount at
            // least 10, bank chosen when mUnionpayCb is checked, account present, account at least
            // 11 characters, balance loaded, then the password flag.
            case R.id.tv_commit:
                hideSoftKeyboard();
                if (Util.isEmpty(mMoeny.getText().toString().trim())) {
                    showTost("请输入提现金额", Toast.LENGTH_LONG);

                } else if (parseAmount(mMoeny.getText().toString()) < 10) {
                    showTost("提现金额必须大于10元", Toast.LENGTH_SHORT);

                } else if (mUnionpayCb.isChecked() && Util.isEmpty(mBankTypeChoose.getText().toString())) {
                    showTost("请选择银行类型", Toast.LENGTH_LONG);

                } else if (Util.isEmpty(mAccount.getText().toString())) {
                    showTost("请输入账号", Toast.LENGTH_LONG);

                } else if (mAccount.getText().toString().length() < 11) {
                    showTost("请输入合法长度的账号", Toast.LENGTH_LONG);
                } else if (bean == null) {
                    // The balance has not arrived yet, so this click starts another load instead
                    // of submitting.
                    showTost("账户信息加载中，请稍后再试", Toast.LENGTH_SHORT);
                    loadData();
                } else if (bean.getHasTixianPwd() == 0) {
                    startActivity(new Intent(getActivity(), IDVerificationActivity.class));
                } else {
                    // The string the dialog hands back is sent by tx as tiXianPwd; cancelling does
                    // nothing.
                    WithdrawDiolog withdrawDiolog = new WithdrawDiolog(new WithdrawDiolog.onResult() {
                        @Override
                        public void onSuccess(String s) {
                            tx(s);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    withdrawDiolog.show(getFragmentManager(), "WithdrawDiolog");

                }
                break;
            case R.id.rl_alipay:
                // These two cases keep mAlipayCb and mUnionpayCb mutually exclusive. The bank type
                // row is shown only while mUnionpayCb is checked.
                mAlipayCb.setChecked(true);
                mUnionpayCb.setChecked(false);
                mAccount.setHint("请输入您的支付宝账号");
                mBankTypeLl.setVisibility(View.GONE);
                break;
            case R.id.rl_unionpay:
                mAlipayCb.setChecked(false);
                mUnionpayCb.setChecked(true);
                mAccount.setHint("请输入您的银行卡账号");
                mBankTypeLl.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_bank_type:
                // The picker gets mBankList as loaded so far and reports the chosen bank as its
                // first string.
                ChooseBankFragment chooseBankFragment = new ChooseBankFragment(new ChooseBankFragment.Callback() {
                    @Override
                    public void onSelect(String... s) {
                        mBankTypeChoose.setText(s[0]);
                    }
                }, mBankList, "请选择银行类型");
                chooseBankFragment.show(getFragmentManager(), "chooseBankFragment");
                break;

        }
    }

    /**
     * Parses the trimmed text as a double and returns -1 on a NumberFormatException. Non-numeric
     * input therefore falls below any positive minimum.
     */
    private double parseAmount(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Sends the withdrawal with password s. onClick has already validated the form, so only the
     * server-provided limit is checked here.
     */
    private void tx(String s) {
        Apiservice apiservice = ApiUtil.getInstance().create();
        HashMap<String, Object> params = new HashMap<>();
        params.put("userid", PreferencesUtil.getString(getActivity(), PreferencesUtil.USER_ID));
        params.put("money", mMoeny.getText().toString());
        // With limit 100, an entry of "80" shows the minimum message and sends nothing, while
        // "120" goes on to submit.
        if (Double.valueOf(mMoeny.getText().toString().trim()) < limit) {
            showTost("提现金额不得低于" + limit + "元", Toast.LENGTH_LONG);
        } else {
            params.put("account", mAccount.getText().toString());
            params.put("tiXianPwd", s);
            // With mAlipayCb checked, type 0 goes with the account alone. Any other state sends
            // type 1 plus the bank name shown in mBankTypeChoose.
            if (mAlipayCb.isChecked()) {
                params.put("type", 0);
            } else {
                params.put("type", 1);
                params.put("bank_name", mBankTypeChoose.getText().toString());
            }
            Call<ApiResponseBody> call = apiservice.tiXian(params);
            call.enqueue(new Callback<ApiResponseBody>() {
                @Override
                public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                    // A detached fragment has no activity to start from or finish, so a late reply
                    // is ignored.
                    if (getActivity() == null) return;
                    if (response.isSuccessful()) {
                        startActivity(new Intent(getActivity(), ApplyForMoenySuccessActivity.class));
                        // Finishing removes the form, so back navigation from the success screen
                        // does not land on it again.
                        getActivity().finish();
                    } else {
                        showTost(response.raw().message(), Toast.LENGTH_LONG);
                    }
                }

                @Override
                public void onFailure(Call<ApiResponseBody> call, Throwable t) {
                    ApiException apiException = ExceptionHandle.handleException(t);

                    if (apiException.isTokenInvalid()) {
                        showUnLoginSnackbar();
                    } else {
                        if (apiException.isNetConnected()) {
                            showSetNetworkSnackbar();
                        } else {
                            showTost(apiException.getMessage(), Toast.LENGTH_SHORT);

                        }
                    }
                }
            });
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds the withdrawal record menu; setHasOptionsMenu in initView is what makes this run.
        inflater.inflate(R.menu.withdraw_record, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item, whatever its id, opens WithDrawRecordActivity.
        startActivity(new Intent(getActivity(), WithDrawRecordActivity.class));
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetching on each resume refreshes balance, password flag, fee, bank list and limit
        // after the user returns from verification or the record screen.
        loadData();
    }
}
