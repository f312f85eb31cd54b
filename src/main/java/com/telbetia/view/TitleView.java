/*
 * A title bar: a FrameLayout that holds a centred TextView and a back button on the start side.
 * The constructor reads the title, text size, back icon and text colour from XML attributes, with
 * defaults, and init builds both children. The back button finishes the host Activity unless
 * setCancleClickListener swaps in another handler.
 */
package com.telbetia.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbetia.R;
import com.telbetia.utils.LogUtil;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * 标题栏
 */
public class TitleView extends FrameLayout {
    private TextView textView;
    private FrameLayout frameLayout;

    public TitleView(@NonNull Context context) {
        this(context, null);
    }

    public TitleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleView);
        String titile = typedArray.getString(R.styleable.TitleView_titile_);
        // Read as an integer and passed to setTextSize, so it is in sp, with 16 when the attribute
        // is absent.
        float text_size = typedArray.getInteger(R.styleable.TitleView_text_size, 16);
        Drawable back_icon = typedArray.getDrawable(R.styleable.TitleView_back_icon);
        if (back_icon==null){
            back_icon=context.getResources().getDrawable(R.mipmap.white_back);
        }
        // An opaque white title when no text_color is given.
        int text_Color = typedArray.getColor(R.styleable.TitleView_text_color, 0xffffffff);
        init(context, titile, back_icon, text_Color, text_size);
        typedArray.recycle();
        // Set after the styled attributes are read, so this colour replaces any background given
        // in the layout XML.
        setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
    }

    /**
     * 设置标题
     *
     * @param title
     */
    public void setTitle(String title) {
        textView.setText(title);
    }

    private void init(final Context context, String title, Drawable back_icon, int text_color, float text_size) {
        textView = new TextView(context);
        textView.setText(title);
        textView.setTextColor(text_color);
        textView.setTextSize(text_size);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        textView.setLayoutParams(layoutParams);
        this.addView(textView);
        frameLayout = new FrameLayout(context);
        // The touch area is 38dp wide and as tall as the bar, much larger than the 8x14dp icon
        // inside it, which sits 15dp from the start edge and is centred vertically.
        FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(AutoSizeUtils.dp2px(context, 38), FrameLayout.LayoutParams.MATCH_PARENT);
        frameLayout.setLayoutParams(layoutParams1);
        ImageView imageView = new ImageView(context);
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(AutoSizeUtils.dp2px(context, 8), AutoSizeUtils.dp2px(context, 14));
        layoutParams2.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        layoutParams2.leftMargin = AutoSizeUtils.dp2px(context, 15);
        imageView.setLayoutParams(layoutParams2);
        imageView.setImageDrawable(back_icon);
        frameLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish needs an Activity; with any other context the tap only writes a log line.
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }else {
                    LogUtil.d("");
                }
            }
        });
        frameLayout.addView(imageView);
        this.addView(frameLayout);
    }

    /**
     * Replaces the finish handler from init, so the given listener alone decides what the back
     * button does.
     */
    public void setCancleClickListener(OnClickListener stateViewClickListener) {
        frameLayout.setOnClickListener(stateViewClickListener);
    }
}
