/*
 * Covers the on-site service order from both sides against the stub server. setUp gets tokens for
 * the engineer (user 1) and the asker (user 2) and acts as the asker; as() swaps the stored
 * LoginBean whenever a test needs the other user. Orders come from the app's form, reached by
 * engineerService(), or straight from the stub through order(). Tests then find rows with list(),
 * feed picker results with picked() and finish payments with payByAlipay(). Stub calls after each
 * step confirm the order's state on the server.
 */
package com.telbetia.module.mine.fw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.JsonArray;
import com.telbetia.AppDriver;
import com.telbetia.R;
import com.telbetia.StubCalls;
import com.telbetia.bean.LoginBean;
import com.telbetia.bean.EquipmentTypeBean;
import com.telbetia.bean.LianDongBean;
import com.telbetia.bean.PinpaiBean;
import com.telbetia.module.ReleaseSuccessActivity;
import com.telbetia.module.mine.release.MyReleaseActivity;
import com.telbetia.module.zx.EngineerActivity;
import com.telbetia.module.zx.releasefw.PayFwActivity;
import com.telbetia.module.zx.releasefw.ReleaseFwActivity;
import com.telbetia.module.zx.releasefw.ReleasedFwFragment;
import com.telbetia.utils.PreferenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Jobs: order an on-site service from 张工; pay him a typed sum; he quotes (待报价 → 未支付); the asker pays the quote. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ServiceOrderTest {
    private AppDriver app;
    /**
     * Tokens from the stub's login, used both for as() and for direct stub calls.
     */
    private String asker;
    private String engineer;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        engineer = app.login("13800000001", "123456");
        asker = app.login("13800000002", "123456");
        as(asker, 2);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private static void as(String token, int uid) {
        // Replaces the stored login so later screens act as the given user; only token and id are
        // filled in.
        LoginBean user = new LoginBean();
        user.setToken(token);
        user.setU_id(uid);
        PreferenceManager.getInstance().setLoginBean(user);
    }

    private void order() throws Exception {
        // Creates the order as the asker for engineer 1, skipping the form; later calls quote and
        // read it as se_id 101.
        StubCalls.post(app, "/VisitService/createOrder", "token", asker, "to_uid", "1", "pro_id", "1", "city_id", "2", "et_id", "1",
                "b_id", "1", "se_model", "SY135", "se_summary", "发动机冒黑烟", "se_username", "李师傅", "se_mobile", "13800000002");
    }

    /**
     * Opens engineer 1's page and waits for his name to load; the fw tab's operator_now button
     * then opens the service form.
     */
    private Activity engineerService() {
        app.start(EngineerActivity.class, new Intent().putExtra("other_id", 1));
        assertTrue(app.waitFor(() -> app.texts().contains("张工")));
        app.activity.findViewById(R.id.fw).performClick();
        app.activity.findViewById(R.id.operator_now).performClick();
        Activity form = app.follow();
        assertTrue(form instanceof ReleaseFwActivity);
        return form;
    }

    private static RecyclerView list(Activity screen, Class<? extends Fragment> tab, int index) {
        // Returns the recycler view of the first fragment of the class whose type argument equals
        // index. An index below 0 takes the first of that class, and a fragment with no arguments
        // or no type key matches any index, because getInt falls back to index. E.g. list(tabs,
        // FwFragment.class, 2) skips a fragment with type 1 and returns the one with type 2.
        for (Fragment f : ((AppCompatActivity) screen).getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f) && (index < 0 || f.getArguments() == null || f.getArguments().getInt("type", index) == index)) {
                return f.getView().findViewById(R.id.recyclerView);
            }
        }
        throw new AssertionError("no tab " + tab);
    }

    private void picked(Activity form, int button, Intent answer) {
        form.findViewById(button).performClick();
        // Taking the for-result intent and then popping the plain started queue leaves no picker
        // launch queued; receiveResult hands the answer back as if the picker returned RESULT_OK.
        Intent asked = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).getNextStartedActivity();
        shadowOf(form).receiveResult(asked, Activity.RESULT_OK, answer);
    }

    private void payByAlipay() {
        // Works on the latest popup: checks the pay list's second entry (index 1) and the check
        // box, then taps to_pay.
        PopupWindow pay = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) pay.getContentView().findViewById(R.id.payList)).setItemChecked(1, true);
        ((CheckBox) pay.getContentView().findViewById(R.id.check)).setChecked(true);
        pay.getContentView().findViewById(R.id.to_pay).performClick();
    }

    @Test
    public void serviceOrderedFromAnEngineerIsListedAsAwaitingAQuote() throws Exception {
        Activity form = engineerService();
        // Beans shaped like the pickers' results, with city 2 in province 1, type 1 and brand 1:
        // the same ids order() sends.
        LianDongBean.ResultBean.ChileBeanX city = new LianDongBean.ResultBean.ChileBeanX();
        city.setR_id(2);
        city.setP_id(1);
        EquipmentTypeBean type = new EquipmentTypeBean();
        type.setEt_id(1);
        type.setEt_name("挖掘机");
        PinpaiBean brand = new PinpaiBean();
        brand.setB_id(1);
        brand.setB_name("三一");
        // What the type, brand and place pickers hand back.
        picked(form, R.id.good_type, new Intent().putExtra("GoodType", type));
        picked(form, R.id.good_pinpai, new Intent().putExtra("GoodPinPai", brand));
        picked(form, R.id.adress, new Intent().putExtra("address", city).putExtra("addressString", "山东省 济南市"));
        ((EditText) form.findViewById(R.id.good_num)).setText("SY135");
        ((EditText) form.findViewById(R.id.extra)).setText("发动机冒黑烟");
        ((EditText) form.findViewById(R.id.name)).setText("李师傅");
        ((EditText) form.findViewById(R.id.phone)).setText("13800000002");
        ((CheckBox) form.findViewById(R.id.check)).setChecked(true);
        form.findViewById(R.id.submit).performClick();
        assertTrue(app.waitFor(form::isFinishing));
        assertTrue(app.follow() instanceof ReleaseSuccessActivity);

        Activity mine = app.start(MyReleaseActivity.class, new Intent());
        ((ViewPager) mine.findViewById(R.id.viewpager)).setCurrentItem(4);
        assertTrue(app.waitFor(() -> app.texts().contains("SY135 | 山东省 济南市") && app.texts().contains("待报价")));
    }

    @Test
    public void sumTypedForAnEngineerMakesAnOrderThatStaysUnpaid() {
        Activity form = engineerService();
        form.findViewById(R.id.pay).performClick();
        Activity pay = app.follow();
        assertTrue(pay instanceof PayFwActivity);
        ((EditText) pay.findViewById(R.id.money)).setText("150");
        // Submitting 150 opens the payment popup; the test expects the failure result dialog, yet
        // both the payment order and the pay call must have reached the stub.
        pay.findViewById(R.id.pay).performClick();
        payByAlipay();
        assertTrue(app.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_pay_result) != null
                && "支付失败".contentEquals(((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_pay_result)).getText())));
        assertTrue(app.server.calls.containsAll(java.util.Arrays.asList("/VisitService/createPaymentOrder", "/Alipay/callPay")));
    }

    @Test
    public void engineerQuotesAndTheOrderMovesToUnpaid() throws Exception {
        order();
        // The engineer takes over; his type 1 tab holds orders awaiting a quote.
        as(engineer, 1);
        Activity tabs = app.start(FwActivity.class, new Intent());
        assertTrue(app.waitFor(() -> app.texts().contains("李师傅") && app.texts().contains("待报价")));
        list(tabs, FwFragment.class, 1).findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity detail = app.follow();
        assertTrue(detail instanceof EngineFwDetailActivity);
        ((EditText) detail.findViewById(R.id.engineer_money)).setText("200");
        detail.findViewById(R.id.submit).performClick();
        assertTrue(app.waitFor(detail::isFinishing));

        // Type 2 lists unpaid orders: the quote of 200 comes back as "200.00", and type 1 no
        // longer holds the order.
        JsonArray unpaid = StubCalls.post(app, "/VisitService/myOrderList", "token", engineer, "type", "2").getAsJsonArray();
        assertEquals("200.00", unpaid.get(0).getAsJsonObject().get("se_price").getAsString());
        assertEquals(0, StubCalls.post(app, "/VisitService/myOrderList", "token", engineer, "type", "1").getAsJsonArray().size());

        // Until it is paid, he may change the quote from the 未支付 tab.
        Activity quoted = app.start(FwActivity.class, new Intent());
        ((ViewPager) quoted.findViewById(R.id.viewPager)).setCurrentItem(1);
        // The new pager page binds its rows later, so the test waits for the first holder before
        // clicking it.
        assertTrue(app.waitFor(() -> list(quoted, FwFragment.class, 2).findViewHolderForAdapterPosition(0) != null));
        list(quoted, FwFragment.class, 2).findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity change = app.follow();
        // A submit button reading 保存 marks the detail screen as editing an existing quote.
        assertTrue(app.waitFor(() -> "保存".contentEquals(((android.widget.TextView) change.findViewById(R.id.submit)).getText())));
        ((EditText) change.findViewById(R.id.engineer_money)).setText("900");
        change.findViewById(R.id.submit).performClick();
        assertTrue(app.waitFor(change::isFinishing));
        assertEquals("900.00", StubCalls.post(app, "/VisitService/myOrderDetails", "token", engineer, "se_id", "101")
                .getAsJsonObject().get("se_price").getAsString());
        // Marks FW101 paid in the stub; a quote sent after that, even of 1, is expected to get a
        // null answer.
        assertTrue(stubserver.StubPayments.paid(app.server, "FW101"));
        assertTrue(StubCalls.post(app, "/VisitService/orderQuote", "token", engineer, "se_id", "101", "se_price", "1") == null);
    }

    @Test
    public void quotedOrderIsPaidFromTheAskersList() throws Exception {
        order();
        // Quoting through the stub starts the test at the asker's unpaid order.
        StubCalls.post(app, "/VisitService/orderQuote", "token", engineer, "se_id", "101", "se_price", "200");
        Activity mine = app.start(MyReleaseActivity.class, new Intent());
        ((ViewPager) mine.findViewById(R.id.viewpager)).setCurrentItem(4);
        assertTrue(app.waitFor(() -> app.texts().contains("待支付")));
        // Index -1 takes the first ReleasedFwFragment, whatever its type.
        list(mine, ReleasedFwFragment.class, -1).findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity detail = app.follow();
        assertTrue(detail instanceof UserFwDetailActivity);
        assertTrue(app.waitFor(() -> app.texts().contains("200.00 元") && app.texts().contains("张工")));
        detail.findViewById(R.id.submit).performClick();
        payByAlipay();
        assertTrue(app.waitFor(() -> app.server.calls.contains("/Alipay/callPay")));
        // Paying from the detail screen fetches the order info as well as calling the pay
        // endpoint.
        assertTrue(app.server.calls.contains("/VisitService/getOrderInfo"));
    }
}
