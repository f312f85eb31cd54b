package com.telbetia.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.telbetia.R;
import com.telbetia.user.activity.MyPublishActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs P1–P8 of the older version: publishing from the publish tab's screens, my publications, editing them. */
@RunWith(RobolectricTestRunner.class)
public class OlderPublishTest {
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
        return ui.result("mySubList", "type", "" + type, "userid", "2").getAsJsonObject().getAsJsonArray(list).get(i).getAsJsonObject();
    }

    @Test
    public void usedMachineIsPublishedWithItsPhotosAndListedAsMine() throws Exception {
        ui.start("user.activity.PublishUsedMachineActivity");
        ui.photos(R.id.recycle_photo, 2);
        ui.type(R.id.et_price, "22");
        ui.click(R.id.tv_machine_type);
        ui.wheel("ChooseTypeFragment", 1);
        ui.brand(R.id.tv_brand);
        ui.type(R.id.et_version, "XE60");
        ui.type(R.id.et_weight, "6");
        ui.city(R.id.tv_address, "广东省", "深圳市");
        ui.date(R.id.tv_made_date, 2021, 5, 1);
        ui.type(R.id.et_work_hour, "1200");
        ui.type(R.id.et_remark, "车况良好，一手车无事故。");
        ui.type(R.id.et_name, "");
        ui.click(R.id.tv_publish);
        assertEquals("请输入联系人姓名", ui.toast());
        ui.type(R.id.et_name, "李师傅");
        ui.type(R.id.et_phone, "13800000002");
        ((android.widget.CheckBox) ui.app.activity.findViewById(R.id.cb_law)).setChecked(true);
        ui.click(R.id.tv_publish);
        ui.inDialog("ConfirmPublishDialog", R.id.tv_sure);
        assertTrue(ui.app.follow() instanceof MyPublishActivity);
        JsonObject machine = mine(0, "twoHardList", 0);
        assertEquals("装载机", machine.get("type_name").getAsString());
        assertEquals("深圳市", machine.get("city_name").getAsString());
        assertEquals(2, machine.get("banner_pic").getAsString().split(",").length);
        assertTrue(ui.shows(machine.get("title").getAsString()));
    }
}
