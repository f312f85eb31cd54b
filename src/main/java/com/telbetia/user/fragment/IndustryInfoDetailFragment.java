/*
 * Shows one industry information item as a single scrolling list: a header row, the item's HTML
 * body in a WebView, a comments title row and pages of comments, with like, comment and collect
 * actions. loadData fetches the item, and setUI stores its like and collect state and then
 * requests the current comment page. Each comments response either rebuilds the adapter list or
 * extends it. Fields carry state between the asynchronous Retrofit callbacks: info holds the
 * fetched item, isLike and isCollect hold the user's current state, and mPage holds the comment
 * page last requested. The item and comment-list callbacks return early once onDestroyView has
 * reset the injected views.
 */
package com.telbetia.user.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.telbetia.JGTool.Utils;
import com.telbetia.R;
import com.telbetia.application.ApiUtil;
import com.telbetia.application.Apiservice;
import com.telbetia.architecture.retrofit.ApiException;
import com.telbetia.architecture.retrofit.ApiResponseBody;
import com.telbetia.architecture.rxjava.ExceptionHandle;
import com.telbetia.modulebase.base.BaseFragment;
import com.telbetia.model.CommentListVO;
import com.telbetia.model.CommentVO;
import com.telbetia.model.IndustryInfoDetailVO;
import com.telbetia.modulebase.common.adapter.BaseAdapter;
import com.telbetia.modulebase.common.adapter.BaseViewHolder;
import com.telbetia.modulebase.common.util.PreferencesUtil;
import com.telbetia.modulebase.common.util.Util;
import com.telbetia.utils.ImageDisplayUtil;
import com.telbetia.widget.RefreshRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*
* 详情
* */
public class IndustryInfoDetailFragment extends BaseFragment {

    @InjectView(R.id.tv_like)
    TextView infoLike;//喜欢/点赞
    @InjectView(R.id.tv_publish)
    TextView infoRemarkPublish;//发布
    @InjectView(R.id.et_remark)
    EditText remarkEt;//评论输入框
    @InjectView(R.id.recycle)
    RefreshRecyclerView mRefreshRecyclerView;

