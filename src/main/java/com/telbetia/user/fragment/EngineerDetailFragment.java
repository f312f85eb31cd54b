/*
 * Shows one engineer's detail page as a single vertical list and lets the user follow that
 * engineer or go on to pay for a consultation. initView reads the engineer id from the host
 * activity's intent and builds an adapter that picks each row's layout from the class of its data.
 * loadData fetches the detail for that id and the current user, keeps it in bean and passes it to
 * setUI, which fills the follow button, the ask button and the row list. isFollow, mType and
 * mMoney are shared state: setUI and row taps write them, and onClick reads them to choose the
 * follow request or to fill the payment intent.
 */
package com.telbetia.user.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.telbetia.model.EngineerDetailVO;
import com.telbetia.modulebase.common.adapter.BaseAdapter;
import com.telbetia.modulebase.common.adapter.BaseViewHolder;
import com.telbetia.modulebase.common.util.PreferencesUtil;
import com.telbetia.modulebase.common.util.Util;
import com.telbetia.user.activity.AskDetialActivity;
import com.telbetia.user.activity.PayActivity;
import com.telbetia.utils.ImageDisplayUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EngineerDetailFragment extends BaseFragment {
    /**
     * Set by the generated injector from R.id.recycle1 and nulled again by ButterKnife.reset in
     * onDestroyView, as are the other two injected views.
     */
    @InjectView(R.id.recycle1)
    RecyclerView mRecyclerView;
    @InjectView(R.id.tv_like)
    TextView mHeartLike;

    private BaseAdapter mBaseAdapter;
    /**
     * View-type codes that getItemViewType returns and getViewHolder matches against;
     * getItemViewType returns 0 for any row class outside these five.
     */
    private static final int TYPE_HEAD = 1;
    private static final int TYPE_PRICE = 2;
    private static final int TYPE_REASON = 3;
    private static final int TYPE_XG = 4;
    private static final int TYPE_ASK = 5;
    /**
     * Whether the current user follows this engineer. setUI sets it from the server value and
     * doFollow flips it after each successful request. onClick reads it to decide which request
     * the like button sends.
     */
    private boolean isFollow = false;
    /**
     * Engineer id taken from the host activity's intent extra "id"; it is sent as "id" in both the
     * detail request and the follow request.
     */
    private String mId;
    /**
     * Sent to PayActivity as the "type" extra; the only code that assigns it, the first price
     * card's click handler, sets it back to 0.
     */
    private int mType = 0;//分类 0:图文咨询
    private int mPayType = 0;

    @InjectView(R.id.tv_ask)
    TextView mAsk;
    /**
     * Amount passed to PayActivity as "money". setUI sets it to the advisory price, and a tap on
     * the first price card sets it again to that same price.
     */
    private double mMoney;
    /**
     * Detail from the last successful loadData. It stays null until then, and onClick checks it
     * before building the payment intent.
     */
    EngineerDetailVO bean;

    /**
     * Turns the loaded detail into header state and the row list. Rows go in a fixed order: Head
     * at 0, Price at 1, then a Reason row only if the recommend reason is non-empty, then, only if
     * there is at least one question, a Xiangguan row followed by every question. With a reason
     * and three questions the list has 1+1+1+1+3 = 7 rows; with neither it has 2.
     */
    private void setUI(EngineerDetailVO bean){
        // An isFollow of 0 means not followed, and any other value counts as followed. The local
        // flag is synced here so the next tap sends the opposite request.
        if(bean.getIsFollow() == 0){
            mHeartLike.setText("未关注");
            mHeartLike.setCompoundDrawablesWithIntrinsicBounds(0,R.mipmap.weiguanzhu,0,0);
            isFollow = false;
        }else{
            mHeartLike.setText("已关注");
            mHeartLike.setCompoundDrawablesWithIntrinsicBounds(0,R.mipmap.yiguanzh,0,0);
            isFollow = true;
        }
        // The ask button starts at the advisory price, the same amount the first price card shows
        // and that mMoney holds.
        mAsk.setText("立即咨询（¥ "+ Utils.DtS(bean.getAdvisoryPrice())+"元/次）");
        mMoney = bean.getAdvisoryPrice();

        // The list is left untyped because it holds rows of several unrelated classes;
        // getItemViewType sorts them out by class.
        List list = new ArrayList();
        Head head = new Head();
        head.setAttitude(bean.getEvaluate().getAttitude());
        head.setSpeed(bean.getEvaluate().getSpeed());
        head.setQuality(bean.getEvaluate().getQuality());
        head.setLabel(bean.getLabel());
        head.setRealname(bean.getRealname());
        head.setUsername(bean.getUsername());
        head.setUserPic(bean.getUserPic());
        list.add(0,head);

        Price price = new Price();
        price.setAdvisoryPrice(bean.getAdvisoryPrice());
        price.setDetectionPrice(bean.getDetectionPrice());
        price.setEvaluationPrice(bean.getEvaluationPrice());
        list.add(1,price);

        if(!Util.isEmpty(bean.getRecommendReason())){
            Reason reason = new Reason();
            reason.setReason(bean.getRecommendReason());
            list.add(reason);
        }
        // getQuestionList must be non-null here. An empty list adds neither the section row nor
        // any question.
        if(bean.getQuestionList().size() > 0){
            list.add(new Xiangguan());
            list.addAll(bean.getQuestionList());
        }

        mBaseAdapter.setData(list);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
        // attachToRoot is false, so the container only supplies layout parameters. Injection runs
        // before the view is passed to super.onCreateView, so the three fields are bound by then.
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.fragment_engineer_detail,container,false);
        ButterKnife.inject(this,viewGroup);
        return super.onCreateView(inflater, viewGroup, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the injected views once the view hierarchy is gone, so the fragment stops holding
        // them.
        ButterKnife.reset(this);
    }

    @Override
    protected void initView(View rootView) {
        getBaseActivity().setBackNavigationIcon();
        // The fragment itself handles both clicks; onClick tells the two buttons apart by view id.
        mHeartLike.setOnClickListener(this);
        mAsk.setOnClickListener(this);
        // Read from the host activity's intent, not from fragment arguments. A missing extra
        // leaves mId null.
        mId = getActivity().getIntent().getStringExtra("id");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        // Each view type gets its own layout and binder. Every binder checks the data's class
        // again before casting, so a row whose data has another class is left unbound.
        mBaseAdapter = new BaseAdapter(getActivity()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder holder = null;
                if(viewType == TYPE_HEAD) {
                    holder = new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_engineer_head, parent, false), new BaseViewHolder.Callbacks() {

                        @Override
                        public void bind(BaseViewHolder holder, Object data) {
                            if (data instanceof Head) {
                                Head bean = (Head) data;
                                ImageView img = (ImageView) holder.getView(R.id.iv_engineer);
                                ImageDisplayUtil.loadCircleHeadImage(getActivity(), img, bean.getUserPic());
                                holder.setText(R.id.tv_engineer_name, bean.getRealname());
                                holder.setText(R.id.tv_attitude, String.valueOf(bean.getAttitude()));
                                holder.setText(R.id.tv_quality, String.valueOf(bean.getQuality()));
                                holder.setText(R.id.tv_speed, String.valueOf(bean.getSpeed()));
                                TextView mTag1 = (TextView) holder.getView(R.id.tv_engineer_tag1);
                                TextView mTag2 = (TextView) holder.getView(R.id.tv_engineer_tag2);
                                // Labels are comma-separated and at most two are shown. split
                                // drops trailing empty strings, so "a,b,c" gives three parts and
                                // shows a and b. "a" gives one part and hides the second tag. An
                                // empty label gives one empty part and hides both tags. ",," gives
                                // zero parts, which is the only way to reach the first branch.
                                String[] str = bean.getLabel().split(",");
                                if (str.length == 0) {
                                    mTag1.setVisibility(View.GONE);
                                    mTag2.setVisibility(View.GONE);
                                } else if (str.length == 1) {
                                    if(Util.isEmpty(str[0])){
                                        mTag1.setVisibility(View.GONE);
                                    }else{
                                        mTag1.setVisibility(View.VISIBLE);
                                    }
                                    mTag2.setVisibility(View.GONE);
                                    mTag1.setText(str[0]);
                                } else if (str.length >= 2) {
                                    mTag1.setVisibility(View.VISIBLE);
                                    mTag2.setVisibility(View.VISIBLE);
                                    mTag1.setText(str[0]);
                                    mTag2.setText(str[1]);
                                }
                            }

                        }

                        @Override
                        public void onItemClick(View view, int position) {

                        }
                    });
                }else if(viewType == TYPE_PRICE){
                    holder =  new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_engineer_price, parent, false), new BaseViewHolder.Callbacks() {
                        @Override
                        public void bind(BaseViewHolder holder, Object data) {
                            if(data instanceof Price){
                                final Price bean = (Price) data;
                                // All three amounts go through Utils.D2S; the ask button in setUI
                                // uses Utils.DtS for its first text.
                                holder.setText(R.id.tv_price11, Utils.D2S(bean.getAdvisoryPrice()));
                                holder.setText(R.id.tv_price2, Utils.D2S( bean.getEvaluationPrice()));
                                holder.setText(R.id.tv_price3,Utils.D2S(bean.getDetectionPrice()));
                                final LinearLayout ll1 = (LinearLayout) holder.getView(R.id.ll1);
                                LinearLayout ll2 = (LinearLayout) holder.getView(R.id.ll2);
                                LinearLayout ll3 = (LinearLayout) holder.getView(R.id.ll3);
                                // Only the first price card can be selected. A tap highlights it,
                                // puts the advisory price on the ask button and in mMoney, and
                                // sets mType to 0. Nothing here clears the highlight, so it stays
                                // once set.
                                ll1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ll1.setBackgroundResource(R.mipmap.xiangqing_bg);
                                        mAsk.setText("立即咨询（¥ "+Utils.D2S(bean.getAdvisoryPrice())+"元/次）");
                                        mType = 0;
                                        mMoney = bean.getAdvisoryPrice();
                                    }
                                });
                                // The other two cards only show a toast saying they are not yet
                                // open for payment, and they leave mType and mMoney unchanged.
                                ll2.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        showTost("暂未开通，不能点击付费",Toast.LENGTH_SHORT);
                                    }
                                });
                                ll3.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        showTost("暂未开通，不能点击付费",Toast.LENGTH_SHORT);
                                    }
                                });

                            }
                        }

                        @Override
                        public void onItemClick(View view, int position) {

                        }
                    });
                }else if(viewType == TYPE_REASON){
                    holder =   new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_engineer_reason, parent, false), new BaseViewHolder.Callbacks() {
                        @Override
                        public void bind(BaseViewHolder holder, Object data) {
                            if(data instanceof Reason){
                                Reason bean = (Reason) data;
                                holder.setText(R.id.tv_reason,bean.getReason());
                            }
                        }


                        @Override
                        public void onItemClick(View view, int position) {

                        }
                    });
                }else if(viewType == TYPE_XG){
                    // The section row binds no data; only its layout is shown.
                    holder = new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_engineer_xg, parent, false), new BaseViewHolder.Callbacks() {
                        @Override
                        public void bind(BaseViewHolder holder, Object data) {

                        }

                        @Override
                        public void onItemClick(View view, int position) {

                        }
                    });
                }else if(viewType == TYPE_ASK){
                    holder =  new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_engineer_ask, parent, false), new BaseViewHolder.Callbacks() {
                        @Override
                        public void bind(BaseViewHolder holder, Object data) {
                            if(data instanceof EngineerDetailVO.QuestionListBean){
                                EngineerDetailVO.QuestionListBean vo = (EngineerDetailVO.QuestionListBean) data;
                                ImageView head = (ImageView) holder.getView(R.id.iv_answer_head);
                                TextView mTag1 = (TextView) holder.getView(R.id.tv_tag3);
                                TextView mTag2 = (TextView) holder.getView(R.id.tv_tag4);
                                // Each question row shows its own like count and question text,
                                // but the name, picture and tags come from the fragment's bean
                                // field, the engineer detail loaded last, not from vo.
                                holder.setText(R.id.tv_zan,String.valueOf(vo.getLikeNumber()));
                                holder.setText(R.id.tv_question,"【问答】"+vo.getQContent());
                                holder.setText(R.id.tv_name,bean.getRealname());
                                ImageDisplayUtil.LoadCircleImg(getActivity(),bean.getUserPic(),head);
                                // Uses the same two-tag label rule as the head row.
                                String[] str=bean.getLabel().split(",");
                                if(str.length==0){
                                    mTag1.setVisibility(View.GONE);
                                    mTag2.setVisibility(View.GONE);
                                }else if(str.length==1){
                                    if(Util.isEmpty(str[0])){
                                        mTag1.setVisibility(View.GONE);
                                    }else{
                                        mTag1.setVisibility(View.VISIBLE);
                                    }
                                    mTag2.setVisibility(View.GONE);
                                    mTag1.setText(str[0]);
                                }else if(str.length>=2){
                                    mTag1.setVisibility(View.VISIBLE);
                                    mTag2.setVisibility(View.VISIBLE);
                                    mTag1.setText(str[0]);
                                    mTag2.setText(str[1]);
                                }
                            }
                        }

                        @Override
                        public void onItemClick(View view, int position) {
                            // position indexes the whole row list, head and price rows included,
                            // so it lines up with getData. Only rows of this type use this
                            // callback, which keeps the cast valid.
                            EngineerDetailVO.QuestionListBean vo = (EngineerDetailVO.QuestionListBean) mBaseAdapter.getData().get(position);
                            Intent intent = new Intent(getActivity(), AskDetialActivity.class);
                            intent.putExtra("id",String.valueOf(vo.getQId()));
                            startActivity(intent);
                        }
                    });
                }

                return holder;
            }

            @Override
            public int getItemViewType(int position) {
                Object bean = mBaseAdapter.getData().get(position);
                if(bean instanceof Head) {
                    return TYPE_HEAD;
                }else if(bean instanceof Price){
                    return TYPE_PRICE;
                }else if(bean instanceof Reason){
                    return TYPE_REASON;
                }else if(bean instanceof Xiangguan){
                    return TYPE_XG;
                }else if(bean instanceof EngineerDetailVO.QuestionListBean){
                    return TYPE_ASK;
                }

                return 0;
            }
        };
        mRecyclerView.setAdapter(mBaseAdapter);

    }

    @Override
    public void loadData() {
        // The loading view stays up until one of the callbacks runs; both callbacks hide it first.
        visibleLoading();
        Apiservice apiservice = ApiUtil.getInstance().create();
        HashMap<String,Object> params = new HashMap<>();
        params.put("id",mId);
        // userid is the logged-in user's id read from stored preferences.
        params.put("userid", PreferencesUtil.getString(getActivity(),PreferencesUtil.USER_ID));
        Call<ApiResponseBody<EngineerDetailVO>> call = apiservice.getProjecter(params);
        // The request runs asynchronously. The callbacks update views, which works because
        // Retrofit on Android delivers callbacks on the main thread by default.
        call.enqueue(new Callback<ApiResponseBody<EngineerDetailVO>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<EngineerDetailVO>> call, Response<ApiResponseBody<EngineerDetailVO>> response) {
                inVisibleLoading();
                // Only the HTTP status is checked. The body and its result must then be non-null,
                // since setUI reads from them directly.
                if(response.isSuccessful()){
                    bean = response.body().getResult();
                    setUI(bean);
                }else{
                    // On an HTTP error the raw status message appears as a toast, and the list
                    // keeps whatever it showed before.
                    showTost(response.raw().message(),Toast.LENGTH_LONG);
                }
            }

            @Override
            public void onFailure(Call<ApiResponseBody<EngineerDetailVO>> call, Throwable t) {
                inVisibleLoading();
                // A transport failure also shows the no-data view before the error is reported.
                visibleNoData();
                ApiException apiException = ExceptionHandle.handleException(t);
                // The handled exception picks one report: a login snackbar when the token is
                // invalid, a network-settings snackbar when isNetConnected is true, and otherwise
                // a toast with its message.
                if (apiException.isTokenInvalid()){
                    showUnLoginSnackbar();
                }else if(apiException.isNetConnected()){
                    showSetNetworkSnackbar();
                }else{
                    showTost(apiException.getMessage(),Toast.LENGTH_SHORT);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first for every click; the two buttons below are then matched by id.
        super.onClick(v);
        switch (v.getId()){
            case R.id.tv_like:
                // Sends 0 to unfollow when already following and 1 to follow otherwise. isFollow
                // changes only in doFollow's success callback, so a second tap before the reply
                // sends the same value again.
                if(isFollow){
                    doFollow(0);
                }else{
                    doFollow(1);
                }
                break;
            case R.id.tv_ask:
                // Users flagged as engineers in preferences cannot start a consultation; they only
                // see a toast.
                if(PreferencesUtil.getBoolean(getActivity(),PreferencesUtil.KEY_IS_ENGINEER)){
                    showTost("您已是工程师,目前不能咨询他人",Toast.LENGTH_LONG);
                }else if(bean != null){
                    Intent intent = new Intent(getActivity(), PayActivity.class);
                    intent.putExtra("type",mType);//分类 0:图文咨询
                    // bean is assigned only by a successful loadData, so before that this branch
                    // does not run.
                    intent.putExtra("eg_user_id",bean.getId());//工程师id
                    intent.putExtra("money",mMoney);
                    intent.putExtra("name",bean.getRealname());
                    intent.putExtra("eg_pic",bean.getUserPic());
                    startActivity(intent);
                    // Closes the host activity once PayActivity starts, so leaving the payment
                    // screen does not come back to this detail page.
                    getActivity().finish();
                }
                break;
        }
    }
    /**
     * Sends a follow (temp 1) or unfollow (temp 0) request for this engineer on behalf of the
     * stored user, and shows a progress indicator tagged with the class name until the reply
     * arrives.
     */
    private void doFollow(int temp){
        Apiservice apiservice = ApiUtil.getInstance().create();
        HashMap<String,Object> params = new HashMap<String, Object>();
        params.put("userid", PreferencesUtil.getString(getActivity(),PreferencesUtil.USER_ID));
        params.put("type",3);
        params.put("temp",temp);
        params.put("id",mId);
        showProgress(getClass().getSimpleName());
        Call<ApiResponseBody> call = apiservice.follow(params);
        call.enqueue(new Callback<ApiResponseBody>() {
            @Override
            public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                dismissProgress();
                // Success is judged by HTTP status alone. The button then switches to the opposite
                // state and isFollow is flipped to match, so the next tap sends the other request.
                if(response.isSuccessful()){
                    if (isFollow) {
                        mHeartLike.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.weiguanzhu, 0, 0);
                        mHeartLike.setText("未关注 ");

                    } else {
                        mHeartLike.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.yiguanzh, 0, 0);
                        mHeartLike.setText("已关注");

                    }
                    isFollow = !isFollow;
                }else{
                    showTost(response.raw().message(),Toast.LENGTH_LONG);
                }
            }

            @Override
            public void onFailure(Call<ApiResponseBody> call, Throwable t) {
                dismissProgress();
                // Uses the same error routing as loadData's failure path but does not show the
                // no-data view, so the page stays as it was.
                ApiException apiException = ExceptionHandle.handleException(t);
                if (apiException.isTokenInvalid()){
                    showUnLoginSnackbar();
                }else if(apiException.isNetConnected()){
                    showSetNetworkSnackbar();
                }else{
                    showTost(apiException.getMessage(),Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * Row model for the header: picture, real name, comma-separated labels and the three ratings
     * copied from the evaluation. username is stored, but the header binder does not show it.
     */
    private class Head{
        private String username;
        private String userPic;
        private String label;
        private String realname;
        private double attitude;
        private double speed;
        private double quality;

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getUserPic() {
            return userPic;
        }

        public void setUserPic(String userPic) {
            this.userPic = userPic;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public double getAttitude() {
            return attitude;
        }

        public void setAttitude(double attitude) {
            this.attitude = attitude;
        }

        public double getSpeed() {
            return speed;
        }

        public void setSpeed(double speed) {
            this.speed = speed;
        }

        public double getQuality() {
            return quality;
        }

        public void setQuality(double quality) {
            this.quality = quality;
        }
    }

    /**
     * Row model for the three price cards. The amounts stay doubles and are formatted only when
     * the row is bound.
     */
    private class Price{
        private double evaluationPrice;
        private double advisoryPrice;
        private double detectionPrice;

        public double getEvaluationPrice() {
            return evaluationPrice;
        }

        public void setEvaluationPrice(double evaluationPrice) {
            this.evaluationPrice = evaluationPrice;
        }

        public double getAdvisoryPrice() {
            return advisoryPrice;
        }

        public void setAdvisoryPrice(double advisoryPrice) {
            this.advisoryPrice = advisoryPrice;
        }

        public double getDetectionPrice() {
            return detectionPrice;
        }

        public void setDetectionPrice(double detectionPrice) {
            this.detectionPrice = detectionPrice;
        }
    }

    /**
     * Row model holding the recommendation text; setUI adds it only when that text is non-empty.
     */
    private class Reason{
        private String reason;

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }
    }

    /**
     * Marker row placed before the questions. Only its class matters, because it selects TYPE_XG;
     * setUI never sets tm.
     */
    private class Xiangguan{
        private String tm;

        public String getTm() {
            return tm;
        }

        public void setTm(String tm) {
            this.tm = tm;
        }
    }
}
