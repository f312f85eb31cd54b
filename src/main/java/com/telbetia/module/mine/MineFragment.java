/*
 * Builds the profile tab. Each onResume reloads the user from the server when a token is stored,
 * or clears the user when there is none. showUser then redraws the head, name, follow and fan
 * counts and the visible entries from that single user field. All clicks from the ENTRIES views go
 * to onClick, which lets update and invitation through without login, checks login for the rest,
 * and opens the matching screen. The update entry asks the server for a newer build and, if there
 * is one, starts a download service with its address.
 */
package com.telbetia.module.mine;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbetia.R;
import com.telbetia.base.BaseFragment;
import com.telbetia.base.BaseResponse;
import com.telbetia.bean.LoginBean;
import com.telbetia.component.AppComponent;
import com.telbetia.module.issue.IssueListActivity;
import com.telbetia.module.login.LoginActivity;
import com.telbetia.module.login.ResetPasswordActivity;
import com.telbetia.module.mine.address.AddressActivity;
import com.telbetia.module.mine.collect.CollectActivity;
import com.telbetia.module.mine.follow.FollowActivity;
import com.telbetia.module.mine.fw.FwActivity;
import com.telbetia.module.mine.release.MyReleaseActivity;
import com.telbetia.module.mine.wallet.WalletActivity;
import com.telbetia.service.UpdateService;
import com.telbetia.utils.JsonCallback;
import com.telbetia.utils.PreferenceManager;
import com.telbetia.utils.ToastUtil;
import com.hyphenate.chat.EMClient;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

