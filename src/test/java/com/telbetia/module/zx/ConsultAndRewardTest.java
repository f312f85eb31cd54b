/*
 * Robolectric tests of the engineer list and of tipping a user. Each test signs in, starts a
 * screen with app.start and drives its views. Payment goes through a pay popup and its result
 * shows in a dialog, which shown() finds among all shown dialogs. For WeChat, the test starts
 * WXPayEntryActivity and calls its IWXAPIEventHandler with a success response, then checks that
 * follow() returns to the tipping screen.
 */
package com.telbetia.module.zx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.telbetia.AppDriver;
import com.telbetia.R;
import com.telbetia.module.zx.reward.RewardActivity;
import com.telbetia.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** Jobs: find an engineer to consult; tip a user (Alipay answers unpaid here). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ConsultAndRewardTest {
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        // Only the signed-in session is needed here; no test posts to the server itself.
        app.signIn("13800000002", 2);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void engineerListComesFromTheServer() {
        app.start(ZiXunListActivity.class, new Intent());
        // The names arrive from the server asynchronously, so the region, price and training
        // assertions wait until these appear.
        assertTrue(app.waitFor(() -> app.texts().contains("张工") && app.texts().contains("王工")));
        // Each engineer with his own region, price and training.
        assertTrue(app.texts().containsAll(java.util.Arrays.asList("山东省 济南市", "30.00", "十年挖掘机维修经验")));
        assertTrue(app.texts().containsAll(java.util.Arrays.asList("山东省 青岛市", "50.00", "厂家装载机培训")));

        EditText search = app.activity.findViewById(R.id.zixun_searchView);
        search.setText("无此人");
        // A search with no match replaces the list with the empty-data text, and the earlier names
        // must be gone.
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        assertTrue(app.waitFor(() -> app.texts().contains("暂无数据")));
        assertFalse(app.texts().contains("张工"));
    }

    @Test
    public void tipMakesAnOrderAndAnUnpaidAlipayAnswerFails() {
        Activity reward = app.start(RewardActivity.class, new Intent().putExtra("u_id", 1).putExtra("re_type", 1).putExtra("re_rel", 0));
        ((EditText) reward.findViewById(R.id.reward_money)).setText("8.8");
        // Without the agreement checkbox, the tip button only shows a toast; no pay popup is
        // expected.
        reward.findViewById(R.id.dashang).performClick();
        assertEquals("请先阅读并同意《打赏协议》", ShadowToast.getTextOfLatestToast());

        ((CheckBox) reward.findViewById(R.id.check)).setChecked(true);
        reward.findViewById(R.id.dashang).performClick();
        PopupWindow pay = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView methods = pay.getContentView().findViewById(R.id.payList);
        // Row 1 of the pay list is the choice that leads to /Alipay/callPay, which the last
        // assertion confirms.
        methods.setItemChecked(1, true);
        ((CheckBox) pay.getContentView().findViewById(R.id.check)).setChecked(true);
        pay.getContentView().findViewById(R.id.to_pay).performClick();
        // shown() is used here because the pay result appears in a dialog, not in the popup.
        assertTrue(app.waitFor(() -> shown(R.id.tv_pay_result, "支付失败")));
        assertTrue(app.server.calls.containsAll(java.util.Arrays.asList("/Reward/createOrder", "/Alipay/callPay")));
    }

    @Test
    public void aWeChatSuccessShowsOnTheTippingScreen() {
        Activity reward = app.start(RewardActivity.class, new Intent().putExtra("u_id", 1).putExtra("re_type", 1).putExtra("re_rel", 0));
        ((EditText) reward.findViewById(R.id.reward_money)).setText("8.8");
        ((CheckBox) reward.findViewById(R.id.check)).setChecked(true);
        reward.findViewById(R.id.dashang).performClick();
        PopupWindow pay = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) pay.getContentView().findViewById(R.id.payList)).setItemChecked(0, true);
        ((CheckBox) pay.getContentView().findViewById(R.id.check)).setChecked(true);
        pay.getContentView().findViewById(R.id.to_pay).performClick();
        assertTrue(app.waitFor(() -> "未安装微信客户端".equals(ShadowToast.getTextOfLatestToast())));

        // WeChat answers through WXPayEntryActivity's IWXAPIEventHandler; only this test makes it a success.
        Activity entry = app.start(WXPayEntryActivity.class, new Intent());
        PayResp paid = new PayResp();
        // A PayResp with ERR_OK is the success response the handler receives.
        paid.errCode = BaseResp.ErrCode.ERR_OK;
        ((IWXAPIEventHandler) entry).onResp(paid);
        // The entry activity leads back to the existing tipping screen. assertSame requires the
        // same instance, not a new one.
        assertSame(reward, app.follow());
        assertTrue(shown(R.id.reward_tip, "打赏成功"));
    }

    private static boolean shown(int id, String text) {
        // Checks every shown dialog rather than only the latest one, and matches only a dialog
        // that is still showing, has a view with this id, and shows exactly this text.
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            android.widget.TextView result = dialog.findViewById(id);
            if (dialog.isShowing() && result != null && text.contentEquals(result.getText())) {
                return true;
            }
        }
        return false;
    }
}
