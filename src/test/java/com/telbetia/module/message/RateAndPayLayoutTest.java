/*
 * Covers two flows that rest on layout controls: rating a helpdesk chat through its rating popup,
 * and paying an engineer a typed amount through PayFwActivity's popup, including opening the pay
 * agreement. withText searches a window's view tree for a TextView with exact text, for controls
 * the test reaches by label rather than by id. Popups come from Robolectric's record of the latest
 * popup window, so each lookup has to follow the click that shows that popup.
 */
package com.telbetia.module.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Message;
import com.telbetia.AppDriver;
import com.telbetia.R;
import com.telbetia.module.main.MainActivity;
import com.telbetia.module.zx.EngineerActivity;
import com.telbetia.module.zx.releasefw.PayFwActivity;
import com.telbetia.module.zx.releasefw.ReleaseFwActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Jobs the layouts hold: rating the helpdesk chat; paying an engineer a typed amount, with the pay agreement. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RateAndPayLayoutTest {
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        app.signIn("13800000002", 2);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * Depth-first, pre-order: the root is tested first, then children in index order, and the
     * first match wins. contentEquals compares the text exactly, so extra spaces fail to match.
     * Null comes back when nothing matches, and callers click the result directly, so a missing
     * label ends the test with NullPointerException.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void helpdeskChatIsRatedThroughTheRatingPopup() {
        // Child 1 of the tab bar is taken as the messages tab, where the kefu entry lives.
        MainActivity main = (MainActivity) app.start(MainActivity.class, new Intent());
        ((ViewGroup) main.findViewById(R.id.tab_bar)).getChildAt(1).performClick();
        app.idle();
        main.findViewById(R.id.kefu).performClick();
        Activity chat = app.follow();
        assertTrue(chat instanceof KeFuChatActivity);

        // The agent's invitation to rate comes in through the chat's "评价" menu item.
        withText(chat.getWindow().getDecorView(), "评价").performClick();
        // The rating button shows up only once the invitation has been handled, so the test waits
        // for it instead of looking it up at once.
        assertTrue(app.waitFor(() -> chat.findViewById(R.id.evaluation_btn) != null));
        chat.findViewById(R.id.evaluation_btn).performClick();
        // The latest popup recorded by the application is the one evaluation_btn just showed.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RadioGroup choices = pop.getContentView().findViewById(R.id.pingjia_radio);
        // Five rating choices are expected in the radio group.
        assertEquals(5, choices.getChildCount());
        // Sent with nothing chosen, the popup stays open for the choice.
        pop.getContentView().findViewById(R.id.sure).performClick();
        assertTrue(pop.isShowing());
        // Choosing the child at index 1 must store degree 4 with its summary, as asserted at the
        // end.
        choices.getChildAt(1).performClick();
        pop.getContentView().findViewById(R.id.sure).performClick();
        assertTrue(app.waitFor(() -> "评价成功".equals(ShadowToast.getTextOfLatestToast())));

        Message rated = null;
        // Every message of the conversation is scanned and the last one flagged evaluated is kept.
        // If none carries the flag, rated stays null and the next assertion throws
        // NullPointerException.
        for (Message message : ChatClient.getInstance().chatManager().getConversation(((KeFuChatActivity) chat).toChatUsername).getAllMessages()) {
            if (message.getBooleanAttribute("evaluated", false)) {
                rated = message;
            }
        }
        assertEquals(4, rated.getIntAttribute("evaluation_degree", 0));
        assertEquals("满意", rated.getStringAttribute("evaluation_summary", null));
    }

    @Test
    public void anEngineerIsPaidTheTypedAmount() throws Exception {
        // EngineerActivity is opened for other_id 1.
        Activity engineer = app.start(EngineerActivity.class, new Intent().putExtra("other_id", 1));
        engineer.findViewById(R.id.fw).performClick();
        engineer.findViewById(R.id.operator_now).performClick();
        assertTrue(app.follow() instanceof ReleaseFwActivity);
        // The pay button is read from the driver's current activity, which the preceding follow is
        // expected to have made the ReleaseFwActivity.
        app.activity.findViewById(R.id.pay).performClick();
        Activity pay = app.follow();
        assertTrue(pay instanceof PayFwActivity);

        ((EditText) pay.findViewById(R.id.money)).setText("88.5");
        withText(pay.getWindow().getDecorView(), "支付").performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        assertEquals("88.5", ((TextView) pop.getContentView().findViewById(R.id.pay_money)).getText().toString());
        pop.getContentView().findViewById(R.id.xieyi).performClick();
        Activity agreement = app.follow();
        // StubCalls.page returns the content behind the URL the web view last loaded, and that
        // content must contain the pay agreement title.
        assertTrue(com.telbetia.StubCalls.page(shadowOf((android.webkit.WebView) agreement.findViewById(R.id.web_view)).getLastLoadedUrl()).contains("支付协议"));
        ((CheckBox) pop.getContentView().findViewById(R.id.check)).setChecked(true);
        pop.getContentView().findViewById(R.id.to_pay).performClick();
        // Only the recording of the order-creation call on the stub server is checked, not its
        // result.
        assertTrue(app.waitFor(() -> app.server.calls.contains("/VisitService/createPaymentOrder")));
    }
}
