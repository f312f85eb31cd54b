/*
 * Builds MagicIndicator tab titles and a fixed-width underline indicator for TabAdapter. It holds
 * size and color settings that chained setters can change. The settings are read only inside
 * getTitleView and getIndicator, so a change reaches only views created after it. A title tap
 * moves the indicator to that tab at once and then notifies TabAdapter's itemClickListener.
 */
package com.telbetia.adapter;

import android.content.Context;
import android.view.View;

import com.telbetia.R;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class CustomTabAdapter extends TabAdapter {
    private  int indicatorWidth  ;
    private  int IndicatorHeight   ;
    private  int selectColor  ;
    private  int unSelectColor ;
    private int textSize;
    /**
     * Defaults are a 160 dp by 2 dp line and text size 16. Both colors start as tab_default, so
     * selected and unselected titles look the same until the color setters are used.
     */
    public CustomTabAdapter(List<String> data, MagicIndicator magicIndicator) {
        super(data, magicIndicator);
        indicatorWidth = AutoSizeUtils.dp2px(magicIndicator.getContext(),160);
        IndicatorHeight=AutoSizeUtils.dp2px(magicIndicator.getContext(),2);
        textSize = 16;
        selectColor =magicIndicator.getContext().getResources().getColor(R.color.tab_default);
        unSelectColor=magicIndicator.getContext().getResources().getColor(R.color.tab_default);
    }

    /**
     * Each setter returns this so calls can be chained. The values are pixels, unlike the dp
     * defaults, which are converted in the constructor.
     */
    public CustomTabAdapter setIndicatorWidth(int indicatorWidth) {
        this.indicatorWidth = indicatorWidth;
        return this;
    }
    public CustomTabAdapter setIndicatorHeight(int height) {
        this.IndicatorHeight = height;
        return this;
    }
    public CustomTabAdapter setSelectColor(int selectColor) {
        this.selectColor = selectColor;
        return this;
    }
    public CustomTabAdapter setUnSelectColor(int unSelectColor) {
        this.unSelectColor = unSelectColor;
        return this;
    }

    public CustomTabAdapter setTextSize(int textSize) {
        this.textSize = textSize;
        return this;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
        colorTransitionPagerTitleView.setNormalColor(unSelectColor);
        colorTransitionPagerTitleView.setSelectedColor(selectColor);
        colorTransitionPagerTitleView.setText(data.get(index));
        // TextView.setTextSize(float) treats the value as sp, so 16 means 16 sp.
        colorTransitionPagerTitleView.setTextSize(textSize);
        colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reporting selection and then a scroll with zero offset snaps the title colors
                // and the indicator to this tab without a pager. The click listener is notified
                // afterward.
                magicIndicator.onPageSelected(index);
                magicIndicator.onPageScrolled(index, 0, 0);
                if (itemClickListener != null) {
                    itemClickListener.itemClick(index);
                }
            }
        });
        return colorTransitionPagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {

        // With no tabs, no indicator is returned.
        if (getCount() == 0) {
            return null;
        }
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // MODE_EXACTLY draws the line at indicatorWidth regardless of title width. The line uses
        // only selectColor, and its vertical position comes from TabAdapter's yOffset.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setLineWidth(indicatorWidth);
        indicator.setYOffset(yOffset);
        indicator.setLineHeight(IndicatorHeight);
        indicator.setColors(selectColor);
        return indicator;
    }
}
