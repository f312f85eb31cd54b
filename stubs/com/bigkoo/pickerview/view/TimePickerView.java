// Stand-in for Android-PickerView (4.1 API): the date dialog built by TimePickerBuilder.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {

    private final com.bigkoo.pickerview.TimePickerView dialog;

    /**
     * The library's 4.1 class is built from PickerOptions; this stub takes the options as
     * arguments and hands them to the older package's dialog.
     */
    public TimePickerView(Context context, final OnTimeSelectListener listener, String cancelText, String submitText,
                          String titleText, int submitColor, int cancelColor, Calendar start, Calendar end, Calendar date) {
        dialog = new com.bigkoo.pickerview.TimePickerView(context, new com.bigkoo.pickerview.TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date d, View v) {
                listener.onTimeSelect(d, v);
            }
        }, cancelText, submitText, titleText, submitColor, cancelColor, true, start, end);
        dialog.setDate(date);
    }

    public void show() {
        dialog.show();
    }
}
