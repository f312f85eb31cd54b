/*
 * Adapts two parallel arrays: the row at position i shows names[i] with images[i] as its left
 * icon. The count comes from names alone.
 */
package com.telbetia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.telbetia.R;

/**
 * Rows of a single-choice ListView: icon, name and a radio mark. The row is a CheckedTextView, so
 * the ListView's checked position drives the mark.
 */
public class SingleChoiceAdapter extends BaseAdapter {
    private String[] names;
    /**
     * Indexed by the same position as names, so it must be at least as long.
     */
    private int[] images;
    private LayoutInflater inflater;

    public SingleChoiceAdapter(String[] names, int[] images, Context context) {
        this.names = names;
        this.images = images;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return names.length;
    }

    @Override
    public Object getItem(int position) {
        return names[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given and inflates only when there is none.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_single_choice, parent, false);
        }
        // The layout's root must be a CheckedTextView, or this cast fails.
        CheckedTextView textView = (CheckedTextView) convertView;
        textView.setText(names[position]);
        // Zeros for the right, top and bottom places mean no drawable there.
        textView.setCompoundDrawablesWithIntrinsicBounds(images[position], 0, 0, 0);
        return convertView;
    }
}
