// Stand-in for Android-PickerView (4.1 API): called with the date picked in the dialog.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
