/*
 * Binds a list of paid order parts to the rows of a list adapter, where each row shows a remote
 * image, a name, a quantity, a price in two text sizes and a refund control. Rows are recycled
 * through a ViewHolder stored in the view tag. Each inflated row gets one click listener that
 * passes taps on the image or the refund view to an optional child listener, along with the part
 * the row currently shows.
 */
package com.telbetia.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbetia.R;
import com.telbetia.bean.PayedBean;
import com.telbetia.utils.GlideApp;

import java.util.List;
import java.util.Locale;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class PayedGoodAdapter extends BaseAdapter {
    /**
     * Backing list stored as given; the positions passed to getItem and getView index it directly.
     */
    private List<PayedBean.PartsListBean> listBeans;
    /**
     * Optional; when it is null, taps on the image and refund views do nothing.
     */
    private itemChildClickListener childClickListener;

    public void setChildClickListener(itemChildClickListener childClickListener) {
        this.childClickListener = childClickListener;
    }

    public interface itemChildClickListener{
        void click(View view,PayedBean.PartsListBean listBean );
    }

    public PayedGoodAdapter(List<PayedBean.PartsListBean> listBeans) {
        this.listBeans = listBeans;
    }

    @Override
    public int getCount() {
        return listBeans.size();
    }

    @Override
    public PayedBean.PartsListBean getItem(int position) {
        return listBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_payed_good, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            // Created once per inflated row and shared by the image and refund views, so the
            // handler receives the tapped view to tell the two apart.
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (childClickListener != null){
                        // recycled rows read the position they currently show
                        childClickListener.click(v,listBeans.get(holder.position));
                    }
                }
            };
            holder.imageView.setOnClickListener(listener);
            holder.tv_refuse.setOnClickListener(listener);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Updated on every bind, including recycled rows, so a later tap on this row matches the
        // data bound here.
        holder.position = position;
        GlideApp.with(parent)
                .load("https://assets.example/" + listBeans.get(position).getP_logo())
                .centerCrop()
                .placeholder(R.mipmap.no_data)
                .into(holder.imageView);
        holder.tv_name.setText(listBeans.get(position).getP_name());
        // Quantity is shown with an X prefix, so 3 becomes X3.
        holder.tv_num.setText(String.format(Locale.CHINA, "X%d", listBeans.get(position).getOp_num()));
        String s = listBeans.get(position).getOp_price();
        SpannableString spannableString = new SpannableString("¥" + s);
        AbsoluteSizeSpan span1 = new AbsoluteSizeSpan(AutoSizeUtils.sp2px(parent.getContext(), 17));
        AbsoluteSizeSpan span2 = new AbsoluteSizeSpan(AutoSizeUtils.sp2px(parent.getContext(), 14));
        // With a decimal point, the currency sign and integer part get 17sp and the point onwards
        // gets 14sp. For 12.50 the text is ¥12.50, the dot sits at index 2 in s and index 3 in the
        // spanned text, so ¥12 is large and .50 is small.
        if (s.contains(".")) {
            spannableString.setSpan(span1, 0, s.indexOf(".") + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spannableString.setSpan(span2, s.indexOf(".") + 1, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            // Without a point, the whole price, currency sign included, stays at 17sp.
            spannableString.setSpan(span1, 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        holder.tv_price.setText(spannableString);
        int status = listBeans.get(position).getOp_refund_status();
        // Both branches set visibility because a recycled row may still carry the other state;
        // only status 1 shows the refund view.
        if (status != 1) {
            holder.tv_refuse.setVisibility(View.GONE);
        } else {
            holder.tv_refuse.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    class ViewHolder {
        ImageView imageView;
        TextView tv_name;
        TextView tv_num;
        TextView tv_price;
        TextView tv_refuse;
        int position;

        ViewHolder(View view) {
            imageView = view.findViewById(R.id.img);
            tv_name = view.findViewById(R.id.good_name);
            tv_num = view.findViewById(R.id.good_num);
            tv_price = view.findViewById(R.id.price);
            tv_refuse = view.findViewById(R.id.refuse);
        }
    }
}
