/*
 * Shows articles split into category tabs, each page an ArticleListFragment, with a search box
 * that searches within the current tab. initView builds the tab strip and pager around two empty
 * lists, tab titles and fragments. initData then fetches the categories and fills both lists in
 * step before notifying both adapters. Tab clicks move the pager, and ViewPagerHelper keeps the
 * indicator following swipes, while onClick handles the back and release buttons.
 */
package com.telbetia.module.article;

import android.app.ActivityOptions;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.telbetia.R;
import com.telbetia.adapter.HomePageAdapter;
import com.telbetia.adapter.TabAdapter;
import com.telbetia.base.BaseActivity;
import com.telbetia.base.BaseFragment;
import com.telbetia.base.BaseListResponse;
import com.telbetia.bean.HomeCategory;
import com.telbetia.component.AppComponent;
import com.telbetia.module.search.SearchActivity;
import com.telbetia.utils.JsonCallback;
import com.telbetia.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;

import me.jessyan.autosize.utils.AutoSizeUtils;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class ArticleListActivity extends BaseActivity implements View.OnClickListener {
    private ViewPager viewpager;
    private ArrayList<String> tabList;
    private ArrayList<BaseFragment> fragments;
    private HomePageAdapter homePageAdapter;
    private TabAdapter tabAdapter;

    @Override
    public int setLayoutId() {
        return R.layout.activity_article_list;
    }

    /**
     * Nothing is injected into this activity, so the component is left unused.
     */
    @Override
    protected void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    protected void initData() {
        getCatogery();
    }

    /**
     * getCatogery relies on initPagers having created tabList, fragments and both adapters, or the
     * callback would hit null fields.
     */
    private void getCatogery(){
        OkGo.<BaseListResponse<HomeCategory>>post("https://api.example/Homepage/papersCategory").execute(new JsonCallback<BaseListResponse<HomeCategory>>() {
            @Override
            protected void onVerifySuccess(Response<BaseListResponse<HomeCategory>> response) {
                // Only status 0 builds tabs; any other status shows the server message and leaves
                // the pager empty.
                if (response.body().getStatus()==0){
                    // A fixed first tab with category id -1 always comes first, so tab i and
                    // fragments index i name the same page. With three categories there are four
                    // tabs, and the categories sit at 1 to 3.
                    tabList.add("推荐");
                    fragments.add(ArticleListFragment.getInstance(-1));//默认填充推荐分类
                    for (HomeCategory category:response.body().getResult()){
                        tabList.add(category.getL_categoryname());
                        fragments.add(ArticleListFragment.getInstance(category.getL_id()));
                    }
                    tabAdapter.notifyDataSetChanged();
                    homePageAdapter.notifyDataSetChanged();
                }else {
                    ToastUtil.showText(response.body().getMsg());
                }
            }

            @Override
            public void onError(Response<BaseListResponse<HomeCategory>> response) {
                // On a failed request, the exception is turned into text by handleError and shown
                // as a toast.
                super.onError(response);
                ToastUtil.showText(handleError(response.getException()));
            }
        });
    }

    @Override
    protected void initView() {
        findViewById(R.id._back).setOnClickListener(this);
        EditText searchView = (EditText) findViewById(R.id.article_searchView);
        searchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the keyboard search action triggers a search; returning false leaves the
                // default editor handling in place.
                if (i== EditorInfo.IME_ACTION_SEARCH){
                    hindSoft();
                    // Until the categories arrive there is no fragment to search, so the query is
                    // dropped.
                    if (!fragments.isEmpty()) {
                        // The cast holds because getCatogery only ever adds ArticleListFragment
                        // instances, and the current pager index matches the fragments list index.
                        ArticleListFragment listFragment = (ArticleListFragment) fragments.get(viewpager.getCurrentItem());
                        listFragment.search(searchView.getText().toString());
                    }
                }
                return false;
            }
        });
        findViewById(R.id.article_release).setOnClickListener(this);
        initPagers();
    }

    private void initPagers() {
        MagicIndicator magicIndicator = findViewById(R.id.tabs);
        viewpager = findViewById(R.id.viewpager);
        // Both lists start empty and are handed to the adapters here; getCatogery appends to them
        // later and then calls notifyDataSetChanged.
        fragments = new ArrayList<>(4);
        tabList = new ArrayList<>();
        CommonNavigator commonNavigator = new CommonNavigator(this);
        tabAdapter = new TabAdapter(tabList,magicIndicator);
        // The tab indicator's vertical offset is 8dp converted to pixels for this screen.
        tabAdapter.setYOff(AutoSizeUtils.dp2px(this,8));
        tabAdapter.setItemClickListener(new TabAdapter.ItemClickListener() {
            @Override
            public void itemClick(int position) {
                viewpager.setCurrentItem(position);
            }
        });
        commonNavigator.setAdapter(tabAdapter);
        magicIndicator.setNavigator(commonNavigator);
        homePageAdapter = new HomePageAdapter(getSupportFragmentManager(),fragments);
        viewpager.setAdapter(homePageAdapter);
        ViewPagerHelper.bind(magicIndicator, viewpager);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id._back:
                finish();
                break;
            case R.id.article_searchView:
                startActivity(
                        new Intent(this, SearchActivity.class)
                        ,ActivityOptions.makeSceneTransitionAnimation(this,findViewById(R.id.article_searchView),"search").toBundle());
                break;
            case R.id.article_release:
                startActivity(new Intent(this,ReleaseArticleActivity.class));
                break;
        }
    }
}
