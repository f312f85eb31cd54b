/*
 * Shows the full list of one category of search results for a keyword, in a paged list with
 * pull-to-refresh and load-more. initView reads the keyword and category from the host activity's
 * intent, wires RefreshRecyclerView's refresh and load-more actions to getNetData, and builds an
 * adapter with six item layouts, choosing each item's layout from its class. loadData fetches the
 * first page. getNetData posts keyword, category and page to findMoreList, takes the list that
 * matches the category from the SearchVO result, and replaces the adapter data on page 1 or
 * appends to it on later pages. Tapping an item opens the detail screen for that kind of item and
 * passes its id.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telbetia.JGTool.Utils;
import com.telbetia.R;
import com.telbetia.application.ApiUtil;
import com.telbetia.application.Apiservice;
import com.telbetia.architecture.retrofit.ApiException;
import com.telbetia.architecture.retrofit.ApiResponseBody;
import com.telbetia.architecture.rxjava.ExceptionHandle;
import com.telbetia.modulebase.base.BaseFragment;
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
import com.telbetia.user.activity.UsedMachineDetailActivity;
import com.telbetia.utils.ImageDisplayUtil;
import com.telbetia.widget.RefreshRecyclerView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @MethodOfClass: 搜索结果更多界面
 */
public class SearcResultFragment extends BaseFragment {

	/**
	 * Wraps the RecyclerView and calls back with a page number for refresh and load-more; its page
	 * state is ended and advanced from getNetData's callbacks.
	 */
	private RefreshRecyclerView mRefreshRecyclerView;
	private RecyclerView mRecylerView;
	private BaseAdapter mBaseAdapter;

