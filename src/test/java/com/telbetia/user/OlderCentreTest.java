/*
 * Robolectric tests of the personal centre and the screens it opens, each driven through an
 * OlderUi signed in as user 2. A test typically seeds server state with ui.result calls, opens a
 * screen by class name or through a main-screen tab, acts on it, then checks both what is shown
 * and what the server returns for the same user. setUp builds a fresh OlderUi and tearDown stops
 * its app driver, so no test relies on what another did. besideIcon and rowsLook inspect list
 * rows: the first by the drawable beside a count, the second by row background colour and size.
 */
package com.telbetia.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.telbetia.JGTool.JGColor;
import com.telbetia.R;
import com.telbetia.StubCalls;
import com.telbetia.modulebase.common.util.PreferencesUtil;
import com.telbetia.user.activity.EditNickActivity;
import com.telbetia.user.activity.IndustryInfoDetailActivity;
import com.telbetia.user.activity.SystemPushActivity;
import com.telbetia.user.activity.UsedMachineDetailActivity;
import com.telbetia.widget.RefreshRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs U1–U10 of the older version: the personal centre and the screens it opens, sharing a listing. */
@RunWith(RobolectricTestRunner.class)
public class OlderCentreTest {
    /**
     * Rebuilt in setUp for every test; tests that need the engineer switch with another as call.
     */
    private OlderUi ui;

    @Before
    public void setUp() throws Exception {
        // as returns the helper itself, which is why calls such as as(...).main() and
        // as(...).start(...) can be chained.
        ui = new OlderUi().as("2", "13800000002");
    }

    @After
    public void tearDown() {
        ui.app.stop();
    }

    @Test
    public void personalCentreShowsTheUserOrTheEngineer() throws Exception {
        // User 2 is not an engineer, so the centre shows name and phone on one line plus the
        // tv_auth entry.
        ui.main();
        View centre = ui.tab(3);
        assertTrue(ui.shows("李师傅    13800000002"));
        assertTrue(centre.findViewById(R.id.tv_auth).isShown());

        // Signing in as user 1 and reopening the main screen swaps the centre to the engineer
        // layout, whose skill tags appear as separate texts.
        ui.as("1", "13800000001").main();
        ui.tab(3);
        assertTrue(ui.shows("张工", "13800000001", "液压", "发动机"));
        // Loading the engineer's centre is what stores KEY_IS_ENGINEER as true.
        assertTrue(PreferencesUtil.getBoolean(RuntimeEnvironment.getApplication(), PreferencesUtil.KEY_IS_ENGINEER));
    }

    @Test
    public void avatarAndNicknameAreChanged() throws Exception {
        // Extras are passed as alternating key and value, here a name and an empty head picture.
        ui.start("user.activity.PersonalInfoActivity", "name", "李师傅", "head", "");
        assertTrue(ui.shows("李师傅"));
        ui.gallery(ui.app.activity.findViewById(R.id.rl_head), 1);
        assertTrue(ui.app.waitFor(() -> "头像修改成功".equals(ui.toast())));
        // The lambda runs inside the nickname screen opened from tv_nick: an empty nickname is
        // rejected with a toast before the valid one is saved.
        ui.pickInScreen(R.id.tv_nick, nick -> {
            ui.type(R.id.et_nick, "");
            ui.menu(R.id.item_finish);
            assertEquals("请输入昵称", ui.toast());
            ui.type(R.id.et_nick, "李师傅二号");
            ui.menu(R.id.item_finish);
        });
        assertTrue(ui.shows("李师傅二号"));
        com.google.gson.JsonObject me = ui.result("getUserInfo", "userid", "2").getAsJsonObject();
        assertEquals("李师傅二号", me.get("username").getAsString());
        // The uploaded avatar is stored as a URL on the test server, so its prefix is the server's
        // own address.
        assertTrue(me.get("userPic").getAsString().startsWith(ui.app.server.address() + "/"));
    }

