/*
 * Declares no fields or methods, so instances carry no data.
 */
package com.telbetia.bean;

import java.io.Serializable;

public class ReplyBean implements Serializable {
}
