package com.telbetia.utils;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.telbetia.CustomApp;

import java.io.File;

/**
 * Opens the system installer for a downloaded APK.
 */
public class InstallUtil {

    /**
     * From Android 7 the file is handed over through the app's FileProvider
     * (authority: package name + ".fileprovider").
     */
    public static void installApk(String path) {
        CustomApp app = CustomApp.getApp();
        File file = new File(path);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(app, app.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        app.startActivity(intent);
    }
}
