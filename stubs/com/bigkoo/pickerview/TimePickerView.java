// Stand-in for Android-PickerView (3.x/4.0 API): a date picker in a plain AlertDialog; OK hands the date to the listener.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {

    public enum Type { YEAR_MONTH_DAY }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private final Context context;
    private final OnTimeSelectListener listener;
    private final String cancelText, submitText, titleText;
    private final int submitColor, cancelColor;
    private final boolean outSideCancelable;
    private final Calendar start, end;
    private Calendar date = Calendar.getInstance();

    /** Also used by the 4.1-API view.TimePickerView. */
    public TimePickerView(Context context, OnTimeSelectListener listener, String cancelText, String submitText,
                          String titleText, int submitColor, int cancelColor, boolean outSideCancelable,
                          Calendar start, Calendar end) {
        this.context = context;
        this.listener = listener;
        this.cancelText = cancelText;
        this.submitText = submitText;
        this.titleText = titleText;
        this.submitColor = submitColor;
        this.cancelColor = cancelColor;
        this.outSideCancelable = outSideCancelable;
        this.start = start;
        this.end = end;
    }

    public void setDate(Calendar date) {
        if (date != null) this.date = date;
    }

    public void show() {
        // A system DatePicker inside an AlertDialog stands in for the library's wheel view, so
        // only a date is ever offered. The library can also show hours and minutes, depending on
        // its type.
        final DatePicker picker = new DatePicker(context);
        if (start != null) picker.setMinDate(start.getTimeInMillis());
        if (end != null) picker.setMaxDate(end.getTimeInMillis());
        picker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(titleText)
                .setView(picker)
                .setNegativeButton(cancelText, null)
                .setPositiveButton(submitText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        Calendar c = Calendar.getInstance();
                        c.clear();
                        c.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
                        date = c;
                        listener.onTimeSelect(c.getTime(), picker);
                    }
                })
                .create();
        dialog.setCanceledOnTouchOutside(outSideCancelable);
        dialog.show();
        if (submitColor != 0) dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(submitColor);
        if (cancelColor != 0) dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(cancelColor);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private String cancelText, submitText;
        private int submitColor, cancelColor;
        private boolean outSideCancelable = true;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
            cancelText = context.getString(android.R.string.cancel);
            submitText = context.getString(android.R.string.ok);
        }

        /**
         * The type, size, cyclic, centre-label, centre-text-colour and title-colour setters ignore
         * their argument in this stub, while the library applies each of them to its picker.
         */
        public Builder setType(Type type) { return this; }

        public Builder setCancelText(String text) { cancelText = text; return this; }

        public Builder setSubmitText(String text) { submitText = text; return this; }

        public Builder setContentSize(int size) { return this; }

        public Builder setTitleSize(int size) { return this; }

        public Builder setOutSideCancelable(boolean cancelable) { outSideCancelable = cancelable; return this; }

        public Builder isCyclic(boolean cyclic) { return this; }

        public Builder isCenterLabel(boolean centerLabel) { return this; }

        public Builder setTextColorCenter(int color) { return this; }

        public Builder setTitleColor(int color) { return this; }

        public Builder setSubmitColor(int color) { submitColor = color; return this; }

        public Builder setCancelColor(int color) { cancelColor = color; return this; }

        public TimePickerView build() {
            return new TimePickerView(context, listener, cancelText, submitText, null, submitColor, cancelColor,
                    outSideCancelable, null, null);
        }
    }
}
