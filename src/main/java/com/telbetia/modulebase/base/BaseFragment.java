package com.telbetia.modulebase.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.telbetia.base.BaseActivity;
import com.telbetia.modulebase.R;
import com.telbetia.modulebase.common.util.SnackBarBuilder;

/**
 * Base of the older screens' fragments. The subclass inflates its layout and hands it to
 * onCreateView in place of the container; the base lays a loading view and a no-data view over
 * it, then runs initView(view) and loadData() once the view is made.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    // The older screens live in the app module; the shared module names them by class name.
    private static final String LOGIN_ACTIVITY = "com.telbetia.user.activity.LoginActivity";
    private static final String ENGINEER_DETAIL_ACTIVITY = "com.telbetia.user.activity.EngineerDetailActivity";

    protected View rootView;
    private View mLoading;
    private View mNoData;
    private ProgressDialog mProgress;

    protected abstract void initView(View rootView);

    /**
     * Fetches the screen's data; runs after initView, and again wherever the screen reloads.
     */
    public void loadData() {
    }

    @Override
    public void onClick(View v) {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = container;
        FrameLayout frame = new FrameLayout(inflater.getContext());
        if (container.getLayoutParams() != null) {
            frame.setLayoutParams(container.getLayoutParams());
        }
        frame.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mLoading = new ProgressBar(inflater.getContext());
        frame.addView(mLoading, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TextView noData = new TextView(inflater.getContext());
        noData.setText("暂无数据");
        mNoData = noData;
        frame.addView(mNoData, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mLoading.setVisibility(View.GONE);
        mNoData.setVisibility(View.GONE);
        return frame;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(rootView);
        loadData();
    }

    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    public void showTost(String msg, int duration) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), msg, duration).show();
        }
    }

    /**
     * A modal "请稍候" dialog until dismissProgress; tag names the screen that asked for it.
     */
    public void showProgress(String tag) {
        if (getActivity() == null) {
            return;
        }
        if (mProgress == null) {
            mProgress = new ProgressDialog(getActivity());
            mProgress.setMessage("请稍候...");
            mProgress.setCancelable(false);
        }
        mProgress.show();
    }

    public void dismissProgress() {
        if (mProgress != null && mProgress.isShowing()) {
            mProgress.dismiss();
        }
    }

    public void visibleLoading() {
        mNoData.setVisibility(View.GONE);
        mLoading.setVisibility(View.VISIBLE);
    }

    public void inVisibleLoading() {
        mLoading.setVisibility(View.GONE);
    }

    public void visibleNoData() {
        mNoData.setVisibility(View.VISIBLE);
    }

    public void inVisibleNoData() {
        mNoData.setVisibility(View.GONE);
    }

    /**
     * The login has run out: offers to log in again; the login screen comes back here after.
     */
    public void showUnLoginSnackbar() {
        if (getActivity() == null) {
            return;
        }
        new SnackBarBuilder(getActivity(), "登录已失效，请重新登录", Snackbar.LENGTH_LONG)
                .setBackgroundColor(R.color.text_main)
                .setAction("登录", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClassName(getActivity(), LOGIN_ACTIVITY);
                        intent.putExtra("reload", 1);
                        startActivity(intent);
                    }
                }).show();
    }

    /**
     * No connection: offers the system's network settings.
     */
    public void showSetNetworkSnackbar() {
        if (getActivity() == null) {
            return;
        }
        new SnackBarBuilder(getActivity(), "网络连接失败，请检查网络", Snackbar.LENGTH_LONG)
                .setBackgroundColor(R.color.text_main)
                .setAction("设置", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                    }
                }).show();
    }

    public void hideSoftKeyboard() {
        if (getActivity() == null || getActivity().getCurrentFocus() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
    }

    /**
     * Opens the engineer's detail page (extra "id", the engineer's user id).
     */
    public void SkipToEngineerDetail(Context context, String id) {
        Intent intent = new Intent();
        intent.setClassName(context, ENGINEER_DETAIL_ACTIVITY);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }
}
