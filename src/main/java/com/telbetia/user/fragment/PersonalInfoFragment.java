/*
 * Shows and edits the user's avatar and nickname. initView reads the name and head URL from the
 * hosting activity's intent and displays them. Tapping the head row opens a photo picker; the
 * picked path replaces the contents of uri, is shown at once as a circular image, and is then
 * uploaded by UpdateHeadImg. Tapping the nickname opens EditNickActivity with request code 100,
 * and onActivityResult writes the returned nick back. View fields are injected in onCreateView and
 * cleared in onDestroyView.
 */
package com.telbetia.user.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.telbetia.R;
import com.telbetia.application.ApiUtil;
import com.telbetia.application.Apiservice;
import com.telbetia.architecture.retrofit.ApiException;
import com.telbetia.architecture.retrofit.ApiResponseBody;
import com.telbetia.architecture.rxjava.ExceptionHandle;
import com.telbetia.modulebase.base.BaseFragment;
import com.telbetia.user.activity.EditNickActivity;
import com.telbetia.utils.ImageDisplayUtil;
import com.telbetia.utils.SelectPhotoDialogFragment;
import com.jph.takephoto.model.TImage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PersonalInfoFragment extends BaseFragment {

    @InjectView(R.id.rl_head)
    RelativeLayout mHeadRl;

    @InjectView(R.id.iv_head)
    ImageView mHead;

    @InjectView(R.id.tv_nick)
    TextView mNick;
    List<Uri> mSelected;
    private String headUrl;
    private String name;
    /**
     * Local path of the picked avatar; cleared before each pick, so an upload sends only the
     * latest image.
     */
    private List<String> uri;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are bound to this layout before it goes to the base class, so the injected fields
        // are already set when the base class gets it.
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.fragment_edit_info, container, false);
        ButterKnife.inject(this, viewGroup);
        return super.onCreateView(inflater, viewGroup, savedInstanceState);
    }


    @Override
    protected void initView(View rootView) {
        getBaseActivity().setBackNavigationIcon();
        mHeadRl.setOnClickListener(this);
        mNick.setOnClickListener(this);
        uri = new ArrayList<>();
        // If the intent lacks these extras both values are null, and the nickname text shows
        // empty.
        name = getActivity().getIntent().getStringExtra("name");
        headUrl = getActivity().getIntent().getStringExtra("head");
// 设置头像
        ImageDisplayUtil.loadCircleHeadImage(getActivity(), mHead, headUrl);
        mNick.setText(name);
    }


    @Override
    public void loadData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the injected view references after the view hierarchy is destroyed, matching the
        // binding in onCreateView.
        ButterKnife.reset(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_head:
                // The callback uses only the first returned image, so the list it gets must hold
                // at least one entry.
                SelectPhotoDialogFragment selectPhotoDialogFragment = new SelectPhotoDialogFragment(new SelectPhotoDialogFragment.setResult() {
                    @Override
                    public void setResult(ArrayList<TImage> mImages) {
                        uri.clear();
                        String path = mImages.get(0).getPath();
                        uri.add(path);
                        // The preview is shown before the upload starts, so it stays on screen
                        // even if the upload fails.
                        ImageDisplayUtil.loadCircleHeadImage(getActivity(), mHead, path);
                        UpdateHeadImg();
                    }
                }, 1);
                selectPhotoDialogFragment.show(getFragmentManager(), "selectPhotoDialogFragment");
                break;
            case R.id.tv_nick:
                Intent intent = new Intent(getActivity(), EditNickActivity.class);
                // The current nickname goes out under the key "nick"; onActivityResult reads the
                // reply under the same key and request code 100.
                intent.putExtra("nick", mNick.getText().toString());
                startActivityForResult(intent, 100);
                break;
        }
    }

    /**
     * Builds a multipart request from ApiUtil's default fields plus each path in uri as a
     * "userPic" part, then sends it asynchronously; the progress shown here is dismissed in both
     * callbacks.
     */
    private void UpdateHeadImg() {
        Apiservice apiservice = ApiUtil.getInstance().create();
        HashMap<String, RequestBody> params = new HashMap<>();
        ApiUtil.putDefultData(getActivity(), params);
        showProgress(this.getClass().getSimpleName());
        Call<ApiResponseBody> call = apiservice.updateHeadIMG(params,
                ApiUtil.files2Parts("userPic", uri.toArray(), ApiUtil.MULTIPART));
        call.enqueue(new Callback<ApiResponseBody>() {
            @Override
            public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                dismissProgress();
                // Success is judged by HTTP status (2xx) alone; the ApiResponseBody is not read.
                // Otherwise the raw HTTP status message is shown.
                if (response.isSuccessful()) {
                    showTost("头像修改成功", Toast.LENGTH_SHORT);
                } else {
                    showTost(response.raw().message(), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFailure(Call<ApiResponseBody> call, Throwable t) {
                dismissProgress();
                // A token-invalid failure shows nothing here; otherwise isNetConnected chooses
                // between the network-settings snackbar and a long toast with the exception
                // message.
                ApiException apiException = ExceptionHandle.handleException(t);
                if (!apiException.isTokenInvalid()) {
                    if (apiException.isNetConnected()) {
                        showSetNetworkSnackbar();
                    } else {
                        showTost(apiException.getMessage(), Toast.LENGTH_LONG);
                    }
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK is the static Activity constant reached through the instance. The local name
        // shadows the field, so the field keeps the value read from the intent.
        if (resultCode == getActivity().RESULT_OK && requestCode == 100) {
            String name = data.getStringExtra("nick");
            mNick.setText(name);
        }

    }
}
