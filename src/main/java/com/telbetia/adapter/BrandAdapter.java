/*
 * Shows brands as list sections: a hot-brand section, then one section per initial letter, each
 * drawn as a header over a flow of clickable brand labels. setData empties the shown sections at
 * once and groups the given brands into 27 buckets on a new thread. It keeps the non-empty buckets
 * and posts them to the UI thread, which replaces mBrandAdapter and refreshes the list. getCount,
 * getItem and getView read only mBrandAdapter. The context must be an Activity, because the result
 * is posted through runOnUiThread.
 */
package com.telbetia.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telbetia.R;
import com.telbetia.model.BrandVO;
import com.telbetia.test.BrandListVO;
import com.telbetia.widget.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public class BrandAdapter extends BaseAdapter {
    private Context context;
    private ItemCallback itemCallback;
    private LayoutInflater inflater;
    private List<BrandListVO> mBrand = new ArrayList<>();
    /**
     * Sections now on screen, in bucket order; changed only by setData on the calling thread and
     * by the runnable it posts to the UI thread.
     */
    private List<BrandListVO> mBrandAdapter = new ArrayList<>();
    private List<BrandVO> list;
    /**
     * Bucket labels: index 0 labels the hot section, and indices 1 to 26 are lower-case letters
     * matched against a brand's header word after upper-casing.
     */
    private String[] word = new String[]{"热门品牌", "a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l", "m", "n", "o", "p", "q", "r", "s", "t", "u", "v", "w", "x", "y", "z"};
    private String[] wordUper = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    public BrandAdapter(Context context, ItemCallback itemCallback) {
        for (int i = 0; i < 27; i++) {
            BrandListVO vo = new BrandListVO();
            vo.setHeadChar(word[i]);
            mBrand.add(vo);
        }
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.itemCallback = itemCallback;
    }

    @Override
    public int getCount() {
        return mBrandAdapter.size();
    }

    @Override
    public Object getItem(int position) {
        return mBrandAdapter.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A recycled row keeps its holder in the view tag, so the child views are not looked up
        // again.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_brand, null);
            holder.headChar = convertView.findViewById(R.id.tv_head_char);
            holder.mFlowLayout = convertView.findViewById(R.id.flowLayout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String word = mBrandAdapter.get(position).getHeadChar();
        final List<BrandVO> brand = mBrandAdapter.get(position).getList();
        // A recycled row still holds the previous section's labels, so they are removed before
        // this section's labels are added.
        holder.mFlowLayout.removeAllViews();
        for (int i = 0; i < brand.size(); i++) {
            // Inflating against the FlowLayout gives the label its layout params, while
            // attachToRoot false leaves the attaching to the addView call below.
            final View view = inflater.inflate(R.layout.item_brand_lable, holder.mFlowLayout, false);
            final FrameLayout layout = view.findViewById(R.id.container);
            TextView textView = view.findViewById(R.id.lable);
            textView.setText(brand.get(i).getName());
            final int finalI = i;
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // finalI pins the index for this listener, so a tap reports the name and id of
                    // the brand this label was built from.
                    itemCallback.onItemClick(brand.get(finalI).getName(), brand.get(finalI).getId());
                }
            });
            holder.mFlowLayout.addView(view);
        }
        // Letter sections show their label upper-cased, so "c" shows as "C".
        holder.headChar.setText(word.toUpperCase());
        return convertView;
    }

    public List<BrandListVO> getData() {
        return mBrandAdapter;
    }

    public void setData(final List<BrandVO> list) {
        // The start callback runs synchronously on the caller's thread, before anything is
        // cleared.
        itemCallback.onStartSetData();
        mBrand.clear();
        mBrandAdapter.clear();
        // Clearing and notifying first shows an empty list while grouping runs.
        notifyDataSetChanged();
        this.list = list;
        // Group the brands by initial letter off the UI thread; index 0 collects the hot brands
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Grouping fills lists local to this thread, so nothing the adapter shows is
                // touched off the UI thread.
                final List<BrandListVO> brands = new ArrayList<>();
                final List<BrandListVO> sections = new ArrayList<>();
                for (int i = 0; i < 27; i++) {
                    BrandListVO vo = new BrandListVO();
                    vo.setHeadChar(word[i]);
                    brands.add(vo);
                }
                for (int i = 0; i < list.size(); i++) {
                    // There is no else here, so a hot brand also goes to its letter bucket: a hot
                    // brand with header word B appears under both the hot section and b.
                    if (list.get(i).getIsHot() == 1) {
                        brands.get(0).addlist(list.get(i));
                    }
                    for (int j = 1; j < brands.size(); j++) {
                        // j starts at 1, so only letter buckets are matched; a brand whose header
                        // word equals no upper-case letter lands in no letter bucket.
                        if (list.get(i).getHeaderWord().equals(brands.get(j).getHeadChar().toUpperCase())) {
                            brands.get(j).addlist(list.get(i));
                        }
                    }
                }
                for (int i = 0; i < brands.size(); i++) {
                    // Buckets whose list is null or empty are dropped; if brands appear only under
                    // hot and A, the result is the two sections hot and a.
                    if (brands.get(i).getList() != null && brands.get(i).getList().size() > 0) {
                        sections.add(brands.get(i));
                    }
                }
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing again here makes each posted result replace the list rather
                        // than add to it, so when setData is called twice the last result to post
                        // wins.
                        mBrandAdapter.clear();
                        mBrandAdapter.addAll(sections);
                        notifyDataSetChanged();
                        itemCallback.onDataSetComplete();
                    }
                });
            }
        }).start();

    }


    private class ViewHolder {
        private TextView headChar;
        private FlowLayout mFlowLayout;
    }

    /**
     * onStartSetData fires at the top of setData, onDataSetComplete fires on the UI thread after
     * the new sections are shown, and onItemClick gets a tapped brand's name and id.
     */
    public interface ItemCallback {
        void onStartSetData();

        void onDataSetComplete();

        void onItemClick(String name,String id);
    }
}
