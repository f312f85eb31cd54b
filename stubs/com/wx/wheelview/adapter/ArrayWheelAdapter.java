// Stand-in for the wheelview library: rows of a WheelView as centred text, the current one highlighted.
package com.wx.wheelview.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

public class ArrayWheelAdapter<T> extends BaseAdapter {

    private final Context mContext;
    private final List<T> mList = new ArrayList<>();
    private WheelView<T> mWheelView;

    public ArrayWheelAdapter(Context context) {
        mContext = context;
    }

    public void setWheelView(WheelView<T> wheelView) {
        mWheelView = wheelView;
    }

    public void setData(List<T> list) {
        mList.clear();
        if (list != null) mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, mContext.getResources().getDisplayMetrics());
        tv.setPadding(pad, pad, pad, pad);
        tv.setGravity(Gravity.CENTER);
        tv.setText(String.valueOf(mList.get(position)));
        WheelView.WheelViewStyle style = mWheelView.getStyle();
        boolean selected = position == mWheelView.getCurrentPosition();
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? style.selectedTextSize : style.textSize);
        tv.setTextColor(selected ? style.selectedTextColor : style.textColor);
        tv.setBackgroundColor(selected && mWheelView.getSkin() == WheelView.Skin.Holo ? 0x11000000 : Color.TRANSPARENT);
        return tv;
    }
}
