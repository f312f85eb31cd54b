package com.telbetia.modulebase;

/**
 * Constants of the shared module.
 */
public class Constant {
    public static final String TAG = "telbetia";
}
