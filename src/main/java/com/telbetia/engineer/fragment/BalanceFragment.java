/*
 * Shows the user's balance and hands off to the withdrawal form. loadData fetches the balance into
 * bean and writes it into mBalance. The withdraw button forwards that balance as an extra when one
 * is loaded, and the menu opens the account record screen. bean outlives the view, because
 * onDestroyView clears only the injected views.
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
import com.telbetia.engineer.activity.AccountRecordActivity;
import com.telbetia.engineer.activity.ApplyForMoenyActivity;
import com.telbetia.model.BalanceVO;
import com.telbetia.modulebase.common.util.PreferencesUtil;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BalanceFragment extends BaseFragment {
    @InjectView(R.id.tv_balance_balance)
    TextView mBalance;
    @InjectView(R.id.tv_balance_withdraw)
    TextView mWithDraw;
    /**
     * Last balance response. Null until the first success, and read by the withdraw click.
     */
    private BalanceVO bean;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.fragment_balance, container, false);
        // Binding right after inflating means both fields are set before the view is returned to
        // the base class.
        ButterKnife.inject(this, viewGroup);
        return super.onCreateView(inflater, viewGroup, savedInstanceState);
    }

    @Override
    protected void initView(View rootView) {
        getBaseActivity().setBackNavigationIcon();
        // Enables onCreateOptionsMenu below, so the detail menu appears.
        setHasOptionsMenu(true);
        mWithDraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), ApplyForMoenyActivity.class);
                // The balance travels to the next screen as a string extra under the key
                // "balance", once the balance response has arrived.
                if (bean != null) {
                    intent.putExtra("balance",String.valueOf(bean.getMoney()));
                }
                startActivity(intent);
            }
        });
    }

    @Override
    public void loadData() {
        // Both callbacks hide this indicator before doing anything else.
        visibleLoading();
        Apiservice apiservice = ApiUtil.getInstance().create();
        HashMap<String, Object> params = new HashMap<>();
        params.put("userid", PreferencesUtil.getString(getActivity(), PreferencesUtil.USER_ID));
        Call<ApiResponseBody<BalanceVO>> call = apiservice.getProjecterMoney(params);
        call.enqueue(new Callback<ApiResponseBody<BalanceVO>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<BalanceVO>> call, Response<ApiResponseBody<BalanceVO>> response) {
                inVisibleLoading();
                if (response.isSuccessful()) {
                    // bean is kept even if the view is already destroyed; only the text write
                    // needs mBalance.
                    bean = response.body().getResult();
                    if (mBalance != null) {
                        // A money value of 88.5 is shown as "¥ 88.5".
                        mBalance.setText("¥ " + String.valueOf(bean.getMoney()));
                    }

                } else {
                    showTost(response.raw().message(), Toast.LENGTH_LONG);
                }
            }

            @Override
            public void onFailure(Call<ApiResponseBody<BalanceVO>> call, Throwable t) {
                inVisibleLoading();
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
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears both injected views, which is what the null check on mBalance in the response
        // callback detects.
        ButterKnife.reset(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.detail, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item, whatever its id, opens AccountRecordActivity.
        startActivity(new Intent(getActivity(), AccountRecordActivity.class));
        return super.onOptionsItemSelected(item);
    }


}
