/*
 * Tests two entries of the Mine tab, which is child 3 of the tab bar: the engineer application's
 * agreement link, where agreeing is handed back as an activity result that ticks the form's box;
 * and the update entry, which starts UpdateService, and once that service runs a view intent hands
 * the downloaded file to the installer. Robolectric records starts and results without performing
 * them, so the tests replay each step by hand.
 */
package com.telbetia.module.mine;

import static com.telbetia.StubCalls.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.telbetia.AppDriver;
import com.telbetia.R;
import com.telbetia.module.login.XieYiActivity;
import com.telbetia.module.main.MainActivity;
import com.telbetia.service.UpdateService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Jobs: the engineer application's agreement; updating to the server's newer version. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ApplyAndUpdateTest {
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

    private MainActivity mineTab() {
        MainActivity main = (MainActivity) app.start(MainActivity.class, new Intent());
        ((ViewGroup) main.findViewById(R.id.tab_bar)).getChildAt(3).performClick();
        app.idle();
        return main;
    }

    @Test
    public void applicationShowsTheEngineerAgreementAndAgreeingTicksItsBox() throws Exception {
        mineTab().findViewById(R.id.apply).performClick();
        Activity apply = app.follow();
        assertTrue(apply instanceof ApplyActivity);
        apply.findViewById(R.id.xieyi_).performClick();
        // peek reads the request code but leaves the start queued for app.follow to consume next.
        int asked = shadowOf(apply).peekNextStartedActivityForResult().requestCode;
        Activity agreement = app.follow();
        assertTrue(agreement instanceof XieYiActivity);
        assertTrue(page(shadowOf((WebView) agreement.findViewById(R.id.web_view)).getLastLoadedUrl()).contains("工程师认证协议"));
        agreement.findViewById(R.id.agree).performClick();
        // The result is delivered by hand with the agreement's result code and null data, so
        // ApplyActivity has to tick the box from the result code alone.
        shadowOf(apply).callOnActivityResult(asked, shadowOf(agreement).getResultCode(), null);
        assertTrue(((CheckBox) apply.findViewById(R.id.check)).isChecked());
    }

    @Test
    public void newerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
        mineTab().findViewById(R.id.update).performClick();
        Application application = RuntimeEnvironment.getApplication();
        // Waits until a service start is recorded, then consumes it.
        assertTrue(app.waitFor(() -> shadowOf(application).peekNextStartedService() != null));
        Intent update = shadowOf(application).getNextStartedService();
        assertEquals(UpdateService.class.getName(), update.getComponent().getClassName());
        // Robolectric does not run started services itself, so UpdateService is created and given
        // one start command, flags 0 and startId 1.
        Robolectric.buildService(UpdateService.class, update).create().startCommand(0, 1);

        assertTrue(app.waitFor(() -> shadowOf(application).peekNextStartedActivity() != null));
        Intent install = shadowOf(application).getNextStartedActivity();
        // The install request must be a view intent with the Android package MIME type, pointing
        // through the app's FileProvider authority.
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.telbetia.fileprovider", install.getData().getAuthority());
        // The download lands in the app's external downloads directory as jiangong.apk, and the
        // content URI must end with that name.
        File apk = new File(application.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "jiangong.apk");
        assertEquals(apk.getName(), install.getData().getLastPathSegment());
        // The file's bytes, read back as UTF-8, must equal this fixed text, so the download is
        // checked down to its content.
        assertEquals("telbetia versionCode 2", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
    }
}
