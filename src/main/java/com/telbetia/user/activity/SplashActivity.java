/*
 * Shows a fullscreen splash with a skip label that counts down five seconds. When the countdown
 * ends, or the label is tapped, it opens the main screen for a stored user or the login screen
 * otherwise, then closes itself. The countdown is a TimeCount started in onCreate and cancelled on
 * skip and in onDestroy. getPic fetches the start-page image list, shows the first image and
 * starts the countdown once the call returns, and it also uploads the user's push token. getPer
 * asks for phone-state permission on Android 6.0 and later.
 */
package com.telbetia.user.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telbetia.R;
import com.telbetia.application.ApiUtil;
import com.telbetia.application.Apiservice;
import com.telbetia.application.MyApplication;
import com.telbetia.architecture.retrofit.ApiException;
import com.telbetia.architecture.retrofit.ApiResponseBody;
import com.telbetia.architecture.rxjava.ExceptionHandle;
import com.telbetia.model.StartPagePicVO;
import com.telbetia.modulebase.common.util.PreferencesUtil;
import com.telbetia.modulebase.common.util.Util;
import com.telbetia.utils.ImageDisplayUtil;
import com.telbetia.utils.MCountDownTimer;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends AppCompatActivity {
    private ImageView mImg;
    private TextView mTime;

    private static final int sleepTime = 5500;//延时5.5秒
    private StartCount mStartCount;
    private TimeCount mTimeCount;
    private String url;
    private boolean isSkip = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        mImg = (ImageView) findViewById(R.id.iv_splash_img);
        mTime = (TextView) findViewById(R.id.tv_skip);
        // Five seconds in total, ticking every second; each tick updates the label in
        // TimeCount.onTick.
        mTimeCount = new TimeCount(5000, 1000);
        mTime.setVisibility(View.VISIBLE);
        mTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The timer is cancelled first so its onFinish cannot call doSkip a second time.
                mTimeCount.cancel();
                doSkip();
            }
        });
        mTimeCount.start();

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so onFinish cannot start another activity after the splash is gone.
        mTimeCount.cancel();
        super.onDestroy();
    }


    public void getPer() {
        // Runtime permission requests exist only from API 23; on older versions the manifest grant
        // applies.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] mPermissionList = new String[]{
                    Manifest.permission.READ_PHONE_STATE};
            ActivityCompat.requestPermissions(this, mPermissionList, 123);
        }
    }

    private void getPic() {
        Apiservice apiservice = ApiUtil.getInstance().create();
        HashMap<String, Object> params = new HashMap<>();
        Call<ApiResponseBody<List<StartPagePicVO>>> call = apiservice.getStartPagePic(params);
        call.enqueue(new Callback<ApiResponseBody<List<StartPagePicVO>>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<List<StartPagePicVO>>> call, Response<ApiResponseBody<List<StartPagePicVO>>> response) {
                // The list comes from the response body's result. The skip label and countdown are
                // started whether the server returned success or an HTTP error.
                if (response.isSuccessful()) {
                    List<StartPagePicVO> list = response.body().getResult();
                    showPic(list);
                } else {
                    Toast.makeText(SplashActivity.this, response.raw().message(), Toast.LENGTH_SHORT).show();
                }
                mTime.setVisibility(View.VISIBLE);
                mTimeCount.start();
            }

            @Override
            public void onFailure(Call<ApiResponseBody<List<StartPagePicVO>>> call, Throwable t) {
                ApiException exception = ExceptionHandle.handleException(t);
                if (exception.isNetConnected()) {
                }


                // Started on failure as well, so the splash still moves on without an image.
                mTimeCount.start();
                mTime.setVisibility(View.VISIBLE);
            }
        });
        //上传token
        HashMap<String, Object> param = new HashMap<>();
        // Sends the stored user id together with the push token held in MyApplication.UmengToken.
        // The result is only logged.
        param.put("userid", PreferencesUtil.getString(this, PreferencesUtil.USER_ID));
        param.put("ymToken", MyApplication.UmengToken);
        Call<ApiResponseBody> call1 = apiservice.updatePushToken(param);
        call1.enqueue(new Callback<ApiResponseBody>() {
            @Override
            public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                if (response.isSuccessful()) {
                    Log.i("login", "Splashactivity::token上传成功！");
                }
            }
            @Override
            public void onFailure(Call<ApiResponseBody> call, Throwable t) {
                Log.i("login", "Splashactivity::token上传失败！");
            }
        });
    }

    private void showPic(List<StartPagePicVO> url) {
        // Only the first entry's content is used, as the image URL. An empty list leaves the image
        // view unchanged.
        if (url.size() > 0)
            ImageDisplayUtil.LoadNetImageWithUrl(mImg, this, url.get(0).getContent());
        // Reattaches the same skip handler that onCreate sets.
        mTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTimeCount.cancel();
                doSkip();
            }
        });
        mTime.setVisibility(View.VISIBLE);
    }

    private void doSkip() {
        String userid = PreferencesUtil.getString(this, PreferencesUtil.USER_ID);
        // An empty stored user id counts as signed out.
        if (Util.isEmpty(userid)) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
        // Finishing removes the splash from the back stack, so pressing back on the next screen
        // does not return here.
        finish();
    }

    class StartCount extends MCountDownTimer {
        public StartCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {


        }
    }

    /**
     * Drives the skip label. Both callbacks check mTime, which onCreate sets before starting the
     * timer.
     */
    class TimeCount extends MCountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }


        @Override
        public void onFinish() {//计时完毕时触发
            // Reaching the end of the countdown acts the same as tapping skip.
            if (mTime != null) {
                doSkip();
                Log.i("main", "onFinish: 打开一次APP" + System.currentTimeMillis());

            }
        }


        @Override
        public void onTick(long millisUntilFinished) {
            if (mTime != null) {
                // Shows whole seconds left, rounded down: 4,300 ms left shows 4, and anything
                // under 1,000 shows 0.
                if (millisUntilFinished < 1000) {
                    mTime.setText("跳过 0秒");
                } else {
                    mTime.setText("跳过 " + millisUntilFinished / 1000 + "秒");
                }
            }
        }
    }


}
