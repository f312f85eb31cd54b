/*
 * newInstance stores the page type in the arguments, and initView reads it back and builds the
 * list. loadData then uses it to pick the endpoint and the type parameter, so loadData depends on
 * initView having run first. Both endpoints hand their rows to show, and both failure paths go to
 * onError. For example, type 3 calls projecterIndex with type 1, and type 0 calls chatList with
 * type 0. A row click uses the same type to choose which side of the chat opens.
 */
package com.telbetia.user.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telbetia.R;
import com.telbetia.application.ApiUtil;
import com.telbetia.application.Apiservice;
import com.telbetia.architecture.retrofit.ApiException;
import com.telbetia.architecture.retrofit.ApiResponseBody;
import com.telbetia.architecture.rxjava.ExceptionHandle;
import com.telbetia.hxsg.BiuEaseHelper;
import com.telbetia.model.ChatRecordVO;
import com.telbetia.modulebase.base.BaseFragment;
import com.telbetia.modulebase.common.adapter.BaseAdapter;
import com.telbetia.modulebase.common.adapter.BaseViewHolder;
import com.telbetia.modulebase.common.util.PreferencesUtil;
import com.telbetia.utils.ImageDisplayUtil;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One page of the consult tab: the user's chats with engineers (types 0 and 1, from chatList) or
 * the engineer's chats with users (types 2 and 3, from projecterIndex). The even type is the
 * ongoing chats, the odd one the ended ones. A row opens the chat.
 */
public class ConsultItemFragment extends BaseFragment {

    /**
     * Page type 0 to 3. It is set from the arguments in initView and read again by loadData and by
     * the row click.
     */
    private int type;
    private BaseAdapter mBaseAdapter;

    /**
     * The type travels in the arguments rather than a field, so it comes back when the system
     * recreates the fragment.
     */
    public static ConsultItemFragment newInstance(int type) {
        ConsultItemFragment fragment = new ConsultItemFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.fragment_consult_item, container, false);
        return super.onCreateView(inflater, viewGroup, savedInstanceState);
    }

    @Override
    protected void initView(View rootView) {
        // A missing argument falls back to 0, the user's ongoing chats.
        type = getArguments().getInt("type", 0);
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mBaseAdapter = new BaseAdapter(getActivity()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                return new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_consult, parent, false), new BaseViewHolder.Callbacks() {
                    @Override
                    public void bind(BaseViewHolder holder, Object data) {
                        // Rows of any other type are left unbound; show only ever puts
                        // userListBean items in the adapter.
                        if (data instanceof ChatRecordVO.userListBean) {
                            ChatRecordVO.userListBean bean = (ChatRecordVO.userListBean) data;
                            ImageDisplayUtil.loadCircleHeadImage(getActivity(), (ImageView) holder.getView(R.id.iv_head), bean.getUser_pic());
                            ((TextView) holder.getView(R.id.tv_name)).setText(bean.getUsername());
                            ((TextView) holder.getView(R.id.tv_content)).setText(bean.getContent());
                            ((TextView) holder.getView(R.id.tv_time)).setText(bean.getAdd_time());
                        }
                    }

                    @Override
                    public void onItemClick(View view, int position) {
                        // The cast holds because show is the only place where the adapter's data
                        // is set.
                        ChatRecordVO.userListBean bean = (ChatRecordVO.userListBean) mBaseAdapter.getData().get(position);
                        // 2 opens the engineer's side of the chat, 0 the user's, as in the messages.
                        BiuEaseHelper.getInstance().beginSingleChat(getActivity(), "", bean.getHuanxin_id(), bean.getUsername(),
                                bean.getUser_pic(), bean.getUser_id(), type >= 2 ? 2 : 0, String.valueOf(bean.getCid()), 0);
                    }
                });
            }
        };
        recyclerView.setAdapter(mBaseAdapter);
    }

    @Override
    public void loadData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userid", PreferencesUtil.getString(getActivity(), PreferencesUtil.USER_ID));
        // The server only sees ongoing or ended: types 0 and 2 send 0, and types 1 and 3 send 1.
        // The endpoint choice below tells the user from the engineer.
        params.put("type", type % 2);
        Apiservice apiservice = ApiUtil.getInstance().create();
        // The engineer endpoint wraps the list inside a ChatRecordVO, while the user endpoint
        // returns the list itself, hence two callbacks of different types.
        if (type >= 2) {
            Call<ApiResponseBody<ChatRecordVO>> call = apiservice.projecterIndex(params);
            call.enqueue(new Callback<ApiResponseBody<ChatRecordVO>>() {
                @Override
                public void onResponse(Call<ApiResponseBody<ChatRecordVO>> call, Response<ApiResponseBody<ChatRecordVO>> response) {
                    if (response.isSuccessful()) {
                        ChatRecordVO bean = response.body().getResult();
                        // A null result is treated like an empty list and shows the no-data view.
                        show(bean == null ? null : bean.getUserList());
                    } else {
                        // A non-2xx reply shows the HTTP status message from the raw response.
                        showTost(response.raw().message(), Toast.LENGTH_SHORT);
                    }
                }

                @Override
                public void onFailure(Call<ApiResponseBody<ChatRecordVO>> call, Throwable t) {
                    onError(t);
                }
            });
        } else {
            Call<ApiResponseBody<List<ChatRecordVO.userListBean>>> call = apiservice.chatList(params);
            call.enqueue(new Callback<ApiResponseBody<List<ChatRecordVO.userListBean>>>() {
                @Override
                public void onResponse(Call<ApiResponseBody<List<ChatRecordVO.userListBean>>> call, Response<ApiResponseBody<List<ChatRecordVO.userListBean>>> response) {
                    if (response.isSuccessful()) {
                        show(response.body().getResult());
                    } else {
                        showTost(response.raw().message(), Toast.LENGTH_SHORT);
                    }
                }

                @Override
                public void onFailure(Call<ApiResponseBody<List<ChatRecordVO.userListBean>>> call, Throwable t) {
                    onError(t);
                }
            });
        }
    }

    private void show(List<ChatRecordVO.userListBean> list) {
        // Null and empty lists both show the no-data view; in that case setData is not called and
        // the adapter is left as it was.
        if (list == null || list.size() == 0) {
            visibleNoData();
        } else {
            mBaseAdapter.setData(list);
        }
    }

    /**
     * The error is checked in order. An invalid token shows the login snackbar, the network flag
     * shows the network-settings snackbar, and anything else shows the exception message in a long
     * toast.
     */
    private void onError(Throwable t) {
        ApiException apiException = ExceptionHandle.handleException(t);
        if (apiException.isTokenInvalid()) {
            showUnLoginSnackbar();
        } else if (apiException.isNetConnected()) {
            showSetNetworkSnackbar();
        } else {
            showTost(apiException.getMessage(), Toast.LENGTH_LONG);
        }
    }
}