    @Test
    public void followsAreListedOpenedAndDropped() throws Exception {
        // Two follows are seeded for user 2, one with type 3 and id 1 and one with type 0 and id
        // 101; the list then shows 张工 and the SY135C machine.
        ui.result("follow", "userid", "2", "type", "3", "temp", "1", "id", "1");
        ui.result("follow", "userid", "2", "type", "0", "temp", "1", "id", "101");
        ui.start("user.activity.MyFollowActivity");
        assertTrue(ui.shows("张工", "三一挖掘机 SY135C"));
        ui.tap("三一挖掘机 SY135C");
        assertTrue(ui.app.follow() instanceof UsedMachineDetailActivity);
        // Tapping a row left the list, so it is opened again before the delete.
        ui.start("user.activity.MyFollowActivity");
        RecyclerView list = ui.app.activity.findViewById(R.id.recycle);
        assertTrue(ui.shows("张工"));
        // Deleting row 0 takes 张工 off: the adapter drops from 2 to 1 and the server's
        // projecterList becomes empty.
        ui.swipeDelete(list, 0);
        assertTrue(ui.app.waitFor(() -> list.getAdapter().getItemCount() == 1));
        assertEquals(0, ui.result("myFollow", "userid", "2").getAsJsonObject().getAsJsonArray("projecterList").size());
    }

    @Test
    public void collectedArticlesAreListedOpenedAndUncollected() throws Exception {
        // Articles 101 and 103 are collected, and 101 gets one comment so its comment count
        // differs from its like count.
        ui.result("collect", "userid", "2", "type", "0", "temp", "1", "id", "101");
        ui.result("collect", "userid", "2", "type", "0", "temp", "1", "id", "103");
        ui.result("addComment", "userid", "2", "id", "101", "content", "写得好");
        ui.start("user.activity.CollectionActivity");
        assertTrue(ui.shows("挖掘机液压系统保养要点", "如何判断二手挖机车况"));
        // One comment and no like: each count stands beside the icon of what it counts.
        View article = ui.rowWith(((RefreshRecyclerView) ui.app.activity.findViewById(R.id.recycle)).getRecyclerView(), "挖掘机液压系统保养要点");
        assertEquals("1", besideIcon(article, R.mipmap.msg_pingjia));
        assertEquals("0", besideIcon(article, R.mipmap.zan_1));
        ui.tap("如何判断二手挖机车况");
        assertTrue(ui.app.follow() instanceof IndustryInfoDetailActivity);
        ui.start("user.activity.CollectionActivity");
        RecyclerView list = ((RefreshRecyclerView) ui.app.activity.findViewById(R.id.recycle)).getRecyclerView();
        assertTrue(ui.shows("挖掘机液压系统保养要点"));
        // The star on row 0 uncollects that article; the list goes from two to one, matching the
        // server's myCollect size.
        ui.row(list, 0).findViewById(R.id.iv_collection_star).performClick();
        assertTrue(ui.app.waitFor(() -> list.getAdapter().getItemCount() == 1));
        assertEquals(1, ui.result("myCollect", "userid", "2").getAsJsonArray().size());
    }

    /**
     * Checks the two count TextViews in order and returns the text of the first whose left
     * compound drawable was inflated from icon, or null if neither was; matching by icon keeps the
     * check valid whichever view holds which count.
     */
    private static String besideIcon(View row, int icon) {
        for (int id : new int[]{R.id.tv_collection_comment_number, R.id.tv_collection_read_number}) {
            android.widget.TextView count = row.findViewById(id);
            if (org.robolectric.Shadows.shadowOf(count.getCompoundDrawables()[0]).getCreatedFromResId() == icon) {
                return count.getText().toString();
            }
        }
        return null;
    }

    @Test
    public void messagesAreReadAndOpenWhatTheyTellOf() throws Exception {
        // Applying for engineer status, asking a free question and having engineer 1 answer it
        // each leave user 2 a message, so with the seeded one there are three.
        ui.result("subProjecter", "userid", "2", "realname", "李四", "cardNo", "110101199001011234");
        String q = ui.result("freeSubQuestion", "userid", "2", "content", "装载机变速箱异响是什么原因？").getAsJsonObject().get("pm_id").getAsString();
        ui.result("projecterSubProblem", "userid", "1", "id", q, "content", "先检查变速箱油位和油质。");
        ui.start("user.activity.MessageCenterActivity");
        ui.click(R.id.tv_msg_center_message);
        // Moves the helper onto the screen the message tab opened.
        ui.app.follow();
        assertTrue(ui.shows("认证申请通知"));
        // Unread rows are expected to be white before anything is opened.
        assertTrue(rowsLook(android.graphics.Color.WHITE));
        ui.tap("认证申请通知");
        assertTrue(ui.app.follow() instanceof SystemPushActivity);
        assertTrue(ui.shows("认证未通过：缺少公司、职位、擅长领域、身份证照片"));
        // Three messages (one seeded), the tapped one now read.
        assertEquals(2, (int) ui.result("myNotReadMsg", "userid", "2").getAsDouble());
        // 全部已读 keeps the three listed, all read.
        ui.start("user.activity.SystemMessageActivity");
        // item_clear marks every message read, so the rows turn MSG_BG_READ and the unread count
        // falls from 2 to 0.
        ui.menu(R.id.item_clear);
        assertTrue(rowsLook(JGColor.MSG_BG_READ));
        assertEquals(0, (int) ui.result("myNotReadMsg", "userid", "2").getAsDouble());
    }

