/*
 * Compresses picked images, uploads them, and posts an approval request with personal, company and
 * photo fields. compressFiles and compressFile feed uploadFiles, which fetches an upload token and
 * remote save paths into the shared fields aliTokenBean and remoteList and only then calls upload.
 * So upload depends on uploadFiles having finished, and UploadManager sends the files. Failures go
 * to the view through showError, and in the compress and upload chain a failure ends the chain at
 * that step.
 */
package com.telbetia.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;

import com.telbetia.base.BaseListResponse;
import com.telbetia.base.BaseResponse;
import com.telbetia.base.RxPresenter;
import com.telbetia.bean.AliTokenBean;
import com.telbetia.bean.UploadBean;
import com.telbetia.contact.ApplyContact;
import com.telbetia.utils.JsonCallback;
import com.telbetia.utils.LogUtil;
import com.telbetia.utils.PreferenceManager;
import com.telbetia.utils.UploadManager;
import com.telbetia.utils.Util;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okrx2.adapter.ObservableResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import org.json.JSONArray;

import top.zibin.luban.Luban;

public class ApplyPresenter extends RxPresenter<ApplyContact.View> implements ApplyContact.presenter {
    /**
     * Remote save paths from the save-path request in uploadFiles; upload reads them when it sends
     * the files.
     */
    private List<String> remoteList;
    /**
     * Created on the first upload call; whether it is null decides if upload must init the manager
     * or can update the token and send at once.
     */
    private UploadManager uploadManager;
    /**
     * Upload token from the token request in uploadFiles; upload passes it to init on the first
     * call and to update on later ones.
     */
    private AliTokenBean aliTokenBean;

    @Inject
    public ApplyPresenter() {

    }

