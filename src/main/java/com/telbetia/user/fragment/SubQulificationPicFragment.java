/*
 * Collects up to three qualification photos and submits them, with identity details passed in the
 * host activity's intent, as one multipart request. onCreateView inflates and binds the layout,
 * initView attaches click listeners and reads the "info" bundle, and onClick routes taps on the
 * add, slot, skip and commit views. Chosen photo paths build up in urls, whose index matches
 * picture slots one to three, and the add callback shows as many slots as there are paths. Both a
 * confirmed skip and a commit end in requestNet, which on success opens AuthCommitSuccessActivity
 * and finishes the host activity.
 */
package com.telbetia.user.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.telbetia.dialog.ConfirmSkipDialog;
import com.telbetia.engineer.activity.AuthCommitSuccessActivity;
import com.telbetia.modulebase.ServiceUtil;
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

public class SubQulificationPicFragment extends BaseFragment {
    @InjectView(R.id.iv_pic1)
    ImageView mPic1;
    @InjectView(R.id.iv_pic2)
    ImageView mPic2;
    @InjectView(R.id.iv_pic3)
    ImageView mPic3;
    @InjectView(R.id.ll_tip)
    LinearLayout mTip;
    @InjectView(R.id.iv_tianjia)
    ImageView mAdd;
    @InjectView(R.id.tv_skip)
    TextView mSkip;
    @InjectView(R.id.fl2)
    FrameLayout mFl2;
    @InjectView(R.id.fl3)
    FrameLayout mFl3;
    @InjectView(R.id.tv_commit)
    TextView mCommit;
    /**
     * Local photo paths in slot order: index 0 is shown in mPic1, 1 in mPic2 and 2 in mPic3.
     * requestNet sends them all as qualificationPic parts, and after a skip the list may be empty.
     */
    private List<String> urls = new ArrayList<>();
    /**
     * Set in initView from the intent's "info" extra; requestNet reads the identity fields and
     * both card image paths from it, so it must be filled before any click can send a request.
     */
    private Bundle bundle;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is bound before super.onCreateView receives it as its container argument, so
        // the injected fields are already set when the base class gets the view.
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_sub_qualification, container, false);
        ButterKnife.inject(this, view);
        return super.onCreateView(inflater, view, savedInstanceState);
    }

    @Override
    protected void initView(View view) {
        getBaseActivity().setBackNavigationIcon();
        // The fragment itself listens on all six views, and onClick tells them apart by id.
        mAdd.setOnClickListener(this);
        mCommit.setOnClickListener(this);
        mSkip.setOnClickListener(this);
        mPic1.setOnClickListener(this);
        mPic2.setOnClickListener(this);
        mPic3.setOnClickListener(this);
        bundle = getActivity().getIntent().getBundleExtra("info");

    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, then the id switch below runs.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_skip:
                // Skip sends the same request as commit, but only after the user confirms, and
                // with whatever urls holds, possibly nothing; cancelling does nothing.
                ConfirmSkipDialog confirmSkipDialog = new ConfirmSkipDialog(new ConfirmSkipDialog.onResultCallBack() {
                    @Override
                    public void onSure() {
                        requestNet();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                confirmSkipDialog.show(getFragmentManager(), "ConfirmSkipDialog");
                break;
            case R.id.tv_commit:
                // Commit without any photo shows a short toast and returns before any request is
                // built.
                if (urls.size() == 0) {
                    showTost("请上传资质照片或者点击《跳过此步骤》", Toast.LENGTH_SHORT);
                    return;
                }
                requestNet();
                break;
            case R.id.iv_pic1:
                // Each slot dialog is opened with 1 as its second argument and reads only the
                // first returned image.
                SelectPhotoDialogFragment pic1Dialog = new SelectPhotoDialogFragment(new SelectPhotoDialogFragment.setResult() {
                    @Override
                    public void setResult(ArrayList<TImage> mImages) {
                        // Removing then inserting at 0 replaces slot one in place, or fills it
                        // when the list is empty: urls [a, b] becomes [new, b], and mPic1 then
                        // shows new.
                        if(urls.size()>0)
                            urls.remove(0);
                        urls.add(0, mImages.get(0).getPath());
                        mTip.setVisibility(View.GONE);
                        ImageDisplayUtil.LoadDisImage(getActivity(), mPic1, urls.get(0));
                    }
                }, 1);
                pic1Dialog.show(getFragmentManager(), "selectPhotoDialogFragment");
                break;
            case R.id.iv_pic2:
                SelectPhotoDialogFragment pic2Dialog = new SelectPhotoDialogFragment(new SelectPhotoDialogFragment.setResult() {
                    @Override
                    public void setResult(ArrayList<TImage> mImages) {
                        // Replaces the path at index 1 and reloads mPic2; remove(1) only succeeds
                        // when urls already holds at least two paths.
                        urls.remove(1);
                        urls.add(1, mImages.get(0).getPath());
                        ImageDisplayUtil.LoadDisImage(getActivity(), mPic2, urls.get(1));
                    }
                }, 1);
                pic2Dialog.show(getFragmentManager(), "selectPhotoDialogFragment");
                break;
            case R.id.iv_pic3:
                SelectPhotoDialogFragment pic3Dialog = new SelectPhotoDialogFragment(new SelectPhotoDialogFragment.setResult() {
                    @Override
                    public void setResult(ArrayList<TImage> mImages) {
                        // Same replace-in-place as the second slot, at index 2; it needs three
                        // paths already in urls.
                        urls.remove(2);
                        urls.add(2, mImages.get(0).getPath());
                        ImageDisplayUtil.LoadDisImage(getActivity(), mPic3, urls.get(2));
                    }
                }, 1);
                pic3Dialog.show(getFragmentManager(), "selectPhotoDialogFragment");
                break;
            case R.id.iv_tianjia:
                // Adding is offered only while a slot is free, and the dialog gets 3 - urls.size()
                // as its second argument, which is 2 when one path is held.
                if (urls.size() < 3) {
                    SelectPhotoDialogFragment selectPhotoDialogFragment = new SelectPhotoDialogFragment(new SelectPhotoDialogFragment.setResult() {
                        @Override
                        public void setResult(ArrayList<TImage> mImages) {
                            // All returned paths are appended, and the views are then set from the
                            // new total: adding two to an empty list gives size 2, so mFl2 shows,
                            // mFl3 stays hidden and mPic1 and mPic2 load. Once any path exists,
                            // skip and the tip are hidden.
                            for (TImage vo : mImages)
                                urls.add(vo.getPath());
                            if (urls.size() == 1) {
                                mFl2.setVisibility(View.GONE);
                                mFl3.setVisibility(View.GONE);
                                mSkip.setVisibility(View.GONE);
                                mTip.setVisibility(View.GONE);
                                ImageDisplayUtil.LoadDisImage(getActivity(), mPic1, urls.get(0));
                            } else if (urls.size() == 2) {
                                mFl2.setVisibility(View.VISIBLE);
                                mFl3.setVisibility(View.GONE);
                                mSkip.setVisibility(View.GONE);
                                mTip.setVisibility(View.GONE);
                                ImageDisplayUtil.LoadDisImage(getActivity(), mPic1, urls.get(0));
                                ImageDisplayUtil.LoadDisImage(getActivity(), mPic2, urls.get(1));
                            } else if (urls.size() == 3) {
                                mFl2.setVisibility(View.VISIBLE);
                                mFl3.setVisibility(View.VISIBLE);
                                // At three paths the add view is hidden, so no further add dialog
                                // can be opened.
                                mAdd.setVisibility(View.GONE);
                                mSkip.setVisibility(View.GONE);
                                mTip.setVisibility(View.GONE);
                                ImageDisplayUtil.LoadDisImage(getActivity(), mPic1, urls.get(0));
                                ImageDisplayUtil.LoadDisImage(getActivity(), mPic2, urls.get(1));
                                ImageDisplayUtil.LoadDisImage(getActivity(), mPic3, urls.get(2));
                            }
                        }
                    }, 3 - urls.size());
                    selectPhotoDialogFragment.show(getFragmentManager(), "selectPhotoDialogFragment");
                }
                break;
        }
    }

    private void requestNet() {
        // The form holds ApiUtil's default fields plus the identity fields from bundle, each
        // wrapped as a multipart RequestBody under its key.
        HashMap<String, RequestBody> params = new HashMap<>();
        Apiservice apiservice = ApiUtil.getInstance().create();
        ApiUtil.putDefultData(getActivity(), params);
        params.put("realname", RequestBody.create(ServiceUtil.MULTIPART, bundle.getString("realname")));
        // gender is stored as an int and sent as its decimal text, so 1 is sent as "1".
        params.put("gender", RequestBody.create(ServiceUtil.MULTIPART, bundle.getInt("gender") + ""));
        params.put("cardNo", RequestBody.create(ServiceUtil.MULTIPART, bundle.getString("cardNo")));
        params.put("company", RequestBody.create(ServiceUtil.MULTIPART, bundle.getString("company")));
        params.put("goodFeild", RequestBody.create(ServiceUtil.MULTIPART, bundle.getString("goodFeild")));
        params.put("description", RequestBody.create(ServiceUtil.MULTIPART, bundle.getString("description")));
        params.put("position", RequestBody.create(ServiceUtil.MULTIPART, bundle.getString("position")));
        // The progress indicator shown here is dismissed first thing in both callbacks, whatever
        // the outcome.
        showProgress(getClass().getSimpleName());
        // Both card images are sent as single file parts from paths in bundle, while the
        // qualification photos go as one group under qualificationPic, taken from urls in slot
        // order.
        Call<ApiResponseBody> call = apiservice.subProjecter(params, ApiUtil.file2Part("cardPic1", bundle.getString("cardPic1"), ApiUtil.MULTIPART), ApiUtil.file2Part("cardPic2", bundle.getString("cardPic2"), ApiUtil.MULTIPART), ApiUtil.files2Parts("qualificationPic", urls.toArray(), ApiUtil.MULTIPART));
        call.enqueue(new Callback<ApiResponseBody>() {
            @Override
            public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                dismissProgress();
                // The fragment may be detached by the time the response arrives; getActivity() is
                // then null, and returning here avoids starting an activity or showing a toast
                // without one.
                if (getActivity() == null) return;
                // Success is judged by the HTTP status alone; any other status shows the raw
                // response's status message in a long toast.
                if (response.isSuccessful()) {
                    startActivity(new Intent(getActivity(), AuthCommitSuccessActivity.class));
                    getActivity().finish();
                } else
                    showTost(response.raw().message(), Toast.LENGTH_LONG);
            }

            @Override
            public void onFailure(Call<ApiResponseBody> call, Throwable t) {
                dismissProgress();
                // The failure is mapped to an ApiException. An invalid token shows the login
                // snackbar, a true isNetConnected shows the network settings snackbar, and
                // anything else shows the exception message in a short toast.
                ApiException e = ExceptionHandle.handleException(t);
                if (e.isTokenInvalid())
                    showUnLoginSnackbar();
                else if (e.isNetConnected())
                    showSetNetworkSnackbar();
                else
                    showTost(e.getMessage(), Toast.LENGTH_SHORT);
            }
        });
    }

}
