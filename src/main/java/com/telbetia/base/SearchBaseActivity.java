/*
 * Runs a keyword search and shows the mixed results in one RecyclerView. Tapping search calls
 * doSearch, which checks the text and sends a Retrofit request for page 1. onResponse stores the
 * result in mSearchVO, and setUI flattens six result lists into one list, marking the first
 * element of each so that its row shows a section header. getItemViewType maps each element's
 * class to a view type from 0 to 5, and getViewHolder builds a holder whose callbacks bind that
 * class and open its detail screen. The binders and the header "more" links read the shared fields
 * mSearchVO and key after a search completes.
 */
package com.telbetia.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.telbetia.engineer.activity.AnswerQuestionActivity;
import com.telbetia.model.SearchVO;
import com.telbetia.modulebase.common.adapter.BaseAdapter;
import com.telbetia.modulebase.common.adapter.BaseViewHolder;
import com.telbetia.modulebase.common.util.PreferencesUtil;
import com.telbetia.modulebase.common.util.Util;
import com.telbetia.user.activity.AskDetialActivity;
import com.telbetia.user.activity.EngineerDetailActivity;
import com.telbetia.user.activity.IndustryInfoDetailActivity;
import com.telbetia.user.activity.QiuZuDetailActivity;
import com.telbetia.user.activity.RentDetailActivity;
import com.telbetia.user.activity.SearchMoreActivity;
import com.telbetia.user.activity.UsedMachineDetailActivity;
import com.telbetia.utils.ImageDisplayUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchBaseActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * The views below are filled by ButterKnife.inject in onCreate and set back to null by
     * ButterKnife.reset in onDestroy, so they can only be used between those two calls.
     */
    @InjectView(R.id.iv_back)
    ImageView mBackIcon;
    @InjectView(R.id.et_search)
    EditText mSearchEt;
    @InjectView(R.id.tv_search)
    TextView mSearchTv;
    @InjectView(R.id.iv_delete)
    ImageView delete;
    @InjectView(R.id.recycle)
    RecyclerView mRecyclerview;
    @InjectView(R.id.tv_no_data)
    TextView mNoData;
    /**
     * A single adapter holds every result section. getItemViewType and each holder's onItemClick
     * both read its data list by adapter position.
     */
    private BaseAdapter mBaseAdapter;
    /**
     * Holds the latest search result and is assigned in onResponse before setUI runs. The row
     * binders read its per-section more flags to decide whether a section header shows the more
     * link.
     */
    private SearchVO mSearchVO;
    private Context mContext;
    /**
     * Holds the most recent request so that onDestroy can cancel it. Each new search overwrites
     * it, so only the latest call is kept.
     */
    private Call<ApiResponseBody<SearchVO>> mCall;
    /**
     * Holds the text of the last search attempt. doSearch assigns it before checking it, and every
     * section's more link passes it as the key extra.
     */
    String key;

    /**
     * The order matters: the layout must be set before ButterKnife.inject can find the views, and
     * init registers listeners on those injected views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_search);
        ButterKnife.inject(this);
        init();
    }

    /**
     * 初始化
     */
    protected void init() {
        // mContext must be set first, because the adapter, the row click handlers, doSearch's
        // toasts and hideSoftKeyboard all use it.
        mContext = this;
        // The search text, clear icon and back icon all route to this activity's onClick, which
        // tells them apart by view id.
        mSearchTv.setOnClickListener(this);
        mSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the clear icon only while the field holds text. Clicking the icon empties
                // the field, which runs this again and hides the icon.
                if (s.length() > 0) {
                    delete.setVisibility(View.VISIBLE);
                } else {
                    delete.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        delete.setOnClickListener(this);
        mBackIcon.setOnClickListener(this);
        // Lays out a vertical, non-reversed list, so sections appear top to bottom in the order
        // setUI appends them.
        mRecyclerview.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // getViewHolder builds one kind of holder per view type. Each holder's Callbacks pairs a
        // bind for one SearchVO element class with an onItemClick that opens that element's detail
        // screen.
        mBaseAdapter = new BaseAdapter(this) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder holder = null;
                // View type 0 shows projecter rows, the type getItemViewType gives to
                // ProjecterListBean elements.
                if (viewType == 0) {
                    View view = LayoutInflater.from(SearchBaseActivity.this).inflate(R.layout.item_search_projecter, parent, false);
                    BaseViewHolder.Callbacks callbacks = new BaseViewHolder.Callbacks() {
                        @Override
                        public void bind(final BaseViewHolder holder, Object data) {
                            // The header and its more link belong to every row's layout, but they
                            // are only shown on the first row of the section.
                            final RelativeLayout head = (RelativeLayout) holder.getView(R.id.rl_head);
                            TextView more = (TextView) holder.getView(R.id.tv_home_more_question);
                            // The instanceof guard leaves the row unchanged when data is of
                            // another class.
                            if (data instanceof SearchVO.ProjecterListBean) {
                                SearchVO.ProjecterListBean newWorkBean = (SearchVO.ProjecterListBean) data;
                                // Only the element that setUI flagged as first shows the header.
                                // Both branches set the visibility because a recycled holder may
                                // still show the header of an earlier row.
                                if (newWorkBean.isFirst()) {
                                    head.setVisibility(View.VISIBLE);
                                    // A more flag of 1 shows the link, which opens
                                    // SearchMoreActivity with the current key and type 0. Any
                                    // other value hides it.
                                    if (mSearchVO.getProjecter_more() == 1) {
                                        more.setVisibility(View.VISIBLE);
                                        more.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent intent = new Intent(mContext, SearchMoreActivity.class);
                                                intent.putExtra("key", key);
                                                intent.putExtra("type", 0);
                                                startActivity(intent);
                                            }
                                        });
                                    } else {
                                        more.setVisibility(View.GONE);
                                    }
                                } else {
                                    head.setVisibility(View.GONE);
                                }

                                final ImageView headImg = (ImageView) holder.getView(R.id.iv_head_engineer);
                                TextView mTag1 = (TextView) holder.getView(R.id.tv_tag1);
                                TextView mTag2 = (TextView) holder.getView(R.id.tv_tag2);
                                // Loads the user picture as a circular head image into the row.
                                ImageDisplayUtil.loadCircleHeadImage(SearchBaseActivity.this, headImg, newWorkBean.getUserPic());
                                holder.setText(R.id.tv_reason, newWorkBean.getRecommendReason());
                                // The price text is the yen sign, the advisory price and a fixed
                                // suffix; for example, a price of 200 gives "¥ 200元起".
                                holder.setText(R.id.tv_price, "¥ " + newWorkBean.getAdvisoryPrice() + "元起");
                                holder.setText(R.id.tv_name, newWorkBean.getRealname());
                                // With an empty label, both tag views are hidden and no split is
                                // done.
                                if (Util.isEmpty(newWorkBean.getLabel())) {
                                    mTag1.setVisibility(View.GONE);
                                    mTag2.setVisibility(View.GONE);
                                } else {
                                    // The label is split on the fullwidth comma if it contains
                                    // one, otherwise on the ASCII comma. For example, "A，B，C"
                                    // gives tags A and B, and any third piece is not shown.
                                    String[] labels;
                                    if (newWorkBean.getLabel().contains("，")) {
                                        labels = newWorkBean.getLabel().split("，");
                                    } else {
                                        labels = newWorkBean.getLabel().split(",");
                                    }
                                    // split drops trailing empty pieces, so a label of only
                                    // separators, such as ",", gives length 0, and both tags are
                                    // hidden.
                                    if (labels.length == 0) {
                                        mTag1.setVisibility(View.GONE);
                                        mTag2.setVisibility(View.GONE);
                                    } else if (labels.length == 1) {
                                        // With a single piece, the first tag is hidden if that
                                        // piece is empty. Its text is set in either case, and the
                                        // second tag is always hidden.
                                        if (Util.isEmpty(labels[0])) {
                                            mTag1.setVisibility(View.GONE);
                                        } else {
                                            mTag1.setVisibility(View.VISIBLE);
                                        }
                                        mTag2.setVisibility(View.GONE);
                                        mTag1.setText(labels[0]);
                                    } else if (labels.length >= 2) {
                                        mTag1.setVisibility(View.VISIBLE);
                                        mTag2.setVisibility(View.VISIBLE);
                                        mTag1.setText(labels[0]);
                                        mTag2.setText(labels[1]);
                                    }

                                }

                            }
                        }

                        // Looks up the clicked element by adapter position. The cast depends on
                        // getItemViewType giving type 0 only to ProjecterListBean elements. The
                        // engineer screen receives the id as a String.
                        @Override
                        public void onItemClick(View view, int position) {
                            SearchVO.ProjecterListBean bean = (SearchVO.ProjecterListBean) mBaseAdapter.getData().get(position);
                            Intent intent = new Intent(mContext, EngineerDetailActivity.class);
                            intent.putExtra("id", String.valueOf(bean.getId()));
                            startActivity(intent);
                        }
                    };
                    holder = new BaseViewHolder(view, callbacks);
                } else if (viewType == 1) {
                    View view = LayoutInflater.from(SearchBaseActivity.this).inflate(R.layout.item_search_ask, parent, false);
                    BaseViewHolder.Callbacks callbacks = new BaseViewHolder.Callbacks() {
                        @Override
                        public void bind(BaseViewHolder holder, Object data) {
                            final RelativeLayout head = (RelativeLayout) holder.getView(R.id.rl_head);
                            TextView more = (TextView) holder.getView(R.id.tv_home_more_question);
                            RelativeLayout answer1 = (RelativeLayout) holder.getView(R.id.rl_answer);
                            final TextView defaultText = (TextView) holder.getView(R.id.tv_default);
                            if (data instanceof SearchVO.ProblemListBean) {
                                SearchVO.ProblemListBean newWorkBean = (SearchVO.ProblemListBean) data;
                                if (newWorkBean.isFirst()) {
                                    head.setVisibility(View.VISIBLE);
                                    // A more flag of 1 shows the link, which opens
                                    // SearchMoreActivity with type 1. Any other value hides it.
                                    if (mSearchVO.getProblem_more() == 1) {
                                        more.setVisibility(View.VISIBLE);
                                        more.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent intent = new Intent(mContext, SearchMoreActivity.class);
                                                intent.putExtra("key", key);
                                                intent.putExtra("type", 1);
                                                startActivity(intent);
                                            }
                                        });
                                    } else {
                                        more.setVisibility(View.GONE);
                                    }
                                } else {
                                    head.setVisibility(View.GONE);
                                }
                                final ImageView Qhead = (ImageView) holder.getView(R.id.iv_head_ask);
                                final TextView name = (TextView) holder.getView(R.id.tv_ask_name);
                                TextView time = (TextView) holder.getView(R.id.tv_ask_time);
                                TextView question = (TextView) holder.getView(R.id.tv_question);
                                TextView answer = (TextView) holder.getView(R.id.tv_answer);
                                final ImageView Ahead = (ImageView) holder.getView(R.id.iv_answer_head);
                                TextView answerName = (TextView) holder.getView(R.id.tv_answer_name);
                                TextView zan = (TextView) holder.getView(R.id.tv_zan);
                                TextView label1 = (TextView) holder.getView(R.id.tv_answer_label1);
                                TextView label2 = (TextView) holder.getView(R.id.tv_answer_label2);
                                // The asker's picture, name and question text are filled whether
                                // or not an answer exists.
                                ImageDisplayUtil.loadCircleHeadImage(mContext, Qhead, newWorkBean.getQUserPic());
                                name.setText(newWorkBean.getQUersName());
                                // addTime is parsed with the pattern yyyy.MM.dd HH:mm:ss, and the
                                // resulting date goes to Utils.getAskTime for the displayed time
                                // text.
                                String timestamp = newWorkBean.getAddTime();
                                String timeStr = Utils.getAskTime(Util.StrToDate(timestamp, "yyyy.MM.dd HH:mm:ss"));
                                time.setText(timeStr);
                                question.setText(newWorkBean.getQContent());
                                // An isAnswer value of 1 shows the answer block and hides the
                                // default text; any other value does the reverse. Both views are
                                // set each time so that recycled rows reset.
                                if (newWorkBean.getIsAnswer() == 1) {
                                    answer1.setVisibility(View.VISIBLE);
                                    defaultText.setVisibility(View.GONE);
                                    ImageDisplayUtil.loadCircleHeadImage(mContext, Ahead, newWorkBean.getAUserPic());
                                    answerName.setText(newWorkBean.getaRealName());

                                    answer.setText(newWorkBean.getAContent());
                                    // The like count is converted with String.valueOf before
                                    // setText.
                                    zan.setText(String.valueOf(newWorkBean.getLikeNumber()));
                                    // Unlike the Projecter tags, answer labels are split on the
                                    // ASCII comma only. An empty or missing ALabel gives no
                                    // pieces, which case 0 hides.
                                    String[] lable = Util.isEmpty(newWorkBean.getALabel()) ? new String[0] : newWorkBean.getALabel().split(",");
                                    // Case 2 and the default case set the same two labels, so with
                                    // three or more pieces only the first two are shown.
                                    switch (lable.length) {
                                        case 0:
                                            label1.setVisibility(View.GONE);
                                            label2.setVisibility(View.GONE);
                                            break;
                                        case 1:
                                            // A single empty piece hides the first label. Its text
                                            // is still set, and the second label is always hidden.
                                            if (Util.isEmpty(lable[0])) {
                                                label1.setVisibility(View.GONE);
                                            } else {
                                                label1.setVisibility(View.VISIBLE);
                                            }

                                            label1.setText(lable[0]);
                                            label2.setVisibility(View.GONE);
                                            break;
                                        case 2:
                                            label1.setVisibility(View.VISIBLE);
                                            label1.setText(lable[0]);
                                            label2.setVisibility(View.VISIBLE);
                                            label2.setText(lable[1]);
                                            break;
                                        default:
                                            label1.setVisibility(View.VISIBLE);
                                            label1.setText(lable[0]);
                                            label2.setVisibility(View.VISIBLE);
                                            label2.setText(lable[1]);
                                            break;
                                    }

                                } else {
                                    answer1.setVisibility(View.GONE);
                                    defaultText.setVisibility(View.VISIBLE);
                                }

                            }
                        }

                        @Override
                        public void onItemClick(View view, int position) {
                            SearchVO.ProblemListBean bean = (SearchVO.ProblemListBean) mBaseAdapter.getData().get(position);
                            // An unanswered question (isAnswer 0) opens the answer screen only
                            // when the stored engineer flag is true. Every other combination opens
                            // the detail screen. The answer screen gets getQId as returned, and
                            // the detail screen gets it as a String.
                            if (bean.getIsAnswer() == 0 && PreferencesUtil.getBoolean(mContext, PreferencesUtil.KEY_IS_ENGINEER)) {
                                Intent intent = new Intent(mContext, AnswerQuestionActivity.class);
                                intent.putExtra("id", bean.getQId());
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(mContext, AskDetialActivity.class);
                                intent.putExtra("id", String.valueOf(bean.getQId()));
                                startActivity(intent);
                            }
                        }
                    };
                    holder = new BaseViewHolder(view, callbacks);
                } else if (viewType == 2) {
                    View view = LayoutInflater.from(SearchBaseActivity.this).inflate(R.layout.item_search_towhard, parent, false);
                    BaseViewHolder.Callbacks callbacks = new BaseViewHolder.Callbacks() {
                        @Override
                        public void bind(BaseViewHolder holder, Object data) {
                            final RelativeLayout head = (RelativeLayout) holder.getView(R.id.rl_head);
                            TextView more = (TextView) holder.getView(R.id.tv_home_more_question);
                            if (data instanceof SearchVO.TwoHardListBean) {
                                SearchVO.TwoHardListBean bean = (SearchVO.TwoHardListBean) data;
                                if (bean.isFirst()) {
                                    head.setVisibility(View.VISIBLE);
                                    // A more flag of 1 shows the link, which opens
                                    // SearchMoreActivity with type 2.
                                    if (mSearchVO.getTwoHard_more() == 1) {
                                        more.setVisibility(View.VISIBLE);
                                        more.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent intent = new Intent(mContext, SearchMoreActivity.class);
                                                intent.putExtra("key", key);
                                                intent.putExtra("type", 2);
                                                startActivity(intent);
                                            }
                                        });
                                    } else {
                                        more.setVisibility(View.GONE);
                                    }
                                } else {
                                    head.setVisibility(View.GONE);
                                }
                                final ImageView saleState = (ImageView) holder.getView(R.id.iv_saled);
                                ImageView img = (ImageView) holder.getView(R.id.iv_machine);
                                // Loads the banner picture into the machine image view through
                                // ImageDisplayUtil.
                                ImageDisplayUtil.LoadNetImageWithUrl(img, mContext, bean.getBanner_pic());
                                holder.setText(R.id.tv_used_machine_name, bean.getTitle());

                                // The detail line is built as "year | hours小时 | province city".
                                // Every 省 is removed from the province name and every 市 from the
                                // city name. replaceAll takes a regex, but these single characters
                                // match literally.
                                holder.setText(R.id.detail, Utils.getDateYear(bean.getProduction_date()) + " | " + Utils.D2I(bean.getWorking_hours()) + "小时 | " + bean.getPro_name().replaceAll("省", "") + " " + bean.getCity_name().replaceAll("市", ""));
                                // The 0.00 pattern always shows two decimals; for example, a price
                                // of 12.5 gives "12.50" followed by the price unit.
                                DecimalFormat df = new DecimalFormat("0.00");
                                holder.setText(R.id.tv_price, df.format(bean.getPrice()) + bean.getPrice_unit());
                                // A state of 0 hides the sold marker, and any other state shows
                                // it.
                                if (bean.getState() == 0) {
                                    saleState.setVisibility(View.GONE);
                                } else {
                                    saleState.setVisibility(View.VISIBLE);
                                }

                            }

                        }

                        @Override
                        public void onItemClick(View view, int position) {
                            // The detail screen receives the id as a String, plus the price unit
                            // for its own display.
                            SearchVO.TwoHardListBean bean = (SearchVO.TwoHardListBean) mBaseAdapter.getData().get(position);
                            Intent intent = new Intent(mContext, UsedMachineDetailActivity.class);
                            intent.putExtra("id", String.valueOf(bean.getId()));
                            intent.putExtra("unit", bean.getPrice_unit());
                            startActivity(intent);
                        }
                    };
                    holder = new BaseViewHolder(view, callbacks);
                } else if (viewType == 3) {
                    View view = LayoutInflater.from(SearchBaseActivity.this).inflate(R.layout.item_search_lease, parent, false);
                    BaseViewHolder.Callbacks callbacks = new BaseViewHolder.Callbacks() {
                        @Override
                        public void bind(BaseViewHolder holder, Object data) {
                            final RelativeLayout head = (RelativeLayout) holder.getView(R.id.rl_head);
                            TextView more = (TextView) holder.getView(R.id.tv_home_more_question);
                            if (data instanceof SearchVO.LeaseListBean) {
                                SearchVO.LeaseListBean bean = (SearchVO.LeaseListBean) data;
                                if (bean.isFirst()) {
                                    head.setVisibility(View.VISIBLE);
                                    // A more flag of 1 shows the link, which opens
                                    // SearchMoreActivity with type 3.
                                    if (mSearchVO.getLease_more() == 1) {
                                        more.setVisibility(View.VISIBLE);
                                        more.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent intent = new Intent(mContext, SearchMoreActivity.class);
                                                intent.putExtra("key", key);
                                                intent.putExtra("type", 3);
                                                startActivity(intent);
                                            }
                                        });
                                    } else {
                                        more.setVisibility(View.GONE);
                                    }
                                } else {
                                    head.setVisibility(View.GONE);
                                }
                                final ImageView state = (ImageView) holder.getView(R.id.iv_state);
                                ImageView img = (ImageView) holder.getView(R.id.iv_machine);
                                holder.setText(R.id.tv_used_machine_name, bean.getTitle());
                                // Lease rows pass the price through Utils.D2I, while used-machine
                                // rows use the 0.00 format.
                                holder.setText(R.id.tv_price, Utils.D2I(bean.getPrice()) + bean.getPrice_unit());
                                String pro = bean.getPro_name().replaceAll("省", "");
                                String city = bean.getCity_name().replaceAll("市", "");
                                ImageDisplayUtil.LoadNetImageWithUrl(img, mContext, bean.getBanner_pic());
                                // The detail line is the date from Utils.getDateYMD, then the
                                // province and city with the same 省 and 市 removal as the
                                // used-machine rows.
                                holder.setText(R.id.tv_detail, Utils.getDateYMD(bean.getAdd_time()) + " | " + pro + " " + city);
                                // The state icon is always visible. A state of 0 picks bg_rent,
                                // and any other state picks bg_busy.
                                state.setVisibility(View.VISIBLE);
                                if (bean.getState() == 0) {
                                    state.setImageResource(R.mipmap.bg_rent);
                                } else {

                                    state.setImageResource(R.mipmap.bg_busy);
                                }
                            }
                        }

                        @Override
                        public void onItemClick(View view, int position) {
                            // Like the used-machine click, this passes the id as a String and the
                            // price unit as "unit".
                            SearchVO.LeaseListBean bean = (SearchVO.LeaseListBean) mBaseAdapter.getData().get(position);
                            Intent intent = new Intent(mContext, RentDetailActivity.class);
                            intent.putExtra("id", String.valueOf(bean.getId()));
                            intent.putExtra("unit", bean.getPrice_unit());
                            startActivity(intent);
                        }
                    };
                    holder = new BaseViewHolder(view, callbacks);
                } else if (viewType == 4) {
                    View view = LayoutInflater.from(SearchBaseActivity.this).inflate(R.layout.item_search_info, parent, false);
                    BaseViewHolder.Callbacks callbacks = new BaseViewHolder.Callbacks() {
                        @Override
                        public void bind(BaseViewHolder holder, Object data) {
                            // The views are looked up before the type check, but they are only
                            // filled when data is an InfoListBean.
                            final RelativeLayout head = (RelativeLayout) holder.getView(R.id.rl_head);
                            TextView more = (TextView) holder.getView(R.id.tv_home_more_question);
                            final ImageView img = (ImageView) holder.getView(R.id.iv_industry_img);
                            TextView title = (TextView) holder.getView(R.id.tv_industry_title);
                            TextView time = (TextView) holder.getView(R.id.tv_industry_time);
                            final TextView comment = (TextView) holder.getView(R.id.tv_industry_read_number);
                            final TextView like = (TextView) holder.getView(R.id.tv_industry_like);
                            if (data instanceof SearchVO.InfoListBean) {
                                SearchVO.InfoListBean bean = (SearchVO.InfoListBean) data;

                                if (bean.isFirst()) {
                                    head.setVisibility(View.VISIBLE);
                                    // For this section the more link sends type 5, while the QiuZu
                                    // section (view type 5) sends type 4. The more-type code
                                    // therefore differs from the view type for these two sections.
                                    if (mSearchVO.getInfo_more() == 1) {
                                        more.setVisibility(View.VISIBLE);
                                        more.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent intent = new Intent(mContext, SearchMoreActivity.class);
                                                intent.putExtra("key", key);
                                                intent.putExtra("type", 5);
                                                startActivity(intent);
                                            }
                                        });
                                    } else {
                                        more.setVisibility(View.GONE);
                                    }
                                } else {
                                    head.setVisibility(View.GONE);
                                }

                                ImageDisplayUtil.LoadNetImage(img, mContext, bean.getBannerPic());
                                title.setText(bean.getTitle());
                                time.setText(Utils.getDateYMD(bean.getAddTime()));
                                // The comment count goes into the view with the read_number id,
                                // and the like count into the like view, both as strings.
                                comment.setText(String.valueOf(bean.getCommentNumber()));
                                like.setText(String.valueOf(bean.getLikeNumber()));
                            }

                        }

                        @Override
                        public void onItemClick(View view, int position) {
                            // The info detail screen receives the element id as a String.
                            SearchVO.InfoListBean bean = (SearchVO.InfoListBean) mBaseAdapter.getData().get(position);
                            Intent intent = new Intent(mContext, IndustryInfoDetailActivity.class);
                            intent.putExtra("id", String.valueOf(bean.getId()));
                            startActivity(intent);
                        }
                    };
                    holder = new BaseViewHolder(view, callbacks);
                } else if (viewType == 5) {
                    View view = LayoutInflater.from(SearchBaseActivity.this).inflate(R.layout.item_search_qiuzu, parent, false);
                    BaseViewHolder.Callbacks callbacks = new BaseViewHolder.Callbacks() {
                        @Override
                        public void bind(BaseViewHolder holder, Object data) {
                            final RelativeLayout head = (RelativeLayout) holder.getView(R.id.rl_head);
                            TextView more = (TextView) holder.getView(R.id.tv_home_more_question);
                            if (data instanceof SearchVO.QiuZuListBean) {
                                SearchVO.QiuZuListBean bean = (SearchVO.QiuZuListBean) data;
                                if (bean.isFirst()) {
                                    head.setVisibility(View.VISIBLE);
                                    // A more flag of 1 shows the link, which opens
                                    // SearchMoreActivity with type 4.
                                    if (mSearchVO.getQiuZu_more() == 1) {
                                        more.setVisibility(View.VISIBLE);
                                        more.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent intent = new Intent(mContext, SearchMoreActivity.class);
                                                intent.putExtra("key", key);
                                                intent.putExtra("type", 4);
                                                startActivity(intent);
                                            }
                                        });
                                    } else {
                                        more.setVisibility(View.GONE);
                                    }
                                } else {
                                    head.setVisibility(View.GONE);
                                }
                                holder.setText(R.id.tv_qiuzu_title, bean.getTitle());
                                holder.setText(R.id.tv_price, Utils.D2I(bean.getPrice()) + bean.getPrice_unit());

                                String pro = bean.getPro_name().replaceAll("省", "");
                                String city = bean.getCity_name().replaceAll("市", "");
                                // The info line is the date, the province and city with 省 and 市
                                // removed, and the time limit; for example, a limit of 30 ends the
                                // line with "工期30天".
                                holder.setText(R.id.tv_info, Utils.getDateYMD(bean.getAdd_time()) + " | " + pro + " " + city + " | 工期" + bean.getTime_limit() + "天");
                            }
                        }

                        @Override
                        public void onItemClick(View view, int position) {
                            SearchVO.QiuZuListBean bean = (SearchVO.QiuZuListBean) mBaseAdapter.getData().get(position);
                            // Uses the activity itself as the Intent context, the same object that
                            // mContext refers to.
                            Intent intent = new Intent(SearchBaseActivity.this, QiuZuDetailActivity.class);
                            intent.putExtra("id", String.valueOf(bean.getId()));
                            startActivity(intent);
                        }
                    };
                    holder = new BaseViewHolder(view, callbacks);
                }
                // Returns the holder built for the matched view type. The types used are the ones
                // produced by getItemViewType below.
                return holder;
            }

            // Maps each element's class to the view type that getViewHolder builds, in the same 0
            // to 5 order in which setUI appends the sections. An element of any other class falls
            // back to 0.
            @Override
            public int getItemViewType(int position) {
                int viewType = 0;
                Object bean = mBaseAdapter.getData().get(position);
                if (bean instanceof SearchVO.ProjecterListBean) {
                    viewType = 0;
                } else if (bean instanceof SearchVO.ProblemListBean) {
                    viewType = 1;
                } else if (bean instanceof SearchVO.TwoHardListBean) {
                    viewType = 2;
                } else if (bean instanceof SearchVO.LeaseListBean) {
                    viewType = 3;
                } else if (bean instanceof SearchVO.InfoListBean) {
                    viewType = 4;
                } else if (bean instanceof SearchVO.QiuZuListBean) {
                    viewType = 5;
                }
                return viewType;
            }
        };
        // The adapter starts with no data until setUI supplies the first result list.
        mRecyclerview.setAdapter(mBaseAdapter);
    }

    /**
     * Cancelling makes Retrofit report the call through onFailure, where the isCanceled check
     * returns without a toast. ButterKnife.reset then nulls the injected views through the
     * injector's reset.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCall != null) {
            mCall.cancel();
        }
        ButterKnife.reset(this);
    }

    /**
     * Handles the three clicks registered in init, telling them apart by view id. Any other id is
     * ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back://返回
                onBackPressed();
                break;
            case R.id.iv_delete://清空
                // Setting empty text fires the TextWatcher, which hides this clear icon again.
                mSearchEt.setText("");
                break;
            case R.id.tv_search://搜索
                doSearch();
                break;
            default:
                break;
        }
    }

    /**
     * 搜索
     */
    private void doSearch() {
        // The keyboard is hidden before the text is checked, so it also closes when a warning
        // toast is shown instead of a search.
        hideSoftKeyboard();
        // key is assigned even when the check below rejects it, and the more links read this
        // field.
        key = mSearchEt.getText().toString();
        // Empty text shows a prompt toast, and no request is made.
        if (Util.isEmpty(key)) {
            Toast.makeText(this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
        } else {
            Apiservice apiservice = ApiUtil.getInstance().create();
            HashMap<String, Object> params = new HashMap<>();
            params.put("keyWord", key);
            // keyWord is already in params, but the request is only built in the else branch. When
            // Utils.noContainsEmoji returns false, only the emoji toast is shown and nothing is
            // sent.
            if (!Utils.noContainsEmoji(key)) {
                Toast.makeText(mContext, "不支持输入emoji表情", Toast.LENGTH_SHORT).show();
            } else {
                // Always requests the first page. userid is read from stored preferences under
                // PreferencesUtil.USER_ID.
                params.put("page", 1);
                params.put("userid", PreferencesUtil.getString(getApplicationContext(), PreferencesUtil.USER_ID));
                Call<ApiResponseBody<SearchVO>> call = apiservice.findList(params);
                // Stored before enqueue so that onDestroy can cancel the request while it is still
                // in flight.
                mCall = call;
                call.enqueue(new Callback<ApiResponseBody<SearchVO>>() {
                    @Override
                    public void onResponse(Call<ApiResponseBody<SearchVO>> call, Response<ApiResponseBody<SearchVO>> response) {
                        // On a successful HTTP status, mSearchVO must be assigned before setUI,
                        // because the binders read its more flags while the new list is bound. A
                        // failed status shows the raw HTTP message in a toast.
                        if (response.isSuccessful()) {
                            mSearchVO = response.body().getResult();
                            setUI(mSearchVO);
                        } else {
                            Toast.makeText(SearchBaseActivity.this, response.raw().message(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResponseBody<SearchVO>> call, Throwable t) {
                        // A cancelled call, such as one cancelled by onDestroy, ends silently.
                        if (call.isCanceled()) {
                            return;
                        }
                        // Any other failure is converted by ExceptionHandle into an ApiException,
                        // and its message is shown.
                        ApiException apiException = ExceptionHandle.handleException(t);
                        Toast.makeText(SearchBaseActivity.this, apiException.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }
    /**
     * 设置界面
     */
    private void setUI(SearchVO bean) {
        // Flattens the six lists into one raw list of mixed classes, in a fixed section order:
        // projecter, problem, used machine, lease, info, qiuZu. For example, 2 projecter, 0
        // problem and 1 lease elements give [P*, P, L*], where * marks setFirst(true), so headers
        // appear at positions 0 and 2.
        List list = new ArrayList();
        if (bean.getProjecterList().size()>0){
            // Marking the first element is what makes its row show the section header. An empty
            // list is skipped, so it adds no rows and no header.
            bean.getProjecterList().get(0).setFirst(true);
            list.addAll(bean.getProjecterList());
        }
        if (bean.getProblemList().size()>0){
            bean.getProblemList().get(0).setFirst(true);
            list.addAll(bean.getProblemList());
        }
        if (bean.getTwoHardList().size()>0){
            bean.getTwoHardList().get(0).setFirst(true);
            list.addAll(bean.getTwoHardList());
        }
        if (bean.getLeaseList().size()>0){
            bean.getLeaseList().get(0).setFirst(true);
            list.addAll(bean.getLeaseList());
        }
        if (bean.getInfoList().size()>0){
            bean.getInfoList().get(0).setFirst(true);
            list.addAll(bean.getInfoList());
        }
        if (bean.getQiuZuList().size()>0){
            bean.getQiuZuList().get(0).setFirst(true);
            list.addAll(bean.getQiuZuList());
        }
        // Both branches replace the adapter data, so an empty result clears the previous results
        // and shows the no-data text instead.
        if (list.size()>0){
            mBaseAdapter.setData(list);
            mNoData.setVisibility(View.GONE);
        }else {
            mBaseAdapter.setData(list);
            mNoData.setVisibility(View.VISIBLE);
        }

    }
    /**
     * 隐藏软键盘
     */
    public void hideSoftKeyboard() {
        // Hides the keyboard only when the input method is active and some view has focus, using
        // that view's window token. Otherwise it does nothing.
        InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager.isActive() && getCurrentFocus() != null) {
            inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }
}
