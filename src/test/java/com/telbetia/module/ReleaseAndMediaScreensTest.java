/*
 * Checks that a series of jobs finish without their screens crashing under Robolectric with native
 * graphics: the ad screen, the after-release screen in three modes, the two photo preview screens,
 * and publishing an article that mixes text and photo blocks. Each test builds an activity itself
 * or starts one through the shared AppDriver. It then acts on views and follows the activity each
 * screen starts next, and reads what is on screen through app.texts. A fresh driver is made before
 * each test and stopped after it. The static picked-path list of the photo picker is emptied in
 * teardown, so photos queued by one test do not reach the next.
 */
package com.telbetia.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.telbetia.AppDriver;
import com.telbetia.R;
import com.telbetia.module.article.ArticleDetailActivity;
import com.telbetia.module.article.ArticleListActivity;
import com.telbetia.module.article.ReleaseArticleActivity;
import com.telbetia.module.good.GoodListActivity;
import com.telbetia.module.main.MainActivity;
import com.telbetia.module.splash.AdActivity;
import com.previewlibrary.GPreviewBuilder;
import com.previewlibrary.enitity.ThumbViewInfo;
import com.zhihu.matisse.Matisse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Jobs whose screens crashed on their layouts: skipping the ad, the after-release screen in each
 * mode, the certificates pager, saving a previewed photo, and an article of several text and
 * photo blocks.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReleaseAndMediaScreensTest {
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
    }

    @After
    public void tearDown() {
        // Matisse.pickedPaths is static, so without this the two paths added by the article test
        // would still be queued for later tests in the same JVM.
        Matisse.pickedPaths.clear();
        app.stop();
    }

    @Test
    public void skippingTheAdOpensTheMainScreen() {
        // The ad is built straight from Robolectric rather than through the driver, so its started
        // intents are read from its own shadow.
        Activity ad = Robolectric.buildActivity(AdActivity.class, new Intent()).setup().get();
        TextView skip = ad.findViewById(R.id.jump);
        assertTrue(skip.getText().toString().contains("跳过"));
        skip.performClick();
        // The ad must finish itself as well as start the main screen, so that back from the main
        // screen cannot land on it again.
        assertTrue(ad.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(ad).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void adLeftAndResumedOpensTheNextScreenOnce() {
        ActivityController<AdActivity> ad = Robolectric.buildActivity(AdActivity.class, new Intent()).setup();
        // One second into the countdown the screen is paused and resumed, then six more seconds
        // are idled so that any timer surviving the pause also fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ad.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(MainActivity.class.getName(), shadowOf(ad.get()).getNextStartedActivity().getComponent().getClassName());
        // The first started activity must be the main screen and a second lookup must find
        // nothing, so the screen is opened exactly once across the pause and resume.
        assertNull(shadowOf(ad.get()).getNextStartedActivity());
    }

    @Test
    public void afterReleaseScreenSaysWhatWasDoneAndLeadsOn() {
        // With isRelease false the screen shows the wording for a submission awaiting review, and
        // back only finishes it.
        Activity submitted = app.start(ReleaseSuccessActivity.class, new Intent().putExtra("isRelease", false));
        assertTrue(app.texts().contains("提交成功！请等待审核"));
        submitted.onBackPressed();
        assertTrue(submitted.isFinishing());

        // Type 4 gives the plain published wording, and back from it opens the machine list
        // instead of just closing.
        Activity released = app.start(ReleaseSuccessActivity.class, new Intent().putExtra("type", 4));
        assertTrue(app.texts().contains("发布成功！"));
        released.onBackPressed();
        assertEquals(GoodListActivity.class.getName(), shadowOf(released).getNextStartedActivity().getComponent().getClassName());

        // Type 1 is the question mode, and only its message is checked.
        app.start(ReleaseSuccessActivity.class, new Intent().putExtra("type", 1));
        assertTrue(app.texts().contains("问题发布成功！点击「消息」查看详情"));
    }

    @Test
    public void certificatesPagerFollowsItsThumbnails() {
        // GPreviewBuilder needs a launching activity, so a plain Activity is set up to start the
        // preview from.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        GPreviewBuilder.from(from).to(CustomPreImgListActivity.class)
                .setData(new ArrayList<>(Arrays.asList(new ThumbViewInfo("https://files.example/a.jpg"), new ThumbViewInfo("https://files.example/b.jpg"))))
                .setCurrentIndex(0).setSingleFling(true).setType(GPreviewBuilder.IndicatorType.Number).start();
        // The driver is pointed at the launching activity so that follow picks up the intent it
        // just started.
        app.activity = from;
        Activity certificates = app.follow();
        assertTrue(certificates instanceof CustomPreImgListActivity);
        // Index 0 of two images shows the counter as 1/2.
        assertTrue(app.texts().contains("1/2"));
        RecyclerView thumbs = certificates.findViewById(R.id.small_imgs);
        // Tapping the thumbnail at adapter position 1 must move the pager, which shows as 2/2 once
        // the main looper has been idled.
        thumbs.findViewHolderForAdapterPosition(1).itemView.performClick();
        app.idle();
        assertTrue(app.texts().contains("2/2"));
    }

    @Test
    public void previewedPhotoWithoutQueryIsSaved() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        GPreviewBuilder.from(from).to(CustomePreImgActivity.class)
                .setData(new ArrayList<>(Arrays.asList(new ThumbViewInfo("https://files.example/guide1.png"))))
                .setCurrentIndex(0).setSingleFling(true).setType(GPreviewBuilder.IndicatorType.Number).start();
        app.activity = from;
        Activity preview = app.follow();
        // The image path has no query string, and saving runs off the main thread, so the test
        // waits for a toast that starts with the download-success text.
        preview.findViewById(R.id.down).performClick();
        assertTrue(app.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("下载成功")));
    }

    @Test
    public void articleOfSeveralTextAndPhotoBlocksIsPublished() throws Exception {
        app.signIn("13800000002", 2);
        // Two 8 by 8 PNGs are written to the cache directory and queued as picked paths, so the
        // photo picker returns both without any choice being made.
        for (String name : new String[]{"bucket.png", "boom.png"}) {
            File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
            try (FileOutputStream out = new FileOutputStream(photo)) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            Matisse.pickedPaths.add(photo.getAbsolutePath());
        }
        Activity release = app.start(ReleaseArticleActivity.class, new Intent());
        ((EditText) release.findViewById(R.id.title)).setText("挖掘机斗齿更换步骤");
        RecyclerView blocks = release.findViewById(R.id.article_content);
        // The form starts with one text block, so two more taps give three text blocks before any
        // photo is added.
        release.findViewById(R.id.addText).performClick();
        release.findViewById(R.id.addText).performClick();
        app.idle();
        release.findViewById(R.id.select_img).performClick();
        // The photo entry in the popup that opens from select_img starts the picker for a result.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.photo).performClick();
        app.idle();
        Activity picker = app.follow();
        // Robolectric does not return results by itself, so the picker's result code and intent
        // are handed back to the release screen by hand.
        shadowOf(release).receiveResult(shadowOf(release).getNextStartedActivityForResult().intent,
                shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The driver is pointed back at the form so that the following waits and text reads look
        // at it rather than at the picker.
        app.activity = release;
        // Three text blocks plus the two picked photos give the five items waited for.
        assertTrue(app.waitFor(() -> blocks.getAdapter().getItemCount() == 5));
        // A fourth text block makes six items, four of them text.
        release.findViewById(R.id.addText).performClick();
        app.idle();
        String[] texts = {"先拆下旧斗齿。", "清理齿座。", "装上新斗齿。", "最后敲紧销子。"};
        int text = 0;
        // Only text blocks hold et_content, so photo rows are passed over. The loop relies on all
        // six rows being bound at once, since a missing holder would throw.
        for (int i = 0; i < blocks.getAdapter().getItemCount(); i++) {
            EditText block = blocks.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.et_content);
            if (block != null) {
                block.setText(texts[text++]);
            }
        }
        // Exactly four blocks must have received text, one for each entry in texts.
        assertEquals(4, text);
        release.findViewById(R.id.submit).performClick();
        Activity done = app.follow();
        assertEquals(ReleaseSuccessActivity.class, done.getClass());
        done.onBackPressed();
        Activity list = app.follow();
        assertEquals(ArticleListActivity.class, list.getClass());
        assertTrue(app.waitFor(() -> app.texts().contains("挖掘机斗齿更换步骤")));
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Only attached rows are scanned, and the first whose article_title equals the new title
        // is opened.
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView title = rows.getChildAt(i).findViewById(R.id.article_title);
            if (title != null && title.getText().toString().equals("挖掘机斗齿更换步骤")) {
                rows.getChildAt(i).performClick();
                break;
            }
        }
        Activity detail = app.follow();
        assertEquals(ArticleDetailActivity.class, detail.getClass());
        RecyclerView content = detail.findViewById(R.id.article_content);
        // The detail must show the same six blocks that were submitted, and every one of the four
        // texts must appear.
        assertTrue(app.waitFor(() -> content.getAdapter().getItemCount() == 6));
        assertTrue(app.texts().containsAll(Arrays.asList(texts)));
    }
}
