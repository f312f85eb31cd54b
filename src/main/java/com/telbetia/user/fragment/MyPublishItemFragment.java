/*
 * Shows the entries published by the user whose id is kept in preferences, of six bean kinds,
 * mixed in one swipeable RecyclerView. getData posts the fragment's type argument and that user id
 * to mySubList, clears the adapter and refills it with each non-null list in a fixed order.
 * getItemViewType maps each row's bean class to a view-type constant, and that constant picks the
 * row layout, what a tap opens and which delete request a swipe sends. The single right-hand swipe
 * item sends the matching delete call and removes the row only after a successful HTTP response.
 * mApiservice is assigned only in getData, so deletes depend on a load from loadData or onResume
 * having run first.
 */
package com.telbetia.user.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telbetia.JGTool.JGColor;
import com.telbetia.JGTool.Utils;
import com.telbetia.R;
import com.telbetia.application.ApiUtil;
import com.telbetia.application.Apiservice;
import com.telbetia.architecture.retrofit.ApiException;
import com.telbetia.architecture.retrofit.ApiResponseBody;
import com.telbetia.architecture.rxjava.ExceptionHandle;
import com.telbetia.modulebase.base.BaseFragment;
import com.telbetia.model.MyPublishVO;
import com.telbetia.modulebase.common.adapter.BaseAdapter;
import com.telbetia.modulebase.common.adapter.BaseViewHolder;
import com.telbetia.modulebase.common.util.PreferencesUtil;
import com.telbetia.modulebase.common.util.Util;
import com.telbetia.user.activity.AskDetialActivity;
import com.telbetia.user.activity.EditQiuzuActicity;
import com.telbetia.user.activity.EditRentActicity;
import com.telbetia.user.activity.EditUsedMachineActivity;
import com.telbetia.utils.ImageDisplayUtil;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemMoveListener;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemMovementListener;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.text.DecimalFormat;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fragment shown per list type. The adapter, the swipe menu listener and the network callbacks all
 * reach the same rows through mBaseAdapter.getData() by adapter position.
 */
public class MyPublishItemFragment extends BaseFragment {
 
    /**
     * Read from the "type" argument in initView and sent unchanged as the "type" parameter of
     * mySubList; it defaults to 0 when the argument is absent.
     */
    private int type ;
    /**
     * Created anew on each getData call and also used by every delete request in the swipe menu
     * handler, which therefore must not run before the first getData.
     */
    private Apiservice mApiservice;
    /**
     * Holds beans of several classes in one list. Positions in it are used for view-type lookup,
     * click handling and the delete request ids.
     */
    private BaseAdapter mBaseAdapter;
    private SwipeMenuRecyclerView mRecyclerView;
    /**
     * These six codes form a single mapping: getItemViewType derives them from the bean class,
     * getViewHolder turns them into a layout and callbacks, and the swipe menu handler turns them
     * into a delete endpoint and id getter.
     */
    private static final int VIEW_TYPE_USED = 1 ;
    private static final int VIEW_TYPE_RENT = 2 ;
    private static final int VIEW_TYPE_QIUZU = 3 ;
    private static final int VIEW_TYPE_USED_CHECK = 4 ;
    private static final int VIEW_TYPE_HELP_CHECK = 5 ;
    private static final int VIEW_TYPE_ASK = 6 ;


