/*
 * Robolectric tests of publishing used machines, rentals, rental requests, inspections, fault
 * checks and free questions, and of listing, editing and deleting them in my publications. Forms
 * are filled through OlderUi helpers for photos, wheel pickers, brand, city and date, with
 * machine, contact, requestForm and book sharing the steps several forms have in common. After
 * submitting, mine reads the stored record back from mySubList by type number, list key and index.
 * page finds the list of one tab in MyPublishActivity through its nested fragments, and
 * showsInMyPublish switches tabs by the RadioGroup.
 */
package com.telbetia.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.google.gson.JsonObject;
import com.telbetia.R;
import com.telbetia.user.activity.MyPublishActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

/** Jobs P1–P8 of the older version: publishing from the publish tab's screens, my publications, editing them. */
@RunWith(RobolectricTestRunner.class)
public class OlderPublishTest {
    /**
     * Rebuilt for every test and its app stopped afterwards.
     */
    private OlderUi ui;

    @Before
    public void setUp() throws Exception {
        ui = new OlderUi().as("2", "13800000002");
    }

    @After
    public void tearDown() {
        ui.app.stop();
    }

    private JsonObject mine(int type, String list, int i) throws Exception {
        // The type number picks which publications the server returns and list names the array
        // they sit in, such as 1 with leaseList; a missing list or index fails the test.
        return ui.result("mySubList", "type", "" + type, "userid", "2").getAsJsonObject().getAsJsonArray(list).get(i).getAsJsonObject();
    }

    @Test
    public void usedMachineIsPublishedWithItsPhotosAndListedAsMine() throws Exception {
        ui.main();
        // Tab 1 of the main screen is the publish tab.
        ui.tab(1).findViewById(R.id.tv_publish_item1).performClick();
        assertTrue(ui.app.follow() instanceof com.telbetia.user.activity.PublishUsedMachineActivity);
        ui.photos(R.id.recycle_photo, 2);
        ui.type(R.id.et_price, "22");
        ui.click(R.id.tv_machine_type);
        // Index 1 of the type wheel is stored as 装载机.
        ui.wheel("ChooseTypeFragment", 1);
        ui.brand(R.id.tv_brand);
        ui.type(R.id.et_version, "XE60");
        ui.type(R.id.et_weight, "6");
        ui.city(R.id.tv_address, "广东省", "深圳市");
        ui.date(R.id.tv_made_date, 2021, 5, 1);
        ui.type(R.id.et_work_hour, "1200");
        ui.type(R.id.et_remark, "车况良好，一手车无事故。");
        // With every other field filled, the emptied contact name is what blocks publishing.
        ui.type(R.id.et_name, "");
        ui.click(R.id.tv_publish);
        assertEquals("请输入联系人姓名", ui.toast());
        ui.type(R.id.et_name, "李师傅");
        ui.type(R.id.et_phone, "13800000002");
        ((android.widget.CheckBox) ui.app.activity.findViewById(R.id.cb_law)).setChecked(true);
        ui.click(R.id.tv_publish);
        // Publishing goes through a confirm dialog and then opens my publications.
        ui.inDialog("ConfirmPublishDialog", R.id.tv_sure);
        assertTrue(ui.app.follow() instanceof MyPublishActivity);
        JsonObject machine = mine(0, "twoHardList", 0);
        assertEquals("装载机", machine.get("type_name").getAsString());
        assertEquals("深圳市", machine.get("city_name").getAsString());
        // banner_pic holds the photo URLs separated by commas, one per picked photo.
        assertEquals(2, machine.get("banner_pic").getAsString().split(",").length);
        assertTrue(ui.shows(machine.get("title").getAsString()));
    }

    /** Type (second), first brand, model, tonnage, place: the fields every publish and booking form starts with. */
    private void machine(String model, String province, String city) {
        ui.click(R.id.tv_machine_type);
        ui.wheel("ChooseTypeFragment", 0);
        ui.brand(R.id.tv_brand);
        ui.type(R.id.et_version, model);
        // Tonnage is always 21 here; only the model and place differ between forms.
        ui.type(R.id.et_weight, "21");
        ui.city(R.id.tv_address, province, city);
    }

    /**
     * An empty remark lets a test trigger the remark check.
     */
    private void contact(String remark) {
        ui.type(R.id.et_remark, remark);
        ui.type(R.id.et_name, "王先生");
        ui.type(R.id.et_phone, "13900000009");
        ((android.widget.CheckBox) ui.app.activity.findViewById(R.id.cb_law)).setChecked(true);
    }

