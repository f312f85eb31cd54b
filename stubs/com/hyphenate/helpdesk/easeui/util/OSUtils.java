// Stand-in for the helpdesk UI kit: ROM check. This build runs on no MIUI device.
package com.hyphenate.helpdesk.easeui.util;

public class OSUtils {
    public static boolean isMiui() {
        return false;
    }
}