    /**
     * The inner list taken from mRefreshRecyclerView in initView; commitComment scrolls it after
     * posting.
     */
    private RecyclerView mRecyclerView;
    /**
     * Holds a mixed row list, and the class of each row object picks its view type in
     * getItemViewType.
     */
    private BaseAdapter mBaseAdapter;
    /**
     * The comment page last requested. The refresh and load-more actions set it, and it is reset
     * to 1 after a comment is posted. It starts at 1, so the first fetch from setUI rebuilds the
     * whole list.
     */
    private int mPage = 1;
    /**
     * Read from the activity's "id" intent extra in initView and sent as the id in the item,
     * comment-list and collect requests.
     */
    private String infoId;//内容id
    /**
     * Whether the user currently likes the item, as shown on screen. setUI sets it from is_like,
     * and it flips after each successful like request.
     */
    private boolean isLike; //喜欢标志
    /**
     * Null until getHead's response arrives. dealZan and commitComment send nothing while it is
     * null, and setUIData reads it for the header and body rows.
     */
    private IndustryInfoDetailVO info;
    /**
     * Picks the collect menu icon and whether a collect tap sends temp 0 or 1. It changes only
     * from the fetched item or after a successful collect request.
     */
    private boolean isCollect = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The four annotated fields are injected from the inflated layout before super receives
        // it, so they are set for the setup code that follows.
        ViewGroup cv = (ViewGroup) inflater.inflate(R.layout.fragment_industry_info_detail, container, false);
        ButterKnife.inject(this, cv);
        return super.onCreateView(inflater, cv, savedInstanceState);
    }

    @Override
    protected void initView(View rootView) {
        //显示左上角返回图标
        getBaseActivity().setBackNavigationIcon();
        // Needed for onCreateOptionsMenu and onPrepareOptionsMenu to be called for this fragment.
        setHasOptionsMenu(true);
        infoId = getActivity().getIntent().getStringExtra("id");

        // Both actions store the page they are given and fetch that page. A page of 1 makes
        // getRemarkList rebuild the whole list instead of appending to it.
        mRefreshRecyclerView.setRefreshAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int page) {
                mPage = page;
                getRemarkList(mPage);
            }
        });
        mRefreshRecyclerView.setLoadMoreAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int page) {
                mPage = page;
                getRemarkList(mPage);
            }
        });
        mRecyclerView = mRefreshRecyclerView.getRecyclerView();

        // Both clicks reach onClick below, which dispatches on the view id.
        infoLike.setOnClickListener(this);
        infoRemarkPublish.setOnClickListener(this);

        // getItemViewType maps each row object to a type from 1 to 4, and getViewHolder inflates
        // the matching layout with its own bind callback.
        mBaseAdapter = new BaseAdapter(getActivity()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder viewHolder = null;
                // These type numbers must match those returned by getItemViewType. Any type not
                // matched here falls through to the comment layout.
                if (viewType == 1) {//头部
                    viewHolder = new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_industry_head, parent, false), new BaseViewHolder.Callbacks() {
                        @Override
                        public void bind(BaseViewHolder holder, Object object) {
                            if (object instanceof HeadVO) {
                                HeadVO bean = (HeadVO) object;
                                holder.setText(R.id.tv_title, bean.getTitle());
                                // A fixed prefix followed by the add time formatted as
                                // year-month-day.
                                holder.setText(R.id.tv_info_time, "剪工  " + Utils.getDateYMD(bean.getAddTime()));
                                holder.setText(R.id.tv_view_number, String.valueOf(bean.getView_number()));
                            }
                        }

                        @Override
                        public void onItemClick(View view, int position) {

                        }
                    });

                } else if (viewType == 2) {//webview 内容
                    viewHolder = new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_industry_detail_webview, parent, false), new BaseViewHolder.Callbacks() {
                        @Override
                        public void bind(BaseViewHolder holder, Object object) {
                            if (object instanceof WebviewVO) {
                                WebviewVO bean = (WebviewVO) object;
                                // The WebView settings and clients are applied again each time
                                // this row is bound, and then the item's HTML is loaded.
                                WebView mWebView = (WebView) holder.getView(R.id.webView);
                                WebSettings websetting = mWebView.getSettings();
                                // SINGLE_COLUMN together with load-with-overview lays out the body
                                // to fit the row's width.
                                websetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                                websetting.setJavaScriptEnabled(true);

                                websetting.setSupportZoom(false);

                                websetting.setBuiltInZoomControls(false);

                                websetting.setAllowFileAccess(true); // 允许访问文件
                                websetting.setLoadWithOverviewMode(true);
                                websetting.setDefaultTextEncodingName("utf-8");
                                websetting.setAppCacheEnabled(true);
                                websetting.setCacheMode(WebSettings.LOAD_DEFAULT);

                                mWebView.setWebViewClient(new WebViewClient() {
                                    @Override
                                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                        // Links clicked in the body are loaded in the same
                                        // WebView.
                                        view.loadUrl(url);
                                        return super.shouldOverrideUrlLoading(view, url);
                                    }
                                });

                                mWebView.setWebChromeClient(new WebChromeClient() {
                                    @Override
                                    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                                        // JavaScript alerts are confirmed at once and reported as
                                        // handled, so no dialog appears.
                                        result.confirm();
                                        return true;
                                    }
                                });

                                // With a null base URL the content is loaded as inline HTML in
                                // UTF-8, so relative links in it have no base to resolve against.
                                mWebView.loadDataWithBaseURL(null, bean.getContent(), "text/html", "utf-8", null);
                            }
                        }

                        @Override
                        public void onItemClick(View view, int position) {

                        }
                    });

                } else if (viewType == 3) {//评价标题
                    // The comments title row binds nothing, and its layout alone marks where the
                    // comments begin.
                    viewHolder = new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_industry_null, parent, false), new BaseViewHolder.Callbacks() {
                        @Override
                        public void bind(BaseViewHolder holder, Object object) {

                        }

                        @Override
                        public void onItemClick(View view, int position) {

                        }
                    });
                } else {
                    viewHolder = new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_comment, parent, false), new BaseViewHolder.Callbacks() {
                        @Override
                        public void bind(BaseViewHolder holder, Object object) {
                            if (object instanceof CommentListVO) {
                                CommentListVO bean = (CommentListVO) object;
                                ImageView img = (ImageView) holder.getView(R.id.img);
                                ImageDisplayUtil.loadCircleHeadImage(getActivity(), img, bean.getUserPic());
                                holder.setText(R.id.tv_conment_name, bean.getUserName());
                                holder.setText(R.id.tv_comment_time, Utils.getDateAll(bean.getAddTime()));
                                holder.setText(R.id.tv_comment_content, bean.getContent());
                                LinearLayout llCommentBak = (LinearLayout) holder.getView(R.id.ll_comment_back);
                                // The reply block is shown only when the comment carries reply
                                // text. It is hidden again in the other case because a recycled
                                // holder may still show an earlier reply.
                                if (Util.isEmpty(bean.getBackInfo())) {//回复信息
                                    llCommentBak.setVisibility(View.GONE);
                                } else {
                                    llCommentBak.setVisibility(View.VISIBLE);
                                    holder.setText(R.id.tv_comment_back_info, bean.getBackInfo());
                                }
                            }
                        }

                        @Override
                        public void onItemClick(View view, int position) {

                        }
                    });

                }
                return viewHolder;
            }


            @Override
            public int getItemViewType(int position) {
                // Defaults to 4, so an object of any other class is shown with the comment layout.
                int type = 4;
                // Reads the adapter's own list, so the types follow whatever setData or addData
                // last stored.
                Object obj = mBaseAdapter.getData().get(position);
                if (obj instanceof HeadVO) {//头部--HeadVO
                    type = 1;
                } else if (obj instanceof WebviewVO) {//内容
                    type = 2;
                } else if (obj instanceof PjTitle) {//评价标题
                    type = 3;
                } else if (obj instanceof CommentListVO) {//评论内容
                    type = 4;
                }
                return type;
            }
        };
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mBaseAdapter);
    }

    //点赞
    private void dealZan() {
        // An empty stored user id means the user is not logged in, so a toast is shown and nothing
        // is sent. While info is still null, the tap is ignored.
        if (Util.isEmpty(PreferencesUtil.getString(getActivity(), PreferencesUtil.USER_ID))) {
            showTost("未登录，请先登录", 0);
        } else if (info != null) {
            Apiservice apiservice = ApiUtil.getInstance().create();
            HashMap<String, Object> params = new HashMap<>();
            // temp 0 asks to remove the like and 1 asks to add it, chosen from the current isLike.
            if (isLike) {
                params.put("temp", 0); //取消点赞
            } else {
                params.put("temp", 1); //点赞
            }
            // type 0 is sent with both the like and the collect requests.
            params.put("type", 0);
            params.put("id", info.getId()); //内容id
            params.put("userid", PreferencesUtil.getString(getActivity(), PreferencesUtil.USER_ID));
            showProgress(getClass().getSimpleName());
            Call<ApiResponseBody> call = apiservice.doLike(params);
            call.enqueue(new Callback<ApiResponseBody>() {
                @Override
                public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                    dismissProgress();
                    // The count comes from the fetched snapshot, which is never updated here, so
                    // it is judged against the original is_like. Example: with is_like 0 and
                    // like_number 5, a first tap (isLike false) shows 6 and a second tap (isLike
                    // true) shows 5 again. With is_like 1 and like_number 5, removing the like
                    // shows 4 and liking again shows 5.
                    if (response.isSuccessful()) {
                        //0--没有点过赞    1--点过赞
                        if (info.getIs_like() == 0) {
                            if (isLike) {//原本没点赞，现在取消点赞
                                infoLike.setText(info.getLike_number() + "人");
                            } else {//原本没点赞，现在点赞
                                infoLike.setText((info.getLike_number() + 1) + "人");
                            }
                        } else {
                            if (isLike) {//原本点过赞，现在取消点赞
                                infoLike.setText((info.getLike_number() - 1) + "人");
                            } else {//原本点过赞，现在重新点赞
                                infoLike.setText(info.getLike_number() + "人");
                            }
                        }
                        // isLike flips only after a successful response, and the icon then follows
                        // the new value.
                        isLike = !isLike;
                        if (isLike) {
                            infoLike.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.zan_1, 0, 0);
                        } else {
                            infoLike.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.zan_2, 0, 0);
                        }
                    } else {
                        // A non-2xx response shows the HTTP status message and leaves the like
                        // state as it was.
                        showTost(response.raw().message(), 0);
                    }
                }

                @Override
                public void onFailure(Call<ApiResponseBody> call, Throwable t) {
                    dismissProgress();
                    // The failure is mapped to an ApiException. An invalid token prompts a login,
                    // the network case offers network settings, and any other case shows the
                    // message. The other requests in this class handle failures the same way.
                    ApiException ex = ExceptionHandle.handleException(t);
                    if (ex.isTokenInvalid()) {
                        showUnLoginSnackbar();
                    } else if (ex.isNetConnected()) {
                        showSetNetworkSnackbar();
                    } else {
                        showTost(ex.getMessage(), 1);
                    }
                }
            });
        }
    }

    @Override
    public void loadData() {
        // Only the item is fetched here, and the comments follow from setUI once the item has
        // arrived.
        getHead();
    }

    /**
     * Requires info to be set, because the header row is read from it. Builds the rows in this
     * order: header, then the HTML body only when the content is non-empty, then the title row and
     * the comments only when data has at least one entry. Example: with a body and 3 comments
     * there are 6 rows, and with empty content and no comments there is only the header.
     */
    private void setUIData(List<CommentListVO> data) {
        List<Object> listdata = new ArrayList<>();
        HeadVO item1 = new HeadVO();//头部
        item1.setTitle(info.getTitle());
        item1.setAddTime(info.getAddTime());
        item1.setView_number(info.getView_number());
        listdata.add(item1);

        if (!Util.isEmpty(info.getContent())) {//赋值后台WebView里面的内容
            WebviewVO web = new WebviewVO();
            web.setContent(info.getContent());
            listdata.add(web);
        }
        // A PjTitle is created on every call but added only when there are comments.
        PjTitle web2 = new PjTitle();
        if (data.size() > 0) {//评论显示
            listdata.add(web2);
            listdata.addAll(data);
        }
        mBaseAdapter.setData(listdata);

    }

    //头部数据
    private class HeadVO {
        /**
         * Header row data copied from info in setUIData. Its class alone maps the row to view type
         * 1.
         */
        private String title;
        private int view_number;
        private String addTime;

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getView_number() {
            return view_number;
        }

        public void setView_number(int view_number) {
            this.view_number = view_number;
        }
    }

    //展示后台内容
    private class WebviewVO {
        /**
         * Body row holding the item's HTML. It maps to view type 2 and is added only when the
         * content is non-empty.
         */
        String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    //评价标题
    private class PjTitle {
        /**
         * An instance of this class marks the comments title row, which is view type 3.
         */
        boolean has;

        public boolean isHas() {
            return has;
        }

        public void setHas(boolean has) {
            this.has = has;
        }
    }

    public void setUI(IndustryInfoDetailVO bean) {
        // Any non-zero is_collect counts as collected. Invalidating the options menu makes
        // onPrepareOptionsMenu redraw the collect icon.
        if (bean.getIs_collect() == 0) {
            isCollect = false;
        } else {
            isCollect = true;
        }
        getActivity().invalidateOptionsMenu();
        // The like count and icon are shown from the fetched values, and isLike is set to match so
        // that the next tap sends the right temp.
        infoLike.setText(bean.getLike_number() + "人");
        if (bean.getIs_like() == 0) {//未点赞
            infoLike.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.zan_2, 0, 0);
            isLike = false;
        } else {//已点赞
            infoLike.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.zan_1, 0, 0);
            isLike = true;
        }
        // Comments are fetched only now, so setUIData finds info already set. mPage is the page
        // last requested, which is 1 at first.
        getRemarkList(mPage);
    }

    //获取头部数据
    private void getHead() {
        Apiservice apiservice = ApiUtil.getInstance().create();
        final HashMap<String, Object> params = new HashMap<>();
        params.put("id", String.valueOf(infoId));
        // userid is added only when the user is logged in, so a guest still receives the item.
        if (!Util.isEmpty(PreferencesUtil.getString(getActivity(), PreferencesUtil.USER_ID))) //仅登录后传此参数
            params.put("userid", PreferencesUtil.getString(getActivity(), PreferencesUtil.USER_ID));
        Call<ApiResponseBody<IndustryInfoDetailVO>> call = apiservice.getInfo(params);
        call.enqueue(new Callback<ApiResponseBody<IndustryInfoDetailVO>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<IndustryInfoDetailVO>> call, Response<ApiResponseBody<IndustryInfoDetailVO>> response) {
                // ButterKnife.reset in onDestroyView nulls infoLike, so a response that arrives
                // after the view is gone is dropped.
                if (infoLike == null) return;
                if (response.isSuccessful()) {
                    // info is replaced before setUI runs, because setUI and the comment fetch it
                    // starts both read from it.
                    info = response.body().getResult();
                    setUI(info);
                } else {
                    showTost(response.raw().message(), 1);
                }
            }

            @Override
            public void onFailure(Call<ApiResponseBody<IndustryInfoDetailVO>> call, Throwable t) {
                ApiException ex = ExceptionHandle.handleException(t);
                if (ex.isTokenInvalid()) {
                    showUnLoginSnackbar();
                } else if (ex.isNetConnected()) {
                    showSetNetworkSnackbar();
                } else {
                    showTost(ex.getMessage(), 0);
                }
            }
        });
    }

    //获取评论列表
    private void getRemarkList(final int mPage) {
        // The parameter shadows the field. Because it is final, the callbacks use the page this
        // request asked for and not a later value of the field.
        Apiservice apiservice = ApiUtil.getInstance().create();
        final HashMap<String, Object> params = new HashMap<>();
        params.put("id", String.valueOf(infoId));
        params.put("content", remarkEt.getText().toString());
        params.put("page", mPage);
        // Unlike getHead, this request sends userid even when it is empty.
        params.put("userid", PreferencesUtil.getString(getActivity(), PreferencesUtil.USER_ID));
        Call<ApiResponseBody<List<CommentListVO>>> call = apiservice.findInfoCommentList(params);
        call.enqueue(new Callback<ApiResponseBody<List<CommentListVO>>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<List<CommentListVO>>> call, Response<ApiResponseBody<List<CommentListVO>>> response) {
                // Once the view is gone the callback does nothing. Otherwise endPage runs first on
                // both success and failure, so the refresh or load-more state always ends.
                if (mRefreshRecyclerView == null) return;
                mRefreshRecyclerView.endPage();
                if (response.isSuccessful()) {
                    List<CommentListVO> list = response.body().getResult();
                    // Page 1 rebuilds the whole list through setUIData, which recreates the header
                    // and body rows. An empty first page leaves only those rows and does not offer
                    // a next page.
                    if (mPage == 1) {
                        if (list.size() == 0) { //结束
                            setUIData(list);
                        } else {
                            setUIData(list);
                            mRefreshRecyclerView.showNextMore(mPage);
                        }
                    } else {
                        // Later pages only add rows. An empty page ends paging; otherwise the
                        // comments are added with AddType.LASE and the next page is offered.
                        if (list.size() == 0) { //结束
                            mRefreshRecyclerView.showNoMore();
                        } else {
                            mBaseAdapter.addData(BaseAdapter.AddType.LASE, list);
                            mRefreshRecyclerView.showNextMore(mPage);
                        }
                    }
                } else {
                    showTost(response.raw().message(), 1);
                }
            }

            @Override
            public void onFailure(Call<ApiResponseBody<List<CommentListVO>>> call, Throwable t) {
                if (mRefreshRecyclerView == null) return;
                mRefreshRecyclerView.endPage();
                ApiException ex = ExceptionHandle.handleException(t);
                if (ex.isTokenInvalid()) {
                    showUnLoginSnackbar();
                } else if (ex.isNetConnected()) {
                    showSetNetworkSnackbar();
                } else {
                    showTost(ex.getMessage(), 0);
                }
            }
        });
    }

    private void commitComment() {
        // Empty text shows a prompt. If there is text but no fetched item, nothing happens.
        if (Util.isEmpty(remarkEt.getText().toString())) {
            showTost("请先输入评论内容", 1);
        } else if (info != null) {
            hideSoftKeyboard();
            Apiservice apiservice = ApiUtil.getInstance().create();
            HashMap<String, Object> params = new HashMap<>();
            params.put("id", info.getId());
            params.put("content", remarkEt.getText().toString());
            // Text containing emoji is refused with a toast, and no request is sent even though
            // params already holds the id and content.
            if (!Utils.noContainsEmoji(remarkEt.getText().toString().trim())) { //包含emoji表情
                showTost("不支持输入emoji表情", 1);
            } else {
                params.put("userid", PreferencesUtil.getString(getActivity(), PreferencesUtil.USER_ID));

                showProgress(getClass().getSimpleName());
                Call<ApiResponseBody<CommentVO>> call = apiservice.addComment(params);
                call.enqueue(new Callback<ApiResponseBody<CommentVO>>() {
                    @Override
                    public void onResponse(Call<ApiResponseBody<CommentVO>> call, Response<ApiResponseBody<CommentVO>> response) {
                        dismissProgress();
                        if (response.isSuccessful()) {
                            // After a successful post, the input box is cleared and page 1 is
                            // fetched again, which rebuilds the list with the new comment.
                            remarkEt.setText("");
                            mPage = 1;
                            getRemarkList(mPage);
                            // The scroll runs right away, before the refreshed list arrives. With
                            // more than two child views on screen it goes to position 3, which is
                            // the first comment when the header, body and title rows are all
                            // present; otherwise it goes to position 1.
                            if (mRecyclerView.getChildCount() > 2) {
                                mRecyclerView.scrollToPosition(3);
                            } else {
                                mRecyclerView.scrollToPosition(1);
                            }
                        } else {
                            showTost(response.raw().message(), 1);
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResponseBody<CommentVO>> call, Throwable t) {
                        dismissProgress();
                        ApiException ex = ExceptionHandle.handleException(t);
                        if (ex.isTokenInvalid()) {
                            showUnLoginSnackbar();
                        } else if (ex.isNetConnected()) {
                            showSetNetworkSnackbar();
                        } else {
                            showTost(ex.getMessage(), 0);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // reset nulls the injected fields, and the null checks in the getHead and getRemarkList
        // callbacks rely on this.
        ButterKnife.reset(this);
    }

    @Override
    public void onClick(View v) {
        // super handles the click first, and then the view id picks the like or the comment
        // action.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_like:
                dealZan();
                break;
            case R.id.tv_publish:
                commitComment();
                break;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu supplies the item_collect item whose icon onPrepareOptionsMenu sets.
        inflater.inflate(R.menu.collect, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any selected menu item is treated as the collect toggle: temp 0 when the item is already
        // collected, 1 otherwise.
        if (isCollect) {
            doCollection(String.valueOf(infoId), 0);
        } else {
            doCollection(String.valueOf(infoId), 1);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sends the collect request for the given id. It is called with infoId rather than the fetched
     * item's id, so it works before info arrives.
     */
    private void doCollection(String id, final int temp) {
        Apiservice apiservice = ApiUtil.getInstance().create();
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("userid", PreferencesUtil.getString(getActivity(), PreferencesUtil.USER_ID));
        hashMap.put("type", 0);
        hashMap.put("id", id);
        hashMap.put("temp", temp);

        showProgress(getClass().getSimpleName());
        Call<ApiResponseBody> call = apiservice.collect(hashMap);
        call.enqueue(new Callback<ApiResponseBody>() {
            @Override
            public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                dismissProgress();
                if (response.isSuccessful()) {
                    // isCollect flips only on success, and invalidating the menu makes
                    // onPrepareOptionsMenu swap the icon.
                    isCollect = !isCollect;
                    getActivity().invalidateOptionsMenu();
                } else {
                    showTost(response.raw().message(), 1);
                }
            }

            @Override
            public void onFailure(Call<ApiResponseBody> call, Throwable t) {
                dismissProgress();
                ApiException ex = ExceptionHandle.handleException(t);
                if (ex.isTokenInvalid()) {
                    showUnLoginSnackbar();
                } else if (ex.isNetConnected()) {
                    showSetNetworkSnackbar();
                } else {
                    showTost(ex.getMessage(), 0);
                }
            }
        });
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Runs on each menu invalidation, including those from setUI and after a collect. The _yes
        // icon is shown when isCollect is true.
        MenuItem shareItem = menu.findItem(R.id.item_collect);
        if (isCollect) {
            shareItem.setIcon(R.mipmap.ico_wuxing_yes);
        } else {
            shareItem.setIcon(R.mipmap.ico_wuxing);
        }
        super.onPrepareOptionsMenu(menu);
    }
}
