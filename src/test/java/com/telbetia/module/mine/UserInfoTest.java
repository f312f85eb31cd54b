/*
 * Checks that the profile screen changes the nickname and the avatar, and that the stub server
 * keeps both. setUp logs user 2 in and stores a LoginBean in PreferenceManager so the screens run
 * as that user. Each test drives UserInfoActivity and reads /Selfsetting/userInfo back. Results of
 * child screens are handed back by hand with callOnActivityResult, since Robolectric does not
 * deliver them itself.
 */
package com.telbetia.module.mine;

import static com.telbetia.StubCalls.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.PopupWindow;
import android.widget.EditText;
import android.widget.TextView;

import com.telbetia.AppDriver;
import com.telbetia.R;
import com.telbetia.bean.LoginBean;
import com.telbetia.utils.PreferenceManager;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Job: a user changes the nickname and the avatar from the profile screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserInfoTest {
    private AppDriver app;
    private String token;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        // The bean carries the token the stub issued at login, so the screens' requests go out as
        // user 2.
        LoginBean user = new LoginBean();
        token = app.login("13800000002", "123456");
        user.setToken(token);
        user.setU_id(2);
        user.setU_name("李师傅");
        PreferenceManager.getInstance().setLoginBean(user);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void newNicknameIsSavedAndShown() throws Exception {
        Activity info = app.start(UserInfoActivity.class, new Intent().putExtra("u_name", "李师傅"));
        info.findViewById(R.id.nameView).performClick();
        // Read before follow() so the request code UserInfoActivity used is known when its result
        // is fed back; peek leaves the started intent in place.
        int asked = shadowOf(info).peekNextStartedActivityForResult().requestCode;
        Activity change = app.follow();
        assertTrue(change instanceof ChangeUserNameActivity);
        assertEquals("李师傅", ((EditText) change.findViewById(R.id.name)).getText().toString());

        ((EditText) change.findViewById(R.id.name)).setText("老李修挖机");
        change.findViewById(R.id.submit).performClick();
        assertTrue(app.waitFor(change::isFinishing));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // Gives the name screen's result code and intent to the profile screen, which is how the
        // new name reaches its label.
        shadowOf(info).callOnActivityResult(asked, shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());

        assertEquals("老李修挖机", ((TextView) info.findViewById(R.id.name)).getText().toString());
        assertEquals("老李修挖机", post(app, "/Selfsetting/userInfo", "token", token).getAsJsonObject().get("u_name").getAsString());
    }

    @Test
    public void pickedPhotoBecomesTheAvatar() throws Exception {
        // A real 64×64 PNG in the cache dir gives the upload an image file it can read.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Queued as the path the picker hands back; cleared in finally so a failing test does not
        // leave it for later tests.
        Matisse.pickedPaths.add(photo.getPath());
        try {
            Activity info = app.start(UserInfoActivity.class, new Intent().putExtra("u_name", "李师傅"));
            info.findViewById(R.id.headView).performClick();
            PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            pop.getContentView().findViewById(R.id.photo).performClick();
            int asked = shadowOf(info).peekNextStartedActivityForResult().requestCode;
            Activity picker = app.follow();
            shadowOf(info).callOnActivityResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
            // Waits for the avatar save request, then idle() lets its reply be handled before the
            // profile is read.
            assertTrue(app.waitFor(() -> app.server.calls.contains("/Selfsetting/userImg")));
            app.idle();
            String saved = post(app, "/Selfsetting/userInfo", "token", token).getAsJsonObject().get("u_img").getAsString();
            // The saved avatar must point under upload/, and the file upload call must also have
            // been made.
            assertTrue(saved, saved.startsWith("upload/"));
            assertTrue(app.server.calls.contains("/Upload/uploadFile"));
        } finally {
            Matisse.pickedPaths.clear();
        }
    }
}