    /**
     * Stores the list type in the arguments bundle under "type", which initView reads back.
     * Creating the fragment any other way leaves no arguments.
     */
    public static MyPublishItemFragment newInstance(int type) {
        MyPublishItemFragment fragment = new MyPublishItemFragment();
        Bundle bundle = new Bundle() ;
        bundle.putInt("type",type) ;
        fragment.setArguments(bundle) ;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without attaching it to the container. It is then passed to the
        // base class's onCreateView as its parent group, and the view that call returns becomes
        // this fragment's view.
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.fragment_my_publish_item, container, false);
        return super.onCreateView(inflater, viewGroup, savedInstanceState);


    }

    @Override
    protected void initView(View rootView) {
        // getArguments() returns null when no arguments were set, so this line needs the fragment
        // to have been built through newInstance.
        type =getArguments().getInt("type",0) ;
        mRecyclerView = (SwipeMenuRecyclerView) rootView.findViewById(R.id.recycle);
        // 添加分隔线。
        mRecyclerView.addItemDecoration(new DefaultItemDecoration(JGColor.APP_BACKGROUND));

        // Builds the same right-side menu for every view type, because the viewType parameter is
        // not consulted.
        SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {

            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
                // The item is as wide as the view_height_80 dimension in pixels and as tall as the
                // row (MATCH_PARENT).
                int width = getResources().getDimensionPixelSize(R.dimen.view_height_80);
                int height = ViewGroup.LayoutParams.MATCH_PARENT;
                final SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity())
                        .setBackgroundColor(Color.parseColor("#ff5c5d"))
                        .setText("删除")
                        .setTextColor(Color.WHITE)
                        .setWidth(width)
                        .setHeight(height);
                swipeRightMenu.addMenuItem(deleteItem);

            }
        };
        // Handles the delete item. It closes the menu first, then builds a request for the row's
        // kind. The row is removed only from the matching success callback, and nothing is removed
        // locally before the server answers.
        SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {

            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {

                menuBridge.closeMenu();

                int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
                // Overwritten by the row's real view type inside the right-menu branch; the 0 is
                // never matched by any case.
                int viewType=0;
                // -1 为右侧菜单（删除）。
                if (direction == -1) {
                    // The row object is captured now and looked up again when the response
                    // arrives, so earlier removals don't shift which row is removed.
                    final int position = menuBridge.getAdapterPosition();
                    final Object row = mBaseAdapter.getData().get(position);
                    viewType = mBaseAdapter.getItemViewType(position) ;
                    // Every request starts with the stored user id under "userid"; each case then
                    // adds the row's id and, for some endpoints, isDel=1.
                    HashMap<String ,Object > params = new HashMap<>() ;
                    params.put("userid",PreferencesUtil.getString(getActivity(),PreferencesUtil.USER_ID)) ;
                    switch (viewType) {
                        // Used-machine rows are deleted through deleteUsedMachine with the bean's
                        // getIdX() value as "id" and isDel set to 1.
                        case VIEW_TYPE_USED:
                            params.put("id",((MyPublishVO.TwoHardListBean)mBaseAdapter.getData().get(position)).getIdX()) ;
                            params.put("isDel",1) ;
                            Call<ApiResponseBody> call = mApiservice.deleteUsedMachine(params) ;
                            call.enqueue(new Callback<ApiResponseBody>() {
                                @Override
                                public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                                    if (response.isSuccessful()) {
                                        // Removes by object rather than by index, so a reply that
                                        // arrives after other rows changed still drops the
                                        // intended row.
                                        mBaseAdapter.removeData(row);
                                    } else {
                                        // A non-2xx HTTP status shows the raw HTTP reason phrase,
                                        // and the row stays in the list.
                                        showTost(response.raw().message(), 1);
                                    }
                                }

                                @Override
                                public void onFailure(Call<ApiResponseBody> call, Throwable t) {
                                    // Failures are classified in a fixed order: an invalid token
                                    // triggers the login snackbar, then a network condition
                                    // triggers the network-settings snackbar, and anything else
                                    // shows the exception message. The same chain is repeated in
                                    // every delete callback and in getData.
                                    ApiException apiException = ExceptionHandle.handleException(t);
                                    if (apiException.isTokenInvalid()) {
                                        showUnLoginSnackbar();
                                    } else if (apiException.isNetConnected()) {
                                        showSetNetworkSnackbar();
                                    } else {
                                        showTost(apiException.getMessage(), 0);
                                    }
                                }
                            });

                        break ;
                        // Rental rows use deleteRent with the same id and isDel parameters as
                        // used-machine rows.
                        case VIEW_TYPE_RENT :
                            params.put("id",((MyPublishVO.LeaseListBean)mBaseAdapter.getData().get(position)).getIdX()) ;
                            params.put("isDel",1) ;
                            Call<ApiResponseBody> rentCall = mApiservice.deleteRent(params) ;
                            rentCall.enqueue(new Callback<ApiResponseBody>() {
                                @Override
                                public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                                   if (response.isSuccessful()) {
                                       mBaseAdapter.removeData(row);

                                   } else {
                                       showTost(response.raw().message(), 1);
                                   }
                                }

                                @Override
                                public void onFailure(Call<ApiResponseBody> call, Throwable t) {
                                    ApiException e = ExceptionHandle.handleException(t);
                                    if (e.isTokenInvalid()) {
                                        showUnLoginSnackbar();
                                    } else if (e.isNetConnected()) {
                                        showSetNetworkSnackbar();
                                    } else {
                                        showTost(e.getMessage(), 0);
                                    }
                                }
                            });
                        break ;
                        // Rental-request rows are deleted by posting id and isDel=1 to subQiuZu
                        // rather than to a dedicated delete endpoint.
                        case VIEW_TYPE_QIUZU :
                            params.put("id",((MyPublishVO.QiuZuListBean)mBaseAdapter.getData().get(position)).getIdX()) ;
                            params.put("isDel",1) ;
                            Call<ApiResponseBody> qiuzuCall = mApiservice.subQiuZu(params) ;
                            qiuzuCall.enqueue(new Callback<ApiResponseBody>() {
                                @Override
                                public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                                    if (response.isSuccessful()) {
                                        mBaseAdapter.removeData(row);
                                    } else {
                                        showTost(response.raw().message(), 1);
                                    }
                                }

                                @Override
                                public void onFailure(Call<ApiResponseBody> call, Throwable t) {
                                    ApiException apiException = ExceptionHandle.handleException(t);
                                    if (apiException.isTokenInvalid()) {
                                        showUnLoginSnackbar();
                                    } else if (apiException.isNetConnected()) {
                                        showSetNetworkSnackbar();
                                    } else {
                                        showTost(apiException.getMessage(), 0);
                                    }
                                }
                            });
                            break ;
                        // Check rows go to delCheck without isDel. Writing "userid" here replaces
                        // the value set above with the same preference value, so the map still
                        // holds one userid entry.
                        case VIEW_TYPE_USED_CHECK :
                            params.put("id",((MyPublishVO.TwoHardCheckBean)mBaseAdapter.getData().get(position)).getIdX()) ;
                            params.put("userid",PreferencesUtil.getString(getActivity(),PreferencesUtil.USER_ID)) ;
                            Call<ApiResponseBody> checkCall = mApiservice.delCheck(params) ;
                            checkCall.enqueue(new Callback<ApiResponseBody>() {
                                @Override
                                public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                                        if (response.isSuccessful()) {
                                            mBaseAdapter.removeData(row);
                                        } else {
                                            showTost(response.raw().message(), 1);
                                        }
                                }

                                @Override
                                public void onFailure(Call<ApiResponseBody> call, Throwable t) {
                                    ApiException apiException = ExceptionHandle.handleException(t);
                                    if (apiException.isTokenInvalid()) {
                                        showUnLoginSnackbar();
                                    } else if (apiException.isNetConnected()) {
                                        showSetNetworkSnackbar();
                                    } else {
                                        showTost(apiException.getMessage(), 0);
                                    }
                                }
                            });
                            break ;
                        // Shares the delCheck endpoint with the other check kind and likewise
                        // sends only userid and the bean's getIdX() as id.
                        case VIEW_TYPE_HELP_CHECK :
                            params.put("id",((MyPublishVO.GZCheckBean)mBaseAdapter.getData().get(position)).getIdX()) ;
                            Call<ApiResponseBody> gzCheckCall = mApiservice.delCheck(params) ;
                            gzCheckCall.enqueue(new Callback<ApiResponseBody>() {
                                @Override
                                public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                                        if (response.isSuccessful()) {
                                            mBaseAdapter.removeData(row);
                                        } else {
                                            showTost(response.raw().message(), 1);
                                        }
                                }

                                @Override
                                public void onFailure(Call<ApiResponseBody> call, Throwable t) {
                                    ApiException apiException = ExceptionHandle.handleException(t);
                                    if (apiException.isTokenInvalid()) {
                                        showUnLoginSnackbar();
                                    } else if (apiException.isNetConnected()) {
                                        showSetNetworkSnackbar();
                                    } else {
                                        showTost(apiException.getMessage(), 0);
                                    }
                                }
                            });
                            break ;
                        // Question rows use the question id from getQId() rather than getIdX(). A
                        // request is sent only when getIsAnswer() is 0, meaning the question has
                        // no answer yet.
                        case VIEW_TYPE_ASK :
                                MyPublishVO.ProblemListBean problem = (MyPublishVO.ProblemListBean) mBaseAdapter.getData().get(position) ;
                            if (problem.getIsAnswer() == 0) {
                            params.put("id",problem.getQId()) ;
                            params.put("isDel",1) ;
                            Call<ApiResponseBody> askCall = mApiservice.deleteAsk(params) ;
                            askCall.enqueue(new Callback<ApiResponseBody>() {
                                @Override
                                public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                                    if (response.isSuccessful()) {
                                        mBaseAdapter.removeData(row);
                                    } else {
                                        showTost(response.raw().message(), 1);
                                    }
                                }

                                @Override
                                public void onFailure(Call<ApiResponseBody> call, Throwable t) {
                                    ApiException apiException = ExceptionHandle.handleException(t);
                                    if (apiException.isTokenInvalid()) {
                                        showUnLoginSnackbar();
                                    } else if (apiException.isNetConnected()) {
                                        showSetNetworkSnackbar();
                                    } else {
                                        showTost(apiException.getMessage(), 0);
                                    }
                                }
                            });
                        } else {
                                // For any isAnswer value other than 0, no request is made and the
                                // row stays; the toast says answered questions cannot be deleted.
                                showTost("已经回答的问题不能删除", 0);
                            }
                            break ;
                    }
                }



            }
        };
        // Anonymous adapter whose getViewHolder and getItemViewType both read mBaseAdapter. They
        // are only invoked after this assignment completes, once the adapter is attached to the
        // RecyclerView.
        mBaseAdapter = new BaseAdapter(getActivity()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder baseViewHolder = null;
                // Each branch pairs a layout with callbacks. bind checks the bean class with
                // instanceof, so a holder given data of another class leaves its views unchanged.
                if (viewType == VIEW_TYPE_USED) {
                    baseViewHolder = new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_my_publish_used, parent, false), new BaseViewHolder.Callbacks() {
                        @Override
                        public void bind(BaseViewHolder holder, Object data) {
                            if (data instanceof MyPublishVO.TwoHardListBean) {
                                MyPublishVO.TwoHardListBean bean = (MyPublishVO.TwoHardListBean) data;
                                ImageView img = (ImageView) holder.getView(R.id.img);
                                ImageDisplayUtil.LoadNetImageWithUrl(img, getActivity(), bean.getBanner_pic());
                                TextView name = (TextView) holder.getView(R.id.tv_name);
                                holder.setText(R.id.tag,getString(R.string.homePage_used_machine)) ;
                                name.setText(bean.getTitle());
                                // State 0 shows the for-sale label; every other state value shows
                                // the sold label.
                                if (bean.getState() == 0) {
                                    holder.setText(R.id.tv_state,"待售") ;
                                } else {
                                    holder.setText(R.id.tv_state,"已售") ;
                                }
                                // Formats the price with exactly two decimals before appending the
                                // unit, e.g. price 12.5 with unit "万" shows "12.50万".
                                DecimalFormat df = new DecimalFormat("0.00");
                                holder.setText(R.id.tv_price, df.format(bean.getPrice()) + bean.getPrice_unit());
                            }
                        }

                        @Override
                        public void onItemClick(View view, int position) {
                            // Opens the used-machine editor with the bean's getIdX() as the
                            // "deviceid" extra.
                            MyPublishVO.TwoHardListBean bean = (MyPublishVO.TwoHardListBean) mBaseAdapter.getData().get(position);
                            Intent intent = new Intent(getActivity() , EditUsedMachineActivity.class) ;
                            intent.putExtra("deviceid",bean.getIdX()) ;
                            startActivity(intent);
                        }
                    });
                } else if (viewType == VIEW_TYPE_RENT) {
                        // Rental rows reuse the used-machine item layout and differ only in the
                        // tag text, the state labels and the price formatting.
                        baseViewHolder =new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_my_publish_used, parent, false), new BaseViewHolder.Callbacks() {
                            @Override
                            public void bind(BaseViewHolder holder, Object data) {
                                if (data instanceof MyPublishVO.LeaseListBean) {
                                    MyPublishVO.LeaseListBean bean = (MyPublishVO.LeaseListBean) data;
                                    ImageView img = (ImageView) holder.getView(R.id.img);
                                    ImageDisplayUtil.LoadNetImageWithUrl(img, getActivity(), bean.getBanner_pic());
                                    TextView name = (TextView) holder.getView(R.id.tv_name);
                                    holder.setText(R.id.tag,"设备出租") ;
                                    name.setText(bean.getTitle());
                                    // State 0 shows the available-for-rent label; any other value
                                    // shows the busy label.
                                    if (bean.getState() == 0) {
                                        holder.setText(R.id.tv_state,"待租") ;
                                    } else {
                                        holder.setText(R.id.tv_state,"忙碌") ;
                                    }
                                    // The price goes through Utils.D2I before the unit is
                                    // appended, instead of the two-decimal format used for used
                                    // machines.
                                    holder.setText(R.id.tv_price, Utils.D2I(bean.getPrice()) + bean.getPrice_unit());
                                }
                            }

                            @Override
                            public void onItemClick(View view, int position) {
                                MyPublishVO.LeaseListBean bean = (MyPublishVO.LeaseListBean) mBaseAdapter.getData().get(position);
                                Intent intent = new Intent(getActivity() , EditRentActicity.class) ;
                                // Opens the rental editor with getIdX() under the same "deviceid"
                                // key that the other editors read.
                                intent.putExtra("deviceid",bean.getIdX()) ;
                                startActivity(intent);
                            }
                        });
                } else if (viewType == VIEW_TYPE_QIUZU) {
                    // Rental-request rows have no image or state. Their layout shows a title, tag,
                    // duration and price.
                    baseViewHolder = new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_my_publish_used_qiuzu, parent, false), new BaseViewHolder.Callbacks() {
                        @Override
                        public void bind(BaseViewHolder holder, Object data) {
                            if (data instanceof MyPublishVO.QiuZuListBean) {
                                MyPublishVO.QiuZuListBean bean = (MyPublishVO.QiuZuListBean) data;
                                TextView name = (TextView) holder.getView(R.id.tv_name);
                                name.setText(bean.getTitle());
                                holder.setText(R.id.tag,"设备求租") ;
                                // Builds the duration text from time_limit, e.g. time_limit 30
                                // shows "工期30天".
                                holder.setText(R.id.tv_time, "工期" + bean.getTime_limit() + "天");
                                holder.setText(R.id.tv_price, String.valueOf(Utils.D2I(bean.getPrice())) + bean.getPrice_unit());
                            }
                        }

                        @Override
                        public void onItemClick(View view, int position) {
                            MyPublishVO.QiuZuListBean bean = (MyPublishVO.QiuZuListBean) mBaseAdapter.getData().get(position);
                            Intent intent = new Intent(getActivity() , EditQiuzuActicity.class) ;
                            // Opens the rental-request editor with the bean's getIdX() as
                            // "deviceid".
                            intent.putExtra("deviceid",bean.getIdX()) ;
                            startActivity(intent);
                        }
                    });
                } else if (viewType == VIEW_TYPE_USED_CHECK) {
                    // Check rows show a name, a tag and a line made of the production date and
                    // location.
                    baseViewHolder = new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_my_publish_used_check, parent, false)
                            , new BaseViewHolder.Callbacks() {
                        @Override
                        public void bind(BaseViewHolder holder, Object data) {
                            if (data instanceof MyPublishVO.TwoHardCheckBean) {
                                MyPublishVO.TwoHardCheckBean bean = (MyPublishVO.TwoHardCheckBean) data;
                                holder.setText(R.id.tv_name, bean.getName());
                                holder.setText(R.id.tag,getString(R.string.homePage_used_check)) ;
                                // Joins the Utils.getDateYMD form of the production date with
                                // province and city names stripped of their 省 and 市 characters,
                                // e.g. "广东省" and "深圳市" become "广东 深圳". Null province or city names
                                // are not guarded here.
                                holder.setText(R.id.tv_time, Utils.getDateYMD(bean.getProduction_date()) + " | " +
                                        bean.getPro_name().replaceAll("省", "") + " " + bean.getCity_name().replaceAll("市", ""));
                            }
                        }

                        // Tapping a check row does nothing; only the swipe delete acts on these
                        // rows.
                        @Override
                        public void onItemClick(View view, int position) {

                        }
                    });
                } else if (viewType == VIEW_TYPE_HELP_CHECK) {
                    baseViewHolder = new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_my_publish_help_check, parent, false)
                            , new BaseViewHolder.Callbacks() {
                        @Override
                        public void bind(BaseViewHolder holder, Object data) {
                            if (data instanceof MyPublishVO.GZCheckBean) {
                                MyPublishVO.GZCheckBean bean = (MyPublishVO.GZCheckBean) data;
                                holder.setText(R.id.tv_name,bean.getName()) ;
                                holder.setText(R.id.tag,getString(R.string.homePage_problem_check)) ;
                                holder.setText(R.id.tv_time, Utils.getDateYMD(bean.getProduction_date()) + " | " +
                                        bean.getPro_name().replaceAll("省", "") + " " + bean.getCity_name().replaceAll("市", ""));
                            }
                        }

                        // Tapping a help-check row does nothing, as with the other check kind.
                        @Override
                        public void onItemClick(View view, int position) {

                        }
                    });
                } else if (viewType == VIEW_TYPE_ASK) {
                    // Question rows show the question text plus either a placeholder or the answer
                    // block, depending on getIsAnswer().
                    baseViewHolder = new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_my_publish_ask, parent, false)
                            , new BaseViewHolder.Callbacks() {
                        @Override
                        public void bind(BaseViewHolder holder, Object data) {
                            if (data instanceof MyPublishVO.ProblemListBean) {
                                final MyPublishVO.ProblemListBean bean = (MyPublishVO.ProblemListBean) data;
                                TextView name = (TextView) holder.getView(R.id.tv_question);
                                TextView noAnswer = (TextView) holder.getView(R.id.tv_default) ;
                                RelativeLayout hasAnswer = (RelativeLayout) holder.getView(R.id.rl_answer);
                                LinearLayout ll_skipToDetail = (LinearLayout) holder.getView(R.id.ll_skipToDetail);
                                name.setText(bean.getQContent());
                                // isAnswer 0 hides the answer block and shows the placeholder.
                                // Every other value shows the answer block and fills it from the
                                // bean.
                                if (bean.getIsAnswer() == 0) {
                                    hasAnswer.setVisibility(View.GONE);
                                    noAnswer.setVisibility(View.VISIBLE);
                                } else {
                                    hasAnswer.setVisibility(View.VISIBLE);
                                    noAnswer.setVisibility(View.GONE);
                                    // The listener captures this bind's bean, so a recycled holder
                                    // gets a new listener each time it is bound to an answered
                                    // question.
                                    ll_skipToDetail.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Passes the answerer id from getAId() as a string to
                                            // SkipToEngineerDetail with the hosting activity.
                                            SkipToEngineerDetail(getActivity(), String.valueOf(bean.getAId()));

                                        }
                                    });
                                    ImageView head = (ImageView) holder.getView(R.id.iv_answer_head);
                                    TextView mTag1 = (TextView) holder.getView(R.id.tv_tag3);
                                    TextView mTag2 = (TextView) holder.getView(R.id.tv_tag4);
                                    holder.setText(R.id.tv_zan, String.valueOf(bean.getLikeNumber()) );
                                    holder.setText(R.id.tv_answer, "答: " + bean.getAContent());
                                    holder.setText(R.id.tv_name, bean.getaRealName());
                                    ImageDisplayUtil.LoadCircleImg(getActivity(),
                                            bean.getAUserPic(), head);
                                    // An empty label string yields no labels. Otherwise the labels
                                    // are split on commas, e.g. "a,b,c" gives three labels, of
                                    // which only the first two are shown. Java's split drops
                                    // trailing empty strings, so "," also yields zero labels.
                                    String[] labels = Util.isEmpty(bean.getALabel()) ? new String[0] : bean.getALabel().split(",");
                                    if (labels.length == 0) {
                                        mTag1.setVisibility(View.GONE);
                                        mTag2.setVisibility(View.GONE);
                                    } else if (labels.length == 1) {
                                        // With one label, the first tag is hidden if that label is
                                        // empty and shown otherwise, and the second tag is always
                                        // hidden.
                                        if (Util.isEmpty(labels[0]))
                                            mTag1.setVisibility(View.GONE);
                                        else
                                            mTag1.setVisibility(View.VISIBLE);
                                        mTag2.setVisibility(View.GONE);
                                        mTag1.setText(labels[0]);
                                    } else if (labels.length >= 2) {
                                        // Two or more labels show both tags with the first two
                                        // labels; any further labels are not displayed.
                                        mTag1.setVisibility(View.VISIBLE);
                                        mTag2.setVisibility(View.VISIBLE);
                                        mTag1.setText(labels[0]);
                                        mTag2.setText(labels[1]);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onItemClick(View view, int position) {
                            // Opens the question detail with the question id converted to a string
                            // under "id", whether or not the question has been answered.
                            MyPublishVO.ProblemListBean bean = (MyPublishVO.ProblemListBean) mBaseAdapter.getData().get(position);
                            Intent intent = new Intent(getActivity(), AskDetialActivity.class);
                            intent.putExtra("id",String.valueOf(bean.getQId())) ;
                            startActivity(intent);
                        }
                    });

                }
                // For a view type outside the six constants no branch runs and null is returned.
                return baseViewHolder;
            }

            // Classifies each row by its bean class, checked in this order. The result drives
            // getViewHolder, the swipe handler's choice of endpoint and onSwipeFlags.
            @Override
            public int getItemViewType(int position) {
                Object  bean = mBaseAdapter.getData().get(position) ;
                if (bean instanceof MyPublishVO.LeaseListBean) {
                    return VIEW_TYPE_RENT ;
                } else if (bean instanceof MyPublishVO.TwoHardListBean) {
                    return VIEW_TYPE_USED ;
                } else if (bean instanceof MyPublishVO.QiuZuListBean) {
                    return VIEW_TYPE_QIUZU ;
                }else if (bean instanceof MyPublishVO.ProblemListBean) {
                    return VIEW_TYPE_ASK ;
                } else if (bean instanceof MyPublishVO.TwoHardCheckBean) {
                    return VIEW_TYPE_USED_CHECK ;
                } else if (bean instanceof MyPublishVO.GZCheckBean) {
                    return VIEW_TYPE_HELP_CHECK ;
                }

                // Any other object falls back to the base adapter's view type, which none of the
                // branches above handle.
                return super.getItemViewType(position);
            }
        };

        // The layout manager, menu creator and click listener are all set before the adapter, so
        // the first rows are laid out with swipe menus already available.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // 菜单创建器，在Item要创建菜单的时候调用。
        mRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
        // 菜单点击监听。
        mRecyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);
        mRecyclerView.setAdapter(mBaseAdapter);


    }

    /**
     * Turns dragging off by returning 0 drag flags, and decides per row whether swiping is
     * allowed.
     */
    private OnItemMovementListener mItemMovementListener = new OnItemMovementListener() {
        @Override
        public int onDragFlags(RecyclerView recyclerView, RecyclerView.ViewHolder targetViewHolder) {
            return 0;
        }

        /**
         * 哪些侧滑。
         */
        @Override
        public int onSwipeFlags(RecyclerView recyclerView, RecyclerView.ViewHolder targetViewHolder) {
            // Any non-question row may be swiped either way. For a question row the bean at the
            // same position is checked.
            int position = targetViewHolder.getAdapterPosition();
            int viewType = mBaseAdapter.getItemViewType(position);
            if (viewType != VIEW_TYPE_ASK) {
                return ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            } else {
                MyPublishVO.ProblemListBean problem = (MyPublishVO.ProblemListBean) mBaseAdapter.getData().get(position) ;
                // Only isAnswer equal to 1 disables swiping, e.g. 1 returns 0 while 0 or 2 allows
                // both directions.
                if (problem.getIsAnswer() != 1) {
                    return ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;

                } else
                return 0 ;
            }
        }
    };
    /**
     * onItemMove returns false, so no move between positions is accepted.
     */
    private OnItemMoveListener onItemMoveListener = new OnItemMoveListener() {
        @Override
        public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
            return false;
        }

        @Override
        public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {
            int position = srcHolder.getAdapterPosition();
            mBaseAdapter.getItemViewType(position);
        }
    };


    /**
     * Load hook from the base fragment; it runs the same fetch that onResume also starts.
     */
    @Override
    public void loadData() {
        getData() ;


    }

    /**
     * Fetches all lists for the current type and user. It first replaces mApiservice with a new
     * instance from ApiUtil, which the swipe delete handlers then use.
     */
    public void getData () {
        mApiservice = ApiUtil.getInstance().create();
        HashMap<String , Object > params = new HashMap<>();
        params.put("type",type) ;
        params.put("userid", PreferencesUtil.getString(getActivity(),PreferencesUtil.USER_ID)) ;
       Call<ApiResponseBody<MyPublishVO>> call = mApiservice.mySubList(params) ;
       call.enqueue(new Callback<ApiResponseBody<MyPublishVO>>() {
           @Override
           public void onResponse(Call<ApiResponseBody<MyPublishVO>> call, Response<ApiResponseBody<MyPublishVO>> response) {
            if (response.isSuccessful()) {
                MyPublishVO bean = response.body().getResult() ;
                // A null result shows the no-data view and leaves the rows already in the adapter
                // untouched.
                if (bean == null) {

                    visibleNoData() ;

                } else {
                    // Clearing first makes every reload, from loadData or from each onResume,
                    // replace the rows instead of adding duplicates.
                    mBaseAdapter.removeAllData();
                    // setData runs first, so used-machine rows lead the list. If that list is
                    // null, the following additions append to the emptied adapter.
                    if (bean.getTwoHardList() != null)
                        mBaseAdapter.setData(bean.getTwoHardList());

                    if (bean.getLeaseList() != null)
                        mBaseAdapter.addData(BaseAdapter.AddType.LASE, bean.getLeaseList());

                    if (bean.getQiuZuList() != null)
                        mBaseAdapter.addData(BaseAdapter.AddType.LASE, bean.getQiuZuList());

                    if (bean.getTwoHardCheck() != null)
                        mBaseAdapter.addData(BaseAdapter.AddType.LASE, bean.getTwoHardCheck());

                    if (bean.getGZCheck() != null)
                        mBaseAdapter.addData(BaseAdapter.AddType.LASE, bean.getGZCheck());

                    if (bean.getProblemList() != null)
                        mBaseAdapter.addData(BaseAdapter.AddType.LASE, bean.getProblemList());
                }
                // Runs after either branch, so an empty adapter shows the no-data view even when
                // the result object was non-null but every list was null or empty.
                if (mBaseAdapter.getData().size() == 0) {
                    visibleNoData();
                }
            } else {
                // A non-2xx status shows the HTTP reason phrase and leaves the current rows in
                // place.
                showTost(response.raw().message(), 1);
            }
           }

           @Override
           public void onFailure(Call<ApiResponseBody<MyPublishVO>> call, Throwable t) {
               // Same error classification as the delete callbacks: invalid token, then network
               // condition, then the message toast.
               ApiException apiException = ExceptionHandle.handleException(t);
               if (apiException.isTokenInvalid()) {
                   showUnLoginSnackbar();
               } else if (apiException.isNetConnected()) {
                   showSetNetworkSnackbar();
               } else {
                   showTost(apiException.getMessage(), 0);
               }

           }
       });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches on every resume, including return from the editors and the question detail
        // opened from rows. The adapter is cleared in onResponse, so repeated calls do not
        // duplicate rows.
        getData();
    }
}