	/**
	 * Search keyword and category, both read once from the host activity's intent in initView and
	 * sent unchanged with every page request.
	 */
	private String key;
	private int type;
	/**
	 * Holds the last successful response; only the list for the current category is taken from it.
	 */
	private SearchVO mSearchVO;
	/**
	 * Page last handed over by RefreshRecyclerView. It starts at 1, so the first loadData asks for
	 * the first page.
	 */
	private int mPage = 1;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The inflated layout is passed to the base class as its container, and the base class
		// builds the returned view.
		ViewGroup controView = (ViewGroup) inflater.inflate(R.layout.fragment_search_result, container, false);
		return super.onCreateView(inflater, controView, savedInstanceState);
	}

	@Override
	protected void initView(View rootView) {
		getBaseActivity().setBackNavigationIcon();

		// A missing "type" extra falls back to 0, the first category in getNetData's mapping.
		key = getActivity().getIntent().getStringExtra("key");
		type = getActivity().getIntent().getIntExtra("type", 0);

		mRefreshRecyclerView = (RefreshRecyclerView) rootView.findViewById(R.id.recycle);
		mRecylerView = mRefreshRecyclerView.getRecyclerView();

		// Both actions store the page they receive and reload it. getNetData then decides from
		// that page whether to replace the adapter data (page 1) or append to it.
		mRefreshRecyclerView.setLoadMoreAction(new RefreshRecyclerView.Action() {
			@Override
			public void onAction(int page) {
				mPage = page;
				//上拉
				getNetData(mPage);
			}
		});
		mRefreshRecyclerView.setRefreshAction(new RefreshRecyclerView.Action() {
			@Override
			public void onAction(int page) {
				mPage = page;
				getNetData(mPage);
			}
		});

		mRecylerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
		// Items are held as plain Objects because one adapter serves every category. The view type
		// comes from getItemViewType, and each branch below builds the holder for that type with
		// its own bind and click callbacks. A viewType outside 0 to 5 gets a null holder.
		mBaseAdapter = new BaseAdapter<Object, BaseViewHolder>(getActivity()) {
			@Override
			public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
				BaseViewHolder viewHolder = null;

				if (viewType == 0)
					viewHolder = new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_search_projecter, parent, false),
							new BaseViewHolder.Callbacks() {
								@Override
								public void bind(BaseViewHolder holder, Object data) {
									RelativeLayout head = holder.getView(R.id.rl_head);
									TextView view = holder.getView(R.id.tv_home_more_question);
									// bind only fills the row when the item has the expected
									// class. The rl_head header is hidden in every layout because
									// each row stands alone in this list.
									if (data instanceof SearchVO.ProjecterListBean) {
										SearchVO.ProjecterListBean bean = (SearchVO.ProjecterListBean) data;
										head.setVisibility(View.GONE);
										ImageView headImg = holder.getView(R.id.iv_head_engineer);
										TextView mTag1 = holder.getView(R.id.tv_tag1);
										TextView mTag2 = holder.getView(R.id.tv_tag2);
										ImageDisplayUtil.loadCircleHeadImage(getActivity(), headImg, bean.getUserPic());
										holder.setText(R.id.tv_reason, bean.getRecommendReason());
										holder.setText(R.id.tv_price, "¥ " + bean.getAdvisoryPrice() + "元起");
										holder.setText(R.id.tv_name, bean.getRealname());
										// The comma-separated label string drives up to two tags.
										// For example "a,b,c" shows "a" and "b", and "a" shows
										// only tag1.
										if (Util.isEmpty(bean.getLabel())) {
											mTag1.setVisibility(View.GONE);
											mTag2.setVisibility(View.GONE);
										} else {
											// String.split drops trailing empty pieces, so a label
											// of "," gives length 0 and hides both tags. ",b"
											// gives two pieces and shows an empty first tag.
											String[] str = bean.getLabel().split(",");
											if (str.length == 0) {
												mTag1.setVisibility(View.GONE);
												mTag2.setVisibility(View.GONE);
											} else if (str.length == 1) {
												// With a single piece, tag1 is hidden when that
												// piece is empty, but its text is still set.
												if (Util.isEmpty(str[0]))
													mTag1.setVisibility(View.GONE);
												else mTag1.setVisibility(View.VISIBLE);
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
								}

								@Override
								public void onItemClick(View view, int position) {
									// Click handlers look the item up by adapter position. The
									// cast matches because this holder type is only created for
									// items of this class.
									SearchVO.ProjecterListBean bean = (SearchVO.ProjecterListBean) mBaseAdapter.getData().get(position);
									Intent intent = new Intent(getActivity(), EngineerDetailActivity.class);
									intent.putExtra("id", String.valueOf(bean.getId()));
									startActivity(intent);
								}
							});
				else if (viewType == 1)
					viewHolder = new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_search_ask, parent, false),
							new BaseViewHolder.Callbacks() {
								@Override
								public void bind(BaseViewHolder holder, Object data) {
									RelativeLayout head = holder.getView(R.id.rl_head);
									TextView view = holder.getView(R.id.tv_home_more_question);
									RelativeLayout answer1 = holder.getView(R.id.rl_answer);
									TextView defaultText = holder.getView(R.id.tv_default);
									if (data instanceof SearchVO.ProblemListBean) {
										SearchVO.ProblemListBean bean = (SearchVO.ProblemListBean) data;
										head.setVisibility(View.GONE);
										ImageView Qhead = holder.getView(R.id.iv_head_ask);
										TextView name = holder.getView(R.id.tv_ask_name);
										TextView time = holder.getView(R.id.tv_ask_time);
										TextView question = holder.getView(R.id.tv_question);
										TextView answer = holder.getView(R.id.tv_answer);
										ImageView Ahead = holder.getView(R.id.iv_answer_head);
										TextView answerName = holder.getView(R.id.tv_answer_name);
										TextView zan = holder.getView(R.id.tv_zan);
										TextView label1 = holder.getView(R.id.tv_answer_label1);
										TextView label2 = holder.getView(R.id.tv_answer_label2);

										Date date;
										String timeStr;
										ImageDisplayUtil.loadCircleHeadImage(getActivity(), Qhead, bean.getQUserPic());
										name.setText(bean.getQUersName());
										// The ask time is parsed with a fixed pattern such as
										// "2018.03.05 14:20:00" before Utils.getAskTime formats it
										// for display.
										date = Util.StrToDate(bean.getAddTime(), "yyyy.MM.dd HH:mm:ss");
										timeStr = Utils.getAskTime(date);
										time.setText(timeStr);
										question.setText(bean.getQContent());

										// An isAnswer of 1 shows the answer block with the
										// answerer's picture, name, text, like count and labels.
										// Any other value hides it and shows the default text.
										if (bean.getIsAnswer() == 1) {
											answer1.setVisibility(View.VISIBLE);
											defaultText.setVisibility(View.GONE);
											ImageDisplayUtil.loadCircleHeadImage(getActivity(), Ahead, bean.getAUserPic());
											answerName.setText(bean.getaRealName());
											answer.setText(bean.getAContent());
											zan.setText(String.valueOf(bean.getLikeNumber()));
											// An empty label becomes an empty array, so case 0
											// hides both labels without calling split.
											String[] lable = Util.isEmpty(bean.getALabel()) ? new String[0] : bean.getALabel().split(",");
											switch (lable.length) {
												case 0:
													label1.setVisibility(View.GONE);
													label2.setVisibility(View.GONE);
													break;
												case 1:
													if (Util.isEmpty(lable[0]))
														label1.setVisibility(View.GONE);
													else label1.setVisibility(View.VISIBLE);
													label1.setText(lable[0]);
													label2.setVisibility(View.GONE);
													break;
												case 2:
													label1.setVisibility(View.VISIBLE);
													label1.setText(lable[0]);
													label2.setVisibility(View.VISIBLE);
													label2.setText(lable[1]);
													break;
												// Three or more pieces are handled like two: only
												// the first two labels are shown.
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
									// An unanswered question opens the answer screen only when the
									// stored preference marks the user as an engineer. Everyone
									// else, and every answered question, goes to the detail
									// screen. The id extra is put as returned by getQId in the
									// first branch and as a String in the second.
									if (bean.getIsAnswer() == 0 && PreferencesUtil.getBoolean(getActivity(), PreferencesUtil.KEY_IS_ENGINEER)){
										Intent intent = new Intent(getActivity(), AnswerQuestionActivity.class);
										intent.putExtra("id", bean.getQId());
										startActivity(intent);
									}else {
										Intent intent = new Intent(getActivity(), AskDetialActivity.class);
										intent.putExtra("id", String.valueOf(bean.getQId()));
										startActivity(intent);
									}
								}
							});
				else if (viewType == 2)
					viewHolder = new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_search_towhard, parent, false),
							new BaseViewHolder.Callbacks() {
								@Override
								public void bind(BaseViewHolder holder, Object data) {
									RelativeLayout head = holder.getView(R.id.rl_head);
									TextView view = holder.getView(R.id.tv_home_more_question);
									if (data instanceof SearchVO.TwoHardListBean) {
										SearchVO.TwoHardListBean bean = (SearchVO.TwoHardListBean) data;
										head.setVisibility(View.GONE);
										ImageView saleState = holder.getView(R.id.iv_saled);
										ImageView img = holder.getView(R.id.iv_machine);
										ImageDisplayUtil.LoadNetImageWithUrl(img, getActivity(), bean.getBanner_pic());
										holder.setText(R.id.tv_used_machine_name, bean.getTitle());

										// Detail line reads year | hours小时 | province city. The
										// trailing 省 and 市 characters are stripped from the names,
										// so "广东省" "深圳市" become "广东 深圳".
										holder.setText(R.id.detail, Utils.getDateYear(bean.getProduction_date()) + " | " + Utils.D2I(bean.getWorking_hours()) + "小时" + " | " + bean.getPro_name().replaceAll("省", "")
												+ " " + bean.getCity_name().replaceAll("市", ""));
										// Price always shows two decimals followed by the unit, so
										// 12.5 with unit "万" becomes "12.50万".
										DecimalFormat df = new DecimalFormat("0.00");
										holder.setText(R.id.tv_price, df.format(bean.getPrice()) + bean.getPrice_unit());

										// A state of 0 hides the sold badge. Any other state shows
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
									SearchVO.TwoHardListBean bean = (SearchVO.TwoHardListBean) mBaseAdapter.getData().get(position);
									Intent intent = new Intent(getActivity(), UsedMachineDetailActivity.class);
									intent.putExtra("id", String.valueOf(bean.getId()));
									// The price unit travels with the id to the detail screen.
									intent.putExtra("unit", bean.getPrice_unit());
									startActivity(intent);
								}
							});
				else if (viewType == 3)
					viewHolder = new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_search_lease, parent, false),
							new BaseViewHolder.Callbacks() {
								@Override
								public void bind(BaseViewHolder holder, Object data) {
									RelativeLayout head = holder.getView(R.id.rl_head);
									TextView view = holder.getView(R.id.tv_home_more_question);
									if (data instanceof SearchVO.LeaseListBean) {
										SearchVO.LeaseListBean bean = (SearchVO.LeaseListBean) data;
										head.setVisibility(View.GONE);
										ImageView state = holder.getView(R.id.iv_state);
										ImageView img = holder.getView(R.id.iv_machine);
										holder.setText(R.id.tv_used_machine_name, bean.getTitle());
										holder.setText(R.id.tv_price, Utils.D2I(bean.getPrice()) + bean.getPrice_unit());
										// The lease detail line is the add date, then province and
										// city with the same suffix stripping as the used-machine
										// row.
										String pro = bean.getPro_name().replaceAll("省", "");
										String city = bean.getCity_name().replaceAll("市", "");

										ImageDisplayUtil.LoadNetImageWithUrl(img, getActivity(), bean.getBanner_pic());

										holder.setText(R.id.tv_detail, Utils.getDateYMD(bean.getAdd_time()) + " | " + pro + " " + city);
										state.setVisibility(View.VISIBLE);
										// The state badge is always visible here. State 0 uses the
										// bg_rent image and any other value uses bg_busy.
										if (bean.getState() == 0) {
											state.setImageResource(R.mipmap.bg_rent);
										} else {
											state.setImageResource(R.mipmap.bg_busy);
										}
									}
								}

								@Override
								public void onItemClick(View view, int position) {
									SearchVO.LeaseListBean bean = (SearchVO.LeaseListBean) mBaseAdapter.getData().get(position);
									Intent intent = new Intent(getActivity(), RentDetailActivity.class);
									intent.putExtra("id", String.valueOf(bean.getId()));
									intent.putExtra("unit", bean.getPrice_unit());
									startActivity(intent);
								}
							});
				else if (viewType == 4)
					viewHolder = new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_search_info, parent, false),
							new BaseViewHolder.Callbacks() {
								@Override
								public void bind(BaseViewHolder holder, Object data) {
									RelativeLayout head = holder.getView(R.id.rl_head);
									TextView view = holder.getView(R.id.tv_home_more_question);
									// Unlike the other bind callbacks, this one looks up its views
									// before the class check. Only the fill-in depends on the item
									// being an InfoListBean.
									ImageView img = holder.getView(R.id.iv_industry_img);
									TextView title = holder.getView(R.id.tv_industry_title);
									TextView time = holder.getView(R.id.tv_industry_time);
									TextView comment = holder.getView(R.id.tv_industry_read_number);
									TextView like = holder.getView(R.id.tv_industry_like);
									if (data instanceof SearchVO.InfoListBean) {
										SearchVO.InfoListBean bean = (SearchVO.InfoListBean) data;
										head.setVisibility(View.GONE);
										ImageDisplayUtil.LoadNetImage(img, getActivity(), bean.getBannerPic());
										title.setText(bean.getTitle());
										time.setText(Utils.getDateYMD(bean.getAddTime()));
										comment.setText(String.valueOf(bean.getCommentNumber()));
										like.setText(String.valueOf(bean.getLikeNumber()));


									}
								}

								@Override
								public void onItemClick(View view, int position) {
									SearchVO.InfoListBean bean = (SearchVO.InfoListBean) mBaseAdapter.getData().get(position);
									Intent intent = new Intent(getActivity(), IndustryInfoDetailActivity.class);
									intent.putExtra("id", String.valueOf(bean.getId()));
									startActivity(intent);
								}
							});
				else if (viewType == 5)
					viewHolder = new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_search_qiuzu, parent, false),
							new BaseViewHolder.Callbacks() {
								@Override
								public void bind(BaseViewHolder holder, Object data) {
									RelativeLayout head = holder.getView(R.id.rl_head);
									TextView view = holder.getView(R.id.tv_home_more_question);
									if (data instanceof SearchVO.QiuZuListBean) {
										SearchVO.QiuZuListBean bean = (SearchVO.QiuZuListBean) data;
										head.setVisibility(View.GONE);

										holder.setText(R.id.tv_qiuzu_title, bean.getTitle());
										holder.setText(R.id.tv_price, Utils.D2I(bean.getPrice()) + bean.getPrice_unit());
										// Province names also lose 市, so municipality names
										// without 省 are shortened too. The line ends with the work
										// period in days.
										String pro = bean.getPro_name().replaceAll("省", "").replace("市", "");
										String city = bean.getCity_name().replaceAll("市", "");
										holder.setText(R.id.tv_info, Utils.getDateYMD(bean.getAdd_time()) + " | "
												+ pro + " " + city
												+ " | 工期" + bean.getTime_limit() + "天");
									}
								}

								@Override
								public void onItemClick(View view, int position) {
									SearchVO.QiuZuListBean bean = (SearchVO.QiuZuListBean) mBaseAdapter.getData().get(position);
									Intent intent = new Intent(getActivity(), QiuZuDetailActivity.class);
									intent.putExtra("id", String.valueOf(bean.getId()));
									startActivity(intent);
								}
							});

				return viewHolder;
			}

			// The view type comes only from the item's class: 0 engineers, 1 questions, 2 used
			// machines, 3 leases, 4 info, 5 rental requests. An unknown class falls through to 0.
			@Override
			public int getItemViewType(int position) {
				int type = 0;
				Object bean = mBaseAdapter.getData().get(position);
				if (bean instanceof SearchVO.ProjecterListBean)
					type = 0;
				else if (bean instanceof SearchVO.ProblemListBean)
					type = 1;
				else if (bean instanceof SearchVO.TwoHardListBean)
					type = 2;
				else if (bean instanceof SearchVO.LeaseListBean)
					type = 3;
				else if (bean instanceof SearchVO.InfoListBean)
					type = 4;
				else if (bean instanceof SearchVO.QiuZuListBean)
					type = 5;
				return type;
			}
		};
		mRecylerView.setAdapter(mBaseAdapter);
	}

	@Override
	public void loadData() {
		// The loading view is shown before the first request. Both network callbacks hide it
		// again.
		visibleLoading();
		getNetData(mPage);
	}

	/**
	 * 请求网络数据
	 *
	 * @param mPage
	 */
	private void getNetData(final int mPage) {
		// The page parameter shadows the field. The callbacks use this final copy, so a response
		// is replaced or appended according to the page it was requested for, even if the field
		// has changed since.
		Apiservice apiservice = ApiUtil.getInstance().create();
		HashMap<String, Object> params = new HashMap<>();
		params.put("keyWord", key);
		params.put("type", type);
		params.put("page", mPage);
		Call<ApiResponseBody<SearchVO>> call = apiservice.findMoreList(params);
		call.enqueue(new Callback<ApiResponseBody<SearchVO>>() {
			@Override
			public void onResponse(Call<ApiResponseBody<SearchVO>> call, Response<ApiResponseBody<SearchVO>> response) {
				// Paging state and the loading view are reset first in both callbacks, whatever
				// the outcome, so the list does not stay in its refreshing or loading state.
				mRefreshRecyclerView.endPage();
				inVisibleLoading();
				if (response.isSuccessful()) {
					// The category picks the result list. Request types 0 to 3 match view types 0
					// to 3, but type 4 takes the rental-request list and type 5 takes the info
					// list. Any other type leaves the empty ArrayList, which counts as an empty
					// page.
					mSearchVO = response.body().getResult();
					List list = new ArrayList();
					if (type == 0) list = mSearchVO.getProjecterList();
					else if (type == 1) list = mSearchVO.getProblemList();
					else if (type == 2) list = mSearchVO.getTwoHardList();
					else if (type == 3) list = mSearchVO.getLeaseList();
					else if (type == 4) list = mSearchVO.getQiuZuList();
					else if (type == 5) list = mSearchVO.getInfoList();
					// Page 1 replaces the adapter data. A later page is appended at the end, and
					// an empty later page tells the view there is nothing more to load.
					if (mPage == 1) {
						// An empty first page leaves the adapter data as it was and shows the
						// loading view again.
						if (list.size() == 0) {
							visibleLoading();
						} else {
							mBaseAdapter.setData(list);
							// showNextMore gets the page just loaded, so the next load-more action
							// can ask for the following page.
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
				} else {
					// A non-2xx HTTP response shows the raw HTTP status message as a toast. No
					// data is changed.
					showTost(response.raw().message(),0);
				}
			}

			@Override
			public void onFailure(Call<ApiResponseBody<SearchVO>> call, Throwable t) {
				mRefreshRecyclerView.endPage();
				inVisibleLoading();
				// The throwable is mapped to an ApiException and checked in order: an invalid
				// token shows the login snackbar, then the isNetConnected case shows the
				// network-settings snackbar, and any other error shows its message as a toast.
				ApiException apiException = ExceptionHandle.handleException(t);
				if (apiException.isTokenInvalid()) {
					showUnLoginSnackbar();
				} else if (apiException.isNetConnected()) {
					showSetNetworkSnackbar();
				} else {
					showTost(apiException.getMessage(),0);
				}
			}
		});
	}
}
