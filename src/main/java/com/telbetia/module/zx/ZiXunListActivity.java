/*
 * Shows a paged, searchable list of consultants and a popup listing the user's ongoing
 * consultations. Both are filled through an injected presenter that answers by calling the show
 * and error methods here. Each list keeps its own next-page counter: a request goes out with that
 * counter, and the matching show method replaces the data on page 1 or appends it otherwise, then
 * advances the counter. initData reads swipeRefreshLayout, which initView assigns, so initView has
 * to run first. A Timer, started by the first non-empty first page of ongoing consultations,
 * counts their remaining time down on the UI thread until onDestroy cancels it.
 */
package com.telbetia.module.zx;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Nullable;
import android.support.v4.widget.PopupWindowCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telbetia.Constant;
import com.telbetia.R;
import com.telbetia.base.BaseActivity;
import com.telbetia.bean.ConsultaticeBean;
import com.telbetia.bean.CurrentZiXunBean;
import com.telbetia.component.AppComponent;
import com.telbetia.component.DaggerActivityComponent;
import com.telbetia.contact.ZXListContact;
import com.telbetia.module.message.ChatActivity;
import com.telbetia.module.search.SearchActivity;
import com.telbetia.presenter.ZXListPresenter;
import com.telbetia.utils.PreferenceManager;
import com.telbetia.utils.ToastUtil;
import com.telbetia.utils.TopMiddleDecoration;
import com.telbetia.utils.Util;
import com.telbetia.utils.ZiXunDivider;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import me.jessyan.autosize.utils.AutoSizeUtils;
import me.jessyan.autosize.utils.ScreenUtils;

public class ZiXunListActivity extends BaseActivity implements View.OnClickListener, ZXListContact.View {

    private BaseQuickAdapter<ConsultaticeBean, BaseViewHolder> zixunAdapter;
    private BaseQuickAdapter<CurrentZiXunBean, BaseViewHolder> currentAdapter;

