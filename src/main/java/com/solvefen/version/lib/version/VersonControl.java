/*
 * Checks a server for a newer build of the running app and, if one exists, opens UpdateActivity
 * with the parsed details. A static beginVersionUpdate call builds an instance and starts
 * beginVersionFromNet, which sends a GET on a background thread, reads the body through readStream
 * and posts it to handler. The handler parses the JSON into a VersionMode, compares its version
 * with the installed one through isUpdate, and calls either needUpdate or dontUpdate. dontUpdate
 * reports to a single static listener shared by every instance.
 */
package com.solvefen.version.lib.version;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.solvefen.version.lib.activity.UpdateActivity;
import com.telbetia.utils.ServerAddress;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 更新工具
 *
 */
public class VersonControl {

    /**
     * Package id given by the caller, copied into each parsed VersionMode that has a result; it
     * stays empty when the no-argument fetch is used.
     */
    private String mapplicationId = "";
    private Context mcontext;

    /**
     * Message codes the request thread posts to handler: success carries the response body in obj,
     * error carries nothing.
     */
    private final int HTTP_OK = 1;
    private final int HTTP_ERROR = 2;

    /**
     * Static, so the latest beginVersionUpdate call that sets it decides what every instance
     * notifies; when it is null, dontUpdate does nothing.
     */
    private static onDontNeedUpdateListener listener;

    public VersonControl(Context context) {
        this.mcontext = context;
    }

    /**
     * 不需要更新监听器
     */
    public interface onDontNeedUpdateListener {
        void onDontNeedUpdate();
    }

    /**
     * 开始版本更新服务
     *
     * @param context
     */
    public static void beginVersionUpdate(Context context) {
        VersonControl control = new VersonControl(context);
        control.beginVersionFromNet();
    }

    /**
     * 开始版本更新服务
     *
     * @param context
     */
    public static void beginVersionUpdate(Context context, int appId, String packName) {
        VersonControl control = new VersonControl(context);
        control.beginVersionFromNet(appId, packName);

        // Replaces any earlier listener with one that ignores the no-update result.
        listener = new onDontNeedUpdateListener() {
            @Override
            public void onDontNeedUpdate() {

            }
        };
    }


    /**
     * 开始版本更新服务
     *
     * @param context
     */
    public static void beginVersionUpdate(Context context, int appId, String packName, onDontNeedUpdateListener mlistener) {
        // Assigned before the request thread starts, so even a failure that arrives quickly
        // reaches this listener.
        listener = mlistener;
        VersonControl control = new VersonControl(context);
        control.beginVersionFromNet(appId, packName);
    }

