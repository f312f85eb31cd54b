/*
 * Runs a search screen with a text field, a list of recommended terms, a recent-search history
 * capped at 20 entries and a result list that mixes several item types. A recommend tap, a history
 * tap, the keyboard search action and a touch on the field's trailing icon each show the loading
 * dialog, hide the recommend panel, call presenter.search and bring the key to the front of
 * searchHistory. The presenter answers through showData or showError, and recommendations
 * requested in initData arrive through showRecommend. History is written to PreferenceManager when
 * leaving by the system back key or the _back view. Detail screens opened with request code 105
 * send a browse count back into the result that was tapped.
 */
package com.telbetia.module.search;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.telbetia.R;
import com.telbetia.adapter.SearchAdapter;
import com.telbetia.base.BaseActivity;
import com.telbetia.bean.RecommendBean;
import com.telbetia.bean.SearchBean;
import com.telbetia.callback.ImgClickListener;
import com.telbetia.component.AppComponent;
import com.telbetia.component.DaggerActivityComponent;
import com.telbetia.contact.SearchContact;
import com.telbetia.module.article.ArticleDetailActivity;
import com.telbetia.module.article.ArticleListActivity;
import com.telbetia.module.good.GoodDetailActivity;
import com.telbetia.module.good.GoodListActivity;
import com.telbetia.module.good.GoodZuDetailActivity;
import com.telbetia.module.good.ZuGoodListActivity;
import com.telbetia.module.peijian.ShopActivity;
import com.telbetia.module.quickissue.IssueDetailActivity;
import com.telbetia.module.quickissue.QuickIssueListActivity;
import com.telbetia.presenter.SearchPresenter;
import com.telbetia.utils.LogUtil;
import com.telbetia.utils.PreferenceManager;
import com.telbetia.utils.ToastUtil;
import com.telbetia.view.LineView;
import com.telbetia.view.LoadingDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class SearchActivity extends BaseActivity implements View.OnClickListener, SearchContact.View {


    private EditText searchView;
    /**
     * Panel that is hidden whenever a search starts and shown again when the field is touched
     * outside the icon zone.
     */
    private View recommend;
    private BaseQuickAdapter<String, BaseViewHolder> historyAdapter;
    /**
     * Recent keys, most recent first, loaded from PreferenceManager in initView; also the data
     * list the history adapter is built over.
     */
    private List<String> searchHistory;
    private RecyclerView search_result;
    private SearchAdapter searchAdapter;
    /**
     * Children of the empty view inflated in initResult; showData and showError toggle them.
     */
    private View no_data, error_net;
    private BaseQuickAdapter<RecommendBean, BaseViewHolder> recommendAdapter;
    /**
     * Filled by SearchActivity_MembersInjector; null until setupActivityComponent has run.
     */
    @Inject
    SearchPresenter presenter;
    /**
     * Adapter position of the result last opened, read back in onActivityResult to update that
     * row.
     */
    private int checkPosition;
    /**
     * Pixel x from which a touch on searchView counts as a tap on its trailing icon; set once
     * after the first measured layout.
     */
    private int searchArea;
    private LoadingDialog loadingDialog;
    /**
     * lineView belongs to the history list and line_rec to the recommend list; each is given half
     * its list's item count.
     */
    private LineView lineView;
    private LineView line_rec;

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        // Injects presenter; every later use of presenter depends on this having run first.
        DaggerActivityComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    protected void initData() {
        // Result comes back through showRecommend, or showRecommendError on failure.
        presenter.getSearchRecommend();
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    protected void initView() {
        // Attached before any listener below can trigger a search.
        presenter.attachView(this);


        searchView = findViewById(R.id.searchView);
        ViewCompat.setTransitionName(searchView, "search");
        findViewById(R.id._back).setOnClickListener(this);
        findViewById(R.id.history_delete).setOnClickListener(this);
        recommend = findViewById(R.id.recommend);
        // The listeners set up in initSearch read searchHistory, historyAdapter, lineView and
        // loadingDialog, which are assigned further down; they only run on user input, after
        // initView has finished.
        initSearch();
        initResult();
        line_rec = findViewById(R.id.line_rec);
        RecyclerView recommend_list = findViewById(R.id.recommend_recyclerView);
        recommendAdapter = new BaseQuickAdapter<RecommendBean, BaseViewHolder>(R.layout.item_search) {

            @Override
            protected void convert(BaseViewHolder helper, RecommendBean item) {
                helper.setText(R.id.content, item.getSr_name());
            }
        };
        recommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                recommend.setVisibility(View.GONE);
                loadingDialog.show();
                hindSoft();
                // The tapped term becomes the key, is echoed into the field and is searched
                // directly, without the empty-key check the text field uses.
                String key = recommendAdapter.getItem(position).getSr_name();
                searchView.setText(key);
                presenter.search(key);
                // A known key is swapped into slot 0, not shifted: with history [a, b, c], tapping
                // c gives [c, b, a].
                if (searchHistory.contains(key)) {
                    int index = searchHistory.indexOf(key);
                    if (index != 0) {
                        Collections.swap(searchHistory, 0, index);
                        historyAdapter.notifyItemChanged(0);
                        historyAdapter.notifyItemChanged(index);
                    }
                } else {
                    // A new key goes to the front; if that makes 21 entries, the oldest (last) one
                    // is dropped through the adapter so the list stays at 20.
                    searchHistory.add(0, key);
                    historyAdapter.notifyItemInserted(0);
                    if (searchHistory.size() > 20) {
                        historyAdapter.remove(historyAdapter.getItemCount() - 1);
                    }
                    // Integer division halves the count: 7 entries give 3, 1 entry gives 0.
                    lineView.setNum(searchHistory.size() / 2);
                }

            }
        });
        recommend_list.setAdapter(recommendAdapter);
        RecyclerView search_blog = findViewById(R.id.search_history);
        searchHistory = PreferenceManager.getInstance().getSearchHistory();

        lineView = findViewById(R.id.line);
        // Built over searchHistory, so the history list and this adapter are driven from the same
        // list object.
        historyAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_search, searchHistory) {

            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.content, item);
            }
        };
        lineView.setNum(searchHistory.size() / 2);
        historyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                recommend.setVisibility(View.GONE);
                loadingDialog.show();
                hindSoft();
                searchView.setText(historyAdapter.getItem(position));
                presenter.search(historyAdapter.getItem(position));
                // Slot 0 is already first, so only other positions are swapped to the front.
                if (position != 0) {
                    Collections.swap(searchHistory, 0, position);
                    historyAdapter.notifyItemChanged(0);
                    historyAdapter.notifyItemChanged(position);
                }
            }
        });
        search_blog.setAdapter(historyAdapter);
        // Created last, but every call to show it happens in listeners that fire after initView
        // returns.
        loadingDialog = new LoadingDialog(this, "");

    }

    private void initResult() {
        search_result = findViewById(R.id.search_result);
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(getResources().getDrawable(R.drawable.item_thin_gray_divider));
        search_result.addItemDecoration(decoration);
        searchAdapter = new SearchAdapter(this, new ArrayList<>());
        searchAdapter.setImgClickListener(new ImgClickListener() {
            @Override
            public void imgClick(List<String> data, int index) {
                preImg(data, index);
            }
        });
        // 144dp converted to pixels; the hot_left and hot_right arrows scroll the nested goods
        // list by this distance.
        final int scrollWidth = AutoSizeUtils.dp2px(this, 144);
        searchAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows the adapter cannot resolve are ignored.
                SearchBean searchBean = searchAdapter.getItem(position);
                if (searchBean == null) {
                    return;
                }
                switch (view.getId()) {
                    case R.id.tp_more:
                        startActivity(new Intent(SearchActivity.this, ArticleListActivity.class));
                        break;
                    case R.id.issue_more:
                        startActivity(new Intent(SearchActivity.this, QuickIssueListActivity.class));
                        break;
                    // The images area opens a detail screen only for item types 2 and 4;
                    // checkPosition is recorded so onActivityResult can update the row.
                    case R.id.images:
                        checkPosition = position;
                        switch (searchBean.getItemType()) {
                            case 2:
                                Intent intent = new Intent(SearchActivity.this, IssueDetailActivity.class);
                                intent.putExtra("pm_id", searchBean.getProblemBean().getPm_id());
                                startActivityForResult(intent, 105);

                                break;
                            case 4:
                                Intent intent2 = new Intent(SearchActivity.this, ArticleDetailActivity.class);
                                intent2.putExtra("tp_id", searchBean.getTpapersBean().getTp_id());
                                startActivityForResult(intent2, 105);
                                break;
                        }
                        break;
                    case R.id.video:
                        // A non-null problem bean means an issue row, so its pm_img is used;
                        // otherwise the row is an article and its surface is used.
                        if (searchBean.getProblemBean() != null) {
                            preVideo("https://oss.example/" + searchBean.getProblemBean().getPm_img());
                        } else {
                            preVideo("https://oss.example/" + searchBean.getTpapersBean().getSurface());
                        }
                        break;
                    case R.id.hot_more:
                        startActivity(new Intent(SearchActivity.this, ShopActivity.class));
                        break;
                    case R.id.goodzu_more:
                        startActivity(new Intent(SearchActivity.this, ZuGoodListActivity.class));
                        break;
                    case R.id.good_more:
                        startActivity(new Intent(SearchActivity.this, GoodListActivity.class));
                        break;
                    case R.id.head:
                    case R.id.nickName:
                        // Issue authors are always passed as true; for articles the flag is
                        // whether u_role equals 2.
                        if (searchBean.getProblemBean() != null) {
                            toUserActivity(true, searchBean.getProblemBean().getU_id());
                        } else {
                            toUserActivity(searchBean.getTpapersBean().getU_role() == 2, searchBean.getTpapersBean().getU_id());
                        }
                        break;
                    case R.id.hot_left:
                        // Finds the horizontal hot_goods list inside the row at this position;
                        // negative dx scrolls left, positive scrolls right.
                        RecyclerView hot_list = (RecyclerView) adapter.getViewByPosition(search_result, position, R.id.hot_goods);
                        hot_list.smoothScrollBy(-scrollWidth, 0);
                        break;
                    case R.id.hot_right:
                        RecyclerView hot_list2 = (RecyclerView) adapter.getViewByPosition(search_result, position, R.id.hot_goods);
                        hot_list2.smoothScrollBy(scrollWidth, 0);
                        break;
                    case R.id.image:
                        ArrayList<String> imgs = new ArrayList<>();
                        if (searchBean.getProblemBean() != null) {
                            imgs.add(searchBean.getProblemBean().getPm_img());
                            preImg(imgs, 0);
                        } else {
                            // prefer the article's own cover, fall back to the surface image
                            if (!TextUtils.isEmpty(searchBean.getTpapersBean().getTp_surface())) {
                                imgs.add(searchBean.getTpapersBean().getTp_surface());
                            } else {
                                imgs.add(searchBean.getTpapersBean().getSurface());
                            }
                            preImg(imgs, 0);
                        }
                        break;

                }
            }
        });
        searchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Same null guard as the child-click handler.
                SearchBean searchBean = searchAdapter.getItem(position);
                if (searchBean == null) {
                    return;
                }
                checkPosition = position;
                // Types 1, 2, 6 open an issue and 3, 4, 8 an article, both with request code 105
                // so browse counts come back; 12 and 13 open goods screens without a result, and
                // any other type does nothing.
                switch (searchBean.getItemType()) {
                    case 1:
                    case 2:
                    case 6:
                        Intent intent = new Intent(SearchActivity.this, IssueDetailActivity.class);
                        intent.putExtra("pm_id", searchBean.getProblemBean().getPm_id());
                        startActivityForResult(intent, 105);

                        break;
                    case 3:
                    case 4:
                    case 8:
                        Intent intent2 = new Intent(SearchActivity.this, ArticleDetailActivity.class);
                        intent2.putExtra("tp_id", searchBean.getTpapersBean().getTp_id());
                        startActivityForResult(intent2, 105);
                        break;
                    case 12:
                        Intent goodDetail = new Intent(SearchActivity.this, GoodDetailActivity.class);
                        goodDetail.putExtra("e_id", searchBean.getEquipmentBean().getE_id());
                        startActivity(goodDetail);
                        break;
                    case 13:
                        Intent goodZuDetail = new Intent(SearchActivity.this, GoodZuDetailActivity.class);
                        goodZuDetail.putExtra("el_id", searchBean.getEqLeaseBean().getEl_id());
                        startActivity(goodZuDetail);
                        break;
                }
            }
        });
        // Inflated against search_result for layout params but not attached, then handed to the
        // adapter as its empty view.
        View error = LayoutInflater.from(this).inflate(R.layout.list_no_data, search_result, false);
        error_net = error.findViewById(R.id.error_net);
        no_data = error.findViewById(R.id.no_data);
        searchAdapter.setEmptyView(error);
        // The empty placeholder stays hidden until a search returns no rows or fails, so the list
        // is blank before the first search.
        searchAdapter.isUseEmpty(false);
        search_result.setAdapter(searchAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without an intent is ignored, so nothing changes unless the detail screen
        // returned data.
        if (requestCode == 105 && data != null) {
            SearchBean change = searchAdapter.getItem(checkPosition);
            if (change == null) {
                return;
            }
            // refresh the browse count of the item that was opened
            if (change.getProblemBean() != null) {
                // If the detail screen sends no "browse" extra, the stored count goes up by one: a
                // pm_browse of 10 becomes 11.
                change.getProblemBean().setPm_browse(data.getIntExtra("browse", change.getProblemBean().getPm_browse() + 1));
            } else {
                change.getTpapersBean().setTp_browse(data.getIntExtra("browse", change.getTpapersBean().getTp_browse() + 1));
            }
            // A non-null payload lets the adapter rebind the row partially instead of fully.
            searchAdapter.notifyItemChanged(checkPosition, "");
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initSearch() {
        searchView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Layout can run before the field is measured; the threshold is computed at the
                // first nonzero width and the listener removes itself so it runs only once.
                if (searchView.getMeasuredWidth() != 0) {
                    // touches right of this x position hit the search icon
                    int width = searchView.getMeasuredWidth();
                    // getCompoundDrawables returns left, top, right, bottom, so index 2 is the
                    // right-hand icon. Example: width 600, icon 48, 9dp as 27 gives a threshold of
                    // 525.
                    int scale = searchView.getCompoundDrawables()[2].getIntrinsicWidth();
                    searchArea = width - scale - AutoSizeUtils.dp2px(SearchActivity.this, 9);
                    searchView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
        searchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action triggers a query; every other action falls
                // through to return false.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (TextUtils.isEmpty(searchView.getText())) {
                        ToastUtil.showText("\u5173\u952e\u5b57\u4e0d\u80fd\u4e3a\u7a7a");
                        // An empty key consumes the action and shows a toast without searching.
                        return true;
                    }
                    loadingDialog.show();
                    hindSoft();
                    recommend.setVisibility(View.GONE);
                    String key = searchView.getText().toString();
                    presenter.search(key);
                    if (searchHistory.contains(key)) {
                        int index = searchHistory.indexOf(key);
                        if (index != 0) {
                            Collections.swap(searchHistory, 0, index);
                            historyAdapter.notifyItemChanged(0);
                            historyAdapter.notifyItemChanged(index);
                        }

                    } else {
                        searchHistory.add(0, key);
                        historyAdapter.notifyItemInserted(0);
                        if (searchHistory.size() > 20) {
                            historyAdapter.remove(historyAdapter.getItemCount() - 1);
                        }
                        lineView.setNum(searchHistory.size() / 2);
                    }
                }
                // Returning false after a search leaves the editor's default handling of the
                // action in place.
                return false;
            }
        });
        searchView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touches at or right of searchArea are treated as icon taps.
                if (event.getX() >= searchArea) {
                    // Down and move events in the icon zone are consumed so the field does not
                    // react to them; the search runs only on the up event.
                    if (event.getAction() != MotionEvent.ACTION_UP) {
                        return true;
                    }
                    LogUtil.d("\u70b9\u51fb\u56fe\u6807");
                    if (TextUtils.isEmpty(searchView.getText())) {
                        ToastUtil.showText("\u5173\u952e\u5b57\u4e0d\u80fd\u4e3a\u7a7a");
                        return true;
                    }
                    loadingDialog.show();
                    hindSoft();
                    recommend.setVisibility(View.GONE);
                    String key = searchView.getText().toString();
                    presenter.search(key);
                    if (searchHistory.contains(key)) {
                        int index = searchHistory.indexOf(key);
                        if (index != 0) {
                            Collections.swap(searchHistory, 0, index);
                            historyAdapter.notifyItemChanged(0);
                            historyAdapter.notifyItemChanged(index);
                        }

                    } else {
                        searchHistory.add(0, key);
                        historyAdapter.notifyItemInserted(0);
                        if (searchHistory.size() > 20) {
                            historyAdapter.remove(historyAdapter.getItemCount() - 1);
                        }
                        lineView.setNum(searchHistory.size() / 2);
                    }
                    return true;
                }
                // A touch anywhere else reveals the recommend panel again and returns false so the
                // field still gets focus and cursor handling.
                recommend.setVisibility(View.VISIBLE);
                return false;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // History is saved before the default back handling finishes the activity.
        PreferenceManager.getInstance().putSearchHistory(searchHistory);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id._back:
                PreferenceManager.getInstance().putSearchHistory(searchHistory);
                finish();
                break;
            case R.id.history_delete:
                // On an empty history nothing happens; otherwise the list is cleared, redrawn, its
                // stored copy removed and the line count recomputed.
                if (!historyAdapter.getData().isEmpty()) {
                    historyAdapter.getData().clear();
                    historyAdapter.notifyDataSetChanged();
                    PreferenceManager.getInstance().removeSearchHistory();
                    lineView.setNum(searchHistory.size() / 2);
                }
                break;
        }
    }

    @Override
    public void showData(ArrayList<SearchBean> data) {
        loadingDialog.dismiss();
        // An empty result shows the no_data placeholder and turns the adapter's empty view on; a
        // non-empty result leaves the placeholder settings unchanged.
        if (data.isEmpty()) {
            no_data.setVisibility(View.VISIBLE);
            error_net.setVisibility(View.GONE);
            searchAdapter.isUseEmpty(true);
        }
        // Replaces the adapter's data in every case, so an empty list clears earlier results.
        searchAdapter.setNewData(data);
    }

    @Override
    public void showRecommendError(String error) {
        ToastUtil.showText(error);
    }

    @Override
    public void showError(String error) {
        // On failure the no_data placeholder is shown, not error_net, and the list is redrawn so
        // the empty view appears.
        loadingDialog.dismiss();
        ToastUtil.showText(error);
        no_data.setVisibility(View.VISIBLE);
        error_net.setVisibility(View.GONE);
        searchAdapter.isUseEmpty(true);
        searchAdapter.notifyDataSetChanged();
    }

    @Override
    public void showRecommend(List<RecommendBean> data) {
        recommendAdapter.setNewData(data);
        // line_rec is made visible only when there is at least one recommendation, with half the
        // count: 5 terms give 2.
        if (!data.isEmpty()) {

            line_rec.setVisibility(View.VISIBLE);
            line_rec.setNum(data.size() / 2);
        }
    }


    @Override
    public int setLayoutId() {
        return R.layout.activity_search;

    }


}
