package com.telbetia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telbetia.utils.ServerAddress;
import com.lzy.okgo.OkGo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import stubserver.StubServer;

/**
 * Runs the app in Robolectric as its host would: the stub server on this machine, the setting that
 * points the app at it, activities started and followed, the system's permission answers, and the
 * main looper idled while the server answers.
 */
public class AppDriver {
    public final StubServer server;
    public Activity activity;
    private final List<org.robolectric.android.controller.ActivityController<? extends Activity>> started = new ArrayList<>();

    public AppDriver() throws IOException {
        server = StubServer.start();
        System.setProperty(ServerAddress.PROPERTY, server.address());
        // Screens opened without the launcher still reach the stub server.
        OkGo.getInstance().init(RuntimeEnvironment.getApplication())
                .setOkHttpClient(new OkHttpClient.Builder().addInterceptor(new ServerAddress()).build());
    }

    /** Logs a user in on the stub server with its password; answers the token. */
    public String login(String mobile, String password) throws IOException {
        okhttp3.RequestBody form = new okhttp3.FormBody.Builder().add("mobile", mobile)
                .add("password", android.util.Base64.encodeToString(password.getBytes(), android.util.Base64.DEFAULT)).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(server.address() + "/Login/passwordLogin").post(form).build()).execute()) {
            return new com.google.gson.JsonParser().parse(response.body().string()).getAsJsonObject()
                    .getAsJsonObject("result").get("token").getAsString();
        }
    }

    /** Logs a seeded user in (password 123456) and stores his LoginBean, as the login screen does; answers the token. */
    public String signIn(String mobile, int uid) throws IOException {
        com.telbetia.bean.LoginBean user = new com.telbetia.bean.LoginBean();
        user.setToken(login(mobile, "123456"));
        user.setU_id(uid);
        com.telbetia.utils.PreferenceManager.getInstance().setLoginBean(user);
        return user.getToken();
    }

    public void stop() {
        // Screens left open would still listen to the chat SDKs' singletons in the next test.
        for (org.robolectric.android.controller.ActivityController<? extends Activity> opened : started) {
            try {
                opened.pause();
            } catch (RuntimeException e) {
                // already paused or finished
            }
        }
        server.stop();
    }

    /** Starts the launcher, answers its permission request with "granted" and follows it. */
    public Activity launch() {
        activity = open(Robolectric.buildActivity(com.telbetia.module.splash.SplashActivity.class));
        String[] asked = shadowOf(activity).getLastRequestedPermission() == null ? null
                : shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        if (asked != null) {
            int[] granted = new int[asked.length];
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
            java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            activity.onRequestPermissionsResult(100, asked, granted);
        }
        return follow();
    }

    public Activity start(Class<? extends Activity> type, Intent intent) {
        activity = open(Robolectric.buildActivity(type, intent));
        return follow();
    }

    private Activity open(org.robolectric.android.controller.ActivityController<? extends Activity> controller) {
        started.add(controller);
        return controller.setup().get();
    }

    /** Waits for the server's answers, then opens each activity that was started, to the last one. */
    public Activity follow() {
        idle();
        Intent next;
        while ((next = shadowOf(activity).getNextStartedActivity()) != null && next.getComponent() != null) {
            org.robolectric.android.controller.ActivityController<? extends Activity> waiting = waiting(next);
            if (waiting != null) {
                activity = waiting.newIntent(next).get();
                idle();
                continue;
            }
            try {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                activity = open(Robolectric.buildActivity(type, next));
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            idle();
        }
        return activity;
    }

    /** As Android does, an intent with CLEAR_TOP and SINGLE_TOP goes to the open screen of its type (onNewIntent). */
    private org.robolectric.android.controller.ActivityController<? extends Activity> waiting(Intent next) {
        int reuse = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP;
        if ((next.getFlags() & reuse) != reuse) {
            return null;
        }
        for (int i = started.size() - 1; i >= 0; i--) {
            Activity open = started.get(i).get();
            if (!open.isFinishing() && open.getClass().getName().equals(next.getComponent().getClassName())) {
                return started.get(i);
            }
        }
        return null;
    }

    /** Idles the main looper until the app has had its answers (nothing new for a while). */
    public void idle() {
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            try {
                Thread.sleep(60);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public boolean waitFor(BooleanSupplier done) {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            idle();
        }
        return done.getAsBoolean();
    }

    /** The texts shown on the current screen, in layout order. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    public File screenshot(String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target", name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
