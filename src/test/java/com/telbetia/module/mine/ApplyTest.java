/*
 * Walks a whole engineer application: pick a photo for four image slots, each upload being counted
 * on the stub server; fill in text fields; choose sex from a popup and area, good type and brand
 * on child screens; tick the agreement; submit. Afterwards the server's user info is checked for
 * an avatar path that serves a non-empty image. pickInScreen is the shared mechanism: Robolectric
 * only records startActivityForResult, so it builds the requested screen, lets a lambda make the
 * choice, and delivers the result to the form.
 */
package com.telbetia.module.mine;

import static com.telbetia.StubCalls.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.telbetia.AppDriver;
import com.telbetia.R;
import com.telbetia.module.ReleaseSuccessActivity;
import com.telbetia.module.main.MainActivity;
import com.zhihu.matisse.Matisse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.Consumer;

/** Job: a user applies to become an engineer, with avatar and ID photos uploaded. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ApplyTest {
    private AppDriver app;
    private String token;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        token = app.signIn("13800000002", 2);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void applicationWithPhotosIsSent() throws Exception {
        MainActivity main = (MainActivity) app.start(MainActivity.class, new Intent());
        ((ViewGroup) main.findViewById(R.id.tab_bar)).getChildAt(3).performClick();
        app.idle();
        main.findViewById(R.id.apply).performClick();
        Activity apply = app.follow();
        assertTrue(apply instanceof ApplyActivity);

        // A small 8 by 8 PNG in the cache directory is the photo for every slot.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "card.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Matisse.pickedPaths is static, so it is cleared before the one path is added and every
        // pick below yields this same file.
        Matisse.pickedPaths.clear();
        Matisse.pickedPaths.add(photo.getAbsolutePath());
        int uploads = 0;
        // Each slot opens a popup whose photo button starts the picker; the chooser lambda does
        // nothing because the pick is already set.
        for (int slot : new int[]{R.id.head, R.id.card_head, R.id.card_back, R.id.card_person}) {
            apply.findViewById(slot).performClick();
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.photo).performClick();
            pickInScreen(apply, picker -> { });
            // The copy is needed because the lambda may only capture an effectively final value;
            // the wait then requires exactly 1, 2, 3 and finally 4 upload calls, one more per
            // slot.
            int before = ++uploads;
            assertTrue(app.waitFor(() -> app.server.calls.stream().filter("/Upload/uploadFile"::equals).count() == before));
            app.idle();
        }
        ((EditText) apply.findViewById(R.id.name)).setText("王强");
        apply.findViewById(R.id.sex).performClick();
        // status1 is the option taken in the sex popup.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.status1).performClick();
        ((EditText) apply.findViewById(R.id.personId)).setText("370102199001011234");
        apply.findViewById(R.id.area).performClick();
        // Waits until the province list has rows and clicks the first one, then waits for the
        // first city holder in recyclerView2 to be laid out and clicks it.
        pickInScreen(apply, places -> {
            ListView provinces = places.findViewById(R.id.list_view);
            assertTrue(app.waitFor(() -> provinces.getAdapter().getCount() > 0));
            provinces.performItemClick(provinces.getAdapter().getView(0, null, provinces), 0, 0);
            RecyclerView cities = places.findViewById(R.id.recyclerView2);
            assertTrue(app.waitFor(() -> cities.findViewHolderForAdapterPosition(0) != null));
            cities.findViewHolderForAdapterPosition(0).itemView.performClick();
        });
        ((EditText) apply.findViewById(R.id.company)).setText("济南工程机械维修站");
        apply.findViewById(R.id.good_type).performClick();
        pickInScreen(apply, types -> ((RecyclerView) types.findViewById(R.id.good_types)).findViewHolderForAdapterPosition(0).itemView.performClick());
        apply.findViewById(R.id.good_pinpai).performClick();
        // Rows are scanned in order and the first with view type 0 is clicked; rows of other types
        // are skipped.
        pickInScreen(apply, brands -> {
            RecyclerView list = brands.findViewById(R.id.recyclerView);
            for (int i = 0; ; i++) {
                if (list.getAdapter().getItemViewType(i) == 0) {
                    list.findViewHolderForAdapterPosition(i).itemView.performClick();
                    return;
                }
            }
        });
        ((EditText) apply.findViewById(R.id.train)).setText("厂家液压培训");
        ((EditText) apply.findViewById(R.id.achievement)).setText("修复挖机二百余台");
        ((CheckBox) apply.findViewById(R.id.check)).setChecked(true);
        apply.findViewById(R.id.submit).performClick();
        // Submitting must reach the approve call on the stub server and then open
        // ReleaseSuccessActivity.
        assertTrue(app.waitFor(() -> app.server.calls.contains("/Selfsetting/engineerApprove")));
        assertTrue(app.follow() instanceof ReleaseSuccessActivity);

        // The avatar was set to the uploaded file, which the server gives back under that name.
        String head = post(app, "/Selfsetting/userInfo", "token", token).getAsJsonObject().get("u_img").getAsString();
        // On failure the message shows the u_img value the server returned.
        assertTrue(head, head.startsWith("upload/"));
        // The avatar path is fetched straight from the stub server with a plain OkHttp client; the
        // answer must be 200 with a body, and try-with-resources closes the response.
        try (okhttp3.Response image = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(app.server.address() + "/" + head).build()).execute()) {
            assertEquals(200, image.code());
            assertTrue(image.body().bytes().length > 0);
        }
    }

    /** Runs the screen the form opened for a result, lets the user choose there, and hands the choice back. */
    private void pickInScreen(Activity form, Consumer<Activity> choose) throws Exception {
        // Idling first lets the form's start request be recorded before it is read.
        app.idle();
        // This consumes the for-result record. The same start also sits in the plain
        // started-activity queue, so the next line takes it from there too, and it is never later
        // mistaken for a new screen.
        ShadowActivity.IntentForResult asked = shadowOf(form).getNextStartedActivityForResult();
        shadowOf(form).getNextStartedActivity();
        // setup() takes the requested screen through create, start and resume using the form's own
        // intent.
        Activity picker = Robolectric.buildActivity(Class.forName(asked.intent.getComponent().getClassName())
                .asSubclass(Activity.class), asked.intent).setup().get();
        // The driver's current activity points at the picker while the choice runs and back at the
        // form once the result is delivered.
        app.activity = picker;
        app.idle();
        choose.accept(picker);
        app.idle();
        // receiveResult matches the request by its intent and passes the picker's result code and
        // data to the form's onActivityResult.
        shadowOf(form).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        app.activity = form;
        app.idle();
    }
}
