/*
 * Defines the app's shared colors as packed ARGB ints. Each one is parsed once by Color.parseColor
 * from a hex string when the class first loads, and six-digit strings get full opacity.
 */
package com.telbetia.JGTool;

import android.graphics.Color;

public class JGColor {
	/**
	 * 应用主体蓝色
	 */
	public static final int APP_BASIC_BLUE = Color.parseColor("#3399fe");

	/**
	 * 封装输入框的色值
	 */
	public static final int INPUT_BORDER_COLOR = Color.parseColor("#c0c0c0");
	
	/**
	 * 应用背景色
	 */
	public static final int APP_BACKGROUND = Color.parseColor("#f2f2f2");

	/**
	 * 应用提示文本的颜色
	 */
	public static final int APP_TEXT_SECOND = Color.parseColor("#ff757575");
	
	
	/**
	 * 指示三角形未选中的颜色
	 */
	public static final int INDICATE_NORMAL_COLOR_ = Color.parseColor("#c0c0c0");
	
	/**
	 * Holds the same value as APP_BASIC_BLUE but is a separate constant, so changing one leaves
	 * the other as it is.
	 */
	public static final int ACCOUNT_RECORD_BLUE = Color.parseColor("#3399fe");
	
	public static final int ACCOUNT_RECORD_YELLOW = Color.parseColor("#FEB562");
	
	/**
	 * The eight-digit form puts an alpha byte before red, green and blue, which Color.parseColor
	 * accepts as well.
	 */
	public static final int ACCOUNT_RECORD_BLANK = Color.parseColor("#ff303030");
	
	public static final int MSG_BG_READ = Color.parseColor("#e9e9e9");
	
}
