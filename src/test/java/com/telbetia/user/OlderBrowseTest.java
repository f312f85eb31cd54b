/*
 * Walks the browsing screens as signed-in user 2 through the shared app driver and a stub server:
 * home tab, used machines, rentals and rental requests, engineers, news, Q&A and search. Setup
 * stores user and chat ids in preferences so screens act as that user without a login step.
 * Helpers wait for texts to appear, tap list rows by their text and follow to the started
 * activity. Other helpers post directly to the stub server, both to check what a tap stored and to
 * publish extra machines. Some tests reset the driver's current activity to an earlier screen
 * after following, to act on it again.
 */
package com.telbetia.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.google.gson.JsonObject;
import com.telbetia.AppDriver;
import com.telbetia.R;
import com.telbetia.StubCalls;
import com.telbetia.base.SearchBaseActivity;
import com.telbetia.model.ProvinceVO;
import com.telbetia.modulebase.common.util.PreferencesUtil;
import com.telbetia.user.activity.AskDetialActivity;
import com.telbetia.user.activity.EngineerDetailActivity;
import com.telbetia.user.activity.EngineerListActivity;
import com.telbetia.user.activity.IndustryInfoDetailActivity;
import com.telbetia.user.activity.IndustryInformationActivity;
import com.telbetia.user.activity.MainActivity;
import com.telbetia.user.activity.QiuZuDetailActivity;
import com.telbetia.user.activity.QuestionActivity;
import com.telbetia.user.activity.RentDetailActivity;
import com.telbetia.user.activity.RentMachineActivity;
import com.telbetia.user.activity.SearchMoreActivity;
import com.telbetia.user.activity.UsedMachineActivity;
import com.telbetia.user.activity.UsedMachineDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Jobs: the home tab, used machines, rentals and rental requests, engineers, industry news, Q&A, search. */
@RunWith(RobolectricTestRunner.class)
public class OlderBrowseTest {
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        Context context = RuntimeEnvironment.getApplication();
        PreferencesUtil.putString(context, PreferencesUtil.USER_ID, "2");
        // Both ids are written directly, so follow and like actions are sent as user 2 and the
        // myFollow checks below query user 2.
        PreferencesUtil.putString(context, PreferencesUtil.KEY_HX_ID, "user2");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private void shows(String... words) {
        // Polls until every word is on screen. On timeout the failure message is the full text
        // snapshot, showing what was there instead.
        assertTrue(String.valueOf(app.texts()), app.waitFor(() -> app.texts().containsAll(Arrays.asList(words))));
    }

    private void click(int id) {
        app.activity.findViewById(id).performClick();
        app.idle();
    }

    /** Taps the row of a list that shows the text, and follows to the screen it opens. */
    private Activity open(String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        // Searches the whole window for views whose text contains the given text. The first match
        // is taken.
        app.activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertFalse(text, found.isEmpty());
        View row = found.get(0);
        // Climbs from the matched text view to the ancestor that is a direct child of a
        // RecyclerView, which is the row item that carries the click handler. The text must sit
        // inside a RecyclerView row.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        return app.follow();
    }

    private JsonObject post(String action, String... keyValues) throws Exception {
        // Every action here goes through the same mobile endpoint, with the action name as the
        // methodName query parameter and the reply read as a JSON object.
        return StubCalls.post(app, "/api/mobile?methodName=" + action, keyValues).getAsJsonObject();
    }

    @Test
    public void homeShowsTheIndexAndItsEntriesAndBannersOpenTheirScreens() {
        Activity main = app.start(MainActivity.class, new Intent());
        // The home tab shows counts of answered questions and certified engineers, plus the latest
        // question.
        shows("已有1个问题得到解答", "已有2位认证工程师", "挖机行走无力是什么原因？");
        ViewPager banners = main.findViewById(R.id.viewpager);
        ((View) banners.getAdapter().instantiateItem(banners, 0)).performClick();
        assertTrue(app.follow() instanceof IndustryInfoDetailActivity);
        shows("挖掘机液压系统保养要点");

        // follow moved the driver to the news detail, so the main activity is put back to tap its
        // used-machine entry.
        app.activity = main;
        click(R.id.tv_home_used_machine);
        assertTrue(app.follow() instanceof UsedMachineActivity);
    }

