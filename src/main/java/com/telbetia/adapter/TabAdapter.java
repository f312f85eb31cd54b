/*
 * Feeds a MagicIndicator CommonNavigator a plain text title for each string in data, plus one
 * rounded line indicator in the selected-tab colour. A tap on a title moves the indicator itself
 * and then tells the optional ItemClickListener. Nothing here is tied to a ViewPager, so switching
 * pages is left to that listener.
 */
package com.telbetia.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

import com.telbetia.R;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class TabAdapter extends CommonNavigatorAdapter {
    protected MagicIndicator magicIndicator;
    protected List<String> data;
    /**
     * Vertical offset for the indicator line. It is read only when getIndicator builds the line,
     * so setYOff must come before the navigator asks for it.
     */
    int yOffset;
    protected ItemClickListener itemClickListener;

    public interface ItemClickListener {
        void itemClick(int pos);
    }

    public TabAdapter(List<String> data, MagicIndicator magicIndicator) {
        this.data = data;
        this.magicIndicator = magicIndicator;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        SimplePagerTitleView titleView = new SimplePagerTitleView(context);
        titleView.setNormalColor(context.getResources().getColor(R.color.tab_default));
        titleView.setSelectedColor(context.getResources().getColor(R.color.tab_select));
        titleView.setText(data.get(index));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onPageSelected followed by onPageScrolled with zero offset snaps both the
                // selection colours and the line to this tab, with no pager driving them.
                magicIndicator.onPageSelected(index);
                magicIndicator.onPageScrolled(index, 0, 0);
                if (itemClickListener != null) {
                    itemClickListener.itemClick(index);
                }
            }
        });
        return titleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // With no titles, no indicator is drawn.
        if (getCount() == 0) {
            return null;
        }
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // The line is as wide as the title text.
        indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
        // The line is 2dp high with 1dp rounded corners.
        indicator.setLineHeight(AutoSizeUtils.dp2px(context, 2));
        indicator.setRoundRadius(AutoSizeUtils.dp2px(context, 1));
        indicator.setYOffset(yOffset);
        indicator.setColors(context.getResources().getColor(R.color.tab_select));
        return indicator;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Takes effect only for indicators built after this call.
     */
    public void setYOff(int yOffset) {
        this.yOffset = yOffset;
    }
}
