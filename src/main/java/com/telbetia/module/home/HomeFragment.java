/*
 * Runs the home screen as the view side of a presenter supplied by Dagger: a banner carousel,
 * three texts filled from server data, up to two avatar images, and a tab strip bound to a pager
 * with one page per category. initData shows a loading dialog and asks the presenter for initial
 * info, and the presenter answers through the show* methods. initComplete or showError then
 * dismiss the dialog. Pull-to-refresh repeats the same requests. The app bar offset decides
 * whether pull-to-refresh or the scroll-to-top button is active.
 */
package com.telbetia.module.home;

import android.app.ActionBar;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.PopupWindowCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telbetia.R;
import com.telbetia.adapter.HomePageAdapter;
import com.telbetia.adapter.HomeTabAdapter;
import com.telbetia.adapter.TabAdapter;
import com.telbetia.base.BaseFragment;
import com.telbetia.bean.CommonBannerBean;
import com.telbetia.bean.CurrentZiXunBean;
import com.telbetia.bean.HomeCategory;
import com.telbetia.bean.PointTextBean;
import com.telbetia.bean.SimpleGoodBean;
import com.telbetia.callback.BannerClickListener;
import com.telbetia.component.AppComponent;
import com.telbetia.component.DaggerFragmentComponent;
import com.telbetia.contact.HomeContact;
import com.telbetia.module.article.ArticleListActivity;
import com.telbetia.module.article.ReleaseArticleActivity;
import com.telbetia.module.good.GoodListActivity;
import com.telbetia.module.good.ReleaseGoodActivity;
import com.telbetia.module.good.ZuGoodListActivity;
import com.telbetia.module.peijian.ShopActivity;
import com.telbetia.module.quickissue.QuickIssueListActivity;
import com.telbetia.module.search.SearchActivity;
import com.telbetia.module.zx.ZiXunListActivity;
import com.telbetia.presenter.HomePresenter;
import com.telbetia.utils.PreferenceManager;
import com.telbetia.utils.ToastUtil;
import com.telbetia.view.LoadingDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.autosize.utils.AutoSizeUtils;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class HomeFragment extends BaseFragment implements View.OnClickListener, HomeContact.View {

    /**
     * Assigned by HomeFragment_MembersInjector through the component built in setupFragComponent.
     */
    @Inject
    HomePresenter presenter;
    /**
     * Set by the first showCategory call that gets past its early return, and passed to
     * ArticleListActivity on the article click, so it is null until then. Once it is non-empty,
     * later showCategory calls only refresh the visible page.
     */
    private ArrayList<HomeCategory> homeCategories;

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initData() {
        // Dismissed in initComplete or showError. The dialog itself is created at the end of
        // initView.
        loadingDialog.show();
        presenter.initInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A uid of -1 means no signed-in user, so the current consultation list is only requested
        // otherwise. It is asked for again on every resume.
        if (PreferenceManager.getInstance().getUid()!=-1)
            presenter.getCurrentZxList();
    }

    @Override
    protected void setupFragComponent(AppComponent appComponent) {
        DaggerFragmentComponent.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    public void onDestroy() {
        // Pairs with attachView in initView.
        presenter.detachView();
        super.onDestroy();
    }

    private TextView home_searchView;
    private TextView zx_point;
    private TextView issue_point;

    private ConstraintLayout cons2;
    private ImageView zixun;

    /**
     * Pager pages, kept index-aligned with tabList: index 0 is the fixed HomeChildFragment, and
     * each later index is one category.
     */
    private ArrayList<BaseFragment> fragments;
    private ArrayList<String> tabList;
    private HomePageAdapter homePageAdapter;
    private HomeTabAdapter tabAdapter;
    private MagicIndicator tabs;
    private ViewPager viewpager;
    private TextView home_release;
    /**
     * Built once in initPopupWindow and shown below home_release.
     */
    private PopupWindow releasePopupWindow;
    private SwipeRefreshLayout swip;
    private LoadingDialog loadingDialog;

    @Override
    protected void initView() {
        // Attached before any request is made, so presenter callbacks have a view to reach.
        presenter.attachView(this);
        home_searchView = rootView.findViewById(R.id.home_searchView);
        home_searchView.setOnClickListener(this);
        home_release = rootView.findViewById(R.id.home_release);
        zx_point = rootView.findViewById(R.id.zx_point);
        issue_point = rootView.findViewById(R.id.issue_point);
        zixun=rootView.findViewById(R.id.zixun);
        cons2=rootView.findViewById(R.id.cons2);
        rootView.findViewById(R.id.peijian).setOnClickListener(this);
        rootView.findViewById(R.id.article).setOnClickListener(this);
        rootView.findViewById(R.id.oldGood).setOnClickListener(this);
        rootView.findViewById(R.id.rent).setOnClickListener(this);
        rootView.findViewById(R.id.home_release).setOnClickListener(this);
        rootView.findViewById(R.id.cons1).setOnClickListener(this);
        rootView.findViewById(R.id.cons2).setOnClickListener(this);

        swip=rootView.findViewById(R.id.swip);
        swip.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        // A refresh reruns initInfo. showCategory then finds categories already present and only
        // refreshes the visible page instead of adding tabs again.
        swip.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.initInfo();
                if (PreferenceManager.getInstance().getUid()!=-1)
                     presenter.getCurrentZxList();
            }
        });
        initBanner();
        initPopupWindow();
        initPagers();
        View home_up=rootView.findViewById(R.id.home_up);
        home_up.setVisibility(View.GONE);
        home_up.setOnClickListener(this);
        appBarLayout=(AppBarLayout)rootView.findViewById(R.id.appBar);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // An offset of 0 means the app bar is fully expanded, and only then is
                // pull-to-refresh allowed. Any negative offset means the bar is partly collapsed,
                // so the swipe is disabled and the scroll-to-top button appears.
                if (i>=0){
                    swip.setEnabled(true);
                    home_up.setVisibility(View.GONE);
                }else {
                    swip.setEnabled(false);
                    home_up.setVisibility(View.VISIBLE);
                }
            }
        });

        // Used by initData, showError and initComplete.
        loadingDialog =new LoadingDialog(getActivity(),"");
    }

    private BannerClickListener bannerClickListener;
    private Banner banner;

    /**
     * Rebuilds the avatar row from at most the first two entries. Each avatar is pinned to the
     * container's end with a right margin of 15dp times its index. For an entry whose u_id equals
     * the current uid its to_img is shown, otherwise its u_img.
     */
    private void setHeads(List<CurrentZiXunBean> responseBody) {
        ConstraintLayout head_imgs = rootView.findViewById(R.id.head_imgs);
        // Cleared first so repeated calls do not stack avatars; an empty list leaves the row
        // empty.
        head_imgs.removeAllViews();
        if (responseBody.isEmpty())
            return;
        // Caps the count at two: a list of five gives n = 2, a list of one gives n = 1.
        int n = responseBody.size() > 2 ? 2 : responseBody.size();
        for (int i = 0; i < n; i++) {
            ImageView inflate = (ImageView) LayoutInflater.from(getActivity()).inflate(R.layout.item_head, head_imgs, false);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) inflate.getLayoutParams();
            layoutParams.endToEnd=head_imgs.getId();
            // For i = 0 the margin is 0; for i = 1 it is 15dp in pixels for this screen, so the
            // second avatar sits that far left of the first.
            layoutParams.rightMargin = AutoSizeUtils.dp2px(getActivity(), 15) * i;
            inflate.setLayoutParams(layoutParams);
            head_imgs.addView(inflate, i);
            CurrentZiXunBean currentZiXunBean = responseBody.get(i);
            if (currentZiXunBean.getU_id() == PreferenceManager.getInstance().getUid())
                setHead(currentZiXunBean.getTo_img(), inflate);
            else setHead(currentZiXunBean.getU_img(), inflate);
        }

    }


    private AppBarLayout appBarLayout;
    /**
     * Configures the carousel once; its images arrive later through showBanner.
     */
    private void initBanner() {
        banner = rootView.findViewById(R.id.banner);
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // Only CommonBannerBean items are drawn, with a fixed prefix joined to ba_img, so
                // items of any other type leave the ImageView untouched.
                if (path instanceof CommonBannerBean) {
                    Glide.with(context).load("https://cdn.example/" + ((CommonBannerBean) path).getBa_img())
                            .placeholder(R.mipmap.no_data).centerCrop().into(imageView);
                }
            }
        });
        banner.setBannerTitles(null);
        banner.setBannerAnimation(Transformer.Default);
        banner.isAutoPlay(true);
        // Pages advance every 1500 ms while auto-play is on.
        banner.setDelayTime(1500);
        banner.setIndicatorGravity(BannerConfig.CENTER);
        // Kept as a field so showBanner can give it the same bean list the banner shows.
        bannerClickListener = new BannerClickListener(getActivity());
        banner.setOnBannerListener(bannerClickListener);

    }


    /**
     * Sets up the tab strip and the pager with empty lists. showCategory later appends to tabList
     * and fragments and notifies both adapters. Tab clicks move the pager, and
     * ViewPagerHelper.bind passes pager scroll events to the indicator.
     */
    private void initPagers() {
        tabs = rootView.findViewById(R.id.tabs);
        viewpager = rootView.findViewById(R.id.viewpager);
        fragments=new ArrayList<>(4);

        tabList = new ArrayList<>();

        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        // The adapter is handed tabList itself, and showCategory appends to it before calling
        // notifyDataSetChanged.
        tabAdapter = new HomeTabAdapter(tabList,tabs);
        tabAdapter.setYOff(AutoSizeUtils.dp2px(getActivity(),8));
        tabAdapter.setItemClickListener(new TabAdapter.ItemClickListener() {
            @Override
            public void itemClick(int pos) {
                viewpager.setCurrentItem(pos);
            }
        });

        commonNavigator.setAdapter(tabAdapter);
        tabs.setNavigator(commonNavigator);

        homePageAdapter = new HomePageAdapter(getChildFragmentManager(),fragments);
        viewpager.setAdapter(homePageAdapter);
        // Keeps one page on each side of the current page alive.
        viewpager.setOffscreenPageLimit(1);

        ViewPagerHelper.bind(tabs, viewpager);
    }

    /**
     * Builds the release menu once. The content is measured with UNSPECIFIED specs before it is
     * shown, so its natural width is known. popOffx is that width plus 14dp.
     */
    private void initPopupWindow() {

        home_release = rootView.findViewById(R.id.home_release);

        View release_pop = LayoutInflater.from(getContext()).inflate(R.layout.release_pop, null);
        //释放文章
        release_pop.findViewById(R.id.article_release).setOnClickListener(this);
        release_pop.findViewById(R.id.zu_release).setOnClickListener(this);
        release_pop.findViewById(R.id.good_release).setOnClickListener(this);
        //measure

        View contentView = release_pop;
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        popOffx = contentView.getMeasuredWidth() + AutoSizeUtils.dp2px(getActivity(), 14);

        releasePopupWindow = new PopupWindow(contentView, ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
        releasePopupWindow.setOutsideTouchable(true);
        // Setting a background drawable, here fully transparent, lets taps outside the popup
        // dismiss it.
        releasePopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        releasePopupWindow.setFocusable(true);
    }

    /**
     * Horizontal shift of the release popup in pixels. For example, a 120px-wide menu plus 14dp
     * converted to 42px gives 162.
     */
    private int popOffx;

    /**
     * One handler serves the fragment's buttons and the popup items. Each popup item dismisses the
     * popup before starting its screen.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.home_searchView:
                startActivity(new Intent(getActivity(), SearchActivity.class), ActivityOptions.makeSceneTransitionAnimation(getActivity(), home_searchView, "search").toBundle());
                break;
            case R.id.home_release:
                // Anchored at the end edge of home_release and shifted left by popOffx.
                PopupWindowCompat.showAsDropDown(releasePopupWindow, home_release, -popOffx, 0, Gravity.END);
                break;
            case R.id.article_release:
                releasePopupWindow.dismiss();
                startActivity(new Intent(getActivity(), ReleaseArticleActivity.class));
                break;
            case R.id.good_release:
                releasePopupWindow.dismiss();
                startActivity(new Intent(getActivity(), ReleaseGoodActivity.class));
                break;
            case R.id.zu_release:
                releasePopupWindow.dismiss();
                Intent intent=new Intent(getActivity(), ReleaseGoodActivity.class);
                // Opens the same screen as good_release but with isZu set to true.
                intent.putExtra("isZu",true);
                startActivity(intent);
                break;
            case R.id.article:
                Intent intent1=new Intent(getActivity(), ArticleListActivity.class);
                // Null until showCategory has received categories.
                intent1.putExtra("category", homeCategories);
                startActivity(intent1);
                break;
            case R.id.peijian:
                startActivity(new Intent(getActivity(), ShopActivity.class));
                break;
            case R.id.oldGood:
                startActivity(new Intent(getActivity(), GoodListActivity.class));
                break;
            case R.id.rent:
                startActivity(new Intent(getActivity(), ZuGoodListActivity.class));
                break;
            case R.id.cons1:
                startActivity(new Intent(getActivity(), QuickIssueListActivity.class));
                break;
            case R.id.cons2:
                startActivity(new Intent(getActivity(), ZiXunListActivity.class));
                break;
            case R.id.home_up:
                // Scrolls the visible page to the top when it is one of the two known page types,
                // then expands the app bar with animation.
                BaseFragment fragment = fragments.get(viewpager.getCurrentItem());
                if (fragment instanceof HomeChildFragment){
                    ((HomeChildFragment) fragment).scrollUp();
                }if (fragment instanceof HomeArticleListFragment){
                    ((HomeArticleListFragment) fragment).scrollUp();
                }
                appBarLayout.setExpanded(true,true);
                appBarLayout.scrollTo(0,0);
                break;
        }
    }

    @Override
    public void showError(String s) {
        // Only the loading dialog is dismissed here; the message is shown as a toast.
        loadingDialog.dismiss();
        ToastUtil.showText(s);
    }

    @Override
    public void showPoint(List<PointTextBean> pointTextBeans) {
        // Expects at least one bean and reads only the first.
        zx_point.setText(pointTextBeans.get(0).getD_engineer());
        issue_point.setText(pointTextBeans.get(0).getD_question());
        home_searchView.setText(pointTextBeans.get(0).getD_search_h());
    }

    @Override
    public void showCategory(List<HomeCategory> homeCategories) {
        // A non-empty stored list means the tabs already exist. In that case only the visible page
        // is told to reload and the new list is dropped.
        if (this.homeCategories != null && !this.homeCategories.isEmpty()){//刷新
            BaseFragment baseFragment = fragments.get(viewpager.getCurrentItem());
            if (baseFragment instanceof HomeChildFragment)
                ((HomeChildFragment) baseFragment).fresh();
            if (baseFragment instanceof HomeArticleListFragment)
                ((HomeArticleListFragment) baseFragment).fresh();
            return;
        }
        // The cast requires the presenter to pass an ArrayList.
        this.homeCategories = (ArrayList<HomeCategory>) homeCategories;
        // The fixed first tab and its HomeChildFragment are added only once, which keeps index 0
        // aligned in both lists.
        if (tabList.isEmpty()) {
            tabList.add("推荐");
            fragments.add(HomeChildFragment.newInstance());
        }
        // Each category adds a title and a page for its l_id at the same index. For example,
        // categories A and B give tabs [first, A, B] and pages [child, list A, list B].
        for (HomeCategory ctg : homeCategories){
            tabList.add(ctg.getL_categoryname());
            fragments.add(HomeArticleListFragment.getInstance(ctg.getL_id()));
        }
        tabAdapter.notifyDataSetChanged();
        homePageAdapter.notifyDataSetChanged();
    }

    @Override
    public void initComplete() {
        // Ends both loading indicators, whichever one started the request.
        if (loadingDialog.isShowing())
            loadingDialog.dismiss();
        if (swip.isRefreshing())
            swip.setRefreshing(false);
    }

    private ArrayList<SimpleGoodBean> hotGoods;
    @Override
    public void showHot(ArrayList<SimpleGoodBean> hotGoods) {
        this.hotGoods=hotGoods;
    }

    @Override
    public void showCurrent(List<CurrentZiXunBean> currentZiXunBeans) {
        setHeads(currentZiXunBeans);
    }

    @Override
    public void showBanner(List<CommonBannerBean> banners) {
        // An empty list hides the carousel, but the listener and the banner are still given the
        // list.
        if (banners.size()==0)
            banner.setVisibility(View.GONE);
        else
            banner.setVisibility(View.VISIBLE);
        bannerClickListener.setCommonBannerBeans(banners);
        banner.setImages(banners);
        banner.start();
    }
}
