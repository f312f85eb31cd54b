/*
 * Multi-type adapter for a brand list, starting from an empty list: type 0 rows show a brand name,
 * type 1 rows show an index letter, and type 2 rows use a third layout that convert leaves
 * unbound.
 */
package com.telbetia.adapter;

import com.telbetia.R;
import com.telbetia.bean.PinpaiBean;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

public class PinPaiAdapter extends BaseMultiItemQuickAdapter<PinpaiBean, BaseViewHolder> {

    public PinPaiAdapter() {
        super(new ArrayList<PinpaiBean>());
        addItemType(0, R.layout.item_good_check_type);
        addItemType(1, R.layout.item_good_title);
        addItemType(2, R.layout.item_good_hot);
    }

    @Override
    protected void convert(BaseViewHolder helper, PinpaiBean item) {
        switch (item.getItemType()) {
            case 0:
                helper.setText(R.id.pinpai, item.getB_name());
                break;
            case 1:
                helper.setText(R.id.title,item.getLetter());
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    protected boolean isFixedViewType(int type) {
        // Types 1 and 2 are reported as fixed view types, in addition to any types the base
        // adapter already treats as fixed.
        return type == 1 || type == 2 || super.isFixedViewType(type);
    }
}
