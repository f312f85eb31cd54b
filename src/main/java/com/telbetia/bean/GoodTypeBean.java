/*
 * Serializable type with no fields, so every instance carries no state.
 */
package com.telbetia.bean;

import java.io.Serializable;

public class GoodTypeBean implements Serializable {
}
