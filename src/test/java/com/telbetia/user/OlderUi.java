package com.telbetia.user;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jph.takephoto.app.TakePhotoFragment;
import com.telbetia.AppDriver;
import com.telbetia.R;
import com.telbetia.modulebase.common.util.PreferencesUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.Consumer;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Drives the older screens as their user does: a stored user, typing, pickers, dialogs, and what the stub server holds. */
public class OlderUi {
    public final AppDriver app;

    public OlderUi() throws IOException {
        app = new AppDriver();
    }

    /** A user as LoginFragment stores one (seeded: 1 张工 engineer, 2 李师傅). */
    public OlderUi as(String id, String phone) {
        PreferencesUtil.putString(RuntimeEnvironment.getApplication(), PreferencesUtil.USER_ID, id);
        PreferencesUtil.putString(RuntimeEnvironment.getApplication(), PreferencesUtil.KEY_PHONE, phone);
        // The chat password the login hands back (the stub server's is 123456 for every seeded user).
        PreferencesUtil.putString(RuntimeEnvironment.getApplication(), PreferencesUtil.KEY_PASSWORD, "123456");
        return this;
    }

    public Activity start(String name, Object... extras) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName("com.telbetia." + name).asSubclass(Activity.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        for (int i = 0; i < extras.length; i += 2) {
            Object v = extras[i + 1];
            if (v instanceof Integer) {
                intent.putExtra((String) extras[i], (Integer) v);
            } else if (v instanceof Double) {
                intent.putExtra((String) extras[i], (Double) v);
            } else {
                intent.putExtra((String) extras[i], (String) v);
            }
        }
        app.activity = Robolectric.buildActivity(type, intent).setup().get();
        app.idle();
        return app.activity;
    }

    public void type(int id, String text) {
        ((EditText) app.activity.findViewById(id)).setText(text);
    }

    public void click(int id) {
        app.activity.findViewById(id).performClick();
        app.idle();
    }

    public boolean shows(String... texts) {
        boolean shown = app.waitFor(() -> app.texts().containsAll(java.util.Arrays.asList(texts)));
        if (!shown) {
            System.err.println("SHOWN " + app.activity.getClass().getSimpleName() + " " + app.texts());
        }
        return shown;
    }

