/*
 * Lists the logged-in user's account records vertically. onCreate sets a toolbar whose back arrow
 * finishes the screen, builds an anonymous BaseAdapter whose holders bind a ConsumVO's info, money
 * and add_time into one row, then calls getData once. getData posts the stored user id. On a 2xx
 * reply it either shows the empty-state text or hands the list to the adapter. Any other reply,
 * and any network failure, ends in a toast.
 */
package com.telbetia.user.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.telbetia.R;
import com.telbetia.application.ApiUtil;
import com.telbetia.application.Apiservice;
import com.telbetia.architecture.retrofit.ApiException;
import com.telbetia.architecture.retrofit.ApiResponseBody;
import com.telbetia.architecture.rxjava.ExceptionHandle;
import com.telbetia.model.ConsumVO;
import com.telbetia.modulebase.common.adapter.BaseAdapter;
import com.telbetia.modulebase.common.adapter.BaseViewHolder;
import com.telbetia.modulebase.common.util.PreferencesUtil;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 消费记录 of the message centre: the user's account records from cashMsg, one row each.
 */
public class ConsumptionRecordActivity extends AppCompatActivity {
    /**
     * Assigned before getData is first called, so the response callback can use it.
     */
    private BaseAdapter mBaseAdapter;
    private TextView mNoData;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consumption_record);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("消费记录");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mNoData = (TextView) findViewById(R.id.tv_no_data);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Each holder gets its own Callbacks instance whose bind fills that row's three text
        // views.
        mBaseAdapter = new BaseAdapter(this) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                return new BaseViewHolder(LayoutInflater.from(ConsumptionRecordActivity.this).inflate(R.layout.item_consumption_record, parent, false), new BaseViewHolder.Callbacks() {
                    @Override
                    public void bind(BaseViewHolder holder, Object data) {
                        // Data that is not a ConsumVO leaves the row's views as inflated, or as
                        // last bound when the view is recycled.
                        if (data instanceof ConsumVO) {
                            ConsumVO bean = (ConsumVO) data;
                            ((TextView) holder.getView(R.id.tv_info)).setText(bean.getInfo());
                            ((TextView) holder.getView(R.id.tv_money)).setText(bean.getMoney());
                            ((TextView) holder.getView(R.id.tv_time)).setText(bean.getAdd_time());
                        }
                    }

                    // Rows have no click action.
                    @Override
                    public void onItemClick(View view, int position) {
                    }
                });
            }
        };
        recyclerView.setAdapter(mBaseAdapter);
        getData();
    }

    private void getData() {
        HashMap<String, Object> params = new HashMap<>();
        // Only the user id saved in preferences is sent, with no paging parameters, so a single
        // reply holds the whole list.
        params.put("userid", PreferencesUtil.getString(this, PreferencesUtil.USER_ID));
        Apiservice apiservice = ApiUtil.getInstance().create();
        Call<ApiResponseBody<List<ConsumVO>>> call = apiservice.getCashMsg(params);
        call.enqueue(new Callback<ApiResponseBody<List<ConsumVO>>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<List<ConsumVO>>> call, Response<ApiResponseBody<List<ConsumVO>>> response) {
                if (response.isSuccessful()) {
                    List<ConsumVO> list = response.body().getResult();
                    // A null or empty result shows the no-data text and leaves the adapter's
                    // current data in place.
                    if (list == null || list.size() == 0) {
                        mNoData.setVisibility(View.VISIBLE);
                    } else {
                        mNoData.setVisibility(View.GONE);
                        mBaseAdapter.setData(list);
                    }
                } else {
                    // For a non-2xx reply the toast shows the HTTP reason phrase from the raw
                    // response, not a message from the body.
                    Toast.makeText(ConsumptionRecordActivity.this, response.raw().message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ApiResponseBody<List<ConsumVO>>> call, Throwable t) {
                // Network and conversion errors are mapped by ExceptionHandle, and the toast shows
                // the mapped message.
                ApiException apiException = ExceptionHandle.handleException(t);
                Toast.makeText(ConsumptionRecordActivity.this, apiException.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
