/*
 * Shows a paged, pull-to-refresh list of questions whose data source and item-click target depend
 * on the integer type passed in the fragment arguments. initView reads that type and hooks the
 * widget's refresh and load-more actions to getData. It also builds an adapter that binds each
 * QuestionVO into an item row. getData sends types 1 and 2 to the findQuestionList request and
 * every other type to projecterProblem. Both callbacks replace the list for page 1 and append for
 * later pages. onResume resets to page 1 and fetches again, and loadData fetches the current page
 * after showing the loading state.
 */
package com.telbetia.engineer.fragment;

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
import com.telbetia.modulebase.base.BaseFragment;
import com.telbetia.engineer.activity.AnswerQuestionActivity;
import com.telbetia.model.QuestionVO;
import com.telbetia.modulebase.common.adapter.BaseAdapter;
import com.telbetia.modulebase.common.adapter.BaseViewHolder;
import com.telbetia.modulebase.common.util.PreferencesUtil;
import com.telbetia.modulebase.common.util.Util;
import com.telbetia.user.activity.AskDetialActivity;
import com.telbetia.utils.ImageDisplayUtil;
import com.telbetia.widget.RefreshRecyclerView;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuestionItemFragment extends BaseFragment {
    /**
     * Set by the generated injector and set to null by ButterKnife.reset in onDestroyView; the
     * network callbacks test it for null to detect a destroyed view.
     */
    @InjectView(R.id.recycle)
    RefreshRecyclerView mRefreshRecyclerView;

    private BaseAdapter mBaseAdapter;
    private RecyclerView mRecyclerView;
    /**
     * Page last requested. It starts at 1, is overwritten by the page the refresh or load-more
     * widget passes in, and is reset to 1 in onResume.
     */
    private int mPage = 1;

    /**
     * Read from the arguments in initView. It selects the request (1 and 2 versus the rest), the
     * request's "type" and "userid" parameters, the back icon (5) and the click target (4).
     */
    private int type;

    /**
     * Stores the type under the key "type", which initView reads back with getArguments().getInt.
     */
    public static QuestionItemFragment newInstance(int type) {
        QuestionItemFragment fragment = new QuestionItemFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the container, and views are injected before the base
        // class gets the layout.
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.freshrecyclerview, container, false);
        ButterKnife.inject(this, viewGroup);
        return super.onCreateView(inflater, viewGroup, savedInstanceState);
    }

    @Override
    protected void initView(View rootView) {
        type = getArguments().getInt("type");
        // Only type 5 shows the back navigation icon; the same type also sends the stored user id
        // in getEngineer.
        if (type == 5) {
            getBaseActivity().setBackNavigationIcon();
        }
        mRecyclerView = mRefreshRecyclerView.getRecyclerView();

        // Refresh and load-more share one path. The page number the widget supplies is stored and
        // fetched, and the callbacks use it to decide between replacing the list (page 1) and
        // appending (later pages).
        mRefreshRecyclerView.setRefreshAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int page) {
                mPage = page;
                getData(mPage);
            }
        });

        mRefreshRecyclerView.setLoadMoreAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int page) {
                mPage = page;
                getData(mPage);
            }
        });

        // Every row uses R.layout.item_ask; viewType is not consulted.
        mBaseAdapter = new BaseAdapter(getActivity()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder holder = new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_ask, parent, false), new BaseViewHolder.Callbacks() {
                    @Override
                    public void bind(BaseViewHolder holder, Object data) {
                        RelativeLayout answer = holder.getView(R.id.rl_answer);
                        TextView defaultText = holder.getView(R.id.tv_default);
                        LinearLayout skipToDetail = holder.getView(R.id.ll_skipToDetail);

                        // Data that is not a QuestionVO leaves the row's views as they were.
                        if (data instanceof QuestionVO) {
                            final QuestionVO bean = (QuestionVO) data;
                            ImageView Qhead = holder.getView(R.id.iv_head_ask);
                            TextView name = holder.getView(R.id.tv_ask_name);
                            TextView time = holder.getView(R.id.tv_ask_time);
                            TextView question = holder.getView(R.id.tv_question);
                            TextView answer1 = holder.getView(R.id.tv_answer);
                            ImageView Ahead = holder.getView(R.id.iv_answer_head);
                            TextView answerName = holder.getView(R.id.tv_answer_name);
                            TextView zan = holder.getView(R.id.tv_zan);
                            TextView label1 = holder.getView(R.id.tv_answer_label1);
                            TextView label2 = holder.getView(R.id.tv_answer_label2);

                            ImageDisplayUtil.loadCircleHeadImage(getActivity(), Qhead, bean.getQUserPic());
                            name.setText(bean.getQUersName());
                            // addTime must match the pattern "yyyy.MM.dd HH:mm:ss" for
                            // Util.StrToDate; the parsed date is then turned into display text by
                            // Utils.getAskTime.
                            Date date = Util.StrToDate(bean.getAddTime(), "yyyy.MM.dd HH:mm:ss");
                            String timeStr = Utils.getAskTime(date);
                            time.setText(timeStr);
                            question.setText(bean.getQContent());
                            // Only isAnswer == 1 fills and shows the answer block; any other value
                            // hides it and shows the default text instead.
                            if (bean.getIsAnswer() == 1) {
                                answer.setVisibility(View.VISIBLE);
                                defaultText.setVisibility(View.GONE);
                                ImageDisplayUtil.loadCircleHeadImage(getActivity(), Ahead, bean.getAUserPic());
                                answerName.setText(bean.getaRealName());
                                answer1.setText(bean.getAContent());
                                zan.setText(String.valueOf(bean.getLikeNumber()));
                                skipToDetail.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Passes the answerer's id converted to a String.
                                        SkipToEngineerDetail(getActivity(), String.valueOf(bean.getaUserId()));
                                    }
                                });

                                // Labels are split on commas and at most the first two are shown.
                                // "a,b,c" gives length 3 and shows "a" and "b" through the default
                                // case. "," gives length 0, because split drops trailing empty
                                // strings, so both labels are hidden.
                                if (!Util.isEmpty(bean.getALabel())) {
                                    String[] lable = bean.getALabel().split(",");
                                    switch (lable.length) {
                                        case 0:
                                            label1.setVisibility(View.GONE);
                                            label2.setVisibility(View.GONE);
                                            break;
                                        case 1:
                                            label1.setVisibility(View.VISIBLE);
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
                                    label1.setVisibility(View.GONE);
                                    label2.setVisibility(View.GONE);
                                }
                            } else {
                                answer.setVisibility(View.GONE);
                                defaultText.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onItemClick(View view, int position) {
                        // Reads the clicked item from the adapter's data by position and casts it
                        // to QuestionVO.
                        QuestionVO bean = (QuestionVO) mBaseAdapter.getData().get(position);
                        // Both targets receive the extra "id", but type 4 puts the raw QId while
                        // other types put it as a String, so each receiving activity must read the
                        // matching type.
                        if (type == 4) {
                            Intent intent = new Intent(getActivity(), AnswerQuestionActivity.class);
                            intent.putExtra("id", bean.getQId());
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getActivity(), AskDetialActivity.class);
                            intent.putExtra("id", String.valueOf(bean.getQId()));
                            startActivity(intent);
                        }
                    }
                });
                return holder;
            }
        };

        // Vertical, not reversed, linear list.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mBaseAdapter);
    }

    @Override
    public void loadData() {
        // The loading state shown here is hidden again by either response callback.
        visibleLoading();
        getData(mPage);
    }

    /**
     * The parameter shadows the field of the same name. Types 1 and 2 go to getNetData, and every
     * other value, including 3, 4 and 5, goes to getEngineer.
     */
    private void getData(int mPage) {
        if (type == 1 || type == 2) {
            getNetData(mPage);
        } else {
            getEngineer(mPage);
        }
    }

    /**
     * Builds the projecterProblem query. Type 5 adds the stored user id, types 3 and 5 send type
     * 0, type 4 sends type 2, and any other type sends no "type" key. Example: type 4, page 2
     * gives {page: 2, type: 2}.
     */
    private void getEngineer(final int mPage) {
        HashMap<String, Object> params = new HashMap<>();
        if (type == 5) {
            params.put("userid", PreferencesUtil.getString(getActivity(), PreferencesUtil.USER_ID));
        }
        params.put("page", mPage);
        if (type == 3 || type == 5) {
            params.put("type", 0);
        } else if (type == 4) {
            params.put("type", 2);
        }
        Apiservice apiservice = ApiUtil.getInstance().create();
        Call<ApiResponseBody<List<QuestionVO>>> call = apiservice.projecterProblem(params);
        call.enqueue(new Callback<ApiResponseBody<List<QuestionVO>>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<List<QuestionVO>>> call, Response<ApiResponseBody<List<QuestionVO>>> response) {
                // The response can arrive after onDestroyView has cleared the injected field, so
                // nothing is touched in that case.
                if (mRefreshRecyclerView == null) {
                    return;
                }
                inVisibleLoading();
                // Paging is ended before the result is examined, so the widget leaves its loading
                // state even when the response is unsuccessful.
                mRefreshRecyclerView.endPage();
                // An unsuccessful HTTP response only ends loading; no message is shown.
                if (response.isSuccessful()) {
                    List<QuestionVO> list = response.body().getResult();
                    // Page 1 with no rows shows the no-data state, otherwise it replaces the
                    // adapter data. Later pages with no rows show "no more", otherwise they are
                    // appended at the end. Example: page 3 returning 10 rows appends them and
                    // offers page 3 as done.
                    if (mPage == 1) {
                        if (list.size() == 0) {
                            visibleNoData();
                        } else {
                            mBaseAdapter.setData(list);
                            mRefreshRecyclerView.showNextMore(mPage);
                        }
                    } else {
                        if (list.size() == 0) {
                            mRefreshRecyclerView.showNoMore();
                        } else {
                            mBaseAdapter.addData(BaseAdapter.AddType.LASE, list);
                            mRefreshRecyclerView.showNextMore(mPage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResponseBody<List<QuestionVO>>> call, Throwable t) {
                if (mRefreshRecyclerView == null) {
                    return;
                }
                inVisibleLoading();
                mRefreshRecyclerView.endPage();
                // The throwable is mapped to an ApiException. An invalid token shows the login
                // snackbar, a true isNetConnected shows the network settings snackbar, and
                // anything else is toasted.
                ApiException apiException = ExceptionHandle.handleException(t);
                if (apiException.isTokenInvalid()) {
                    showUnLoginSnackbar();
                } else if (apiException.isNetConnected()) {
                    showSetNetworkSnackbar();
                } else {
                    showTost(apiException.getMessage(), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * Builds the findQuestionList query. Type 1 sends type 0 and type 2 sends type 1; the response
     * and failure handling match getEngineer's.
     */
    private void getNetData(final int mPage) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", mPage);
        if (type == 1) {
            params.put("type", 0);
        } else if (type == 2) {
            params.put("type", 1);
        }

        Apiservice apiservice = ApiUtil.getInstance().create();
        Call<ApiResponseBody<List<QuestionVO>>> call = apiservice.findQuestionList(params);
        call.enqueue(new Callback<ApiResponseBody<List<QuestionVO>>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<List<QuestionVO>>> call, Response<ApiResponseBody<List<QuestionVO>>> response) {
                // Skips all work once the view is destroyed and the injected field is null.
                if (mRefreshRecyclerView == null) {
                    return;
                }
                inVisibleLoading();
                mRefreshRecyclerView.endPage();
                if (response.isSuccessful()) {
                    List<QuestionVO> list = response.body().getResult();
                    // Same replace-or-append rule as in getEngineer: page 1 replaces or shows no
                    // data, later pages append or show no more.
                    if (mPage == 1) {
                        if (list.size() == 0) {
                            visibleNoData();
                        } else {
                            mBaseAdapter.setData(list);
                            mRefreshRecyclerView.showNextMore(mPage);
                        }
                    } else {
                        if (list.size() == 0) {
                            mRefreshRecyclerView.showNoMore();
                        } else {
                            mBaseAdapter.addData(BaseAdapter.AddType.LASE, list);
                            mRefreshRecyclerView.showNextMore(mPage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResponseBody<List<QuestionVO>>> call, Throwable t) {
                if (mRefreshRecyclerView == null) {
                    return;
                }
                inVisibleLoading();
                mRefreshRecyclerView.endPage();
                // Failures are reported the same way as in getEngineer: login snackbar, network
                // snackbar, or a toast with the message.
                ApiException apiException = ExceptionHandle.handleException(t);
                if (apiException.isTokenInvalid()) {
                    showUnLoginSnackbar();
                } else if (apiException.isNetConnected()) {
                    showSetNetworkSnackbar();
                } else {
                    showTost(apiException.getMessage(), Toast.LENGTH_SHORT);
                }
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the injected field here is what makes pending callbacks return early.
        ButterKnife.reset(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume starts over at page 1, so the list is reloaded and replaced, for example
        // after returning from a detail activity.
        mPage = 1;
        getData(mPage);
    }
}
