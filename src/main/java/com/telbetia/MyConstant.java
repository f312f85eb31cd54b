/*
 * Holds app-wide constants: integer codes for listing categories, login configuration strings for
 * three social platforms, and a Toast switch. limit, limit2 and is_dis are public non-final
 * statics, so any code can change them, every reader sees the latest value, and nothing in this
 * class resets them.
 */
package com.telbetia;

/**
 * The category codes run from 0 to 6 in one sequence, so each value names exactly one category and
 * can serve as a switch label.
 */
public class MyConstant {

	//TODO　选购新品 二手商品 租赁 求助
    /**
     * 全部商品 
     */
    public static final int TYPE_ALL = 0;

    /**
     * 二手商品
     */
    public static final int TYPE_USED = 1;

    /**
     * 租赁
     */
    public static final int TYPE_RENT = 2;

    /**
     * 求助
     */
    public static final int TYPE_QIUZHU = 3;
    
    /**
     * 二手商品审核
     */
    public static final int TYPE_USED_CHECK = 4;
    
    /**
     * 求助审核
     */
    public static final int TYPE_HELP_CHECK= 5;
    
    
    /**
     * 免费问答论坛
     */
    public static final int TYPE_FREE_ASK = 6;
    
	//TODO QQ登录
	public static final String QQ_AppID = "YOUR_QQ_APP_ID";
	public static final String QQ_AppKEY = "YOUR_QQ_APP_KEY";

	/**
	 * Toast显示文本信息
	 */
	public static final boolean Toast = true;
	
	//TODO 微信登录
    public static final String WEIXIN_AppID = "YOUR_WEIXIN_APP_ID";
    public static final String WEIXIN_AppSecret = "YOUR_WEIXIN_APP_SECRET";
	
	
	//TODO 微博登录
    public static final String WB_AppID = "YOUR_WB_APP_ID";
    public static final String WB_AppKEY = "YOUR_WB_APP_KEY";
    
    /**
     * 加载更多商品时使用
     */
    public static int limit = 0;

    /**
     * 加载更多聊天对象
     */
    public static int limit2 = 0;
    
    /**
     * 传递广播
     */
    public static int is_dis = 0;
    
}