    /** Whether the three notices listed are each coloured whole in colour, with no 未读 on them. */
    private boolean rowsLook(int colour) {
        RecyclerView list = ((RefreshRecyclerView) ui.app.activity.findViewById(R.id.recycle)).getRecyclerView();
        // Retries until the list holds exactly three rows and each row's bg view has the given
        // colour and the row's own width and height; the cast assumes the background is a
        // ColorDrawable.
        return ui.app.waitFor(() -> list.getAdapter().getItemCount() == 3 && java.util.stream.IntStream.range(0, 3).allMatch(i -> {
            View row = ui.row(list, i);
            View bg = row.findViewById(R.id.bg);
            return ((ColorDrawable) bg.getBackground()).getColor() == colour && bg.getHeight() == row.getHeight() && bg.getWidth() == row.getWidth();
        })) && !ui.app.texts().contains("未读");
    }

    @Test
    public void feedbackIsSent() throws Exception {
        ui.start("user.activity.OpinionActivity");
        // An empty opinion is refused with a toast; the valid one then closes the screen.
        ui.click(R.id.tv_opinion_commit);
        assertEquals("请先输入您需要反馈的意见或建议", ui.toast());
        ui.type(R.id.et_opinion_opinion, "希望增加按品牌筛选租赁设备的功能。");
        ui.click(R.id.tv_opinion_commit);
        assertTrue(ui.app.waitFor(() -> ui.app.activity.isFinishing()));
        assertEquals("提交成功，我们将及时处理", ui.toast());
    }

    @Test
    public void settingsTurnPushOffAndLeadAnEngineerToTheWithdrawPassword() throws Exception {
        ui.start("user.activity.SettingActivity");
        // For user 2 the withdraw-password entry is hidden.
        assertFalse(ui.app.activity.findViewById(R.id.tv_setting_find_withdraw).isShown());
        ((CheckBox) ui.app.activity.findViewById(R.id.chk_setting_message_remind)).setChecked(false);
        // The CheckBox listener's work is only complete once the main looper is idle, so the
        // preference is read after idle.
        ui.app.idle();
        assertFalse(PreferencesUtil.getBoolean2(RuntimeEnvironment.getApplication(), PreferencesUtil.KEY_PUSH));

        // The engineer flag is stored before the screen opens so the withdraw-password entry can
        // be tapped.
        PreferencesUtil.putBoolean(RuntimeEnvironment.getApplication(), PreferencesUtil.KEY_IS_ENGINEER, true);
        ui.as("1", "13800000001").start("user.activity.SettingActivity");
        ui.click(R.id.tv_setting_find_withdraw);
        assertTrue(ui.app.follow() instanceof com.telbetia.engineer.activity.IDVerificationActivity);
    }

    @Test
    public void listingIsSharedThroughTheShareSdk() throws Exception {
        // Type 0 and id 101 name the used machine; both share targets fail and toast 分享失败.
        ui.start("user.activity.ShareActivity", "type", 0, "id", "101");
        ui.app.idle();
        ui.click(R.id.tv_wx_share);
        assertEquals("分享失败", ui.toast());
        ui.click(R.id.qq);
        assertEquals("分享失败", ui.toast());
        // The link handed out opens the listing's page.
        String url = ui.result("shareInfo", "type", "0", "id", "101").getAsJsonObject().get("url").getAsString();
        assertTrue(StubCalls.page(url).contains("三一挖掘机 SY135C"));
    }
}
