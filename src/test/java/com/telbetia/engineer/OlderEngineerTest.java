/*
 * Drives the older engineer screens through OlderUi as seeded user "1", with the engineer flag
 * set. It covers the identity check before a withdraw password, the password rules, the
 * certification request, answering a question, the balance and its records, withdrawing, and
 * changing or recovering the password. Each test starts a screen, enters data, then checks the
 * screen reached or the toast shown. Where the result lives on the server, it also reads back what
 * the stub server now holds. Some steps are posted straight to the server first, as another device
 * would, so the screen under test finds that state.
 */
package com.telbetia.engineer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;

import com.google.gson.JsonObject;
import com.telbetia.R;
import com.telbetia.engineer.activity.ApplyForMoenySuccessActivity;
import com.telbetia.engineer.activity.AuthCommitSuccessActivity;
import com.telbetia.engineer.activity.FindWithDrawSuccessActivity;
import com.telbetia.engineer.activity.SetWithDrawPwdActivity;
import com.telbetia.engineer.activity.WithDrawRecordActivity;
import com.telbetia.modulebase.common.util.PreferencesUtil;
import com.telbetia.modulebase.common.util.Util;
import com.telbetia.user.OlderUi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs E1–E7 of the older version: certification, answering, the engineer's wallet and withdraw password. */
@RunWith(RobolectricTestRunner.class)
public class OlderEngineerTest {
    /**
     * Logged in as user "1" before each test; one test switches to user "2".
     */
    private OlderUi ui;

    @Before
    public void setUp() throws Exception {
        ui = new OlderUi().as("1", "13800000001");
        // The flag is set after login, so the engineer screens open for user "1".
        PreferencesUtil.putBoolean(RuntimeEnvironment.getApplication(), PreferencesUtil.KEY_IS_ENGINEER, true);
    }

    @After
    public void tearDown() {
        ui.app.stop();
    }

