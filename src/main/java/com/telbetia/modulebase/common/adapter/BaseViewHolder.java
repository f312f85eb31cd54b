/*
 * Wraps one RecyclerView row. The constructor puts a click listener on the whole row that reports
 * the adapter position to the Callbacks, and bind hands the row's data to the same Callbacks.
 * getView caches child lookups by id, so repeated binds of a recycled row skip findViewById.
 */
package com.telbetia.modulebase.common.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * Row holder of BaseAdapter: the callbacks bind a row's data and hear taps on the row.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public interface Callbacks {
        void bind(BaseViewHolder holder, Object data);

        void onItemClick(View view, int position);
    }

    private final Callbacks callbacks;
    /**
     * Filled lazily by getView. It is keyed by view id and is never cleared here.
     */
    private final SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(View itemView, Callbacks callbacks) {
        super(itemView);
        this.callbacks = callbacks;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NO_POSITION means the row was removed or is waiting for layout when the tap
                // lands, so the tap is dropped instead of reporting a stale index.
                if (BaseViewHolder.this.callbacks != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    BaseViewHolder.this.callbacks.onItemClick(v, getAdapterPosition());
                }
            }
        });
    }

    public void bind(Object data) {
        if (callbacks != null) {
            callbacks.bind(this, data);
        }
    }

    public <T extends View> T getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            // A miss is stored as null, and get then returns null again, so a missing id is
            // searched for on every call.
            views.put(id, view);
        }
        // The cast is unchecked because of erasure. Asking for the wrong view type fails with
        // ClassCastException at the caller's assignment, not here.
        return (T) view;
    }

    public void setText(int id, CharSequence text) {
        ((TextView) getView(id)).setText(text);
    }
}
