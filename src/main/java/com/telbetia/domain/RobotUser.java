/*
 * Chat user whose username is always stored in lowercase form.
 */
package com.telbetia.domain;

import com.hyphenate.easeui.domain.EaseUser;

public class RobotUser extends EaseUser {

	public RobotUser(String username) {
		super(username.toLowerCase());
	}
}