    public void beginVersionFromNet() {
        // Uses the fixed AppID. With AppID 19 and version code 5 the query becomes
        // appId=19&version=5, and a failed version lookup sends version=-1.
        final String path = String.format(VersionParams.AppUpdateAddress, VersionParams.AppID, getVersionCode() + "");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The address actually opened is whatever ServerAddress.rewrite returns for
                    // the formatted template.
                    URL url = new URL(ServerAddress.rewrite(path));
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("GET");
                    conn.setConnectTimeout(5000);
                    // Any status other than 200 is posted as HTTP_ERROR.
                    int code = conn.getResponseCode();
                    if (code == 200) {
                        InputStream is = conn.getInputStream();
                        String content = readStream(is);
                        Message msg = new Message();
                        msg.what = HTTP_OK;
                        msg.obj = content;
                        handler.sendMessage(msg);
                    } else {
                        /**
                         * 请求失败
                         */
                        Message msg = new Message();
                        msg.what = HTTP_ERROR;
                        handler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public void beginVersionFromNet(int appId, String applicationId) {
        mapplicationId = applicationId;
        // The int appId fills the first %s through its decimal string form.
        final String path = String.format(VersionParams.AppUpdateAddress, appId, getVersionCode() + "");
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    URL url = new URL(ServerAddress.rewrite(path));
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("GET");
                    conn.setConnectTimeout(5000);
                    int code = conn.getResponseCode();
                    if (code == 200) {
                        InputStream is = conn.getInputStream();
                        String content;
                        // The finally closes the stream even when reading throws; readStream also
                        // closes it when reading succeeds.
                        try {
                            content = readStream(is);
                        } finally {
                            is.close();
                        }
                        Message msg = new Message();
                        msg.what = HTTP_OK;
                        msg.obj = content;
                        handler.sendMessage(msg);
                    } else {
                        /**
                         * 请求失败
                         */
                        Message msg = new Message();
                        msg.what = HTTP_ERROR;
                        handler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Exceptions such as a connect timeout or a malformed URL are turned into
                    // HTTP_ERROR, so the listener still hears that no update follows.
                    handler.sendEmptyMessage(HTTP_ERROR);
                } finally {
                    // Releases the connection on every path, whether the request succeeded or
                    // failed.
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }).start();
    }

    /**
     * Copies the stream in 1024-byte chunks until read returns -1, closes it, and decodes the
     * whole body as UTF-8; an empty body yields an empty string.
     */
    public String readStream(InputStream is) throws Exception {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = -1;
        while ((len = is.read(buffer)) != -1) {
            baos.write(buffer, 0, len);
        }
        is.close();
        String content = new String(baos.toByteArray(), "utf-8");
        return content;
    }

    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
     * constructs VersonControl and handleMessage runs there; constructing on a thread without a
     * Looper fails.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == HTTP_OK) {
                String json = msg.obj.toString();
                // An empty body is handled the same way as no update.
                if (!TextUtils.isEmpty(json)) {

                    VersionMode vo = null;
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        // key and message are required; if either is missing, a JSONException is
                        // thrown and dontUpdate is called.
                        int key = jsonObject.getInt("key");
                        String message = jsonObject.getString("message");

                        vo = new VersionMode();
                        vo.setKey(key);
                        vo.setMessage(message);

                        // result is optional; without it, vo gets no url, newversion or
                        // applicationId.
                        if (jsonObject.has("result")) {
                            JSONObject result = jsonObject.getJSONObject("result");
                            /** 解析返回的json */
                            int newversion = result.getInt("newversion");

                            // Inside result all four fields are required; if any one is missing,
                            // the catch below skips the update.
                            boolean isforceupgrade = result.getBoolean("isforceupgrade");
                            String desc = result.getString("desc");
                            String url = result.getString("url");

                            vo.setNewversion(newversion);
                            vo.setIsforceupgrade(isforceupgrade);
                            vo.setDesc(desc);
                            vo.setUrl(url);

                            vo.setApplicationId(mapplicationId);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        dontUpdate();
                        return;
                    }

                    // An update is offered only when key equals 1, a url is present and the server
                    // version is higher than the installed one; each other outcome ends in one
                    // dontUpdate call.
                    if (vo != null && vo.getKey() == 1 && vo.getUrl() != null) {
                        if (isUpdate(vo.getNewversion())) {
                            needUpdate(vo);
                        } else {
                            dontUpdate();
                        }
                    } else {
                        dontUpdate();
                    }
                } else {
                    dontUpdate();
                }
            } else if (msg.what == HTTP_ERROR) {
                dontUpdate();
            }
        }
    };

    /**
     * 需要更新
     */
    public void needUpdate(VersionMode version) {
        Intent intent = new Intent(mcontext, UpdateActivity.class);
        // NEW_TASK is required when mcontext is not an Activity, such as an application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The whole VersionMode is passed as an extra under the key "VersionMode".
        intent.putExtra("VersionMode", version);
        mcontext.startActivity(intent);
    }

    /**
     * 不需要更新
     */
    public void dontUpdate() {
        if (listener != null) {
            listener.onDontNeedUpdate();
        }
    }


    /**
     * 判断是否需要更新
     */
    protected boolean isUpdate(int serverVersion) {
        boolean update = false;
        // Falls back to 1 if the package lookup fails, so a server version of 2 or more then
        // counts as newer.
        int localVersion = 1;

        try {
            localVersion = mcontext.getPackageManager().getPackageInfo(mcontext.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Strictly greater: server 5 against local 4 triggers an update, while 5 against 5 or
        // against 6 does not.
        if (serverVersion > localVersion) {
            update = true;
        }

        return update;
    }

    public int getVersionCode() {
        // -1 signals that the package could not be found, and this value goes straight into the
        // request query.
        int localVersion = -1;
        try {
            localVersion = mcontext.getPackageManager().getPackageInfo(mcontext.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return localVersion;
    }

    public String getVersionName() {
        // This placeholder text is returned unchanged when the package lookup fails.
        String localVersion = "未知";
        try {
            localVersion = mcontext.getPackageManager().getPackageInfo(mcontext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return localVersion;
    }
}
