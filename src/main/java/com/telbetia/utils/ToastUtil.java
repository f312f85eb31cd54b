package com.telbetia.utils;

import android.widget.Toast;

import com.telbetia.CustomApp;

/**
 * Short toasts through the application context, so any class can show one.
 */
public class ToastUtil {
    public static void showText(String text) {
        Toast.makeText(CustomApp.getApp(), text, Toast.LENGTH_SHORT).show();
    }
}
