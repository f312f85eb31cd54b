// Stand-in for the Umeng share SDK: a plain stand-in that shares nothing, signs no one in and does nothing off this machine.
package com.umeng.socialize;

public class PlatformConfig {
    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }
}
