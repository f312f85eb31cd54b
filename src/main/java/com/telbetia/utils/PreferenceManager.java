package com.telbetia.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telbetia.bean.LoginBean;
import com.telbetia.bean.PointTextBean;
import com.telbetia.bean.VisitorBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's saved settings in one SharedPreferences file: the logged-in user (token and uid come
 * from it), the visitor identity, the search hint and history, the badge count, and plain values
 * by key. init(Context) runs once in CustomApp before any getInstance().
 */
public class PreferenceManager {
    private static final String PREFERENCE_NAME = "saveInfo";
    private static final String KEY_LOGIN = "loginBean";
    private static final String KEY_VISITOR = "visitor";
    private static final String KEY_SEARCH = "search";
    private static final String KEY_SEARCH_HISTORY = "searchHistory";
    private static final String KEY_BADGE = "badge";
    private static PreferenceManager instance;
    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    private PreferenceManager(Context context) {
        preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized void init(Context context) {
        instance = new PreferenceManager(context.getApplicationContext());
    }

    public static PreferenceManager getInstance() {
        return instance;
    }

    /**
     * null logs out: the stored user is removed, so getToken() is null and getUid() is -1.
     */
    public void setLoginBean(LoginBean bean) {
        if (bean == null) {
            preferences.edit().remove(KEY_LOGIN).apply();
        } else {
            preferences.edit().putString(KEY_LOGIN, gson.toJson(bean)).apply();
        }
    }

    public LoginBean getLoginBean() {
        return gson.fromJson(preferences.getString(KEY_LOGIN, null), LoginBean.class);
    }

    public String getToken() {
        LoginBean bean = getLoginBean();
        return bean == null ? null : bean.getToken();
    }

    public int getUid() {
        LoginBean bean = getLoginBean();
        return bean == null ? -1 : bean.getU_id();
    }

    public void setVisitor(VisitorBean visitor) {
        preferences.edit().putString(KEY_VISITOR, gson.toJson(visitor)).apply();
    }

    public VisitorBean getVisitor() {
        return gson.fromJson(preferences.getString(KEY_VISITOR, null), VisitorBean.class);
    }

    public void putSearch(PointTextBean bean) {
        preferences.edit().putString(KEY_SEARCH, gson.toJson(bean)).apply();
    }

    public PointTextBean getSearch() {
        return gson.fromJson(preferences.getString(KEY_SEARCH, null), PointTextBean.class);
    }

    /**
     * Never null: an empty, changeable list when nothing is saved.
     */
    public List<String> getSearchHistory() {
        List<String> list = gson.fromJson(preferences.getString(KEY_SEARCH_HISTORY, null),
                new TypeToken<ArrayList<String>>() {
                }.getType());
        return list == null ? new ArrayList<String>() : list;
    }

    public void putSearchHistory(List<String> history) {
        preferences.edit().putString(KEY_SEARCH_HISTORY, gson.toJson(history)).apply();
    }

    public void removeSearchHistory() {
        preferences.edit().remove(KEY_SEARCH_HISTORY).apply();
    }

    /**
     * Takes num off the saved badge count, never below 0, and returns what is left.
     */
    public int reduceBadge(int num) {
        int badge = Math.max(0, preferences.getInt(KEY_BADGE, 0) - num);
        preferences.edit().putInt(KEY_BADGE, badge).apply();
        return badge;
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }
}
