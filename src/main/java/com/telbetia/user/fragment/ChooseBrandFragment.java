/*
 * Lists the brands for the typeId passed in its arguments and returns the brand the user picks to
 * the calling activity. loadData fetches the list from getBrandList and hands it to BrandAdapter.
 * The adapter's callbacks show and hide progress and report the chosen brand's name and id. A
 * WordsNavigation index bar and the ListView follow each other both ways. Scrolling highlights the
 * head letter of the first visible item, and touching a letter jumps to the first item with that
 * head. Items headed "热门品牌" map to the "#" index entry in both directions.
 */
package com.telbetia.user.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.telbetia.R;
import com.telbetia.adapter.BrandAdapter;
import com.telbetia.adapter.MyBrandAdapter;
import com.telbetia.application.ApiUtil;
import com.telbetia.application.Apiservice;
import com.telbetia.architecture.retrofit.ApiException;
import com.telbetia.architecture.retrofit.ApiResponseBody;
import com.telbetia.architecture.rxjava.ExceptionHandle;
import com.telbetia.modulebase.base.BaseFragment;
import com.telbetia.model.BrandVO;
import com.telbetia.widget.WordsNavigation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//选择品牌
public class ChooseBrandFragment extends BaseFragment implements WordsNavigation.onWordsChangeListener, ListView.OnScrollListener {
    private ListView mBrandListView;
    /**
     * The latest server result, replaced on each successful response.
     */
    private List<BrandVO> list;
    private BrandAdapter mBAdapter;
    private String typeId;
    private MyBrandAdapter mBrandAdapter;
    private WordsNavigation mBrandWordNavigation;
    private String brandId;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // No injection here; views are looked up by id in initView.
        ViewGroup container1 = (ViewGroup) inflater.inflate(R.layout.fragment_choose_brand, container, false);
        return super.onCreateView(inflater, container1, savedInstanceState);
    }
    /**
     * Stores typeId in the arguments bundle, which Android keeps when it re-creates the fragment;
     * initView reads it back.
     */
    public static ChooseBrandFragment newInstance(String typeId) {
        ChooseBrandFragment fragment = new ChooseBrandFragment();
        Bundle args = new Bundle();
        args.putString("typeId", typeId);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected void initView(View rootView) {
        getBaseActivity().setBackNavigationIcon();
        typeId=getArguments().getString("typeId");
        mBrandListView = (ListView) rootView.findViewById(R.id.list);
        mBrandWordNavigation=(WordsNavigation)rootView.findViewById(R.id.words);
        mBrandWordNavigation.setOnWordsChangeListener(this);
        // The adapter reports when it starts and finishes taking data, so progress covers the
        // adapter's work as well as the network call.
        mBAdapter = new BrandAdapter(getActivity(),new BrandAdapter.ItemCallback() {
            @Override
            public void onItemClick(String text, String id) {
                // Returns the picked brand as extras "brand" and "brandId" with RESULT_OK, then
                // finishes so the caller receives them in onActivityResult.
                Intent intent = new Intent();
                intent.putExtra("brand",text);
                intent.putExtra("brandId", id);
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }

            @Override
            public void onDataSetComplete() {
                dismissProgress();
            }

            @Override
            public void onStartSetData() {
                showProgress(getClass().getSimpleName());
            }
        });
        mBrandListView.setAdapter(mBAdapter);
        mBrandListView.setOnScrollListener(this);
    }
    private void initData(){
        mBAdapter.setData(list);
    }

    @Override
    public void loadData() {
        getBrandLlist();
    }

    private void getBrandLlist(){
        Apiservice iService = ApiUtil.getInstance().create();

        Map<String, Object> params = new HashMap<>();
        params.put("typeId", typeId);
        Call<ApiResponseBody<List<BrandVO>>> call = iService.getBrandList(params);
        call.enqueue(new Callback<ApiResponseBody<List<BrandVO>>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<List<BrandVO>>> call, Response<ApiResponseBody<List<BrandVO>>> response) {
                if (response.isSuccessful()) {
                    list = response.body().getResult();
                    // An empty list shows the no-data state and dismisses progress here, because
                    // the adapter is never given data and so will not report completion.
                    if(list.size()==0){
                        visibleNoData();
                        dismissProgress();
                    }else{
                        initData();
                    }
                } else {
                    // On an HTTP error, progress is dismissed directly for the same reason.
                    showTost(response.raw().message(), 1);
                    dismissProgress();
                }
            }

            @Override
            public void onFailure(Call<ApiResponseBody<List<BrandVO>>> call, Throwable t) {
                dismissProgress();
                ApiException exception = ExceptionHandle.handleException(t);
                showTost(exception.getMessage(), 1);
            }
        });
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // This does nothing until data has arrived. The head letter of the first visible item is
        // uppercased for the index, and the "热门品牌" head maps to "#".
        if (mBAdapter.getData().size() > 0) {
            if (mBAdapter.getData().get(firstVisibleItem).getHeadChar().equals("热门品牌")) {
                mBrandWordNavigation.setTouchIndex("#");
            }else {
                mBrandWordNavigation.setTouchIndex(mBAdapter.getData().get(firstVisibleItem).getHeadChar().toUpperCase());
            }
        }
    }

    @Override
    public void wordsChange(String words) {
        updateListView(words);
    }

    /**
     * Scans for the first item whose head equals the touched letter, either exactly or after
     * uppercasing the head. For example, touching "B" matches a head of "b" at index 7 and scrolls
     * there. "#" is first turned into "热门品牌". A letter with no match leaves the list where it is.
     */
    private void updateListView(String words) {
        if (words.equals("#")) {
            words = "热门品牌";
        }
        // Search the adapter that backs the list view
        for (int i = 0; i < mBAdapter.getData().size(); i++) {
            if (mBAdapter.getData().get(i).getHeadChar()
                    .equals(words)) {
                mBrandListView.setSelection(i);
                break;
            } else {
                String s = mBAdapter.getData().get(i).getHeadChar()
                        .toUpperCase();
                if (words.equals(s)) {
                    mBrandListView.setSelection(i);
                    break;
                }
            }
        }
    }
}
