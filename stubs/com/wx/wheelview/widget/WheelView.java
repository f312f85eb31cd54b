// Stand-in for the wheelview library: a ListView whose tapped row is the current position.
package com.wx.wheelview.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.wx.wheelview.adapter.ArrayWheelAdapter;

import java.util.List;

public class WheelView<T> extends ListView {

    public enum Skin { Holo }

    public static class WheelViewStyle {
        public int textSize = 16;
        public int selectedTextSize = 16;
        public int textColor = Color.GRAY;
        public int selectedTextColor = Color.BLACK;
    }

    private ArrayWheelAdapter<T> mAdapter;
    private WheelViewStyle mStyle = new WheelViewStyle();
    private Skin mSkin;
    private int mCurrent;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setChoiceMode(CHOICE_MODE_SINGLE);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only a tap changes the current row here and scrolling leaves it as it was,
                // whereas the library's wheel takes whichever row settles in the centre.
                setSelection(position);
            }
        });
    }

    public void setWheelAdapter(ArrayWheelAdapter<T> adapter) {
        mAdapter = adapter;
        adapter.setWheelView(this);
        setAdapter(adapter);
    }

    public void setWheelData(List<T> data) {
        mAdapter.setData(data);
        setSelection(0);
    }

    public void setSkin(Skin skin) {
        mSkin = skin;
        refresh();
    }

    public void setStyle(WheelViewStyle style) {
        mStyle = style;
        refresh();
    }

    public WheelViewStyle getStyle() {
        return mStyle;
    }

    public Skin getSkin() {
        return mSkin;
    }

    public int getCurrentPosition() {
        return mCurrent;
    }

    @Override
    public void setSelection(int position) {
        mCurrent = position;
        setItemChecked(position, true);
        super.setSelection(position);
        refresh();
    }

    private void refresh() {
        if (mAdapter != null) mAdapter.notifyDataSetChanged();
    }
}
