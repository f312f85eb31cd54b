/*
 * Lists region names in single CheckedTextView rows for an AdapterView, and setNewData swaps in
 * the whole list and refreshes it. A null list counts as empty. Each row's holder is kept in the
 * view tag, so a recycled row skips the findViewById lookup.
 */
package com.telbetia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.telbetia.R;
import com.telbetia.bean.LianDongBean;

import java.util.List;

public class SingleArearAdapter extends BaseAdapter {
    private List<LianDongBean.ResultBean> beanList;
    private Context context;

    public SingleArearAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the given list itself, not a copy, and tells attached views to rebind.
     */
    public void setNewData(List<LianDongBean.ResultBean> beanList) {
        this.beanList = beanList;
        notifyDataSetChanged();
    }

    public List<LianDongBean.ResultBean> getData() {
        return beanList;
    }

    @Override
    public int getCount() {
        return beanList == null ? 0 : beanList.size();
    }

    @Override
    public Object getItem(int i) {
        return beanList == null ? null : beanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A null convert view is inflated and its holder stored as the tag. A recycled view gets
        // its holder back from that tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_good_area1, viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.checkBox = (CheckedTextView) view.findViewById(R.id.check);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.checkBox.setText(beanList.get(i).getR_name());
        return view;
    }

    class ViewHolder {
        CheckedTextView checkBox;
    }
}
