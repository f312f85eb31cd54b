/*
 * Lets the user edit their nickname. The field is prefilled from the launching intent's "nick"
 * extra. Tapping the menu action checks that the trimmed text is non-empty and has no emoji, then
 * sends it with the stored user id through Retrofit's updateNick. On success, the new nick is
 * handed back as the activity result and the activity finishes; on failure, a toast or snackbar is
 * shown.
 */
package com.telbetia.user.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.telbetia.JGTool.Utils;
import com.telbetia.R;
import com.telbetia.application.ApiUtil;
import com.telbetia.application.Apiservice;
import com.telbetia.architecture.retrofit.ApiException;
import com.telbetia.architecture.retrofit.ApiResponseBody;
import com.telbetia.architecture.rxjava.ExceptionHandle;
import com.telbetia.modulebase.base.BaseFragment;
import com.telbetia.modulebase.common.util.PreferencesUtil;
import com.telbetia.modulebase.common.util.Util;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditNickFragment extends BaseFragment {
    private EditText mNick;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The layout is inflated without attaching and is passed to the base implementation
        // through the container argument.
        container = (ViewGroup) inflater.inflate(R.layout.fragment_edit_nick, container, false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(View rootView) {
        getBaseActivity().setBackNavigationIcon();
        // Needed so that onCreateOptionsMenu and onOptionsItemSelected are called for this
        // fragment.
        setHasOptionsMenu(true);
        mNick = (EditText) rootView.findViewById(R.id.et_nick);
        String nick = getActivity().getIntent().getStringExtra("nick");
        mNick.setText(nick);
        // The launching intent must carry a "nick" string extra; the cursor is placed after its
        // last character.
        mNick.setSelection(nick.length());
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.finish, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Text is trimmed before the check, so whitespace-only input counts as empty and gets the
        // "enter a nickname" toast.
        if (!Util.isEmpty(mNick.getText().toString().trim())) {
            Apiservice apiService = ApiUtil.getInstance().create();
            HashMap<String, Object> params = new HashMap<>();
            params.put("username", mNick.getText().toString().trim());
            // Rejects emoji before any request is made, so no progress indicator is shown and
            // nothing is sent.
            if (!Utils.noContainsEmoji(mNick.getText().toString().trim())){
                showTost("不支持输入emoji表情",1);
                return super.onOptionsItemSelected(item);
            }
            params.put("userid", PreferencesUtil.getString(getActivity(), PreferencesUtil.USER_ID));
            // Both callbacks below dismiss this progress indicator before acting on the result.
            showProgress(getClass().getSimpleName());
            Call<ApiResponseBody> call = apiService.updateNick(params);
            call.enqueue(new Callback<ApiResponseBody>() {
                @Override
                public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                    dismissProgress();
                    if (response.isSuccessful()) {
                        Intent intent = new Intent();
                        // The field is read again at response time, so the result carries the
                        // field's trimmed text at that moment.
                        intent.putExtra("nick", mNick.getText().toString().trim());
                        Activity activity = getActivity();
                        // The activity can be null if the fragment was detached while the request
                        // was in flight.
                        if (activity != null) {
                            activity.setResult(Activity.RESULT_OK, intent);
                            activity.finish();
                        }
                    } else {
                        // A non-2xx HTTP status shows the raw response's status message.
                        showTost(response.raw().message(), Toast.LENGTH_SHORT);
                    }
                }

                @Override
                public void onFailure(Call<ApiResponseBody> call, Throwable t) {
                    dismissProgress();
                    // The failure is mapped to an ApiException and checked in order: invalid token
                    // first, then network state, then a generic message.
                    ApiException exception = ExceptionHandle.handleException(t);
                    if (exception.isTokenInvalid()){//如果token失效，则显示下面的界面
                        showUnLoginSnackbar();
                    }else if (exception.isNetConnected()){//网络问题，提示设置网络
                        showSetNetworkSnackbar();
                    }else {
                        showTost(exception.getMessage(), Toast.LENGTH_LONG);
                    }
                }
            });
        } else {
            showTost("请输入昵称", Toast.LENGTH_SHORT);
        }
        return super.onOptionsItemSelected(item);
    }
}
