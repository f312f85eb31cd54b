// Stand-in for AndroidAutoSize: screen, status bar and navigation bar sizes in pixels.
package me.jessyan.autosize.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

public class ScreenUtils {
    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }

    /** {width, height} of the area the app may use (without the navigation bar). */
    public static int[] getScreenSize(Context context) {
        Point point = new Point();
        display(context).getSize(point);
        return new int[]{point.x, point.y};
    }

    /** Height of a shown navigation bar: the real display height minus the usable height. */
    public static int getHeightOfNavigationBar(Context context) {
        Display display = display(context);
        Point size = new Point();
        Point realSize = new Point();
        display.getSize(size);
        display.getRealSize(realSize);
        return Math.max(0, realSize.y - size.y);
    }

    private static Display display(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return windowManager.getDefaultDisplay();
    }
}