    /** The rental request form, filled but for its remark and contact. */
    private void requestForm() {
        ui.type(R.id.et_price, "700");
        machine("PC200", "山东省", "青岛市");
        ui.type(R.id.et_quantity, "2");
        // Ten days after today, so the arrival date lies ahead whatever day the test runs.
        LocalDate soon = LocalDate.now().plusDays(10);
        ui.date(R.id.tv_time_arived, soon.getYear(), soon.getMonthValue(), soon.getDayOfMonth());
        ui.type(R.id.et_work_hour, "45");
        ui.click(R.id.tv_pay_way);
        // Index 1 of the pay-way wheel is the 工程结束 checked again when the request is edited.
        ui.wheel("ChooseStateFragment", 1);
    }

    private void showsInMyPublish(int tab, String text) {
        RadioGroup group = ui.app.activity.findViewById(R.id.group);
        // Clicking the tab's radio child switches the pager before the text is looked for.
        group.getChildAt(tab).performClick();
        assertTrue(ui.shows(text));
    }

    @Test
    public void rentalIsPublishedBusyAndListedAsMine() throws Exception {
        ui.start("user.activity.PublishRentActicity");
        ui.photos(R.id.recycle_photo, 3);
        ui.type(R.id.et_price, "900");
        machine("SY215", "江苏省", "苏州市");
        ui.date(R.id.tv_made_date, 2020, 3, 1);
        ui.click(R.id.tv_state);
        // State index 1 is stored as state 1 and listed as 忙碌.
        ui.wheel("ChooseStateFragment", 1);
        contact("按天出租，可带司机，油费另算。");
        ui.click(R.id.tv_publish);
        ui.inDialog("ConfirmPublishDialog", R.id.tv_sure);
        assertTrue(ui.app.follow() instanceof MyPublishActivity);
        JsonObject rent = mine(1, "leaseList", 0);
        assertEquals(1, rent.get("state").getAsInt());
        assertEquals("苏州市", rent.get("city_name").getAsString());
        String[] pics = rent.get("banner_pic").getAsString().split(",");
        assertEquals(3, pics.length);
        // Stored in the order picked, so the first stays the cover.
        for (int i = 0; i < 3; i++) {
            assertTrue(pics[i], pics[i].endsWith("photo" + i + ".png"));
        }
        showsInMyPublish(1, "忙碌");
    }

    @Test
    public void rentalTypeChangedAfterTheBrandAsksForTheBrandAgain() throws Exception {
        ui.start("user.activity.PublishRentActicity");
        ui.photos(R.id.recycle_photo, 1);
        ui.type(R.id.et_price, "900");
        machine("SY215", "江苏省", "苏州市");
        // Changing the type after the brand clears the brand, so publishing asks for it again.
        ui.click(R.id.tv_machine_type);
        ui.wheel("ChooseTypeFragment", 1);
        ui.click(R.id.tv_publish);
        assertEquals("请选择品牌", ui.toast());
    }

    @Test
    public void rentalRequestIsPublishedAndListedAsMine() throws Exception {
        ui.start("user.activity.PublishQiuzuActicity");
        requestForm();
        contact("");
        ui.click(R.id.tv_publish);
        // An empty remark gets the at-least-ten-characters toast.
        assertEquals("请输入补充说明（最少十个字）", ui.toast());
        ui.type(R.id.et_remark, "港口土方工程，需两台带司机。");
        ui.click(R.id.tv_publish);
        ui.inDialog("ConfirmPublishDialog", R.id.tv_sure);
        assertTrue(ui.app.follow() instanceof MyPublishActivity);
        JsonObject request = mine(2, "qiuZuList", 0);
        // The 45 typed into et_work_hour is stored as time_limit and the quantity 2 as number.
        assertEquals(45, request.get("time_limit").getAsInt());
        assertEquals(2, request.get("number").getAsInt());
        showsInMyPublish(2, "工期45天");
        // Reopened for editing, the request keeps its pay way 工程结束.
        ((ViewGroup) ui.rowWith(page(2), "工期45天").findViewById(R.id.swipe_content)).getChildAt(0).performClick();
        assertTrue(ui.app.follow() instanceof com.telbetia.user.activity.EditQiuzuActicity);
        android.widget.TextView payWay = ui.app.activity.findViewById(R.id.tv_pay_way);
        assertTrue(ui.app.waitFor(() -> payWay.getText().toString().trim().equals("工程结束")));
    }

