/*
 * Checks that each older screen can be reached by intent under Robolectric and shows something.
 * Each test gets a fresh AppDriver and stops it afterwards. The driver's activity field is
 * reassigned as a test moves from screen to screen, and its texts() is what most assertions read.
 * splashAfterCountdown runs the splash, advances the main looper past its countdown, and builds
 * whichever activity the splash asked to start; whether a USER_ID is stored decides if that is
 * login or main. The last test builds screens from a table of class names and extras, which
 * putExtra turns into intents.
 */
package com.telbetia.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import com.hyphenate.chat.EMMessage;
import com.telbetia.AppDriver;
import com.telbetia.R;
import com.telbetia.modulebase.common.util.PreferencesUtil;
import com.telbetia.user.activity.LoginActivity;
import com.telbetia.user.activity.MainActivity;
import com.telbetia.user.activity.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/** Job: the older version is reached by intent: its start chain, its four tabs, and every one of its screens. */
@RunWith(RobolectricTestRunner.class)
public class OlderScreensTest {
    /**
     * Created anew for every test; its activity field always holds the screen being checked and is
     * overwritten as a test moves on.
     */
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** Starts the older splash, lets its countdown run out and opens the screen it starts (only that one). */
    private Activity splashAfterCountdown() throws Exception {
        app.start(SplashActivity.class, new Intent());
        // Idling the main looper for six seconds runs the splash's delayed work; if nothing was
        // started by then, next is null and the following line fails with a NullPointerException.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // Robolectric records started activities instead of launching them, so the next screen is
        // read from the shadow and built below.
        Intent next = shadowOf(app.activity).getNextStartedActivity();
        // The intent is passed along so its extras reach the new screen, and setup() takes it
        // through create, start and resume before it is stored as the current activity.
        app.activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        app.idle();
        return app.activity;
    }

    @Test
    public void splashGoesToLoginWithoutStoredUser() throws Exception {
        // With no USER_ID stored, the countdown must lead to the login screen.
        assertTrue(splashAfterCountdown() instanceof LoginActivity);
        assertTrue(app.texts().containsAll(Arrays.asList("登录", "忘记密码？")));
    }

