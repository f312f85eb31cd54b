/*
 * Sends publish, edit and detail requests to the server through OkGo and reports each outcome to
 * the view. A response status of 0 counts as success; any other status shows the server's message,
 * and transport failures go through handleError. File publishing runs as a chain of steps.
 * compressFile shrinks images and large videos, then uploadFiles fetches an upload token and
 * remote save paths in parallel. Those two results land in aliTokenBean and remoteList, and upload
 * then hands the local and remote lists to UploadManager. interruptUpload can stop the chain at
 * any step through the shared uploadSubscribe, the request tag and uploadManager.
 */
package com.telbetia.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;

import com.telbetia.CustomApp;
import com.telbetia.base.BaseListResponse;
import com.telbetia.base.BaseResponse;
import com.telbetia.base.RxPresenter;
import com.telbetia.bean.AliTokenBean;
import com.telbetia.bean.ArticleDetailBean;
import com.telbetia.bean.GoodDetail;
import com.telbetia.bean.UploadBean;
import com.telbetia.bean.ZuGoodDetail;
import com.telbetia.contact.ReleaseContact;
import com.telbetia.utils.JsonCallback;
import com.telbetia.utils.LogUtil;
import com.telbetia.utils.PreferenceManager;
import com.telbetia.utils.UploadManager;
import com.telbetia.utils.Util;
import com.iceteck.silicompressorr.SiliCompressor;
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
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.json.JSONArray;

import top.zibin.luban.Luban;

public class ReleasePresenter extends RxPresenter<ReleaseContact.View> implements ReleaseContact.presenter {
    /**
     * Token result stored by uploadFiles when the token response arrives, and read by upload to
     * init or update the manager; it keeps the last run's value until a new token response
     * replaces it.
     */
    private AliTokenBean aliTokenBean;
    /**
     * Created on the first upload call and kept for later ones, so its listener and init happen
     * once per presenter.
     */
    private UploadManager uploadManager;
    /**
     * Remote save paths returned for the filenames sent by uploadFiles, passed as the remote list
     * to upload once both requests have completed.
     */
    private List<String> remoteList;

    @Inject
    public ReleasePresenter() {
    }