    @Test
    public void rentalRequestAnsweredAfterTheUserLeftIsPublishedWithoutACrash() throws Exception {
        // The screen is built here so the test holds its controller and can destroy it; the helper
        // is pointed at it so the form helpers act on it.
        org.robolectric.android.controller.ActivityController<? extends android.app.Activity> screen = org.robolectric.Robolectric.buildActivity(
                com.telbetia.user.activity.PublishQiuzuActicity.class, new android.content.Intent()).setup();
        ui.app.activity = screen.get();
        ui.app.idle();
        requestForm();
        contact("港口土方工程，需两台带司机。");
        ui.click(R.id.tv_publish);
        ((android.support.v4.app.DialogFragment) ((android.support.v4.app.FragmentActivity) screen.get()).getSupportFragmentManager()
                .findFragmentByTag("ConfirmPublishDialog")).getDialog().findViewById(R.id.tv_sure).performClick();
        // The user leaves before the server answers.
        screen.pause().stop().destroy();
        // The server's answer is handled after the screen is gone, and the request must still be
        // stored.
        ui.app.idle();
        assertEquals(45, mine(2, "qiuZuList", 0).get("time_limit").getAsInt());
    }

    /** The inspection and fault-check forms: booked for a coming day, shown in my publications' tab. */
    private void book(String screen, int tab, String list) throws Exception {
        ui.start(screen);
        // The JgLowDialog shown on opening is closed first.
        ui.inDialog("JgLowDialog", R.id.iv_cancel);
        // Three days ahead, so the check date is always in the future.
        LocalDate soon = LocalDate.now().plusDays(3);
        ui.date(R.id.tv_check_date, soon.getYear(), soon.getMonthValue(), soon.getDayOfMonth());
        machine("XE215", "广东省", "佛山市");
        ui.date(R.id.tv_made_date, 2018, 6, 1);
        ui.type(R.id.et_work_hour, "6000");
        contact("发动机冒黑烟，液压无力。");
        // An empty contact address is the field that blocks this booking.
        ui.type(R.id.et_person_address, "");
        ui.click(R.id.tv_publish);
        assertEquals("请填写联系人地址", ui.toast());
        ui.type(R.id.et_person_address, "佛山市南海区工业大道1号");
        ui.click(R.id.tv_publish);
        // A booking closes its screen instead of opening my publications, so that screen is opened
        // next.
        assertTrue(ui.app.waitFor(() -> ui.app.activity.isFinishing()));
        JsonObject booked = mine(tab, list, 0);
        assertEquals("佛山市", booked.get("city_name").getAsString());
        ui.start("user.activity.MyPublishActivity");
        showsInMyPublish(tab, booked.get("name").getAsString());
    }

    @Test
    public void inspectionIsBookedAndListedAsMine() throws Exception {
        // Inspections are type 3 in twoHardCheck; fault checks use type 4 and GZCheck.
        book("user.activity.UsedCheckActivity", 3, "twoHardCheck");
    }

    @Test
    public void faultCheckIsBookedAndListedAsMine() throws Exception {
        book("user.activity.CheckHelpActivity", 4, "GZCheck");
    }

    @Test
    public void freeQuestionIsAskedAndShownAmongTheNewest() throws Exception {
        ui.start("user.activity.FreeAskActivity");
        ui.type(R.id.et_question, "挖掘机冷启动时冒黑烟，怠速不稳怎么处理？");
        ui.click(R.id.tv_commit);
        assertTrue(ui.app.follow() instanceof com.telbetia.user.activity.QuestionActivity);
        assertTrue(ui.shows("挖掘机冷启动时冒黑烟，怠速不稳怎么处理？"));
        assertEquals("挖掘机冷启动时冒黑烟，怠速不稳怎么处理？", mine(5, "problemList", 0).get("qContent").getAsString());
    }

    @Test
    public void questionNeedsTenToFiveHundredCharactersAndTakesNoEmoji() throws Exception {
        // The count before is kept to prove no refused question is stored.
        int asked = ui.result("mySubList", "type", "5", "userid", "2").getAsJsonObject().getAsJsonArray("problemList").size();
        ui.start("user.activity.FreeAskActivity");
        ui.type(R.id.et_question, "挖机冒黑烟怎么办");
        ui.click(R.id.tv_commit);
        assertEquals("问题描述最少十个字！", ui.toast());
        // A string of 501 characters, built by replacing the zero chars of a new array, passes the
        // minimum and is refused for length with its count.
        ui.type(R.id.et_question, new String(new char[501]).replace('\0', '问'));
        ui.click(R.id.tv_commit);
        assertEquals("问题描述请勿超过五百字！当前字数：501", ui.toast());
        // Emoji typed into the question are dropped, so what is left is too short here.
        ui.type(R.id.et_question, "挖机冒黑烟\uD83D\uDE00\uD83D\uDE00怎么办呢");
        assertEquals("挖机冒黑烟怎么办呢", ((EditText) ui.app.activity.findViewById(R.id.et_question)).getText().toString());
        ui.click(R.id.tv_commit);
        assertEquals("问题描述最少十个字！", ui.toast());
        assertEquals(asked, ui.result("mySubList", "type", "5", "userid", "2").getAsJsonObject().getAsJsonArray("problemList").size());
    }

