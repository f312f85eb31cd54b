package com.telbetia.modulebase.common.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of mixed rows; the subclass makes the holders, whose callbacks
 * bind each row.
 */
public abstract class BaseAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * Where addData puts the new rows: before the others or after them.
     */
    public enum AddType {
        FIRST, LASE
    }

    protected Context mContext;
    private List<T> mData = new ArrayList<>();

    public BaseAdapter(Context context) {
        mContext = context;
    }

    public abstract VH getViewHolder(ViewGroup parent, int viewType);

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return getViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.bind(mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public List<T> getData() {
        return mData;
    }

    public void setData(List<? extends T> data) {
        mData = new ArrayList<>();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void addData(AddType type, List<? extends T> data) {
        if (data != null) {
            mData.addAll(type == AddType.FIRST ? 0 : mData.size(), data);
        }
        notifyDataSetChanged();
    }

    public void addData(AddType type, T data) {
        mData.add(type == AddType.FIRST ? 0 : mData.size(), data);
        notifyDataSetChanged();
    }

    public void removeData(int position) {
        mData.remove(position);
        notifyDataSetChanged();
    }

    public void removeData(T data) {
        mData.remove(data);
        notifyDataSetChanged();
    }

    public void removeAllData() {
        mData.clear();
        notifyDataSetChanged();
    }

    /**
     * Fills the list with count blank rows, to see the row layout before there is data.
     */
    public void testLayoutData(int count) {
        for (int i = 0; i < count; i++) {
            mData.add((T) new Object());
        }
        notifyDataSetChanged();
    }
}
