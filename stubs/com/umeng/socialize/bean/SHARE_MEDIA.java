// Stand-in for the Umeng share SDK: a plain stand-in that shares nothing, signs no one in and does nothing off this machine.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA { QQ, QZONE, WEIXIN, WEIXIN_CIRCLE }
