package com.telbetia.bean;

import java.io.Serializable;

/**
 * A hot part on the home screen. The home screen only keeps the list and reads no field, so none
 * is declared.
 */
public class SimpleGoodBean implements Serializable {
}