    private PopupWindow currentPop;
    private ImageView arrow;
    /**
     * Next consultant page to request. It is set back to 1 for a fresh query and raised by
     * showZXList after each successful load.
     */
    private int page = 1;
    /**
     * Next page of ongoing consultations, read the same way by showCurrent and showCurrentError.
     */
    private int currentPage = 1;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Text from the keyboard's search action. It is null until the first search and is reused by
     * refresh and load-more, so paging stays within one query.
     */
    private String keyWord;
    private LinearLayout head_imgs;
    @Inject
    ZXListPresenter presenter;
    /**
     * Created at most once by startTimeDown and cancelled in onDestroy.
     */
    private Timer timer;


    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerActivityComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_zi_xun_list;
    }

    @Override
    protected void initData() {
        // Shows the spinner before the request; showZXList or showError hides it.
        swipeRefreshLayout.setRefreshing(true);
        presenter.getZXlist(page,keyWord);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reset on every resume so the popup list reloads from its first page, for example after
        // coming back from a chat.
        currentPage = 1;
        // No request is made while the stored uid is -1.
        if(PreferenceManager.getInstance().getUid()!=-1) presenter.getCurrentZxList(currentPage);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from being scheduled before the activity goes away.
        if(timer!=null) timer.cancel();
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    protected void initView() {
        // Attached before any request is made, so presenter callbacks always have a view to reach.
        presenter.attachView(this);
         findViewById(R.id.zixun_back).setOnClickListener(this);
        final EditText zixun_searchView = (EditText) findViewById(R.id.zixun_searchView);
        zixun_searchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search key starts a query. Returning false leaves the editor's default
                // handling in place.
                if(actionId== EditorInfo.IME_ACTION_SEARCH){
                    hindSoft();
                    // A new keyword restarts at page 1 so showZXList replaces the old results
                    // instead of appending to them.
                    page=1;
                    keyWord = zixun_searchView.getText().toString();
                    swipeRefreshLayout.setRefreshing(true);
                    presenter.getZXlist(page,keyWord);
                }
                return false;
            }
        });
        head_imgs = (LinearLayout) findViewById(R.id.head_imgs);
        findViewById(R.id.current).setOnClickListener(this);

        RecyclerView zixunList = (RecyclerView) findViewById(R.id.zixunList);
         arrow = (ImageView) findViewById(R.id.arrow);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swip);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                presenter.getZXlist(page,keyWord);
            }
        });
        zixunList.addItemDecoration(new ZiXunDivider(AutoSizeUtils.dp2px(this,3),
                AutoSizeUtils.dp2px(this,7)));
        zixunAdapter = new BaseQuickAdapter<ConsultaticeBean, BaseViewHolder>(R.layout.item_zixun) {

            @Override
            protected void convert(BaseViewHolder helper, ConsultaticeBean item) {
                // Each intro line is shown only when its text is non-empty and is gone otherwise.
                helper.setGone(R.id.intro_content2,!TextUtils.isEmpty(item.getUe_trian()));
                helper.setGone(R.id.intro_content1,!TextUtils.isEmpty(item.getUe_achievement()));
                // The tag row is rebuilt from pos_val every time a row is bound.
                setFlow((TagFlowLayout) helper.getView(R.id.flowlayout),item.getPos_val());
                // The level is used directly as an index into Constant.lv_img, so u_lev must fall
                // inside that array's bounds.
                helper.setText(R.id.nickName,item.getUe_name())
                        .setText(R.id.address,item.getPro_name()+" "+item.getCity_name())
                        .setText(R.id.price,item.getPrice())
                        .setText(R.id.intro_content2,item.getUe_trian())
                        .setText(R.id.intro_content1,item.getUe_achievement())
                        .setImageResource(R.id.lv_icon, Constant.lv_img[item.getU_lev()])
                        .setText(R.id.count,"解答故障"+item.getU_reply()+"次")
                        .setText(R.id.user_lv,"LV "+item.getU_lev());
                setHead(item.getUe_img(),(ImageView) helper.getView(R.id.head));
            }
        };

        // The empty view shows either its no-network part or its no-data part, chosen once here
        // from the connectivity state at setup time.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.list_no_data,zixunList,false);
        if(checkNetAvailable()){
            emptyView.findViewById(R.id.error_net).setVisibility(View.GONE);
        }else {
            emptyView.findViewById(R.id.no_data).setVisibility(View.GONE);
        }
        zixunAdapter.setEmptyView(emptyView);
        // The empty view stays hidden until the first response arrives; showZXList and showError
        // switch it back on.
        zixunAdapter.isUseEmpty(false);
        zixunAdapter.setEnableLoadMore(true);
        zixunAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more reuses page, which showZXList has already moved past the last page it
                // loaded.
                presenter.getZXlist(page,keyWord);
            }
        },zixunList);
        zixunAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(ZiXunListActivity.this, EngineerActivity.class);
                intent.putExtra("other_id",zixunAdapter.getItem(position).getU_id());
                startActivity(intent);
            }
        });
        initPop();
        zixunList.setAdapter(zixunAdapter);
    }
    /**
     * Builds the ongoing-consultation popup once; onClick shows it and showCurrent fills its
     * adapter.
     */
    private void initPop(){
        View view = LayoutInflater.from(this).inflate(R.layout.current_zixun_pop,null);
        final RecyclerView currentZixunList = (RecyclerView) view.findViewById(R.id.current_zixun_list);
        View content = view.findViewById(R.id.pop_content);
        content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touches below the list's bottom edge, on the dimmed area, close the popup.
                // Returning false lets the event carry on.
                if(event.getY()>currentZixunList.getBottom()){
                    currentPop.dismiss();
                }
                return false;
            }
        });
        currentZixunList.addItemDecoration(new TopMiddleDecoration(AutoSizeUtils.dp2px(this,0.7f),Color.parseColor("#E8E8E8")));
        currentAdapter = new BaseQuickAdapter<CurrentZiXunBean, BaseViewHolder>(R.layout.item_current_zixun_pop) {
            @Override
            protected void convert(BaseViewHolder helper, CurrentZiXunBean item) {
                setHead(item.getU_img(),(ImageView) helper.getView(R.id.head));
                helper.setGone(R.id.tip,item.getUn_read_num()!=0)
                        .setText(R.id.content,item.getMsg())
                        .setText(R.id.extra_time, Util.convertBalanceTime(item.getCount_down()));
                // When the current user started the consultation, the row shows the other party.
                // The level icon appears only when that party's role is 2; otherwise it is set to
                // transparent so no icon is left over from a recycled row.
                if(item.getU_id() == PreferenceManager.getInstance().getUid()){
                   if(item.getTo_role()==2){
                       helper.setImageResource(R.id.lv_icon,Constant.lv_img[item.getTo_lev()]);
                   }else {
                       helper.setImageResource(R.id.lv_icon,android.R.color.transparent);
                   }
                    helper.setText(R.id.nickName,item.getTo_name())
                            .setTextColor(R.id.extra_time,getResources().getColor(R.color.colorPrimary))
                            .setTextColor(R.id.extra_tip,getResources().getColor(R.color.colorPrimary));
                    setHead(item.getTo_img(),(ImageView) helper.getView(R.id.head));
                }else {
                    // Otherwise the row shows the person who started it, with the time in orange
                    // instead of the primary color.
                    setHead(item.getU_img(),(ImageView) helper.getView(R.id.head));
                    helper.setText(R.id.nickName,item.getU_name())
                            .setTextColor(R.id.extra_tip,Color.parseColor("#FF890D"))
                            .setTextColor(R.id.extra_time,Color.parseColor("#FF890D"))
                            .setImageResource(R.id.lv_icon, Constant.lv_img[item.getU_lev()]);
                }
            }
        };

        currentAdapter.setEnableLoadMore(true);
        currentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CurrentZiXunBean item = currentAdapter.getItem(position);
                Intent intent = new Intent(ZiXunListActivity.this, ChatActivity.class);
                intent.putExtra("cn_id",item.getCn_id());
                // userId carries the other party's phone number, and is_zxed tells the chat screen
                // whether the current user is the one asking.
                if(item.getU_id() == PreferenceManager.getInstance().getUid()){
                    intent.putExtra("userId",item.getTo_u_tel());
                    intent.putExtra("is_zxed",true);
                }else{
                    intent.putExtra("is_zxed",false);
                    intent.putExtra("userId",item.getU_tel());
                }
                // Refusing is offered only when the reply status is 2 and the refund status is 1;
                // complaining needs only the refund status of 1.
                intent.putExtra("canRefuse",item.getCn_replystatus()==2&item.getCn_refund_status()==1);
                intent.putExtra("canComplain",item.getCn_refund_status()==1);
                intent.putExtra("canEvaluate",true);
                // onActivityResult matches request code 100 and reloads this list.
                startActivityForResult(intent,100);
            }
        });
        currentAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                presenter.getCurrentZxList(currentPage);
            }
        },currentZixunList);
        currentZixunList.setAdapter(currentAdapter);

        // The popup height is the screen height minus 88dp. For example, a 1920px screen at 3px
        // per dp gives 1920 - 264 = 1656px.
        int screenHeight = ScreenUtils.getScreenSize(this)[1];
        currentPop = new PopupWindow(view,ViewGroup.LayoutParams.MATCH_PARENT,screenHeight- AutoSizeUtils.dp2px(this, 88));
        currentPop.setOutsideTouchable(true);
        // Translucent black with alpha 0xB0 fills the area around the list.
        currentPop.setBackgroundDrawable(new ColorDrawable(0xB0000000));
        currentPop.setFocusable(true);
        currentPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores the arrow that onClick turned upward when it showed the popup.
                arrow.setImageResource(R.mipmap.ic_right);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from the chat opened above reloads ongoing consultations from
        // page 1.
        if(requestCode ==100&&resultCode == Activity.RESULT_OK){
            currentPage=1;
            presenter.getCurrentZxList(currentPage);
        }
    }

    /**
     * Shows up to three avatars of ongoing consultations. Each view is inserted at index 0, so the
     * order reverses: with five items, items 0, 1 and 2 are added and appear as 2, 1, 0.
     */
    private void setHeaders(List<CurrentZiXunBean> list) {
        // Clears the old avatars so repeated first-page loads don't stack them.
        head_imgs.removeAllViews();
        int count = list.size() > 3 ? 3 : list.size();
        for (int i=0;i<count;i++) {
            View head = LayoutInflater.from(this).inflate(R.layout.item_head_current_zixun,null);
            ImageView headImg = (ImageView) head.findViewById(R.id.head);
            ImageView level = (ImageView) head.findViewById(R.id.ic_lv);
            head_imgs.addView(head,0);
            CurrentZiXunBean bean = list.get(i);
                if(bean.getU_id() == PreferenceManager.getInstance().getUid()){
                    // As in the popup rows, the other party's level badge is set only for role 2;
                    // otherwise the inflated icon is left unchanged.
                    if(bean.getTo_role()==2){
                        level.setImageResource(Constant.lv_img[bean.getTo_lev()]);
                    }
                    setHead(bean.getTo_img(),headImg);
                }else {
                    setHead(bean.getU_img(),headImg);
                    level.setImageResource(Constant.lv_img[bean.getU_lev()]);
                }

        }
    }

    /**
     * Gives the tag layout one inflated TextView for each string in list.
     */
    private void setFlow(TagFlowLayout tag,List<String> list ) {
        tag.setAdapter(new TagAdapter<String>(list) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView view = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_flow_zxlist, parent, false);
                view.setText(s);
                return view;
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.zixun_back:
                finish();
                break;
            case R.id.zixun_searchView:
                Intent intent = new Intent(this,SearchActivity.class);
                startActivity(intent,ActivityOptions.makeSceneTransitionAnimation(this,findViewById(R.id.zixun_searchView),"search").toBundle());
                break;
            case R.id.current:
                // With no ongoing consultations loaded, a toast is shown instead of the popup.
                if(currentAdapter.getData().isEmpty()){
                    ToastUtil.showText("暂无正在咨询");
                    return;
                }
                arrow.setImageResource(R.mipmap.ic_up);
                // Drops the popup below the current button.
                PopupWindowCompat.showAsDropDown(currentPop,findViewById(R.id.current),0,0, Gravity.BOTTOM);
                break;
        }
    }

    @Override
    public void showError(String errorMsg) {
        if(swipeRefreshLayout.isRefreshing())swipeRefreshLayout.setRefreshing(false);
        ToastUtil.showText(errorMsg);
        // On a first-page failure the empty view is turned on so its no-data or no-network state
        // appears. Later pages only mark load-more as failed, and page stays unchanged so a retry
        // asks for the same page.
        if(page==1){
            zixunAdapter.isUseEmpty(true);
            zixunAdapter.notifyDataSetChanged();
        }else {
            zixunAdapter.loadMoreFail();
        }
    }

    @Override
    public void showZXList(List<ConsultaticeBean> list) {
        if(swipeRefreshLayout.isRefreshing())swipeRefreshLayout.setRefreshing(false);
        if(page==1){
            zixunAdapter.isUseEmpty(true);
            zixunAdapter.setNewData(list);
        }else {
            zixunAdapter.addData(list);
            // Fewer than 20 items marks the last page: a page of 12 stops further load-more calls,
            // while a full 20 leaves load-more on.
            if(list.size()<20){
                zixunAdapter.loadMoreEnd();
            }else {
                zixunAdapter.loadMoreComplete();
            }
        }
        // Raised after first and later pages alike, so the next load-more asks for the page that
        // follows.
        page++;
    }

    @Override
    public void showCurrent(List<CurrentZiXunBean> list) {
        if(currentPage==1){
            currentAdapter.setNewData(list);
            // A non-empty first page fills the header avatars and starts the countdown; an empty
            // one clears the avatars.
            if(!list.isEmpty()){
                setHeaders(list);
                startTimeDown();
            }else{
                head_imgs.removeAllViews();
            }

        }else {
            currentAdapter.addData(list);
            if(list.size()<20){
                currentAdapter.loadMoreEnd();
            }else {
                currentAdapter.loadMoreComplete();
            }
        }
        currentPage++;
    }

    // Every 10 seconds, counts down the remaining time and drops expired consultations
    private void startTimeDown() {
       // The null check keeps a single timer for the activity's life, even though every non-empty
       // first page calls this method.
       if(timer==null){
           timer = new Timer();
           // The first run happens at once, with a delay of 0, and then every 10,000 ms.
           timer.schedule(new TimerTask() {
               @Override
               public void run() {
                   // The task runs on the Timer's thread, but the adapter's data and
                   // notifyDataSetChanged have to be used on the UI thread.
                   runOnUiThread(new Runnable() {
                       @Override
                       public void run() {
                           List<CurrentZiXunBean> data = currentAdapter.getData();
                           if(!data.isEmpty()){
                               Iterator<CurrentZiXunBean> iterator = data.iterator();
                               while (iterator.hasNext()){
                                   CurrentZiXunBean item = iterator.next();
                                   // Each tick takes 10 off count_down. For example, 25 becomes 15
                                   // and then 5, and the next tick gives -5, so the row is
                                   // removed.
                                   int time = item.getCount_down()-10;
                                   if(time<=0){
                                       // Removing through the iterator changes the adapter's list
                                       // in place without a ConcurrentModificationException.
                                       iterator.remove();
                                   }else{
                                       item.setCount_down(time);
                                   }
                               }
                           }
                           currentAdapter.notifyDataSetChanged();
                       }
                   });
               }
           },0,10*1000);
       }
    }

    @Override
    public void showCurrentError(String errorMsg) {
        // A first-page failure only shows the message. Later pages mark load-more as failed, and
        // currentPage stays as it was so a retry asks for the same page.
        if(currentPage==1){
            ToastUtil.showText(errorMsg);
        }else {
            currentAdapter.loadMoreFail();
        }
    }
}