    public String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps a view of the dialog fragment shown under tag. */
    public void inDialog(String tag, int id) {
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) app.activity).getSupportFragmentManager().findFragmentByTag(tag);
        assertTrue(tag + " not shown", dialog != null && dialog.getDialog() != null);
        dialog.getDialog().findViewById(id).performClick();
        app.idle();
    }

    /** The older main screen (the stub server's version is this build's, so no update prompt opens). */
    public Activity main() throws ClassNotFoundException {
        return start("user.activity.MainActivity");
    }

    /** The view of the main screen's tab page (0 home, 1 publish, 2 consult, 3 personal centre), opened. */
    public View tab(int page) {
        ((android.widget.RadioGroup) app.activity.findViewById(R.id.btn_consult).getParent()).getChildAt(page).performClick();
        app.idle();
        return ((FragmentActivity) app.activity).getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + page).getView();
    }

    /** Picks a row of a wheel dialog (ChooseType/State/PayWay) and confirms it. */
    public void wheel(String tag, int position) {
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) app.activity).getSupportFragmentManager().findFragmentByTag(tag);
        assertTrue(tag + " not shown", dialog != null);
        ((ListView) dialog.getDialog().findViewById(R.id.wheelview)).setSelection(position);
        inDialog(tag, R.id.sure_tv);
    }

    /** Sets the date picker the field opened and confirms it. */
    public void date(int field, int year, int month, int day) {
        click(field);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        DatePicker picker = (DatePicker) shadowOf(dialog).getView();
        picker.updateDate(year, month - 1, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.idle();
    }

    /** Adds photos through the add tile of the grid and the picker's gallery button. */
    public void photos(int grid, int count) throws IOException {
        RecyclerView list = app.activity.findViewById(grid);
        gallery(row(list, list.getAdapter().getItemCount() - 1), count);
    }

    /** Taps the view that opens the photo picker and picks count pictures in its gallery. */
    public void gallery(View opener, int count) throws IOException {
        TakePhotoFragment.pickedPaths.clear();
        for (int i = 0; i < count; i++) {
            File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            TakePhotoFragment.pickedPaths.add(photo.getAbsolutePath());
        }
        opener.performClick();
        app.idle();
        inDialog("selectPhotoDialogFragment", R.id.select_photo);
    }

    /** Taps the shown list row (or else the view) that holds the text. */
    public void tap(String text) {
        tap(app.activity.getWindow().getDecorView(), text);
    }

    public void tap(View root, String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (v.isShown()) {
                // The nearest view that listens to taps: the text, its row, or a swipe row's content.
                View row = v;
                while (!row.hasOnClickListeners() && row.getParent() instanceof View && !(row.getParent() instanceof RecyclerView)) {
                    row = (View) row.getParent();
                }
                (row.hasOnClickListeners() ? row : v).performClick();
                app.idle();
                return;
            }
        }
        throw new AssertionError("not shown: " + text + " in " + app.texts());
    }

    /** Swipes a row open and taps the delete item of its menu. */
    public void swipeDelete(RecyclerView list, int position) {
        com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout row = (com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout) row(list, position);
        row.smoothOpenRightMenu(0);
        row.computeScroll();
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        row.findViewsWithText(found, "删除", View.FIND_VIEWS_WITH_TEXT);
        ((View) found.get(0).getParent()).performClick();
        app.idle();
    }

    public void menu(int item) {
        shadowOf(app.activity).clickMenuItem(item);
        app.idle();
    }

    public View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Runs the screen the form opened for a result, lets the user choose there, and hands the choice back. */
    public void pickInScreen(int field, Consumer<Activity> choose) {
        Activity form = app.activity;
        click(field);
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(form).getNextStartedActivityForResult();
        shadowOf(form).getNextStartedActivity();
        try {
            Activity picker = Robolectric.buildActivity(Class.forName(asked.intent.getComponent().getClassName())
                    .asSubclass(Activity.class), asked.intent).setup().get();
            app.activity = picker;
            app.idle();
            choose.accept(picker);
            app.idle();
            shadowOf(form).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        app.activity = form;
        app.idle();
    }

    /** The first brand of ChooseBrandActivity. */
    public void brand(int field) {
        pickInScreen(field, brands -> {
            ListView list = brands.findViewById(R.id.list);
            assertTrue(app.waitFor(() -> list.getAdapter().getCount() > 0));
            View section = list.getAdapter().getView(0, null, list);
            ((android.view.ViewGroup) section.findViewById(R.id.flowLayout)).getChildAt(0).findViewById(R.id.lable).performClick();
        });
    }

    /** A province and city of ChooseCityActivity, by name. */
    public void city(int field, String province, String city) {
        pickInScreen(field, places -> {
            RecyclerView provinces = places.findViewById(R.id.left_recycler);
            assertTrue(app.waitFor(() -> provinces.getAdapter().getItemCount() > 0));
            rowWith(provinces, province).performClick();
            app.idle();
            rowWith(places.findViewById(R.id.right_recycler), city).performClick();
        });
    }

    public View rowWith(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            View row = row(list, i);
            java.util.ArrayList<View> found = new java.util.ArrayList<>();
            row.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                return row;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** The stub server's answer to an older action, as another device would ask it. */
    public JsonObject server(String action, String... keyValues) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            form.add(keyValues[i], keyValues[i + 1]);
        }
        try (okhttp3.Response response = new OkHttpClient().newCall(new Request.Builder()
                .url(app.server.address() + "/api/mobile?methodName=" + action).post(form.build()).build()).execute()) {
            return new JsonParser().parse(response.body().string()).getAsJsonObject();
        }
    }

    public JsonElement result(String action, String... keyValues) throws IOException {
        return server(action, keyValues).get("result");
    }
}
