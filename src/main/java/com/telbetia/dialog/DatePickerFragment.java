/*
 * Opens a date picker that starts on the date one minute from now and passes the chosen date to
 * the listener given in the constructor.
 */
package com.telbetia.dialog;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import java.util.Calendar;

/**
 * 状态：选择日期对话框
 */
public class DatePickerFragment extends DialogFragment  {
    /**
     * Passed unchanged to the picker dialog; null when the no-argument constructor was used.
     */
    DatePickerDialog.OnDateSetListener listener;

    public DatePickerFragment() {

    }

    @SuppressLint("ValidFragment")
    public DatePickerFragment(DatePickerDialog.OnDateSetListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Calendar c = Calendar.getInstance();
        // Adds 60 000 ms first, so at 23:59:30 the picker opens on the next day's date instead of
        // today's.
        long dateStation=System.currentTimeMillis()+60 * 1000;//一分钟
        c.setTimeInMillis(dateStation);
        int year = c.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero (January is 0), the same numbering the picker
        // constructor takes.
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        // 创建一个新的DatePickerDialog实例，并把它作为返回值
        MyDatePickDialog datePickerDialog = new MyDatePickDialog(getActivity(), listener, year, month, day);
        return datePickerDialog;
    }

}
