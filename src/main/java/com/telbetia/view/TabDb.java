/*
 * Holds the main tab definitions as four parallel static arrays, where index i gives a tab's
 * title, normal icon, highlighted icon and fragment class. The getters return the arrays
 * themselves, so any change a caller makes is seen by every other caller.
 */
package com.telbetia.view;

import com.telbetia.R;
import com.telbetia.module.home.HomeFragment;
import com.telbetia.module.message.MessageFragment;
import com.telbetia.module.mine.MineFragment;
import com.telbetia.module.shopcar.ShopCarFragment;

public class TabDb {
    private static String[] title = {"首页", "消息", "购物车", "我的"};
    private static int[] unSelectImgs = {R.mipmap.home, R.mipmap.message, R.mipmap.shop_car, R.mipmap.wode};
    private static int[] selectImgs = {R.mipmap.home_light, R.mipmap.message_light, R.mipmap.shopcar_light, R.mipmap.wode_light};
    private static Class[] fragments = {HomeFragment.class, MessageFragment.class, ShopCarFragment.class, MineFragment.class};

    public static String[] getTabsTxt() {
        return title;
    }

    public static int[] getTabsImg() {
        return unSelectImgs;
    }

    public static int[] getTabsImgLight() {
        return selectImgs;
    }

    public static Class[] getFragments() {
        return fragments;
    }
}
