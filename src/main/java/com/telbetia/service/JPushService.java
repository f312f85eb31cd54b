/*
 * Subclass of the JPush library's JCommonService that adds no behaviour of its own.
 */
package com.telbetia.service;

import cn.jpush.android.service.JCommonService;

public class JPushService extends JCommonService {
}
