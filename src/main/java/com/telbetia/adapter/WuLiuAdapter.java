/*
 * Binds express tracking entries to list rows, choosing a layout from each entry's item type, 1 to
 * 5. Types 3 and 4 share a layout. For each row, convert splits the entry's full timestamp string
 * into a month-day part and an hour-minute part. It then fills the content, date and time views
 * according to the type.
 */
package com.telbetia.adapter;

import com.telbetia.R;
import com.telbetia.bean.ExpressBean;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class WuLiuAdapter extends BaseMultiItemQuickAdapter<ExpressBean.ListsBean, BaseViewHolder> {
    private SimpleDateFormat simpleDateFormat;
    private SimpleDateFormat DateFormat;
    private SimpleDateFormat timeFormat;

    public WuLiuAdapter(List<ExpressBean.ListsBean> data) {
        super(data);
        addItemType(1, R.layout.item_wuliu_send);
        addItemType(2, R.layout.item_wuliu_lanjian);
        // Types 3 and 4 register the same layout, so they render identically; only convert's type
        // checks could tell them apart.
        addItemType(3, R.layout.item_wuliu_sending);
        addItemType(4, R.layout.item_wuliu_sending);
        addItemType(5, R.layout.item_wuliu_reciver);
        // The three formats are built once per adapter and reused by every convert call; the first
        // must match the incoming time string, and the other two produce display text.
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        DateFormat = new SimpleDateFormat("MM-dd", Locale.CHINA);
        timeFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExpressBean.ListsBean item) {
        // The same timestamp is parsed twice, once for each output format.
        String date = getDate(item.getTime());
        String time = getTime(item.getTime());
        // Only types 3, 4 and 5 set the content text; types 1 and 2 leave that view untouched.
        if (item.getItemType() != 1 && item.getItemType() != 2) {
            helper.setText(R.id.content, item.getContext());
        }
        // Every type except 5 gets date and time; type 5 skips both.
        if (item.getItemType() != 5) {
            helper.setText(R.id.wuliu_date, date).setText(R.id.wuliu_time, time);
        }
    }

    /**
     * Parses with the full pattern and reformats as HH:mm; on a ParseException it prints the stack
     * trace and returns null, which convert then hands to setText.
     */
    private String getTime(String sourceString) {
        try {
            Date date = simpleDateFormat.parse(sourceString);
            return timeFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same path as getTime but reformats as MM-dd; a string not matching the full pattern yields
     * null.
     */
    private String getDate(String sourceString) {
        try {
            Date date = simpleDateFormat.parse(sourceString);
            return DateFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }
}
