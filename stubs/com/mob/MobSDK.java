// Stand-in for MobSDK: a plain stand-in that does nothing off this machine.
package com.mob;

import android.content.Context;

public class MobSDK {
    public static void init(Context context) {
    }
}
