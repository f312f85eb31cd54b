package com.telbetia.module.zx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.telbetia.AppDriver;
import com.telbetia.R;
import com.telbetia.bean.LoginBean;
import com.telbetia.module.zx.reward.RewardActivity;
import com.telbetia.utils.PreferenceManager;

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
        LoginBean user = new LoginBean();
        user.setToken(app.login("13800000002", "123456"));
        user.setU_id(2);
        PreferenceManager.getInstance().setLoginBean(user);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void engineerListComesFromTheServer() {
        app.start(ZiXunListActivity.class, new Intent());
        assertTrue(app.waitFor(() -> app.texts().contains("张工")));
        assertTrue(app.texts().contains("山东省 济南市"));

        EditText search = app.activity.findViewById(R.id.zixun_searchView);
        search.setText("无此人");
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        assertTrue(app.waitFor(() -> app.texts().contains("暂无数据")));
        assertFalse(app.texts().contains("张工"));
    }

    @Test
    public void tipMakesAnOrderAndAnUnpaidAlipayAnswerFails() {
        Activity reward = app.start(RewardActivity.class, new Intent().putExtra("u_id", 1).putExtra("re_type", 1).putExtra("re_rel", 0));
        ((EditText) reward.findViewById(R.id.reward_money)).setText("8.8");
        reward.findViewById(R.id.dashang).performClick();
        assertEquals("请先阅读并同意《打赏协议》", ShadowToast.getTextOfLatestToast());

        ((CheckBox) reward.findViewById(R.id.check)).setChecked(true);
        reward.findViewById(R.id.dashang).performClick();
        PopupWindow pay = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView methods = pay.getContentView().findViewById(R.id.payList);
        methods.setItemChecked(1, true);
        ((CheckBox) pay.getContentView().findViewById(R.id.check)).setChecked(true);
        pay.getContentView().findViewById(R.id.to_pay).performClick();
        assertTrue(app.waitFor(() -> failureShown()));
        assertTrue(app.server.calls.containsAll(java.util.Arrays.asList("/Reward/createOrder", "/Alipay/callPay")));
    }

    private static boolean failureShown() {
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            android.widget.TextView result = dialog.findViewById(R.id.tv_pay_result);
            if (dialog.isShowing() && result != null && "支付失败".contentEquals(result.getText())) {
                return true;
            }
        }
        return false;
    }
}
