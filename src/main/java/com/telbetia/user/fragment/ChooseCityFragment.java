/*
 * Runs a two-column province and city picker whose result goes back to the calling activity. A
 * background thread parses the bundled City.plist into ProvinceVO objects, each holding its City
 * list, and posts copies to the UI thread so the left list fills in as parsing goes. Tapping a
 * province records its name and id, moves the highlight and swaps the right column to that
 * province's cities. Tapping a city puts the city and province names and ids into a result intent,
 * sets RESULT_OK and finishes the activity. The province fields link the two adapters: they are
 * written on a province tap and read on a city tap.
 */
package com.telbetia.user.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telbetia.R;
import com.telbetia.modulebase.base.BaseFragment;
import com.telbetia.model.ProvinceVO;
import com.telbetia.modulebase.common.adapter.BaseAdapter;
import com.telbetia.modulebase.common.adapter.BaseViewHolder;
import com.telbetia.modulebase.common.util.Util;
import com.dd.plist.NSArray;
import com.dd.plist.NSDictionary;
import com.dd.plist.PropertyListParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ChooseCityFragment extends BaseFragment {

    private RecyclerView mProviceRecyclerView;
    private RecyclerView mCityRecyclerView;

    private BaseAdapter mProviceAdapter;
    private BaseAdapter mCityAdapter;
    /**
     * Only the parsing thread writes to this list; the adapters receive copies of it, never the
     * list itself.
     */
    private List<ProvinceVO> list = new ArrayList<>();
    private FrameLayout currentTv = null;
    private FrameLayout secondTv = null;
    /**
     * Name and id of the last tapped province; both stay unset (null and 0) until a province is
     * tapped, which the city click handler allows for.
     */
    private String mAreaName;
    private int mAreaId;
    /**
     * Index of the highlighted province. It starts at 0, matching the default right column, which
     * shows the cities of entry 0.
     */
    private int mChoosePositon=0;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.fragment_choose_city, container, false);
        return super.onCreateView(inflater, viewGroup, savedInstanceState);
    }

    @Override
    protected void initView(View rootView) {
        getBaseActivity().setBackNavigationIcon();
        mProviceRecyclerView = (RecyclerView) rootView.findViewById(R.id.left_recycler);
        mCityRecyclerView = (RecyclerView) rootView.findViewById(R.id.right_recycler);
        // Province rows use view type 1 for the selected index and 0 for the rest. Holders are
        // reused only within a type, so each holder's background colour is fixed by the viewType
        // it was created with.
        mProviceAdapter = new BaseAdapter(getActivity()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder holder = new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_province, parent, false), new BaseViewHolder.Callbacks() {
                    @Override
                    public void bind(BaseViewHolder holder, Object data) {
                        if (data instanceof ProvinceVO) {
                            TextView province = (TextView) holder.getView(R.id.textView);
                            ProvinceVO provinceVO = (ProvinceVO) data;
                            province.setText(provinceVO.getAreaname());
                            // viewType comes from the enclosing getViewHolder: the selected row is
                            // painted white and every other row grey.
                            if (viewType==1){
                                province.setBackgroundColor(Color.WHITE);
                            }else{
                                province.setBackgroundColor(Color.parseColor("#e0e0e0"));
                            }

                        }
                    }

                    @Override
                    public void onItemClick(View view, int position) {
                        mChoosePositon=position;
                        // A full rebind makes getItemViewType run again for every row. For
                        // example, tapping row 3 turns row 0 into type 0 and row 3 into type 1, so
                        // the white background moves.
                        mProviceAdapter.notifyDataSetChanged();
                        mProviceRecyclerView.smoothScrollToPosition(mChoosePositon);
                        ProvinceVO provinceVO = (ProvinceVO) mProviceAdapter.getData().get(position);
                        // Replaces the right column with this province's cities and scrolls it
                        // back to the top.
                        mCityAdapter.setData(provinceVO.getCitys());
                        mCityRecyclerView.smoothScrollToPosition(0);
                        mAreaName = provinceVO.getAreaname();
                        mAreaId = provinceVO.getAreaid();

                    }
                });
                return holder;
            }

            @Override
            public int getItemViewType(int position) {
                if (position==mChoosePositon){
                    return 1;
                }else{
                    return  0;
                }
            }
        };
        mCityAdapter = new BaseAdapter(getActivity()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder holder = new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_city, parent, false), new BaseViewHolder.Callbacks() {
                    @Override
                    public void bind(BaseViewHolder holder, Object data) {
                        if (data instanceof ProvinceVO.City) {
                            TextView city = (TextView) holder.getView(R.id.city);
                            ProvinceVO.City bean = (ProvinceVO.City) data;
                            city.setText(bean.getAreaname());
                        }
                    }

                    @Override
                    public void onItemClick(View view, int position) {
                        ProvinceVO.City city = (ProvinceVO.City) mCityAdapter.getData().get(position);
                        Intent intent = new Intent();
                        // A city id of 110100 replaces the province id with 110000, whichever
                        // province was tapped.
                        if (city.getAreaid() == 110100) {
                            mAreaId = 110000;
                        }
                        // If no province was tapped first, the area name falls back to a fixed
                        // default. mAreaId stays 0 unless the override above applied.
                        if (Util.isEmpty(mAreaName)) {
                            mAreaName = "北京市";
                        }
                        intent.putExtra("city", city.getAreaname());
                        // Both ids are sent as strings through "" + int, so the receiver must read
                        // them with getStringExtra.
                        intent.putExtra("cityId", "" + city.getAreaid());
                        intent.putExtra("area", mAreaName);
                        intent.putExtra("areaId", "" + mAreaId);
                        getActivity().setResult(Activity.RESULT_OK, intent);
                        getActivity().finish();
                    }
                });
                return holder;
            }
        };
        mCityRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mProviceRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mCityRecyclerView.setAdapter(mCityAdapter);
        mProviceRecyclerView.setAdapter(mProviceAdapter);
    }


    @Override
    public void loadData() {
        getProivnceAndCity();
        visibleLoading();
        // The loading indicator is hidden after a fixed 800 ms, whether or not parsing has
        // finished by then.
        mProviceRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                inVisibleLoading();
            }
        }, 800);
    }

    private void getProivnceAndCity() {
        // Each call starts a new thread that reads the asset and parses it off the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {


                // try-with-resources closes the asset stream even when parsing throws.
                try (InputStream in = getActivity().getAssets().open("City.plist")) {
                    NSArray ary = (NSArray) PropertyListParser.parse(in);


                    // Iterates from last to first, so the list order is the reverse of the plist.
                    // For example, plist entries [A, B, C] become [C, B, A].
                    for (int i = ary.count() - 1; i >= 0; i--) {
                        NSDictionary dic = (NSDictionary) ary.objectAtIndex(i);
                        ProvinceVO provinceVO = new ProvinceVO();
                        List<ProvinceVO.City> city = new ArrayList<>();
                        // Ids are read as strings and passed to Integer.parseInt. A non-numeric id
                        // throws, which ends the whole loop through the catch below.
                        String areaid = dic.objectForKey("areaid").toJavaObject().toString();
                        String name = dic.objectForKey("areaname").toJavaObject().toString();
                        NSArray citys = (NSArray) dic.objectForKey("citys");

                        // Cities are also walked backwards, so each province's cities are reversed
                        // too.
                        for (int j = citys.count() - 1; j >= 0; j--) {
                            NSDictionary secDic = (NSDictionary) citys.objectAtIndex(j);
                            String secAreaid = secDic.objectForKey("areaid").toJavaObject().toString();
                            String secName = secDic.objectForKey("areaname").toJavaObject().toString();
                            ProvinceVO.City bean = new ProvinceVO.City();
                            bean.setAreaid(Integer.parseInt(secAreaid));
                            bean.setAreaname(secName);
                            city.add(bean);
                        }
                        provinceVO.setAreaid(Integer.parseInt(areaid));
                        provinceVO.setAreaname(name);
                        provinceVO.setCitys(city);

                        list.add(provinceVO);
                        // The UI thread gets a copy, so it never reads the list while this thread
                        // keeps appending to it.
                        final List<ProvinceVO> snapshot = new ArrayList<>(list);

                        // A UI update is posted after every province, so the left list fills in as
                        // parsing goes. snapshot.get(0) is always the first province added, which is
                        // the last entry in the plist.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mProviceAdapter.setData(snapshot);

                                // Every post also resets the right column, so a city list chosen
                                // before parsing ends is replaced by the one for entry 0.
                                mCityAdapter.setData(snapshot.get(0).getCitys());
                            }
                        });


                    }

                } catch (Exception e) {
                    // Any failure (missing asset, unexpected plist shape, bad number) is only
                    // printed. Provinces already posted stay on screen and the rest are never
                    // added.
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