    /** Types digits into a password-dot input as its keyboard does. */
    private static void digits(View input, String text) {
        // Digit key codes are consecutive, so '7' gives KEYCODE_0 + 7, which is KEYCODE_7. Only
        // key-down events are sent.
        for (char c : text.toCharArray()) {
            input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + (c - '0')));
        }
    }

    private void code() throws Exception {
        // The send button must be clicked first so the stub server has a code to hand back for
        // this phone.
        ui.click(R.id.tv_varification_send_code);
        ui.type(R.id.et_varification_code, ui.app.server.code("13800000001"));
    }

    @Test
    public void withdrawPasswordIsSetAfterTheIdentityCheck() throws Exception {
        String pwd = "135790";
        ui.start("engineer.activity.IDVerificationActivity");
        ui.type(R.id.et_varification_id, "370102198001010015");
        code();
        ui.click(R.id.tv_varification_send_next);
        assertTrue(ui.app.follow() instanceof SetWithDrawPwdActivity);
        // The same six digits go in both inputs, so the entries match.
        digits(ui.app.activity.findViewById(R.id.input_first), pwd);
        digits(ui.app.activity.findViewById(R.id.input_sencond), pwd);
        ui.click(R.id.tv_sure);
        assertTrue(ui.app.follow() instanceof FindWithDrawSuccessActivity);
    }

    @Test
    public void withdrawPasswordNeedsTheIdentityCheckAndTwoEqualEntries() throws Exception {
        ui.start("engineer.activity.IDVerificationActivity");
        ui.type(R.id.et_varification_id, "110101199003070011");
        code();
        ui.click(R.id.tv_varification_send_next);
        // The refusal comes from the server, so the test waits for the toast.
        assertTrue(ui.app.waitFor(() -> "身份证号与认证信息不符".equals(ui.toast())));

        // Opened directly with "flag" 2, skipping the identity check, to show the server refuses
        // the password without it.
        ui.start("engineer.activity.SetWithDrawPwdActivity", "flag", 2);
        digits(ui.app.activity.findViewById(R.id.input_first), "112233");
        digits(ui.app.activity.findViewById(R.id.input_sencond), "112234");
        ui.click(R.id.tv_sure);
        // The mismatch is caught on the screen without asking the server, so the toast is already
        // shown.
        assertEquals("两次设置的密码不一致！", ui.toast());
        digits(ui.app.activity.findViewById(R.id.input_first), "112233");
        digits(ui.app.activity.findViewById(R.id.input_sencond), "112233");
        ui.click(R.id.tv_sure);
        assertTrue(ui.app.waitFor(() -> "请先验证身份".equals(ui.toast())));
        // After both refusals the server still has no withdraw password for user "1" (hasTixianPwd
        // is 0).
        assertEquals(0, ui.result("getProjecterMoney", "userid", "1").getAsJsonObject().get("hasTixianPwd").getAsInt());
    }

    /** The same steps posted by the engineer's other device. */
    private void passwordSetElsewhere(String pwd) throws Exception {
        // Order matters: sendCode issues the code, type 3 checks identity with it, and only then
        // does type 1 set the MD5 of the password.
        ui.result("sendCode", "phone", "13800000001", "type", "1");
        ui.result("updateUserInfo", "userid", "1", "type", "3", "code", ui.app.server.code("13800000001"));
        ui.result("updateUserInfo", "userid", "1", "type", "1", "newPwd", Util.encodeMD5(pwd));
    }

    @Test
    public void userAppliesForCertificationWithIdAndQualificationPhotos() throws Exception {
        // A user who is not an engineer yet, so the certification form is the one shown.
        ui.as("2", "13800000002");
        PreferencesUtil.putBoolean(RuntimeEnvironment.getApplication(), PreferencesUtil.KEY_IS_ENGINEER, false);
        ui.start("user.activity.AuthenticateActivity");
        ui.type(R.id.et_auth_name, "李四");
        ui.click(R.id.tv_auth_sex);
        // Picks the item at index 1 of the wheel in the fragment tagged "choosePayWayFragment".
        ui.wheel("choosePayWayFragment", 1);
        ui.type(R.id.et_auth_ID_card, "110101199003070011");
        ui.type(R.id.et_auth_company, "济南工程机械维修公司");
        ui.type(R.id.et_auth_job, "");
        ui.type(R.id.et_auth_strong_point, "液压,电路");
        ui.type(R.id.et_auth_introduction, "八年装载机维修经验。");
        ui.click(R.id.tv_auth_next);
        assertEquals("请完善信息！", ui.toast());
        ui.type(R.id.et_auth_job, "维修主管");
        ui.click(R.id.tv_auth_next);
        ui.app.follow();
        ui.gallery(ui.app.activity.findViewById(R.id.iv_card_z), 1);
        ui.gallery(ui.app.activity.findViewById(R.id.iv_card_f), 1);
        ui.click(R.id.tv_next);
        ui.app.follow();
        ui.gallery(ui.app.activity.findViewById(R.id.iv_tianjia), 2);
        ui.click(R.id.tv_commit);
        assertTrue(ui.app.follow() instanceof AuthCommitSuccessActivity);
        JsonObject me = ui.result("getUserInfo", "userid", "2").getAsJsonObject();
        // The server now holds user "2" as an engineer, with the labels typed into the form.
        assertEquals(1, me.get("isEngineer").getAsInt());
        assertEquals("液压,电路", me.get("label").getAsString());
    }

    @Test
    public void engineerAnswersAnOpenQuestionAndSeesItAmongHisAnswers() throws Exception {
        // The question is posted as user "2" through the server, and its id is kept to read the
        // answer back later.
        String id = ui.result("freeSubQuestion", "userid", "2", "content", "挖掘机回转无力是什么原因？").getAsJsonObject().get("pm_id").getAsString();
        // The extra is spelled "positon", as the screen reads it; 1 selects the second tab.
        ui.start("engineer.activity.QuestionActivity", "positon", 1);
        assertTrue(ui.shows("挖掘机回转无力是什么原因？"));
        // FragmentPagerAdapter tags its pages "android:switcher:" + pager id + ":" + position, so
        // this finds the page at position 1 and taps the question's text inside it.
        ui.tap(((FragmentActivity) ui.app.activity).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":1").getView(), "挖掘机回转无力是什么原因？");
        assertTrue(ui.app.follow() instanceof com.telbetia.engineer.activity.AnswerQuestionActivity);
        assertTrue(ui.shows("挖掘机回转无力是什么原因？"));
        ui.click(R.id.tv_commit);
        // An empty answer is stopped with a toast before anything is sent.
        assertEquals("请输入您的答案", ui.toast());
        ui.type(R.id.et_answer, "检查回转马达和溢流阀压力。");
        ui.click(R.id.tv_commit);
        // The screen finishes once the server takes the answer.
        assertTrue(ui.app.waitFor(() -> ui.app.activity.isFinishing()));
        assertEquals("检查回转马达和溢流阀压力。", ui.result("getQuestionInfo", "id", id).getAsJsonObject().get("aContent").getAsString());

        ui.start("engineer.activity.MyAnswerActivity");
        assertTrue(ui.shows("挖掘机回转无力是什么原因？"));
    }

    @Test
    public void balanceAndItsAccountRecordAreShown() throws Exception {
        // The balance is read from the server first, so the check holds whatever amount is seeded.
        double money = ui.result("getProjecterMoney", "userid", "1").getAsJsonObject().get("money").getAsDouble();
        ui.start("engineer.activity.BalanceActivity");
        // A double's text form, so 500 shows as "500.0".
        assertTrue(ui.shows("¥ " + money));
        ui.menu(R.id.item_detail);
        ui.app.follow();
        // The first record of type 0, page 1, is the one the detail screen must show.
        String info = ui.result("tiXianList", "userid", "1", "type", "0", "page", "1").getAsJsonArray().get(0).getAsJsonObject().get("info").getAsString();
        assertTrue(ui.shows(info));
    }

    @Test
    public void balanceIsWithdrawnToAlipayWithThePassword() throws Exception {
        // The withdrawal dialog needs a withdraw password on the server.
        passwordSetElsewhere("112233");
        ui.start("engineer.activity.BalanceActivity");
        assertTrue(ui.shows("¥ 500.0"));
        ui.click(R.id.tv_balance_withdraw);
        ui.app.follow();
        ui.type(R.id.et_moeny, "200");
        ui.click(R.id.rl_alipay);
        // With Alipay chosen, an empty account is stopped with a toast.
        ui.type(R.id.et_account, "");
        ui.click(R.id.tv_commit);
        assertEquals("请输入账号", ui.toast());
        ui.type(R.id.et_account, "13800000001");
        ui.click(R.id.tv_commit);
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) ui.app.activity).getSupportFragmentManager().findFragmentByTag("WithdrawDiolog");
        // Entering the sixth digit submits the withdrawal without a further click.
        digits(dialog.getDialog().findViewById(R.id.inputview), "112233");
        assertTrue(ui.app.follow() instanceof ApplyForMoenySuccessActivity);
        // 500.0 - 200 = 300.0 left on the server.
        assertEquals(300.0, ui.result("getProjecterMoney", "userid", "1").getAsJsonObject().get("money").getAsDouble(), 0.001);

        // The screen is opened again with the new balance passed as "300.0", to reach its record
        // menu.
        ui.start("engineer.activity.ApplyForMoenyActivity", "balance", "300.0");
        ui.menu(R.id.item_record);
        assertTrue(ui.app.follow() instanceof WithDrawRecordActivity);
        // The record shows the amount as a negative and the account masked.
        assertTrue(ui.shows("-200.0", "支付宝 138****0001"));
    }

    @Test
    public void withdrawPasswordIsChangedAndRecovered() throws Exception {
        passwordSetElsewhere("112233");
        ui.start("engineer.activity.EditWithDrawPwdActivity");
        // Old password, then the new one twice.
        digits(ui.app.activity.findViewById(R.id.input_first), "112233");
        digits(ui.app.activity.findViewById(R.id.input_sencond), "445566");
        digits(ui.app.activity.findViewById(R.id.input_third), "445566");
        ui.click(R.id.tv_sure);
        assertTrue(ui.app.follow() instanceof FindWithDrawSuccessActivity);

        ui.start("engineer.activity.EditWithDrawPwdActivity");
        // The recovery path: send a code, enter it, then set a new password.
        ui.click(R.id.tv_forget);
        ui.app.follow();
        ui.click(R.id.tv_forget_withdraw_send_code);
        ui.type(R.id.et_forget_withdraw_code, ui.app.server.code("13800000001"));
        ui.click(R.id.tv_forget_withdraw_next);
        assertTrue(ui.app.follow() instanceof SetWithDrawPwdActivity);
        digits(ui.app.activity.findViewById(R.id.input_first), "778899");
        digits(ui.app.activity.findViewById(R.id.input_sencond), "778899");
        ui.click(R.id.tv_sure);
        assertTrue(ui.app.follow() instanceof FindWithDrawSuccessActivity);
        // The recovered password is the one withdrawals take.
        assertEquals(1, ui.server("tiXian", "userid", "1", "money", "100", "account", "13800000001", "tiXianPwd", "778899", "type", "0").get("key").getAsInt());
    }
}
