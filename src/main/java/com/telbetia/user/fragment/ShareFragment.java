/*
 * Share screen that fetches share content from the server and posts it to one of four social
 * targets. initView finds the buttons and reads the id and type extras from the host activity's
 * intent. loadData sends those two values to shareInfo and stores the returned ShareVO. onClick
 * then passes that object's title, content, url and logo to UmengShareUtils.socialShare, with the
 * target chosen by the button. shareVO is the state that links the network callback to the click
 * handler.
 */
package com.telbetia.user.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.telbetia.R;
import com.telbetia.application.ApiUtil;
import com.telbetia.application.Apiservice;
import com.telbetia.architecture.retrofit.ApiException;
import com.telbetia.architecture.retrofit.ApiResponseBody;
import com.telbetia.architecture.rxjava.ExceptionHandle;
import com.telbetia.modulebase.base.BaseFragment;
import com.telbetia.model.ShareVO;
import com.telbetia.modulebase.common.util.LogUtil;
import com.telbetia.utils.UmengShareUtils;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * des：分享
 */

public class ShareFragment extends BaseFragment {
    private TextView wxshare;
    ClipboardManager mManager;
    private ClipData mClipData;
    private String url = "http://a.app.qq.com/o/simple.jsp?pkgname=com.biu.fm";

    private String pic = "";
    private String id = "";
    private int type;
    private TextView qq,penyouquan,qqzone;


    /**
     * Filled only by a successful shareInfo response and null until then; every share button reads
     * from it.
     */
    private ShareVO shareVO;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_share,container,false);
        return super.onCreateView(inflater,rootView,savedInstanceState);
    }


    /**
     * Besides wiring clicks, this reads the id and type extras that loadData sends, so loadData
     * needs this method to have run first.
     */
    @Override
    protected void initView(View rootView) {
        wxshare =  (TextView)rootView.findViewById(R.id.tv_wx_share);
        wxshare.setOnClickListener(this);

        // A missing extra gives type 0 or a null id, and these values go unchanged into the
        // request parameters.
        type = getActivity().getIntent().getIntExtra("type", 0);
        id = getActivity().getIntent().getStringExtra("id");

        qq =  (TextView)rootView.findViewById(R.id.qq);
        qq.setOnClickListener(this);
        penyouquan =   (TextView)rootView.findViewById(R.id.penyouquan);
        penyouquan.setOnClickListener(this);
        qqzone =   (TextView)rootView.findViewById(R.id.qqzone);
        qqzone.setOnClickListener(this);

        getBaseActivity().setBackNavigationIcon();
    }

    /**
     * Issues the shareInfo request asynchronously; the outcome arrives in one of the two callbacks
     * below.
     */
    @Override
    public void loadData() {
        // The loading indicator shown here is hidden in both callbacks, whatever the outcome.
        visibleLoading();
        Apiservice apiservice = ApiUtil.getInstance().create();
        // The parameter map carries two keys, id and type, taken from the intent extras read in
        // initView; type is boxed as an Integer.
        HashMap<String, Object> params = new HashMap<>();
        params.put("id",id);
        params.put("type",type);
        Call<ApiResponseBody<ShareVO>> call =   apiservice.shareInfo(params);
        call.enqueue(new Callback<ApiResponseBody<ShareVO>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<ShareVO>> call, Response<ApiResponseBody<ShareVO>> response) {
                inVisibleLoading();
                // isSuccessful covers HTTP status codes 200 to 299, and only then is the body's
                // result kept in shareVO.
                if(response.isSuccessful()){
                      shareVO = response.body().getResult();
                }else{
                    // For a status outside 2xx, the raw HTTP status message is shown to the user.
                    showTost(response.raw().message(),1);
                }
            }

            @Override
            public void onFailure(Call<ApiResponseBody<ShareVO>> call, Throwable t) {
                inVisibleLoading();
                // Transport and parsing failures are mapped to an ApiException and checked in
                // order. An invalid token prompts login, and a true isNetConnected shows the
                // network-settings snackbar. Anything else is toasted with the exception message.
                ApiException apiException = ExceptionHandle.handleException(t);
                if(apiException.isTokenInvalid())
                    showUnLoginSnackbar();
                else if(apiException.isNetConnected())
                    showSetNetworkSnackbar();
                else
                    showTost(apiException.getMessage(),Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Each of the four share cases calls socialShare with the same listener behaviour and differs
     * only in the SHARE_MEDIA target: tv_wx_share uses WEIXIN, qq uses QQ, penyouquan uses
     * WEIXIN_CIRCLE and qqzone uses QZONE.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_wx_share:
               // The listener shows a toast when sharing starts, succeeds or fails, and also logs
               // the failure.
               UmengShareUtils.socialShare(getActivity(), SHARE_MEDIA.WEIXIN,shareVO.getTitle(),shareVO.getContent(),shareVO.getUrl(),shareVO.getLogo(),new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        Toast.makeText(getActivity(), "开始分享！", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        Toast.makeText(getActivity(), "分享成功", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        LogUtil.LogD("分享失败消息");
                        Toast.makeText(getActivity(), "分享失败", Toast.LENGTH_LONG).show();
                    }

                    // Left empty, so a cancelled share gives no feedback.
                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                    }
                });
                break;
            case R.id.qq:
                // Same arguments and listener as the WEIXIN case, sent to QQ.
                UmengShareUtils.socialShare(getActivity(), SHARE_MEDIA.QQ,shareVO.getTitle(),shareVO.getContent(),shareVO.getUrl(),shareVO.getLogo(),new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        Toast.makeText(getActivity(), "开始分享！", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        Toast.makeText(getActivity(), "分享成功", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        LogUtil.LogD("分享失败消息");
                        Toast.makeText(getActivity(), "分享失败", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                    }
                });
                break;


            case R.id.penyouquan:
                // Same arguments and listener as the WEIXIN case, sent to WEIXIN_CIRCLE.
                UmengShareUtils.socialShare(getActivity(), SHARE_MEDIA.WEIXIN_CIRCLE,shareVO.getTitle(),shareVO.getContent(),shareVO.getUrl(),shareVO.getLogo(),new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        Toast.makeText(getActivity(), "开始分享！", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        Toast.makeText(getActivity(), "分享成功", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        LogUtil.LogD("分享失败消息");
                        Toast.makeText(getActivity(), "分享失败", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                    }
                });

                break;
            case R.id.qqzone:

                // Same arguments and listener as the WEIXIN case, sent to QZONE.
                UmengShareUtils.socialShare(getActivity(), SHARE_MEDIA.QZONE,shareVO.getTitle(),shareVO.getContent(),shareVO.getUrl(),shareVO.getLogo(),new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        Toast.makeText(getActivity(), "开始分享！", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        Toast.makeText(getActivity(), "分享成功", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        LogUtil.LogD("分享失败消息");
                        Toast.makeText(getActivity(), "分享失败", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                    }
                });
                break;
        }
        // The base class's click handling runs after the switch, for every clicked view, including
        // ids not listed above.
        super.onClick(v);
    }


}