/**
 * Mine tab: the user's head, name, follows and fans, and the entries to the user's own screens.
 * Engineers (u_role 2) get their service orders and questions to answer instead of the apply entry.
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Each view listed here gets this fragment as its click listener, so a new entry needs its id
     * here and a case in onClick.
     */
    private static final int[] ENTRIES = {R.id.head, R.id.name, R.id.wallet, R.id.collect, R.id.release,
            R.id.address, R.id.follow, R.id.fans, R.id.apply, R.id.fw, R.id.issue_list, R.id.feedback,
            R.id.invitation, R.id.change_pwd, R.id.update, R.id.logout};
    private ImageView head;
    private TextView name, follow, fans;
    private LoginBean user;

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView() {
        head = rootView.findViewById(R.id.head);
        name = rootView.findViewById(R.id.name);
        follow = rootView.findViewById(R.id.follow);
        fans = rootView.findViewById(R.id.fans);
        // Every id in ENTRIES is expected to exist in fragment_mine, because the result of
        // findViewById is used without a check.
        for (int id : ENTRIES) {
            rootView.findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setupFragComponent(AppComponent appComponent) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // With no token nothing is fetched: the user is cleared and the logged-out look is drawn
        // at once.
        if (TextUtils.isEmpty(PreferenceManager.getInstance().getToken())) {
            user = null;
            showUser();
            return;
        }
        // The tag ties the request to this fragment, so OkGo can cancel it by that tag.
        OkGo.<BaseResponse<LoginBean>>post("https://api.app.example/Selfsetting/userInfo")
                .tag(this)
                .params("token", PreferenceManager.getInstance().getToken())
                .execute(new JsonCallback<BaseResponse<LoginBean>>() {
                    @Override
                    protected void onVerifySuccess(Response<BaseResponse<LoginBean>> response) {
                        super.onVerifySuccess(response);
                        // Only status 0 updates the view, and only while the fragment is still
                        // added, since the answer can arrive after it has left. Any other status
                        // keeps whatever was shown before.
                        if (response.body().getStatus() == 0 && isAdded()) {
                            user = response.body().getResult();
                            showUser();
                        }
                    }
                });
    }

    private void showUser() {
        // Engineer status is also stored in preferences under "isEngineer"; with no user it is
        // stored as false.
        boolean engineer = user != null && user.getU_role() == 2;
        PreferenceManager.getInstance().putBoolean("isEngineer", engineer);
        setHead(user == null ? null : user.getU_img(), head);
        // When logged out, the name view shows a "tap to log in" prompt and both counts read 0.
        name.setText(user == null ? "点击登录" : user.getU_name());
        follow.setText("关注 " + (user == null ? 0 : user.getU_follow()));
        fans.setText("粉丝 " + (user == null ? 0 : user.getU_fans()));
        // Engineers see the service and question entries in place of the apply entry; logout shows
        // only when a user is loaded.
        rootView.findViewById(R.id.apply).setVisibility(engineer ? View.GONE : View.VISIBLE);
        rootView.findViewById(R.id.fw).setVisibility(engineer ? View.VISIBLE : View.GONE);
        rootView.findViewById(R.id.issue_list).setVisibility(engineer ? View.VISIBLE : View.GONE);
        rootView.findViewById(R.id.logout).setVisibility(user == null ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Update and invitation work without login, so they are handled before the isLogin check.
        if (v.getId() == R.id.update) {
            checkVersion();
            return;
        }
        if (v.getId() == R.id.invitation) {
            startActivity(new Intent(getActivity(), InvitationActivity.class));
            return;
        }
        // isLogin is inherited; when it returns false the click does nothing further here.
        if (!isLogin()) {
            return;
        }
        Intent intent = null;
        switch (v.getId()) {
            case R.id.head:
            case R.id.name:
                intent = new Intent(getActivity(), UserInfoActivity.class);
                // user can still be null if the reload has not finished, and the extras are then
                // null.
                intent.putExtra("u_img", user == null ? null : user.getU_img());
                intent.putExtra("u_name", user == null ? null : user.getU_name());
                break;
            case R.id.wallet:
                intent = new Intent(getActivity(), WalletActivity.class);
                break;
            case R.id.collect:
                intent = new Intent(getActivity(), CollectActivity.class);
                break;
            case R.id.release:
                intent = new Intent(getActivity(), MyReleaseActivity.class);
                break;
            case R.id.address:
                intent = new Intent(getActivity(), AddressActivity.class);
                break;
            case R.id.follow:
                intent = new Intent(getActivity(), FollowActivity.class);
                // followType 1 opens the follow list; the fans entry opens the same screen without
                // this extra.
                intent.putExtra("followType", 1);
                break;
            case R.id.fans:
                intent = new Intent(getActivity(), FollowActivity.class);
                break;
            case R.id.apply:
                intent = new Intent(getActivity(), ApplyActivity.class);
                intent.putExtra("head_img", user == null ? null : user.getU_img());
                break;
            case R.id.fw:
                intent = new Intent(getActivity(), FwActivity.class);
                break;
            case R.id.issue_list:
                intent = new Intent(getActivity(), IssueListActivity.class);
                break;
            case R.id.feedback:
                intent = new Intent(getActivity(), FeedBackActivity.class);
                break;
            case R.id.change_pwd:
                intent = new Intent(getActivity(), ResetPasswordActivity.class);
                break;
            case R.id.logout:
                // Clears the stored login and logs out of the chat client. It then opens the login
                // screen with "isExit" and finishes the host activity, and returns so the shared
                // startActivity below is skipped.
                PreferenceManager.getInstance().setLoginBean(null);
                EMClient.getInstance().logout(true);
                intent = new Intent(getActivity(), LoginActivity.class);
                intent.putExtra("isExit", true);
                startActivity(intent);
                getActivity().finish();
                return;
        }
        // Each ENTRIES id that gets past the checks above has a case in the switch, so intent is
        // set by the time it reaches here.
        startActivity(intent);
    }

    /**
     * Asks the server for an APK newer than this version; the answer is its address, or empty.
     */
    private void checkVersion() {
        // Stays 0 if this package's info cannot be read, and the server is then asked about
        // version 0.
        int versionCode = 0;
        try {
            versionCode = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        OkGo.<BaseResponse<String>>post("https://api.app.example/Common/detectionNewVersion")
                .tag(this)
                .params("version", versionCode)
                .execute(new JsonCallback<BaseResponse<String>>() {
                    @Override
                    protected void onVerifySuccess(Response<BaseResponse<String>> response) {
                        super.onVerifySuccess(response);
                        // An empty or null result means there is no newer build. Otherwise it is
                        // the APK address, passed to UpdateService as "url".
                        String url = response.body().getResult();
                        if (TextUtils.isEmpty(url)) {
                            ToastUtil.showText("已是最新版本");
                        } else {
                            Intent intent = new Intent(getActivity(), UpdateService.class);
                            intent.putExtra("url", url);
                            getActivity().startService(intent);
                        }
                    }
                });
    }
}
