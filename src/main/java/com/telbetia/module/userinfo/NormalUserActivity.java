/*
 * Shows another user's profile header above two tabbed lists of that user's content. initView
 * finds the header views and calls initViewPager, which reads the target id from the intent extra
 * "other_u_id" and builds an issue fragment and an article fragment under a MagicIndicator tab
 * bar. initData posts the signed-in uid and other_u_id to the server while a loading dialog shows.
 * On status 0 it stores the returned OtherUserInfoBean and fills the header through setHead. The
 * request reads other_u_id, so it depends on initViewPager having filled that field first.
 */
package com.telbetia.module.userinfo;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbetia.R;
import com.telbetia.adapter.CustomTabAdapter;
import com.telbetia.adapter.HomePageAdapter;
import com.telbetia.adapter.TabAdapter;
import com.telbetia.base.BaseActivity;
import com.telbetia.base.BaseFragment;
import com.telbetia.base.BaseResponse;
import com.telbetia.bean.OtherUserInfoBean;
import com.telbetia.component.AppComponent;
import com.telbetia.module.article.ArticleFragment;
import com.telbetia.module.issue.IssueFragment;
import com.telbetia.utils.JsonCallback;
import com.telbetia.utils.PreferenceManager;
import com.telbetia.utils.ToastUtil;
import com.telbetia.view.LoadingDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class NormalUserActivity extends BaseActivity {

    private ImageView head;
    private TextView nickName;
    private TextView phone;

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    protected void initData() {
        // The dialog is created for this request and dismissed in both the success and the error
        // callback.
        loadingDialog = new LoadingDialog(this, "");
        loadingDialog.show();
        OkGo.<BaseResponse<OtherUserInfoBean>>post("https://api.example/Selfsetting/otherUserInfo")
                .params("u_id", PreferenceManager.getInstance().getUid())
                .params("other_u_id", other_u_id)
                .execute(new JsonCallback<BaseResponse<OtherUserInfoBean>>() {
                    @Override
                    protected void onVerifySuccess(Response<BaseResponse<OtherUserInfoBean>> response) {
                        loadingDialog.dismiss();
                        // Status 0 marks success. Any other status shows the server's message and
                        // leaves the header views with their layout defaults.
                        if (response.body().getStatus() == 0) {
                            otherUserInfoBean = response.body().getResult();
                            setHead();
                        } else {
                            ToastUtil.showText(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<OtherUserInfoBean>> response) {
                        loadingDialog.dismiss();
                        super.onError(response);
                        ToastUtil.showText(handleError(response.getException()));
                    }
                });
    }

    /**
     * Copies the stored bean into the header views. It is only called right after
     * otherUserInfoBean has been assigned, so the bean is not null here.
     */
    private void setHead() {
        setHead(otherUserInfoBean.getU_img(), head);
        phone.setText(otherUserInfoBean.getU_name());
        nickName.setText(otherUserInfoBean.getU_name());
    }

    @Override
    protected void initView() {
        head = (ImageView) findViewById(R.id.head);
        nickName = (TextView) findViewById(R.id.nickName);
        phone = (TextView) findViewById(R.id.phone);
        initViewPager();
    }

    /**
     * Id of the user whose profile is shown. initViewPager sets it, and it is reused for the
     * profile request and for both fragments.
     */
    private int other_u_id;

    private LoadingDialog loadingDialog;

    private OtherUserInfoBean otherUserInfoBean;

    private void initViewPager() {
        // Without an "other_u_id" extra the signed-in user's uid is the default, so the page shows
        // that user's own profile.
        other_u_id = getIntent().getIntExtra("other_u_id", PreferenceManager.getInstance().getUid());
        MagicIndicator indicator = findViewById(R.id.indicator);
        final ViewPager viewPager = findViewById(R.id.viewpager);
        // The capacity of 4 is only an initial size; two fragments are added. The titles must stay
        // in the same order as the fragments, because tab position i selects page i.
        ArrayList<BaseFragment> fragments = new ArrayList<>(4);
        List<String> titles = new ArrayList<>();
        titles.add("问题解答");
        titles.add("技术论谈");
        fragments.add(IssueFragment.getInstance(other_u_id, false));
        fragments.add(ArticleFragment.getInstance(other_u_id));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the tabs evenly across the navigator width instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);
        CustomTabAdapter tabAdapter = new CustomTabAdapter(titles, indicator);
        tabAdapter.setIndicatorWidth(AutoSizeUtils.dp2px(this, 110))
                .setSelectColor(getResources().getColor(R.color.colorPrimary))
                .setUnSelectColor(Color.parseColor("#333333"))
                .setTextSize(14)
                .setIndicatorHeight(AutoSizeUtils.dp2px(this, 1));
        // Tab taps move the pager, and ViewPagerHelper.bind below passes pager swipes back to the
        // indicator, so the two stay in step.
        tabAdapter.setItemClickListener(new TabAdapter.ItemClickListener() {
            @Override
            public void itemClick(int position) {
                viewPager.setCurrentItem(position);
            }
        });
        commonNavigator.setAdapter(tabAdapter);
        indicator.setNavigator(commonNavigator);
        viewPager.setAdapter(new HomePageAdapter(getSupportFragmentManager(), fragments));
        ViewPagerHelper.bind(indicator, viewPager);
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_normal_user;
    }
}