    @Test
    public void splashGoesToMainWithStoredUserAndEachTabOpens() throws Exception {
        // Storing user id "2" before the splash starts is what sends the countdown to MainActivity
        // instead of login.
        PreferencesUtil.putString(RuntimeEnvironment.getApplication(), PreferencesUtil.USER_ID, "2");
        Activity main = splashAfterCountdown();
        assertTrue(main instanceof MainActivity);
        // The consult page has a tab group of the same id: take the one around the main tabs.
        RadioGroup tabs = (RadioGroup) main.findViewById(R.id.btn_consult).getParent();
        ViewPager pager = main.findViewById(R.id.viewPager);
        // Index i holds the text expected on page i; only the first label comes from a string
        // resource, the others are literal.
        String[] shown = {main.getString(R.string.homePage_used_machine), "发布二手机", "咨询中", "我的关注"};
        for (int i = 0; i < 4; i++) {
            // Clicking child i of the group must move the pager to page i, so the tab order and
            // the page order have to agree.
            tabs.getChildAt(i).performClick();
            app.idle();
            assertEquals(i, pager.getCurrentItem());
            // FragmentPagerAdapter tags each page with the pager's id and its position.
            Fragment page = ((MainActivity) main).getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + i);
            ArrayList<View> found = new ArrayList<>();
            // Searching only this page's view keeps a match on another page from passing the
            // check.
            page.getView().findViewsWithText(found, shown[i], View.FIND_VIEWS_WITH_TEXT);
            // The expected text is the failure message, so a failing run names the tab.
            assertFalse(shown[i], found.isEmpty());
        }
        // The personal-centre tab shows its title; a stored user opens no login screen (only the
        // update check's screen, the stub server offering a newer version).
        assertTrue(app.texts().contains("个人中心"));
        // Only the first started activity is checked, and null passes when nothing was started.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertTrue(started == null || !started.getComponent().getClassName().equals(LoginActivity.class.getName()));
    }

    @Test
    public void everyOlderScreenOpensFromItsIntent() throws Exception {
        // A logged-in user as LoginFragment stores one.
        PreferencesUtil.putString(RuntimeEnvironment.getApplication(), PreferencesUtil.USER_ID, "2");
        // The phone number is stored next to the id, as the login stores both.
        PreferencesUtil.putString(RuntimeEnvironment.getApplication(), PreferencesUtil.KEY_PHONE, "13800000002");
        // Ids 101 are the stub server's seeded listings, question and article; user 1 is its engineer.
        Bundle info = new Bundle();
        info.putString("realname", "李师傅");
        ArrayList<String> imgs = new ArrayList<>(Arrays.asList("http://app.service.example/a.png"));
        // Each row is a class name under com.telbetia followed by key/value pairs; the
        // ChatActivity row has 17 entries, so the loop reads keys at 1, 3, …, 15 and values up to
        // index 16. A row of even length would throw ArrayIndexOutOfBoundsException.
        // SystemPushActivity is listed twice with different extras.
        Object[][] screens = {
                {"user.activity.AboutUsActivity"}, {"user.activity.AskDetialActivity", "id", "101"},
                {"user.activity.AuthenticateActivity"}, {"user.activity.BindAccountActivity", "userid", "2"},
                {"user.activity.ChatActivity", "easeInfo", "", "userId", "13800000001", "chatType", EMMessage.ChatType.Chat,
                        "toUserId", "1", "jg_username", "张工", "type", 0, "cid", "1", "askType", 0},
                {"user.activity.CheckHelpActivity"}, {"user.activity.ChooseBrandActivity", "typeId", "1"},
                {"user.activity.ChooseCityActivity"}, {"user.activity.CollectionActivity"},
                {"user.activity.ConsumptionRecordActivity"}, {"user.activity.EditNickActivity", "nick", "李师傅"},
                {"user.activity.EditQiuzuActicity", "deviceid", 101}, {"user.activity.EditRentActicity", "deviceid", 101},
                {"user.activity.EditUsedMachineActivity", "deviceid", 101}, {"user.activity.EngineerDetailActivity", "id", "1"},
                {"user.activity.EngineerListActivity"}, {"user.activity.FindPwdActivity"}, {"user.activity.FreeAskActivity"},
                {"user.activity.IndustryInfoDetailActivity", "id", "101"}, {"user.activity.IndustryInformationActivity"},
                {"user.activity.LoginActivity", "reload", 1}, {"user.activity.MainActivity", "flag", 123},
                {"user.activity.MessageCenterActivity"}, {"user.activity.MyFollowActivity"}, {"user.activity.MyPublishActivity"},
                {"user.activity.OpinionActivity"},
                {"user.activity.PayActivity", "type", 0, "eg_user_id", "1", "money", 10.0, "name", "张工", "eg_pic", ""},
                {"user.activity.PaySuccessActivity"}, {"user.activity.PersonalInfoActivity", "name", "李师傅", "head", ""},
                {"user.activity.PhotoViewActivity", "imgs", imgs, "position", 0},
                {"user.activity.PublishQiuzuActicity"}, {"user.activity.PublishRentActicity"},
                {"user.activity.PublishUsedMachineActivity"}, {"user.activity.QiuZuDetailActivity", "id", "101"},
                {"user.activity.QuestionActivity", "positon", 1}, {"user.activity.RegisterActivity"},
                {"user.activity.RegisterNowActivity", "userid", "2"}, {"user.activity.RentDetailActivity", "id", "101", "unit", "元/天"},
                {"user.activity.RentMachineActivity"}, {"user.activity.RevisePwdActivity"},
                {"user.activity.SearchMoreActivity", "key", "挖掘机", "type", 0}, {"user.activity.SettingActivity"},
                {"user.activity.ShareActivity", "type", 0, "id", "101"}, {"user.activity.SplashActivity"},
                {"user.activity.SubIDCardActivity", "info", info}, {"user.activity.SubQulificationActicity", "info", info},
                {"user.activity.SystemMessageActivity"}, {"user.activity.SystemPushActivity", "id", "2", "type", 1},
                {"user.activity.SystemPushActivity", "content", "您的认证已通过", "type", 2}, {"user.activity.UpdateActivty"},
                {"user.activity.UsedCheckActivity"}, {"user.activity.UsedMachineActivity"},
                {"user.activity.UsedMachineDetailActivity", "id", "101", "unit", "万"},
                {"user.activity.WebViewActivity", "url", "http://app.service.example/banner.html", "type", 0},
                {"base.SearchBaseActivity"},
                {"engineer.activity.AccountRecordActivity"}, {"engineer.activity.AnswerQuestionActivity", "id", 101},
                {"engineer.activity.ApplyForMoenyActivity", "balance", "100.0"}, {"engineer.activity.ApplyForMoenySuccessActivity"},
                {"engineer.activity.AuthCommitSuccessActivity"}, {"engineer.activity.BalanceActivity"},
                {"engineer.activity.EditWithDrawPwdActivity"}, {"engineer.activity.FindWithDrawSuccessActivity"},
                {"engineer.activity.ForgetWithDrawActivity"}, {"engineer.activity.IDVerificationActivity"},
                {"engineer.activity.MyAnswerActivity"}, {"engineer.activity.QuestionActivity", "positon", 1},
                {"engineer.activity.SetWithDrawPwdActivity", "flag", 2}, {"engineer.activity.WithDrawRecordActivity"},
        };
        for (Object[] screen : screens) {
            // A misspelled name throws ClassNotFoundException, and a non-activity class throws
            // ClassCastException; either ends the test.
            Class<? extends Activity> type = Class.forName("com.telbetia." + screen[0]).asSubclass(Activity.class);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
            for (int i = 1; i < screen.length; i += 2) {
                putExtra(intent, (String) screen[i], screen[i + 1]);
            }
            // A RuntimeException during setup is turned into an AssertionError that names the
            // screen, keeping the cause.
            try {
                app.activity = Robolectric.buildActivity(type, intent).setup().get();
            } catch (RuntimeException e) {
                throw new AssertionError(screen[0] + " crashed", e);
            }
            app.idle();
            // A screen that calls finish during setup or while idling fails here.
            assertFalse(screen[0] + " closed", app.activity.isFinishing());
            assertFalse(screen[0] + " shows nothing", app.texts().isEmpty());
        }
    }

    /**
     * The casts to int and double pick the primitive overloads, so values land as int and double
     * extras. An ArrayList is stored as a string list, which assumes String elements. Anything
     * else, such as the ChatType enum (Java enums are Serializable), goes in as Serializable; a
     * value that is not Serializable throws ClassCastException.
     */
    private static void putExtra(Intent intent, String key, Object value) {
        if (value instanceof String) {
            intent.putExtra(key, (String) value);
        } else if (value instanceof Integer) {
            intent.putExtra(key, (int) (Integer) value);
        } else if (value instanceof Double) {
            intent.putExtra(key, (double) (Double) value);
        } else if (value instanceof Bundle) {
            intent.putExtra(key, (Bundle) value);
        } else if (value instanceof ArrayList) {
            intent.putStringArrayListExtra(key, (ArrayList<String>) value);
        } else {
            intent.putExtra(key, (java.io.Serializable) value);
        }
    }
}
