/*
 * Adds no behavior: the constructor passes context, listener and starting date straight to
 * DatePickerDialog.
 */
package com.telbetia.dialog;

import android.app.DatePickerDialog;
import android.content.Context;

/**
 * The date picker dialog that DatePickerFragment shows.
 */
public class MyDatePickDialog extends DatePickerDialog {
    /**
     * month is zero-based, 0 for January.
     */
    public MyDatePickDialog(Context context, OnDateSetListener listener, int year, int month, int dayOfMonth) {
        super(context, listener, year, month, dayOfMonth);
    }
}
