/*
 * Constants shared by the update check: the request URL template, whose two %s slots take an app
 * id and the installed version code, broadcast action names and the progress extra key for APK
 * downloads, and the default app id.
 */
package com.solvefen.version.lib.version;

public class VersionParams {

    //版本检查地址
    public static final String AppUpdateAddress = "http://update.example:9999/version/version.do?appId=%s&version=%s";

    public static final String BROADCAST_ACTION_APK_DOWNLOAD = "com.solvefen.version.lib.downloadapk.SENDBROADCAST";

    public static final String BROADCAST_ACTION_APK_ERROR = "com.solvefen.version.lib.downloadapk.exception.SENDBROADCAST";

    public static final String INTENT_APK_DOWNLOAD = "progress";

    public final static String AppID = "19";

    /**
     * APP 名称
     */
    public static  String APP_NAME= "JG";
}
