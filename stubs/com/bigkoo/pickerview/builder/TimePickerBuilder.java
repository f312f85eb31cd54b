// Stand-in for Android-PickerView (4.1 API): builds the date dialog view.TimePickerView.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

public class TimePickerBuilder {
    private final Context context;
    private final OnTimeSelectListener listener;
    private int submitColor, cancelColor;
    private Calendar start, end, date;
    private String title;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Columns year, month, day, hour, minute, second; the dialog always shows a date. */
    public TimePickerBuilder setType(boolean[] type) { return this; }

    public TimePickerBuilder setCancelColor(int color) { cancelColor = color; return this; }

    public TimePickerBuilder setSubmitColor(int color) { submitColor = color; return this; }

    /**
     * The title colour is dropped here, and setType above also drops its columns, while the
     * library applies both.
     */
    public TimePickerBuilder setTitleColor(int color) { return this; }

    public TimePickerBuilder setRangDate(Calendar start, Calendar end) {
        this.start = start;
        this.end = end;
        return this;
    }

    public TimePickerBuilder setDate(Calendar date) { this.date = date; return this; }

    public TimePickerBuilder setTitleText(String title) { this.title = title; return this; }

    public TimePickerView build() {
        return new TimePickerView(context, listener, context.getString(android.R.string.cancel),
                context.getString(android.R.string.ok), title, submitColor, cancelColor, start, end, date);
    }
}
