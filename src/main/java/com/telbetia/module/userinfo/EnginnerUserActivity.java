/*
 * Shows another user's profile and lets the current user follow or unfollow them. initView reads
 * other_u_id from the intent, initData shows a loading dialog and posts otherUserInfo, and on a
 * status of 0 the returned bean is kept and setInfo fills the header views. onStart builds two
 * tabs, question answers and technical papers, each a fragment for the same user. Clicks do
 * nothing until the bean has loaded; the follow button sends atteUser and, on success, flips the
 * stored follow state and its label.
 */
package com.telbetia.module.userinfo;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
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
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class EnginnerUserActivity extends BaseActivity implements View.OnClickListener {

    private ImageView head;
    private TextView nickName;
    private TextView address;
    private TagFlowLayout flowlayout;
    private TextView follow, fan_num, issue_num, praise_num, reward_num, user_lv;
    /**
     * Read from the "other_u_id" extra, -1 when absent; used both in requests and to spot the
     * current user's own profile.
     */
    private int other_u_id;
    private LoadingDialog loadingDialog;
    /**
     * Null until otherUserInfo succeeds; onClick checks it and follow() updates its follow flag in
     * place.
     */
    private OtherUserInfoBean otherUserInfoBean;

    @Override
    protected void initData() {
        loadingDialog = new LoadingDialog(this, "");
        loadingDialog.show();
        getInfo();
    }

    private void getInfo() {
        OkGo.<BaseResponse<OtherUserInfoBean>>post("https://api.example/Selfsetting/otherUserInfo")
                .params("u_id", PreferenceManager.getInstance().getUid())
                .params("other_u_id", other_u_id)
                .execute(new JsonCallback<BaseResponse<OtherUserInfoBean>>() {
                    @Override
                    protected void onVerifySuccess(Response<BaseResponse<OtherUserInfoBean>> response) {
                        loadingDialog.dismiss();
                        // Status 0 means success; any other status shows the server's message and
                        // leaves the views empty.
                        if (response.body().getStatus() == 0) {
                            otherUserInfoBean = response.body().getResult();
                            setInfo();
                        } else {
                            ToastUtil.showText(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<OtherUserInfoBean>> response) {
                        // The dialog is dismissed on both outcomes so a failed request doesn't
                        // leave it covering the screen.
                        loadingDialog.dismiss();
                        super.onError(response);
                        ToastUtil.showText(handleError(response.getException()));
                    }
                });
    }

    private void setInfo() {
        // On one's own profile the follow button is hidden; otherwise is_atte of 1 shows "已关注"
        // (followed) and anything else "关注" (follow).
        if (PreferenceManager.getInstance().getUid() == other_u_id) {
            follow.setVisibility(View.GONE);
        } else {
            follow.setText(otherUserInfoBean.getIs_atte() == 1 ? "已关注" : "关注");
        }
        setHead(otherUserInfoBean.getU_img(), head);
        nickName.setText(otherUserInfoBean.getU_name());
        setFlowlayout(otherUserInfoBean.getLabel_list());
        // Province and city names are joined by one space.
        address.setText(otherUserInfoBean.getPro_name() + " " + otherUserInfoBean.getCity_name());
        user_lv.setText("LV " + otherUserInfoBean.getU_lev());
        fan_num.setText(String.valueOf(otherUserInfoBean.getU_fans()));
        issue_num.setText(String.valueOf(otherUserInfoBean.getU_reply()));
        praise_num.setText(otherUserInfoBean.getU_laud());
        reward_num.setText(String.valueOf(otherUserInfoBean.getU_reward()));
    }

    @Override
    protected void initView() {
        head = findViewById(R.id.head);
        head.setOnClickListener(this);
        nickName = findViewById(R.id.nickName);
        address = findViewById(R.id.address);
        flowlayout = findViewById(R.id.flowlayout);
        follow = findViewById(R.id.follow);
        fan_num = findViewById(R.id.fan_num);
        issue_num = findViewById(R.id.issue_num);
        praise_num = findViewById(R.id.praise_num);
        reward_num = findViewById(R.id.reward_num);
        follow.setOnClickListener(this);
        user_lv = findViewById(R.id.user_lv);
        other_u_id = getIntent().getIntExtra("other_u_id", -1);
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_engineer_user;
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, so the indicator and pager are rebuilt each time the screen
        // returns to the foreground.
        initViewPager();
    }


    private void setFlowlayout(List<String> label_list) {
        // Each label becomes a TextView inflated from item_flow_white_blue with the label as its
        // text.
        flowlayout.setAdapter(new TagAdapter<String>(label_list) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView view = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_flow_white_blue, parent, false);
                view.setText(s);
                return view;
            }
        });
    }

    private void initViewPager() {
        MagicIndicator indicator = findViewById(R.id.indicator);
        ViewPager viewPager = findViewById(R.id.viewpager);
        ArrayList<BaseFragment> fragments = new ArrayList<>(4);
        List<String> tabs = new ArrayList<>();
        tabs.add("问题解答");
        tabs.add("技术论文");
        // Fragment order must match the tab titles above, since the tab click handler and
        // ViewPagerHelper map positions one to one.
        fragments.add(IssueFragment.getInstance(other_u_id));
        fragments.add(ArticleFragment.getInstance(other_u_id));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        CustomTabAdapter tabAdapter = new CustomTabAdapter(tabs, indicator);
        // Indicator width and height are given in dp and converted to pixels for the current
        // screen.
        tabAdapter.setIndicatorWidth(AutoSizeUtils.dp2px(this, 110))
                .setSelectColor(getResources().getColor(R.color.colorPrimary))
                .setUnSelectColor(Color.parseColor("#333333"))
                .setTextSize(14).setIndicatorHeight(AutoSizeUtils.dp2px(this, 1));
        tabAdapter.setItemClickListener(new TabAdapter.ItemClickListener() {
            @Override
            public void itemClick(int pos) {
                viewPager.setCurrentItem(pos);
            }
        });
        commonNavigator.setAdapter(tabAdapter);
        indicator.setNavigator(commonNavigator);
        viewPager.setAdapter(new HomePageAdapter(getSupportFragmentManager(), fragments));
        ViewPagerHelper.bind(indicator, viewPager);
    }

    public void follow(int to_uid, int type) {
        // Tagged with this activity so OkGo can cancel it by tag; unlike getInfo it identifies the
        // caller by token rather than u_id.
        OkGo.<BaseResponse>post("https://api.example/Selfsetting/atteUser")
                .params("token", PreferenceManager.getInstance().getToken())
                .params("to_uid", to_uid)
                .params("type", type)
                .tag(this)
                .execute(new JsonCallback<BaseResponse>() {
                    @Override
                    protected void onVerifySuccess(Response<BaseResponse> response) {
                        // The loading dialog shown by onClick is dismissed here and in onError.
                        loadingDialog.dismiss();
                        if (response.body().getStatus() == 0) {
                            // XOR with 1 toggles the flag, e.g. 0 becomes 1 after following and 1
                            // becomes 0 after unfollowing.
                            int is_atte = otherUserInfoBean.getIs_atte() ^ 1;
                            otherUserInfoBean.setIs_atte(is_atte);
                            follow.setText(is_atte == 1 ? "已关注" : "关注");
                        } else {
                            ToastUtil.showText(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse> response) {
                        super.onError(response);
                        loadingDialog.dismiss();
                        ToastUtil.showText(handleError(response.getException()));
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Without a loaded profile both clicks are ignored, since each needs otherUserInfoBean.
        if (otherUserInfoBean != null)
            switch (v.getId()) {
                case R.id.head:
                    ArrayList<String> imagesUrl = new ArrayList<>(1);
                    imagesUrl.add(otherUserInfoBean.getU_img());
                    // The avatar URL is opened as a one-image preview starting at index 0.
                    preImg(imagesUrl, 0);
                    break;
                case R.id.follow:
                    loadingDialog.show();
                    // The type sent is the current flag plus one: 1 when not yet following, 2 when
                    // already following.
                    follow(other_u_id, otherUserInfoBean.getIs_atte() + 1);
                    break;
            }

    }
}