    @Test
    public void myUsedMachineAndRentalAreListedAndDeleted() throws Exception {
        // User 1 owns the seeded used machines and rentals.
        ui.as("1", "13800000001").start("user.activity.MyPublishActivity");
        assertTrue(ui.shows("三一挖掘机 SY135C", "卡特彼勒装载机 CAT950"));
        ui.swipeDelete(page(0), 0);
        assertTrue(ui.app.waitFor(() -> !ui.app.texts().contains("三一挖掘机 SY135C")));
        showsInMyPublish(1, "三一装载机 LG855");
        ui.swipeDelete(page(1), 0);
        assertTrue(ui.app.waitFor(() -> !ui.app.texts().contains("三一装载机 LG855")));
        // After the deletes the server holds one used machine and no rentals for user 1.
        assertEquals(1, ui.result("mySubList", "type", "0", "userid", "1").getAsJsonObject().getAsJsonArray("twoHardList").size());
        assertEquals(0, ui.result("mySubList", "type", "1", "userid", "1").getAsJsonObject().getAsJsonArray("leaseList").size());
    }

    /**
     * Walks each top-level fragment's child fragments and returns the list of the page whose
     * "type" argument equals tab; a page without arguments would throw, and no match fails the
     * test.
     */
    private RecyclerView page(int tab) {
        MyPublishActivity screen = (MyPublishActivity) ui.app.activity;
        for (android.support.v4.app.Fragment f : screen.getSupportFragmentManager().getFragments()) {
            for (android.support.v4.app.Fragment page : f.getChildFragmentManager().getFragments()) {
                if (page.getArguments().getInt("type") == tab) {
                    return page.getView().findViewById(R.id.recycle);
                }
            }
        }
        throw new AssertionError("no page " + tab);
    }

    @Test
    public void myUsedMachineIsEditedKeepingAPhotoAndAddingOne() throws Exception {
        ui.as("1", "13800000001").start("user.activity.MyPublishActivity");
        assertTrue(ui.shows("卡特彼勒装载机 CAT950"));
        ((ViewGroup) ui.rowWith(page(0), "卡特彼勒装载机 CAT950").findViewById(R.id.swipe_content)).getChildAt(0).performClick();
        assertTrue(ui.app.follow() instanceof com.telbetia.user.activity.EditUsedMachineActivity);
        EditText price = ui.app.activity.findViewById(R.id.et_price);
        // The edit screen loads the stored price, 48, before the form is changed.
        assertTrue(ui.app.waitFor(() -> price.getText().toString().startsWith("48")));
        ui.photos(R.id.recycle_photo, 1);
        ui.type(R.id.et_price, "45");
        ui.type(R.id.et_remark, "一手车，手续齐全，可小刀。");
        ((android.widget.CheckBox) ui.app.activity.findViewById(R.id.cb_law)).setChecked(true);
        ui.click(R.id.tv_publish);
        ui.inDialog("ConfirmPublishDialog", R.id.tv_sure);
        assertTrue(ui.app.waitFor(() -> ui.app.activity.isFinishing()));
        // Record 102 keeps its existing photo first and gains the one added, two in all, with the
        // new price 45.
        JsonObject machine = ui.result("getTwoHard", "id", "102").getAsJsonObject();
        assertEquals(45.0, machine.get("price").getAsDouble(), 0.001);
        String[] pics = machine.get("banner_pic").getAsString().split(",");
        assertEquals(2, pics.length);
        assertTrue(pics[0].endsWith("/files/machine2.png"));
    }

    @Test
    public void typePickerOpenWhenTheScreenIsRecreatedCloses() throws Exception {
        // As after a rotation: the system rebuilds the picker, which has lost its callback and list.
        org.robolectric.android.controller.ActivityController<? extends android.app.Activity> screen = org.robolectric.Robolectric.buildActivity(
                com.telbetia.user.activity.PublishQiuzuActicity.class, new android.content.Intent()).setup();
        ui.app.idle();
        // Opens the type picker, then rebuilds the screen with it open.
        screen.get().findViewById(R.id.tv_machine_type).performClick();
        ui.app.idle();
        screen.recreate();
        ui.app.idle();
        // The rebuilt screen must not keep a ChooseTypeFragment.
        assertEquals(null, ((android.support.v4.app.FragmentActivity) screen.get()).getSupportFragmentManager().findFragmentByTag("ChooseTypeFragment"));
        screen.pause();
    }
}