    @Test
    public void usedMachinesOfPersonsAndDealersAreListedAndOneIsFollowed() throws Exception {
        app.start(UsedMachineActivity.class, new Intent());
        shows("三一挖掘机 SY135C");
        assertFalse(app.texts().contains("卡特彼勒装载机 CAT950"));
        // The right toolbar title switches the list. The seeded SY135C and the CAT950 each appear
        // only on their own side.
        click(R.id.toolbar_title_right);
        shows("卡特彼勒装载机 CAT950");
        assertFalse(app.texts().contains("三一挖掘机 SY135C"));

        assertTrue(open("卡特彼勒装载机 CAT950") instanceof UsedMachineDetailActivity);
        shows("一手车，手续齐全。", "13800000001");
        click(R.id.tv_guanzhu);
        // Following from the detail screen stores the machine. The first entry in user 2's
        // followed used machines has id 102.
        assertEquals("102", post("myFollow", "userid", "2").getAsJsonArray("twoHardList").get(0).getAsJsonObject().get("id").getAsString());
    }

    @Test
    public void rentalOffersAndRequestsAreListedAndOpen() throws Exception {
        app.start(RentMachineActivity.class, new Intent());
        shows("三一装载机 LG855");
        assertTrue(open("三一装载机 LG855") instanceof RentDetailActivity);
        shows("按天出租，可带司机。");

        // Starts the rental list again to leave the detail screen. Its right toolbar title then
        // switches to rental requests.
        app.start(RentMachineActivity.class, new Intent());
        click(R.id.toolbar_title_right);
        shows("三一挖掘机 SY215");
        assertTrue(open("三一挖掘机 SY215") instanceof QiuZuDetailActivity);
        shows("城区土方工程，需带司机。");
        click(R.id.tv_guanzhu);
        // The followed request appears as the single entry in user 2's followed rental requests.
        assertEquals(1, post("myFollow", "userid", "2").getAsJsonArray("qiuZuList").size());
    }

    @Test
    public void engineerIsOpenedFromTheListAndFollowed() throws Exception {
        app.start(EngineerListActivity.class, new Intent());
        shows("张工");
        assertTrue(open("张工") instanceof EngineerDetailActivity);
        shows("十年挖掘机维修经验，擅长液压系统故障。", "【问答】挖机行走无力是什么原因？");
        // Before the tap the screen shows the not-followed label. After it, it must show the
        // followed label, and the server's list of followed engineers must name him.
        assertTrue(app.texts().contains("未关注"));
        click(R.id.tv_like);
        shows("已关注");
        assertEquals("张工", post("myFollow", "userid", "2").getAsJsonArray("projecterList").get(0).getAsJsonObject().get("realname").getAsString());
    }

