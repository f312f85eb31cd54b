/*
 * Shows a list of PinpaiBean items fetched from the server for the equipment type id passed in the
 * launching intent, next to a letter index of A to Z and # that jumps the list to the first item
 * with that letter. initView builds both lists, the shared empty view and the loading dialog, and
 * initData uses all of them, so it must run after initView. Tapping a row of view type 0 returns
 * that item to the caller as the GoodPinPai result extra and closes the screen.
 */
package com.telbetia.module.good;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.telbetia.R;
import com.telbetia.adapter.PinPaiAdapter;
import com.telbetia.base.BaseActivity;
import com.telbetia.base.BaseListResponse;
import com.telbetia.bean.BrandBean;
import com.telbetia.bean.PinpaiBean;
import com.telbetia.component.AppComponent;
import com.telbetia.utils.JsonCallback;
import com.telbetia.utils.LogUtil;
import com.telbetia.utils.PinPaiItemDecoration;
import com.telbetia.utils.ToastUtil;
import com.telbetia.utils.Util;
import com.telbetia.view.LoadingDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class GoodPinPaiSelectActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private PinPaiAdapter pinpaiadapter;
    private BaseQuickAdapter<String, BaseViewHolder> letterAdapter;
    private LoadingDialog loadingDialog;
    /**
     * no_data and error_net are both children of the one empty view given to pinpaiadapter; the
     * callbacks show one and hide the other to tell an empty or rejected result from a failed
     * request.
     */
    private View no_data;
    private View error_net;

    @Override
    public int setLayoutId() {
        return R.layout.activity_good_pin_pai_select;
    }

    @Override
    protected void initData() {
        // Shown before the request and dismissed in both onSuccess and onError, so every completed
        // request closes it.
        loadingDialog.show();
        // The equipment type id is read from the intent's e_id extra and sent as et_id; if the
        // extra is missing, 0 is sent.
        OkGo.<BaseListResponse<BrandBean>>post("https://apis.shop.example/Homepage/eBrand")
                .params("et_id", getIntent().getIntExtra("e_id", 0))
                .execute(new JsonCallback<BaseListResponse<BrandBean>>() {
                    @Override
                    protected void onVerifySuccess(Response<BaseListResponse<BrandBean>> response) {

                    }

                    @Override
                    public void onSuccess(Response<BaseListResponse<BrandBean>> response) {
                        // Status 0 is the only case that can fill the list; an empty result and a
                        // non-zero status both end in the no_data view, and a non-zero status also
                        // toasts the server message.
                        if (response.body().getStatus() == 0) {
                            if (response.body().getResult().isEmpty()) {
                                error_net.setVisibility(View.GONE);
                                no_data.setVisibility(View.VISIBLE);
                                // Turns on the empty view that initView left disabled, and
                                // notifyDataSetChanged redraws the list so the empty view appears
                                // in place of the rows.
                                pinpaiadapter.isUseEmpty(true);
                                pinpaiadapter.notifyDataSetChanged();
                            } else
                                pinpaiadapter.setNewData(Util.convertEquipmentTypeBeans(response.body().getResult()));
                        } else {
                            ToastUtil.showText(response.body().getMsg());
                            error_net.setVisibility(View.GONE);
                            no_data.setVisibility(View.VISIBLE);
                            pinpaiadapter.isUseEmpty(true);
                            pinpaiadapter.notifyDataSetChanged();
                        }
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onError(Response<BaseListResponse<BrandBean>> response) {
                        super.onError(response);
                        loadingDialog.dismiss();

                        // A failed request shows error_net instead of no_data in the same empty
                        // view.
                        no_data.setVisibility(View.GONE);
                        error_net.setVisibility(View.VISIBLE);
                        pinpaiadapter.isUseEmpty(true);
                        pinpaiadapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.addItemDecoration(new PinPaiItemDecoration(this));
        pinpaiadapter = new PinPaiAdapter();
        pinpaiadapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only rows of view type 0 are returned to the caller; taps on rows of any other
                // view type do nothing.
                int type = adapter.getItemViewType(position);
                if (type == 0) {
                    Intent intent = new Intent();
                    // The item is cast to Serializable for the extra, so PinpaiBean must implement
                    // it or the cast throws ClassCastException.
                    intent.putExtra("GoodPinPai", (Serializable) pinpaiadapter.getData().get(position));
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        // Inflated with the list as parent but not attached, so its layout params suit the
        // RecyclerView while the adapter decides when to show it.
        View errorView = LayoutInflater.from(this)
                .inflate(R.layout.list_no_data, recyclerView, false);
        no_data = errorView.findViewById(R.id.no_data);
        error_net = errorView.findViewById(R.id.error_net);

        pinpaiadapter.setEmptyView(errorView);
        // Kept off until a request finishes, so the empty view does not appear while the first
        // load is still running.
        pinpaiadapter.isUseEmpty(false);


        recyclerView.setAdapter(pinpaiadapter);

        loadingDialog = new LoadingDialog(this, "加载中");

        initLettters();
    }

    private void initLettters() {
        RecyclerView letters = findViewById(R.id.letters);
        // 27 entries, A to Z followed by #; a row's adapter position is its index in this array.
        final String[] letterSrc = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
        letterAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_letter, Arrays.asList(letterSrc)) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.letter, item);
            }
        };

        // Dragging over the letter index scrolls the brand list to the letter under the finger
        letters.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                int action = e.getAction();
                // Only ACTION_MOVE is intercepted, so a drag goes to onTouchEvent below instead of
                // scrolling the letter list, while down and up pass through and a plain tap still
                // reaches the click listener.
                if (action == MotionEvent.ACTION_MOVE) {
                    return true;
                }
                return false;
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                int action = e.getAction();
                if (action == MotionEvent.ACTION_MOVE) {
                    View child = rv.findChildViewUnder(e.getX(), e.getY());
                    // A finger between or beyond the letter rows hits no child, so that move is
                    // ignored.
                    if (child == null) return;
                    BaseViewHolder vh = (BaseViewHolder) rv.getChildViewHolder(child);
                    LogUtil.d(vh.getLayoutPosition());
                    // Runs on every move event, so the item list follows the finger as it crosses
                    // letters.
                    scrollToPosition(vh.getLayoutPosition());
                }
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });

        letterAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                scrollToPosition(position);
            }
        });

        letters.setAdapter(letterAdapter);
    }

    private void scrollToPosition(int position) {
        String letter = letterAdapter.getItem(position);

        // Returns early when getItem gives no letter for the position.
        if (letter == null) return;

        List<PinpaiBean> data = pinpaiadapter.getData();
        // Linear search for the first item whose letter matches. For example, touching the fourth
        // index row gives D; if items 0 to 11 are A to C and item 12 is the first D, item 12 is
        // scrolled to the top. A letter with no items leaves the list where it is.
        for (int i = 0; i < data.size(); i++) {
            if (letter.equals(data.get(i).getLetter())) {
                // The cast needs the layout to give recyclerView a GridLayoutManager; any other
                // manager makes it throw.
                GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    // Offset 0 puts the matched item flush with the top edge of the list instead
                    // of just scrolling it into view.
                    layoutManager.scrollToPositionWithOffset(i, 0);
                }

                break;
            }
        }
    }

    /**
     * Closes without setResult, so the caller gets RESULT_CANCELED and no GoodPinPai extra.
     */
    public void back(View view) {
        finish();
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {

    }
}
