/*
 * Robolectric tests of app-wide behaviour driven by an AppDriver directly: start-up push
 * registration, chat notifications, push-click routing, the main screen's reconnect and double
 * back, and the update check. setUp stores user id 2, HX id user2 and a password, then logs the
 * chat client out, so each test starts signed out with those credentials saved. message builds a
 * text message from user1 to a chosen recipient, tap turns key/value pairs into a Umeng push click
 * and starts whatever Activity the handler asked for, and lastNotification reads the newest
 * notification or null.
 */
package com.telbetia.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.solvefen.version.lib.activity.UpdateActivity;
import com.telbetia.AppDriver;
import com.telbetia.R;
import com.telbetia.application.MyApplication;
import com.telbetia.hxsg.BiuEaseHelper;
import com.telbetia.modulebase.common.util.PreferencesUtil;
import com.telbetia.user.activity.AskDetialActivity;
import com.telbetia.user.activity.ChatActivity;
import com.telbetia.user.activity.MainActivity;
import com.telbetia.user.activity.UsedMachineDetailActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

/** Jobs: the app's start-up, push taps, incoming chat messages on the main screen, the update check. */
@RunWith(RobolectricTestRunner.class)
public class OlderHostTest {
    private AppDriver app;
    private Context context;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        context = RuntimeEnvironment.getApplication();
        PreferencesUtil.putString(context, PreferencesUtil.USER_ID, "2");
        PreferencesUtil.putString(context, PreferencesUtil.KEY_HX_ID, "user2");
        PreferencesUtil.putString(context, PreferencesUtil.KEY_PASSWORD, "123456");
        // Logged out so that any sign-in a test observes comes from the app using the stored
        // credentials.
        EMClient.getInstance().logout(true);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private static EMMessage message(String text, String to) {
        // The sender is always user1; only the recipient varies.
        EMMessage message = EMMessage.createTxtSendMessage(text, to);
        message.setFrom("user1");
        return message;
    }

    private void shows(String... words) {
        // Waits until every word is on screen; on failure the message lists the texts that were
        // shown.
        assertTrue(String.valueOf(app.texts()), app.waitFor(() -> app.texts().containsAll(java.util.Arrays.asList(words))));
    }

    private Notification lastNotification() {
        java.util.List<Notification> shown = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // Null when nothing was posted, which lets a test assert that a message raised no
        // notification.
        return shown.isEmpty() ? null : shown.get(shown.size() - 1);
    }

    @Test
    public void startUpRegistersThePushTokenAndChatNotificationsOpenTheConsultTab() {
        // App start-up is expected to have registered and kept the push token.
        assertNotNull(MyApplication.UmengToken);
        // The notifier is fed the message directly; the content intent it posts is replayed to
        // show it opens page 2 of the main ViewPager.
        BiuEaseHelper.getInstance().getNotifier().onNewMsg(message("在吗", "user2"));
        Notification shown = lastNotification();
        assertEquals("剪工", shadowOf(shown).getContentTitle());
        Activity main = app.start(MainActivity.class, shadowOf(shown.contentIntent).getSavedIntent());
        assertEquals(2, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
    }

    /**
     * Extras come in key, value pairs, so an odd count runs past the array; the handler's next
     * started Intent is then launched through the driver, and a class that cannot be loaded fails
     * the test.
     */
    private Activity tap(String... extras) {
        UMessage msg = new UMessage();
        msg.extra = new HashMap<>();
        for (int i = 0; i < extras.length; i += 2) {
            msg.extra.put(extras[i], extras[i + 1]);
        }
        PushAgent.getInstance(context).getNotificationClickHandler().dealWithCustomAction(context, msg);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        try {
            return app.start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void pushTapsOpenWhatTheyName() {
        // ref_type 0 and 3 with id 101 open the used machine and the question detail; type 4 with
        // chat extras opens a chat; type 7 with empty refs lands on the main screen.
        assertTrue(tap("type", "0", "ref_type", "0", "ref_id", "101") instanceof UsedMachineDetailActivity);
        shows("三一挖掘机 SY135C");
        assertTrue(tap("type", "0", "ref_type", "3", "ref_id", "101") instanceof AskDetialActivity);
        shows("答：先检查行走马达和液压油。");
        assertTrue(tap("type", "4", "ref_type", "4", "ref_id", "1", "huanxin_id", "user1", "username", "张工", "user_pic", "", "cid", "1") instanceof ChatActivity);
        assertTrue(tap("type", "7", "ref_type", "", "ref_id", "") instanceof MainActivity);
    }

    @Test
    public void mainScreenNotifiesOnlyItsUsersMessagesSignsInAgainAndLeavesOnSecondBack() {
        MainActivity main = (MainActivity) app.start(MainActivity.class, new Intent());
        // A message addressed to user9, not the signed-in user2, raises no notification; the next
        // one, to user2, does.
        EMClient.getInstance().chatManager().receiveMessage(message("发错人了", "user9"));
        assertEquals(null, lastNotification());
        EMClient.getInstance().chatManager().receiveMessage(message("设备又坏了", "user2"));
        assertEquals("剪工", shadowOf(lastNotification()).getContentTitle());

        EMClient.getInstance().logout(true);
        // After the logout, doDisconnected(2) makes the main screen sign back in as user2 with the
        // saved credentials.
        main.doDisconnected(2);
        assertEquals("user2", EMClient.getInstance().getCurrentUser());

        // The first back press only toasts; the second starts the home screen.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(shadowOf(main).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void updateCheckOnTheMainScreenOffersTheNewVersionToAnOlderApp() {
        app.start(MainActivity.class, new Intent());
        // Waits until the version endpoint was called, then idles so any update screen would
        // already have been started; none is, as the installed version is not older.
        assertTrue(app.waitFor(() -> app.server.calls.contains("/version/version.do")));
        app.idle();
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Setting the installed versionCode to 0 makes the server's version newer, so the next
        // main screen opens UpdateActivity with its release note.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionCode = 0;
        app.start(MainActivity.class, new Intent());
        assertTrue(app.waitFor(() -> app.follow() instanceof UpdateActivity));
        assertTrue(app.texts().contains("修复已知问题"));
    }
}