    /**
     * Publishes a new article, authenticated by the stored token rather than the user id.
     */
    @Override
    public void releaseArticle(String title, String text) {
        OkGo.<BaseResponse>post("https://apis.server.example/Homepage/releasePapers").params("token",
                PreferenceManager.getInstance().getToken()).params("tp_title", title).params("tp_text", text).execute(new JsonCallback<BaseResponse>() {
            @Override
            protected void onVerifySuccess(Response<BaseResponse> response) {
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

    /**
     * Creates a new question for the current user id; the request is tagged with this presenter,
     * so interruptUpload also cancels it.
     */
    @Override
    public void releaseIssue(String comment, String brand, String type, String imgPath, int imgType) {
        PostRequest<BaseResponse> request = OkGo.<BaseResponse>post("https://apis.server.example/UserQuestions/putQuestion").params("u_id",
                PreferenceManager.getInstance().getUid()).params("pm_u_comment", comment).params("brand",
                brand).tag(this).params("e_type", type);
        // The image type is only sent with an image: with imgPath "" or null, pm_img_type is
        // forced to 0 and the imgType argument is ignored, and when a path is given, e.g. imgType
        // 2 is sent as-is.
        if (!TextUtils.isEmpty(imgPath)) {
            request.params("pm_img", imgPath).params("pm_img_type", imgType);
        } else
            request.params("pm_img_type", 0);
        request.execute(new JsonCallback<BaseResponse>() {

            @Override
            protected void onVerifySuccess(Response<BaseResponse> response) {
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

    /**
     * Edits the question with the given id, using the token instead of the user id; the
     * empty-image rule matches the create overload.
     */
    @Override
    public void releaseIssue(int id, String comment, String brand, String type, String imgPath, int imgType) {
        PostRequest<BaseResponse> request = OkGo.<BaseResponse>post("https://apis.server.example/Problem/editProblem").params("token",
                PreferenceManager.getInstance().getToken()).params("pm_u_comment", comment).params("pm_id",
                id).params("brand", brand).tag(this).params("e_type", type);
        if (!TextUtils.isEmpty(imgPath)) {
            request.params("pm_img", imgPath).params("pm_img_type", imgType);
        } else
            request.params("pm_img_type", 0);
        request.execute(new JsonCallback<BaseResponse>() {

            @Override
            protected void onVerifySuccess(Response<BaseResponse> response) {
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

    /**
     * Sends user feedback with an optional image; this request is untagged, so interruptUpload
     * does not cancel it.
     */
    @Override
    public void releaseOpinion(String comment, String img) {
        PostRequest<BaseResponse> request = OkGo.<BaseResponse>post("https://apis.server.example/Selfsetting/opinion").params("u_id",
                PreferenceManager.getInstance().getUid()).params("f_comment", comment);
        if (!TextUtils.isEmpty(img))
            request.params("f_img", img);
        request.execute(new JsonCallback<BaseResponse>() {
            @Override
            protected void onVerifySuccess(Response<BaseResponse> response) {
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

    /**
     * Edits the sale listing identified by e_id; images is one string holding whatever the caller
     * joined, and explain is only sent when non-empty, so an empty explanation leaves the field
     * out.
     */
    @Override
    public void releaseGood(int id, String images, String price, int typeId, int brandId, String model, String weight, int regionId, int cityId, String hour, String explain, String contact, String tel, String time, int status) {
        PostRequest<BaseResponse> request = OkGo.<BaseResponse>post("https://apis.server.example/Facility/editEquipment").params("u_id",
                PreferenceManager.getInstance().getUid()).params("e_imgs", images).params("e_price",
                price).params("et_id", typeId).params("b_id", brandId).params("e_model", model).params("e_weight",
                weight).params("r_id", regionId).params("city_id", cityId).params("e_hour", hour).params("e_contact",
                contact).params("e_tel", tel).params("e_status", status).params("e_time", time).params("e_id", id);
        if (!TextUtils.isEmpty(explain))
            request.params("e_explain", explain);
        request.execute(new JsonCallback<BaseResponse>() {
            @Override
            protected void onVerifySuccess(Response<BaseResponse> response) {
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

    /**
     * Publishes a new sale listing with the same fields as the edit overload, minus the e_id.
     */
    @Override
    public void releaseGood(String images, String price, int typeId, int brandId, String model, String weight, int regionId, int cityId, String hour, String explain, String contact, String tel, String time, int status) {
        PostRequest<BaseResponse> request = OkGo.<BaseResponse>post("https://apis.server.example/Homepage/releaseEquipment").params("u_id",
                PreferenceManager.getInstance().getUid()).params("e_imgs", images).params("e_price",
                price).params("et_id", typeId).params("b_id", brandId).params("e_model", model).params("e_weight",
                weight).params("r_id", regionId).params("city_id", cityId).params("e_hour", hour).params("e_contact",
                contact).params("e_tel", tel).params("e_time", time).params("e_status", status);
        if (!TextUtils.isEmpty(explain))
            request.params("e_explain", explain);
        request.execute(new JsonCallback<BaseResponse>() {
            @Override
            protected void onVerifySuccess(Response<BaseResponse> response) {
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

    /**
     * Edits the lease listing identified by el_id; lease-specific fields use the el_ prefix while
     * type, brand, model and weight share the sale field names, and hour comes last in this
     * signature.
     */
    @Override
    public void releaseGoodZu(int id, String images, String price, int typeId, int brandId, String model, String weight, int regionId, int cityId, String explain, String contact, String tel, String time, int status, String hour) {
        PostRequest<BaseResponse> request = OkGo.<BaseResponse>post("https://apis.server.example/Facility/editLease").params(
                "u_id", PreferenceManager.getInstance().getUid()).params("el_imgs", images).params(
                "el_price", price).params("et_id", typeId).params("b_id", brandId).params("e_model", model).params(
                "e_weight", weight).params("r_id", regionId).params("city_id", cityId).params("el_contact",
                contact).params("el_tel", tel).params("el_hour", hour).params("el_status", status).params(
                "el_time", time).params("el_id", id);
        if (!TextUtils.isEmpty(explain))
            request.params("el_explain", explain);
        request.execute(new JsonCallback<BaseResponse>() {
            @Override
            protected void onVerifySuccess(Response<BaseResponse> response) {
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

    /**
     * Publishes a new lease listing; explain is omitted when empty, as in the edit overload.
     */
    @Override
    public void releaseGoodZu(String images, String price, int typeId, int brandId, String model, String weight, int regionId, int cityId, String explain, String contact, String tel, String time, int status, String hour) {
        PostRequest<BaseResponse> request = OkGo.<BaseResponse>post("https://apis.server.example/Homepage/equipmentRental").params("u_id",
                PreferenceManager.getInstance().getUid()).params("el_imgs", images).params("el_price",
                price).params("et_id", typeId).params("b_id", brandId).params("e_model", model).params("e_weight",
                weight).params("r_id", regionId).params("city_id", cityId).params("el_contact",
                contact).params("el_tel", tel).params("el_status", status).params("el_hour", hour).params("el_time", time);
        if (!TextUtils.isEmpty(explain))
            request.params("el_explain", explain);
        request.execute(new JsonCallback<BaseResponse>() {
            @Override
            protected void onVerifySuccess(Response<BaseResponse> response) {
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

    /**
     * Handle for whichever upload stage is running: compressFile assigns its subscription here,
     * and uploadFiles overwrites it in onSubscribe, so interruptUpload disposes only the latest
     * stage.
     */
    private Disposable uploadSubscribe;

    /**
     * Stops the upload chain at any stage: it disposes the Rx step, cancels requests tagged with
     * this presenter (the question, detail and article lookups too), and cancels the manager's
     * transfer if one exists.
     */
    @Override
    public void interruptUpload() {
        if (uploadSubscribe != null && !uploadSubscribe.isDisposed()) {
            uploadSubscribe.dispose();
        }
        OkGo.getInstance().cancelTag(this);
        if (uploadManager != null)
            uploadManager.cancel();
    }

    /**
     * Compresses each path and then starts uploadFiles with the results. flatMap runs the files
     * concurrently, so result order follows completion time and may differ from the input order.
     */
    @SuppressLint("CheckResult")
    @Override
    public void compressFile(final List<String> list) {
        // Collected on the main thread by the success consumer and read only in the completion
        // action, so no locking is needed.
        final List<String> filePaths = new ArrayList<>();
        uploadSubscribe = Observable.fromIterable(list).flatMap(new Function<String, ObservableSource<String>>
                () {
            @Override
            public ObservableSource<String> apply(String s) throws Exception {
                // non-image files are staggered by their position in the list
                int delay = 0;
                if (!Util.isImg(s))
                    delay = list.indexOf(s);
                // Each file starts on its own new thread and its compression runs on the io
                // scheduler, keeping the main thread free.
                return Observable.just(s).delay(delay, TimeUnit.SECONDS).subscribeOn(Schedulers.newThread()).observeOn(Schedulers.io()).map(new Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        File cFile = new File(s);
                        String result;
                        // Images always go through Luban synchronously, taking the first output
                        // path; the cast means view must be an Activity, otherwise the
                        // ClassCastException ends the stream through the error consumer.
                        if (Util.isImg(s)) {
                            result = Luban.with((Activity) view).load(s).get().get(0).getPath();
                        } else {
                            result = s;
                            // Threshold is 1024*1024*5 = 5,242,880 bytes: a 4 MB video is passed
                            // through unchanged, while a 6 MB one is compressed into
                            // CustomApp.COMPRESSORDIR and its new path is returned.
                            if (cFile.length() >= 1024 * 1024 * 5) {
                                result = SiliCompressor.with((Activity) view).compressVideo(s, CustomApp
                                        .COMPRESSORDIR);
                            }
                        }
                        return result;
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new
                Consumer<String>

                        () {
                    @Override
                    public void accept(String fileResults) throws Exception {
                        LogUtil.d(fileResults);
                        filePaths.add(fileResults);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtil.d("error" + throwable.getMessage()
                        );
                        view.showError("文件压缩失败");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        LogUtil.d("complete" + filePaths.
                                size());
                        uploadFiles(filePaths);
                    }
                });

    }

    /**
     * Asks the server for an upload token and for remote save paths for the given local paths,
     * then calls upload once both answers are in.
     */
    @SuppressLint("CheckResult")
    @Override
    public void uploadFiles(final List<String> local) {
        // Local paths are sent as one JSON array string, e.g. ["a.jpg","b.mp4"], in the filename
        // parameter.
        JSONArray jsonArray = new JSONArray();
        for (String url : local) {
            jsonArray.put(url);
        }
        // The JsonCallback only serves as the body converter; its onSuccess is empty because adapt
        // delivers responses through the observable instead.
        final Observable aliTokenObservable = OkGo.<BaseResponse<AliTokenBean>>post("https://apis.server.example/Upload/AliossToken").converter(new JsonCallback<BaseResponse<AliTokenBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<AliTokenBean>> response) {
            }
        }).adapt(new ObservableResponse<BaseResponse<AliTokenBean>>()).subscribeOn(Schedulers.io());


        // Returns one remote path list for the whole filename array; upload receives it as the
        // remote counterpart of local.
        final Observable<Response<BaseListResponse<String>>> remoteObservable = OkGo.<BaseListResponse<String>>post("https://apis.server.example/Upload/getCloudfileSavePath").params("filename", jsonArray.toString()).converter(new JsonCallback<BaseListResponse<String>>() {
            @Override
            public void onSuccess(Response<BaseListResponse<String>> response) {
            }
        }).adapt(new ObservableResponse<BaseListResponse<String>>()).subscribeOn(Schedulers.io());


        // merge subscribes to both requests at once, so the responses arrive in no fixed order;
        // onNext therefore sorts them by body type.
        Observable.merge(remoteObservable, aliTokenObservable).subscribeWith(new Observer<Response<?>>() {
            @Override
            public void onSubscribe(Disposable d) {
                LogUtil.d("");
                // Replacing the handle here lets interruptUpload stop this stage instead of the
                // finished compression stage.
                uploadSubscribe = d;
            }

            @Override
            public void onNext(Response<?> baseResponseResponse) {
                if (baseResponseResponse.body() instanceof BaseResponse) {
                    LogUtil.d("BaseResponse");
                    aliTokenBean = ((BaseResponse<AliTokenBean>) baseResponseResponse.body()).getResult();
                }
                if (baseResponseResponse.body() instanceof BaseListResponse) {
                    LogUtil.d("BaseListResponse");
                    remoteList = (((BaseListResponse<String>) baseResponseResponse.body())
                            .getResult());
                }

            }

            @Override
            public void onError(Throwable e) {
                LogUtil.d("");
                view.showError(Util.handleError(e));
            }

            @Override
            public void onComplete() {
                LogUtil.d("");
                upload(local, remoteList);
            }
        });

    }

    /**
     * Deletes remote files by getting a fresh token, initialising the manager with it and deleting
     * once init succeeds. An empty list returns before any request. A non-zero status is silently
     * dropped, and this class adds no error handler here.
     */
    @Override
    public void deleteRemoteFiles(final List<String> paths) {
        if (paths.isEmpty()) return;
        OkGo.<BaseResponse<AliTokenBean>>post("https://apis.server.example/Upload/AliossToken").execute(new JsonCallback<BaseResponse<AliTokenBean>>
                () {
            @Override
            public void onSuccess(Response<BaseResponse<AliTokenBean>> response) {
                if (response.body().getStatus() == 0) {
                    // The upload success and failure callbacks are left empty because only the
                    // init step matters for deletion.
                    final UploadManager instance = UploadManager.getInstance();
                    instance.setListener(new UploadManager.UploadListener() {
                        @Override
                        public void onSuccess(List<String> fileUrl) {
                        }

                        @Override
                        public void onFail(String error) {
                        }

                        @Override
                        public void initSuccess() {
                            instance.deleteFiles(paths);
                        }
                    });
                    instance.init(response.body().getResult());
                }
            }
        });

    }

    /**
     * The first call creates the manager, installs the listener and inits it with the token, and
     * the upload then starts in initSuccess. Later calls refresh the token with update and upload
     * straight away.
     */
    @Override
    public void upload(final List<String> local, final List<String> remote) {
        if (uploadManager == null) {
            uploadManager = UploadManager.getInstance();
            uploadManager.setListener(new UploadManager.UploadListener() {
                @Override
                public void onSuccess(List<String> fileUrl) {
                    LogUtil.d(fileUrl.size());
                    // The view receives the manager's URL list cast to ArrayList, so the manager
                    // must deliver an ArrayList.
                    view.uploadSuccess((ArrayList<String>) fileUrl);
                }

                @Override
                public void onFail(String error) {
                    view.showError(error);
                }

                @Override
                public void initSuccess() {
                    // Uses the lists captured by the first call; later uploads bypass this path
                    // through the else branch.
                    uploadManager.uploadFiles(remote, local);
                }
            });
            uploadManager.init(aliTokenBean);
        } else {
            uploadManager.update(aliTokenBean);
            uploadManager.uploadFiles(remote, local);
        }

    }

    /**
     * Saves an already uploaded image URL as the user's avatar; only the status and message of the
     * UploadBean response are used.
     */
    @Override
    public void updateHead(String imgUrl) {
        OkGo.<UploadBean>post("https://apis.server.example/Selfsetting/userImg").params(
                "u_img", imgUrl).params("u_id", PreferenceManager.getInstance().getUid()).execute(new JsonCallback
                <UploadBean>() {
            @Override
            protected void onVerifySuccess(Response<UploadBean> response) {
                if (response.body().getStatus() == 0) {
                    view.Success();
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
     * Submits a review for order id; data is sent as the caller built it, with no encoding here.
     */
    @Override
    public void evaluateGood(int id, String data) {
        OkGo.<BaseResponse>post("https://apis.server.example/Order/evaOrder").params("o_id", id)
                .params("data", data).params("token", PreferenceManager.getInstance().getToken()).execute(new
                JsonCallback<BaseResponse>() {
            @Override
            protected void onVerifySuccess(Response<BaseResponse> response) {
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

    /**
     * Loads a sale listing for editing and passes the result to showGoodDetail; the tag lets
     * interruptUpload cancel it.
     */
    @Override
    public void getGood(int id) {
        OkGo.<BaseResponse<GoodDetail>>post("https://apis.server.example/Facility/sellFacilityDetails").params("u_id",
                PreferenceManager.getInstance().getUid()).params("e_id", id).tag(this).execute(new
                JsonCallback<BaseResponse<GoodDetail>>() {
            @Override
            protected void onVerifySuccess(Response<BaseResponse<GoodDetail>> response) {
                if (response.body().getStatus() == 0) {
                    view.showGoodDetail(response.body().getResult());
                } else {
                    view.showError(response.body().getMsg());
                }
            }

            @Override
            public void onError(Response<BaseResponse<GoodDetail>> response) {
                super.onError(response);
                view.showError(handleError(response.getException()));
            }
        });
    }

    /**
     * Loads a lease listing by el_id and passes it to showGoodZuDetail, tagged like getGood.
     */
    @Override
    public void getGoodZu(int id) {
        OkGo.<BaseResponse<ZuGoodDetail>>post("https://apis.server.example/Facility/leaseFacilityDetails").params("u_id",
                PreferenceManager.getInstance().getUid()).params("el_id", id).tag(this).execute(new
                JsonCallback<BaseResponse<ZuGoodDetail>>() {
            @Override
            protected void onVerifySuccess(Response<BaseResponse<ZuGoodDetail>> response) {
                if (response.body().getStatus() == 0) {
                    view.showGoodZuDetail(response.body().getResult());
                } else {
                    view.showError(response.body().getMsg());
                }
            }

            @Override
            public void onError(Response<BaseResponse<ZuGoodDetail>> response) {
                super.onError(response);
                view.showError(handleError(response.getException()));
            }
        });
    }

    /**
     * Loads an article by tp_id for the current user and passes it to showArticle.
     */
    @Override
    public void getArticle(int id) {
        OkGo.<BaseResponse<ArticleDetailBean>>post("https://apis.server.example/Tpapers/details").tag(this)
                .params("tp_id", id).params("u_id", PreferenceManager.getInstance().getUid()).execute(new
                JsonCallback<BaseResponse<ArticleDetailBean>>() {
            @Override
            protected void onVerifySuccess(Response<BaseResponse<ArticleDetailBean>> response) {
                if (response.body().getStatus() == 0) {
                    view.showArticle(response.body().getResult());
                } else {
                    view.showError(response.body().getMsg());
                }
            }

            @Override
            public void onError(Response<BaseResponse<ArticleDetailBean>> response) {
                super.onError(response);
                view.showError(handleError(response.getException()));
            }
        });
    }

    /**
     * Edits the article tp_id with the stored token; results are reported like the create
     * overload.
     */
    @Override
    public void releaseArticle(int id, String title, String context) {
        OkGo.<BaseResponse>post("https://apis.server.example/Tpapers/editTpapers").params("token", PreferenceManager.getInstance
                ().getToken()).params("tp_id", id).params("tp_title", title).params("tp_text", context).execute(new
                JsonCallback<BaseResponse>() {
            @Override
            protected void onVerifySuccess(Response<BaseResponse> response) {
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