    @SuppressLint("CheckResult")
    @Override
    public void compressFiles(ArrayList<String> selectList) {
        // Compressed paths are added here on the main thread as they arrive; flatMap merges the
        // inner streams, so their order can differ from selectList.
        final ArrayList<String> result = new ArrayList<>();
        Observable.fromIterable(selectList)
                .flatMap(new Function<String, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(String s) throws Exception {
                        // Each path gets its own inner stream whose map runs on the io scheduler,
                        // so several compressions can run at the same time.
                        return Observable.just(s)
                                .subscribeOn(AndroidSchedulers.mainThread())
                                .observeOn(Schedulers.io())
                                .map(new Function<String, String>() {
                                    @Override
                                    public String apply(String s) throws Exception {
                                        // Luban.with takes a context, so the view is used as that
                                        // Activity; get() compresses synchronously and the path of
                                        // the first output file is kept.
                                        return Luban.with((Activity) view).load(s).get().get(0).getPath();
                                    }
                                });
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        result.add(s);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // One failed compression ends the whole stream here, so the completion
                        // action never runs and nothing is uploaded.
                        LogUtil.d("error" + throwable.getMessage());
                        view.showError("文件压缩失败");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        LogUtil.d("complete");
                        // Runs only after every path has been compressed; with an empty selectList
                        // the stream completes at once and uploadFiles receives an empty list.
                        uploadFiles(result);
                    }
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void uploadFiles(final ArrayList<String> result) {
        // The paths are packed into one JSON array string for the filename parameter, e.g. the
        // paths a.jpg and b.jpg become ["a.jpg","b.jpg"].
        JSONArray array = new JSONArray();
        for (String path : result) {
            array.put(path);
        }
        // Cold Observable for the upload token: JsonCallback serves only as the converter that
        // parses the body, so its onSuccess stays empty and the ObservableResponse adapter emits
        // the parsed Response.
        final Observable<Response<BaseResponse<AliTokenBean>>> aliTokenCall = OkGo.<BaseResponse<AliTokenBean>>post("https://apis.example/Upload/AliossToken")
                .converter(new JsonCallback<BaseResponse<AliTokenBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<AliTokenBean>> response) {
                    }
                })
                .adapt(new ObservableResponse<BaseResponse<AliTokenBean>>())
                .subscribeOn(Schedulers.io());
        // Cold Observable for the remote save paths of the files listed in array, built the same
        // way as the token call.
        final Observable<Response<BaseListResponse<String>>> fileSavePath = OkGo.<BaseListResponse<String>>post("https://apis.example/Upload/getCloudfileSavePath")
                .params("filename", array.toString())
                .converter(new JsonCallback<BaseListResponse<String>>() {
                    @Override
                    public void onSuccess(Response<BaseListResponse<String>> response) {
                    }
                })
                .adapt(new ObservableResponse<BaseListResponse<String>>())
                .subscribeOn(Schedulers.io());
        // merge subscribes to both requests together and emits each Response when it arrives, in
        // whatever order the server answers; onComplete fires only after both have succeeded, and
        // the first error goes to onError instead.
        Observable.merge(fileSavePath, aliTokenCall)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribeWith(new Observer<Response<?>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        LogUtil.d("");
                    }

                    @Override
                    public void onNext(Response<?> response) {
                        // The two responses are told apart by the runtime type of their bodies: a
                        // BaseResponse body is read as the token, a BaseListResponse body as the
                        // save paths.
                        if (response.body() instanceof BaseResponse) {
                            LogUtil.d("BaseResponse");
                            BaseResponse<AliTokenBean> body = (BaseResponse<AliTokenBean>)
                                    response.body();
                            aliTokenBean = body.getResult();
                        }

                        if (response.body() instanceof BaseListResponse) {
                            LogUtil.d("BaseListResponse");
                            BaseListResponse<String> body = (BaseListResponse<String>) response
                                    .body();
                            remoteList = body.getResult();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.d("");
                        view.showError(Util.handleError(e));
                    }

                    @Override
                    public void onComplete() {
                        // Both responses have arrived by now, so upload can use the token and the
                        // save paths together.
                        LogUtil.d("");
                        //开始上传
                        upload(result);
                    }
                });
    }

    @Override
    public void updateHead(final ArrayList<String> pics) {
        // Only the first entry of pics is sent, as u_img, together with the stored uid; pics must
        // hold at least one entry or get(0) throws before any request is made. On status 0 the
        // view receives that same path.
        OkGo.<UploadBean>post("https://apis.example/Selfsetting/userImg")
                .params("u_img", pics.get(0))
                .params("u_id", PreferenceManager.getInstance().getUid())
                .execute(new JsonCallback<UploadBean>() {
                    @Override
                    protected void onVerifySuccess(Response<UploadBean> response) {
                        if (response.body().getStatus() == 0) {
                            view.updateSuccess(pics.get(0));
                        } else {
                            view.showError(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<UploadBean> response) {
                        super.onError(response);
                        view.showError(handleError(response.getException()));
                    }
                });
    }

    /**
     * The first call sets the listener and must wait for init to call initSuccess before anything
     * is sent; later calls refresh the token with update and upload at once.
     */
    public void upload(final ArrayList<String> result) {
        if (uploadManager == null) {
            uploadManager = UploadManager.getInstance();
            uploadManager.setListener(new UploadManager.UploadListener() {
                @Override
                public void onSuccess(List<String> pics) {
                    view.uploadSuccess((ArrayList<String>) pics);
                }

                @Override
                public void onFail(String msg) {
                    view.showError(msg);
                }

                @Override
                public void initSuccess() {
                    // Sends the local files in result to the remote paths in remoteList once the
                    // manager reports it is ready.
                    uploadManager.uploadFiles(remoteList, result);
                }
            });
            uploadManager.init(aliTokenBean);
        } else {
            uploadManager.update(aliTokenBean);
            uploadManager.uploadFiles(remoteList, result);
        }
    }

    @Override
    public void compressFile(String pic) {
        // Holds the single compressed path so this method can reuse the list-based uploadFiles
        // flow.
        final ArrayList<String> list = new ArrayList<>();
        Observable.just(pic).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        // Util.compressImg runs on the io scheduler, and the result is switched
                        // back to the main thread before it is stored.
                        return Util.compressImg(new File(s));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        list.add(s);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A compression error ends the stream, so onComplete and the upload never
                        // run.
                        view.showError("压缩失败");
                    }

                    @Override
                    public void onComplete() {
                        uploadFiles(list);
                    }
                });
    }

    @Override
    public void apply(String name, String img, int sex, String card, int rId, int cityId,
                      String company, int etId, int bId, String train, String achievement, String
                              frontPhoto, String backPhoto, String handPhoto, String certificate) {
        Date date = new Date();
        // The request time is taken on the device, formatted as year-month-day then
        // hours:minutes:seconds on a 24-hour clock, and sent as ue_time.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        String time = dateFormat.format(date);
        PostRequest<BaseResponse> request = OkGo.<BaseResponse>post("https://apis.example/Selfsetting/engineerApprove")
                .params("u_id", PreferenceManager.getInstance().getUid())
                .params("ue_name", name)
                .params("ue_sex", sex)
                .params("ue_img", img)
                .params("ue_card", card)
                .params("r_id", rId)
                .params("city_id", cityId)
                .params("ue_company", company)
                .params("et_id", etId)
                .params("b_id", bId)
                .params("ue_trian", train)
                .params("ue_time", time)
                .params("ue_achievement", achievement)
                .params("ue_frontphoto", frontPhoto)
                .params("ue_backphoto", backPhoto)
                .params("ue_handphoto", handPhoto);
        // The certificate is optional: TextUtils.isEmpty is true for both null and an empty
        // string, and in either case ue_certificate is left out of the request.
        if (!TextUtils.isEmpty(certificate)) {
            request.params("ue_certificate", certificate);
        }
        request.execute(new JsonCallback<BaseResponse>() {
            @Override
            protected void onVerifySuccess(Response<BaseResponse> response) {
                // The base callback's onVerifySuccess runs first; after that, status 0 leads to
                // the view's Success and any other status shows the server's msg.
                super.onVerifySuccess(response);
                if (response.body().getStatus() == 0) {
                    view.Success();
                } else {
                    view.showError(response.body().getMsg());
                }
            }

            @Override
            public void onError(Response<BaseResponse> response) {
                super.onError(response);
                view.showError(handleError(response.getException()));
            }
        });
    }
}
