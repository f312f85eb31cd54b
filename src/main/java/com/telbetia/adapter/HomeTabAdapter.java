/*
 * Builds the home tab bar's titles for a MagicIndicator. Each title is a ScalePagerTitleView
 * coloured with tab_default and tab_select and labelled from the inherited data list. Clicking one
 * moves the indicator to that index, then notifies the inherited itemClickListener if it is set.
 */
package com.telbetia.adapter;

import android.content.Context;
import android.view.View;

import com.telbetia.R;
import com.telbetia.view.ScalePagerTitleView;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class HomeTabAdapter extends TabAdapter {
    public HomeTabAdapter(List<String> data, MagicIndicator magicIndicator) {
        super(data, magicIndicator);
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        ScalePagerTitleView titleView = new ScalePagerTitleView(context);
        titleView.setNormalColor(context.getResources().getColor(R.color.tab_default));
        titleView.setSelectedColor(context.getResources().getColor(R.color.tab_select));
        titleView.setText(data.get(index));
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              /** 切换到点击的分页并通知监听 */
                magicIndicator.onPageSelected(index);
                // A zero offset places the indicator exactly on the chosen tab.
                magicIndicator.onPageScrolled(index, 0, 0);
                if (itemClickListener!=null){
                    itemClickListener.itemClick(index);
                }
            }
        });
        return titleView;
    }


}
