/*
 * Shows a bottom popup for choosing a province, city and district in three linked lists, fed from
 * the LianDongBean tree passed to setData. Picking a province loads its children into the city
 * list, and picking a city loads its children into the district list. Picking a district joins the
 * three labels with spaces and passes that text and the three saved ids to the ClickListener. The
 * activity window is dimmed while the popup shows and restored on any dismissal.
 */
package com.telbetia.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telbetia.R;
import com.telbetia.bean.LianDongBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class AddressSelectPop implements View.OnClickListener {
    private Activity context;
    private PopupWindow popupWindow;
    private BaseQuickAdapter<LianDongBean.ResultBean, BaseViewHolder> provinceAdapter;
    private BaseQuickAdapter<LianDongBean.ResultBean.ChileBeanX, BaseViewHolder> cityAdapter;
    private BaseQuickAdapter<LianDongBean.ResultBean.ChileBeanX.ChileBean, BaseViewHolder> quAdapter;
    private TextView qu;
    private TextView province;
    private TextView city;
    private View qu_line;
    private View city_line;
    /**
     * Ids of the last chosen province, city and district; show does not clear them, so they keep
     * earlier values until a new pick overwrites them.
     */
    private int r_id;
    private int city_id;
    private int country_id;
    private ClickListener clickListener;
    public AddressSelectPop(ClickListener clickListener,Activity activity){
        this.context = activity;
        this.clickListener = clickListener;
        init();
    }
    private void init(){
        View view = LayoutInflater.from(context).inflate(R.layout.address_pop,null);
        qu_line = view.findViewById(R.id.qu_line);
        city_line = view.findViewById(R.id.city_line);
        RecyclerView provinceRecycler = view.findViewById(R.id.provinceRecycler);
        province = view.findViewById(R.id.province);
        initProvince(provinceRecycler);
        RecyclerView cityRecycler = view.findViewById(R.id.cityRecycler);
        city = view.findViewById(R.id.city);
        initCity(cityRecycler);
        RecyclerView quRecycler = view.findViewById(R.id.quRecycler);
        qu = view.findViewById(R.id.qu);
        initQu(quRecycler);
        view.findViewById(R.id.ic_cancel).setOnClickListener(this);
        // The final true makes the popup focusable; with the transparent background and outside
        // touch enabled, a tap outside or the back key closes it.
        popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, AutoSizeUtils.dp2px(context,449),true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Every close path, including the cancel icon and a district pick, ends here and
                // restores full window alpha.
                setAlpha(1.0f);
            }
        });
    }
    private void initQu(RecyclerView recycler) {
        quAdapter = new BaseQuickAdapter<LianDongBean.ResultBean.ChileBeanX.ChileBean, BaseViewHolder>(R.layout.item_address_tv) {
            @Override
            protected void convert(BaseViewHolder helper, LianDongBean.ResultBean.ChileBeanX.ChileBean item) {
                helper.setText(R.id.content,item.getR_name());
            }
        };
        quAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The district id and label are set before the text is built, so the string ends
                // with the name just picked.
                country_id = quAdapter.getData().get(position).getR_id();
                qu.setText(quAdapter.getData().get(position).getR_name());
                if (clickListener!=null){
                   // For province A, city B and district C this yields "A B C".
                   StringBuilder builder = new StringBuilder()
                            .append(province.getText()).append(" ")
                            .append(city.getText())
                            .append(" ")
                            .append(qu.getText());
                    clickListener.check(builder.toString(),r_id,city_id,country_id);
                    // The popup closes only inside this branch, so with no listener a district tap
                    // just updates the label and leaves the popup open.
                    popupWindow.dismiss();
                }
            }
        });
        recycler.setAdapter(quAdapter);
    }

    private void initCity(RecyclerView recycler) {
        cityAdapter = new BaseQuickAdapter<LianDongBean.ResultBean.ChileBeanX, BaseViewHolder>(R.layout.item_address_tv) {
            @Override
            protected void convert(BaseViewHolder helper, LianDongBean.ResultBean.ChileBeanX item) {
                helper.setText(R.id.content,item.getR_name());
            }
        };
        cityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Choosing a city resets the district label to the prompt, reveals the district
                // row and swaps the district list for this city's children from getChile().
                city.setText(cityAdapter.getData().get(position).getR_name());
                city_id = cityAdapter.getData().get(position).getR_id();
                qu.setText(context.getString(R.string.please_select));
                qu_line.setVisibility(View.VISIBLE);
                quAdapter.setNewData(cityAdapter.getData().get(position).getChile());
            }
        });
        recycler.setAdapter(cityAdapter);
    }

    private void initProvince(RecyclerView recycler) {
        provinceAdapter = new BaseQuickAdapter<LianDongBean.ResultBean, BaseViewHolder>(R.layout.item_address_tv) {
            @Override
            protected void convert(BaseViewHolder helper, LianDongBean.ResultBean item) {
                helper.setText(R.id.content,item.getR_name());
            }
        };
        provinceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Choosing a province resets only the city label and city list; the district
                // label, row and list are left as they were.
                province.setText(provinceAdapter.getData().get(position).getR_name());
                r_id = provinceAdapter.getData().get(position).getR_id();
                city.setText(context.getString(R.string.please_select));
                city_line.setVisibility(View.VISIBLE);
                cityAdapter.setNewData(provinceAdapter.getData().get(position).getChile());
            }
        });
        recycler.setAdapter(provinceAdapter);
    }
    /**
     * Fills only the province list; the city and district lists are filled through clicks.
     */
    public void setData(List<LianDongBean.ResultBean> data){
        provinceAdapter.setNewData(data);
    }
    public void show(View parent){
        if (popupWindow!=null&&!popupWindow.isShowing()){
            // Returns the view to the first level by hiding the city and district rows and putting
            // the province label back to the prompt.
            setAlpha(0.5f);
            city_line.setVisibility(View.GONE);
            qu_line.setVisibility(View.GONE);
            province.setText(context.getString(R.string.please_select));
            popupWindow.showAtLocation(parent, Gravity.BOTTOM,0,0);
        }
    }
    private void setAlpha(float alpha){
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = alpha;
        context.getWindow().setAttributes(lp);
    }
    @Override
    public void onClick(View v) {
        // Only the cancel icon is registered with this listener, so any click here just closes the
        // popup.
        popupWindow.dismiss();
    }
    /**
     * Returns the province list the adapter currently holds.
     */
    public List<LianDongBean.ResultBean> getData(){
        return provinceAdapter.getData();
    }
    public interface ClickListener{
        void check(String content,int r_id,int city_id,int country_id);
    }
}