    @Test
    public void newsArticleIsCommentedLikedAndCollected() throws Exception {
        app.start(IndustryInformationActivity.class, new Intent());
        shows("挖掘机液压系统保养要点", "冬季施工设备防冻指南", "如何判断二手挖机车况");
        assertTrue(open("冬季施工设备防冻指南") instanceof IndustryInfoDetailActivity);
        // The page shows the article's text blocks as text, not as their JSON.
        assertTrue(app.waitFor(() -> app.activity.findViewById(R.id.webView) != null
                && shadowOf((WebView) app.activity.findViewById(R.id.webView)).getLastLoadDataWithBaseURL() != null));
        // The loaded data is the article's body as one HTML paragraph, not the raw JSON of its
        // text blocks.
        assertEquals("<p>冬季施工设备防冻指南的正文。</p>", shadowOf((WebView) app.activity.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data);
        click(R.id.tv_publish);
        // Publishing with an empty box is refused with a toast before any request.
        assertEquals("请先输入评论内容", ShadowToast.getTextOfLatestToast());
        ((EditText) app.activity.findViewById(R.id.et_remark)).setText("防冻液要提前换");
        click(R.id.tv_publish);
        shows("全部评论", "防冻液要提前换");
        // Once a comment exists, the no-comments placeholder must be gone.
        assertFalse(app.texts().contains("暂无评论"));
        click(R.id.tv_like);
        // Collect is an options-menu item, so it is clicked through the activity's shadow, and the
        // looper is idled for the request.
        shadowOf(app.activity).clickMenuItem(R.id.item_collect);
        app.idle();
        // Reading article 102 as user 2 shows whether the like and the collect reached the server.
        JsonObject info = post("getInfo", "id", "102", "userid", "2");
        assertEquals(1, info.get("is_like").getAsInt());
        assertEquals(1, info.get("is_collect").getAsInt());
    }

    @Test
    public void answeredQuestionIsOpenedFromTheQaAndItsAnswerLiked() throws Exception {
        app.start(QuestionActivity.class, new Intent());
        shows("挖机行走无力是什么原因？");
        assertTrue(open("挖机行走无力是什么原因？") instanceof AskDetialActivity);
        // The answer shows a like count of 2. One tap must raise it to 3 on screen and on the
        // server.
        shows("答：先检查行走马达和液压油。", "2");
        click(R.id.tv_zan);
        shows("3");
        assertEquals(3, post("getQuestionInfo", "id", "101").get("likeNumber").getAsInt());
    }

    @Test
    public void searchFromThePublishTabFindsEachKindOpensARowAndShowsMore() throws Exception {
        Activity main = app.start(MainActivity.class, new Intent());
        ((RadioGroup) main.findViewById(R.id.btn_consult).getParent()).getChildAt(1).performClick();
        app.idle();
        click(R.id.et_search);
        assertTrue(app.follow() instanceof SearchBaseActivity);
        click(R.id.tv_search);
        // An empty query is refused with a toast. The query 挖掘机 then lists results in separate
        // used-machine, news and rental-request sections.
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        ((EditText) app.activity.findViewById(R.id.et_search)).setText("挖掘机");
        click(R.id.tv_search);
        shows("二手设备", "三一挖掘机 SY135C", "行业资讯", "挖掘机液压系统保养要点", "求租信息", "三一挖掘机 SY215");
        // The search activity is kept so the test can return to it after opening a row.
        Activity search = app.activity;
        assertTrue(open("三一挖掘机 SY135C") instanceof UsedMachineDetailActivity);
        shows("车况良好，原版原漆。");

        // More than three of a kind: the section offers the rest on its own screen.
        for (String model : new String[]{"SY75", "SY365", "SY500"}) {
            // Three more used machines are published as user 1, all with models containing SY.
            // With the seeded SY135C, the SY search finds four in that section.
            StubCalls.post(app, "/api/mobile?methodName=subTwoHard", "userid", "1", "price", "20", "typeId", "1", "brandId", "1",
                    "model", model, "linkName", "张工", "linkPhone", "13800000001", "state", "0");
        }
        app.activity = search;
        ((EditText) search.findViewById(R.id.et_search)).setText("SY");
        click(R.id.tv_search);
        shows("三一挖掘机 SY75", "三一挖掘机 SY365", "三一挖掘机 SY500");
        // The section shows three entries, so SY135C is left out of the search screen and reached
        // only through the more link.
        assertFalse(app.texts().contains("三一挖掘机 SY135C"));
        java.util.ArrayList<View> more = new java.util.ArrayList<>();
        search.getWindow().getDecorView().findViewsWithText(more, "更多", View.FIND_VIEWS_WITH_TEXT);
        // Only visible more links count. Exactly one section has more than three results, so
        // exactly one must remain.
        more.removeIf(view -> !view.isShown());
        assertEquals(1, more.size());
        more.get(0).performClick();
        assertTrue(app.follow() instanceof SearchMoreActivity);
        // The more screen lists the whole section, including SY135C, which the search screen left
        // out.
        shows("三一挖掘机 SY500", "三一挖掘机 SY135C");

        // A later search that finds nothing lists none of the earlier results.
        app.activity = search;
        ((EditText) search.findViewById(R.id.et_search)).setText("ZX999");
        click(R.id.tv_search);
        // A query with no match shows the no-data view. None of the rows from the previous search
        // may remain.
        assertTrue(app.waitFor(() -> search.findViewById(R.id.tv_no_data).isShown()));
        assertFalse(app.texts().contains("三一挖掘机 SY75"));
    }

    /** Publishes a 卡特彼勒 loader in 深圳 and opens the used machines list, showing it beside the seeded SY135C. */
    private void openUsedMachinesWithALoader() throws Exception {
        // User 1 publishes a loader with price 8, alongside the seeded excavator. The price and
        // location filters below tell the two apart.
        StubCalls.post(app, "/api/mobile?methodName=subTwoHard", "userid", "1", "price", "8", "typeId", "2", "brandId", "2", "model", "320",
                "tonnage", "20", "areaId", "440000", "cityId", "440300", "productionDate", "2020-01-01", "workingHours", "3000",
                "info", "小修过", "linkName", "王先生", "linkPhone", "13900000009", "state", "0");
        app.start(UsedMachineActivity.class, new Intent());
        shows("三一挖掘机 SY135C", "卡特彼勒装载机 320");
    }

    private void pickInPopup(int list, int position) {
        RecyclerView rows = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(list);
        // Idles after taking the list so the popup's rows are laid out. Without that, the view
        // holder for the position can be null.
        app.idle();
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Idles again so the filtered reload has finished before the caller checks texts.
        app.idle();
    }

    @Test
    public void usedMachineTypeFilterAndPriceBoxesNarrowTheList() throws Exception {
        openUsedMachinesWithALoader();
        click(R.id.rd_type);
        // Row 1 of the type popup hides the loader and keeps SY135C.
        pickInPopup(R.id.recycle, 1);
        assertTrue(app.waitFor(() -> !app.texts().contains("卡特彼勒装载机 320")));
        shows("三一挖掘机 SY135C");

        click(R.id.rd_type);
        // Row 0 is picked again so the type no longer excludes the loader, as the later check that
        // it shows bears out. The price box then narrows the list.
        pickInPopup(R.id.recycle, 0);
        click(R.id.rd_select);
        View select = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The second price box keeps the loader and hides SY135C.
        select.findViewById(R.id.cb_price2).performClick();
        select.findViewById(R.id.tv_sure).performClick();
        assertTrue(app.waitFor(() -> !app.texts().contains("三一挖掘机 SY135C")));
        shows("卡特彼勒装载机 320");
    }

    /** Taps the row of the shown popup's list whose province or city is name. */
    private void pickPlace(int list, String name) {
        RecyclerView rows = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(list);
        java.util.List<?> data = ((com.telbetia.modulebase.common.adapter.BaseAdapter<?, ?>) rows.getAdapter()).getData();
        int i = 0;
        // Searches rows in order by area name, reading ProvinceVO or its City type depending on
        // the row. A name absent from the list runs past the end and fails the test with an index
        // error.
        while (!name.equals(data.get(i) instanceof ProvinceVO ? ((ProvinceVO) data.get(i)).getAreaname() : ((ProvinceVO.City) data.get(i)).getAreaname())) {
            i++;
        }
        // Scrolls to the row first so its view holder exists when pickInPopup looks it up.
        rows.scrollToPosition(i);
        pickInPopup(list, i);
    }

    @Test
    public void usedMachineProvinceTappedWithoutACityDropsTheOldCity() throws Exception {
        openUsedMachinesWithALoader();
        click(R.id.rd_city);
        pickPlace(R.id.left_recycler, "广东省");
        pickPlace(R.id.right_recycler, "深圳市");
        // Choosing province and city leaves only the machine listed in that city, so SY135C
        // disappears.
        assertTrue(app.waitFor(() -> !app.texts().contains("三一挖掘机 SY135C")));
        // Another province tapped, no city chosen, then the type filter: the list is that province's.
        click(R.id.rd_city);
        pickPlace(R.id.left_recycler, "山东省");
        // The type filter reloads the list. SY135C showing again proves the earlier city was not
        // kept for the newly tapped province.
        click(R.id.rd_type);
        pickInPopup(R.id.recycle, 0);
        shows("三一挖掘机 SY135C");
    }
}
