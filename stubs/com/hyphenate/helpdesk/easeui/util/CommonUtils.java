// Stand-in for the helpdesk UI kit utils: task check and parsing of article cards.
package com.hyphenate.helpdesk.easeui.util;

import android.app.ActivityManager;
import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class CommonUtils {
    /** Whether the current task holds only one activity. */
    public static boolean isSingleActivity(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am == null ? null : am.getRunningTasks(1);
        return tasks != null && !tasks.isEmpty() && tasks.get(0).numActivities == 1;
    }

    /** The items of the "articles" array in the given JSON text; empty if there is none. */
    public static List<CustomArticleItem> parseOrder(String content) {
        List<CustomArticleItem> items = new ArrayList<>();
        try {
            JSONArray articles = new JSONObject(content).getJSONArray("articles");
            for (int i = 0; i < articles.length(); i++) {
                JSONObject a = articles.getJSONObject(i);
                items.add(new CustomArticleItem(a.optString("title", null), a.optString("description", null),
                        a.optString("picurl", null), a.optString("url", null), a.optString("address", null),
                        a.optString("payUrl", a.optString("pay_url", null))));
            }
        } catch (JSONException | NullPointerException e) {
            return items;
        }
        return items;
    }
}
