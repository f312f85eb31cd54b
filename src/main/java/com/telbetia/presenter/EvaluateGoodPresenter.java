/*
 * Uploads image files to the shop's upload endpoint and reports the server-returned result strings
 * back to the evaluate view. uploadFiles sends every path through one RxJava chain: each file
 * becomes a multipart OkGo request adapted to an Observable, and the results are collected into a
 * local list on the main thread. The view hears once, either with the whole list or with the first
 * failure. uploadFile does the same for one path through a plain OkGo callback. compressFile hands
 * a path to Util.compressImg.
 */
package com.telbetia.presenter;

import com.telbetia.base.RxPresenter;
import com.telbetia.bean.UploadBean;
import com.telbetia.contact.EvaluateGoodContact;
import com.telbetia.utils.JsonCallback;
import com.telbetia.utils.LogUtil;
import com.telbetia.utils.Util;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.lzy.okrx2.adapter.ObservableResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class EvaluateGoodPresenter extends RxPresenter<EvaluateGoodContact.View>
		implements EvaluateGoodContact.presenter {
	@Inject
	public EvaluateGoodPresenter() {
	}
	
	@Override
	public void uploadFiles(List<String> filePaths) {
		// The subscriber callbacks fill this list on the main thread, and it is handed to the view
		// only when the stream completes.
		List<String> imgs = new ArrayList<>();
		// concatMapEager starts every upload request at once but emits the responses in input
		// order. So for paths [a, b, c] the list holds the results for a, b, c in that order,
		// whichever request finishes first.
		Observable.fromIterable(filePaths).concatMapEager(new Function<String, ObservableSource<Response<UploadBean>>>() {
			@Override
			public ObservableSource<Response<UploadBean>> apply(String filePath) throws Exception {
				return OkGo.<UploadBean>post("https://api.shop.example/Upload.php").params("upload",
						new File(filePath)).converter(new JsonCallback<UploadBean>() {
					@Override
					public UploadBean convertResponse(okhttp3.Response response) throws Throwable {
						return super.convertResponse(response);
					}
					
					@Override
					public void onStart(Request<UploadBean, ? extends Request> request) {
						// The JSON content type is removed and replaced so that the file part goes
						// out as a multipart/form-data body.
						request.removeHeader("Content-Type");
						request.headers("Content-Type", "multipart/form-data");
					}
					
					@Override
					protected void onVerifySuccess(Response<UploadBean> response) {
					
					}
				}).adapt(new ObservableResponse<UploadBean>()).subscribeOn(Schedulers.io());
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<Response<UploadBean>>() {
					@Override
					public void accept(Response<UploadBean> uploadBeanResponse) throws Exception {
						// A status of 0 means the server accepted the file, and getResult is kept
						// as that file's entry.
						if (uploadBeanResponse.body().getStatus() == 0) {
							imgs.add(uploadBeanResponse.body().getResult());
						} else {
							// Throwing inside the onNext consumer disposes the stream and routes
							// the message to the error consumer. The remaining uploads are dropped
							// and uploadSuccess is never called.
							throw new Exception(uploadBeanResponse.body().getMsg());
						}
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {
						LogUtil.e(throwable.getMessage());
						
						view.uploadFail(Util.handleError(throwable));
					}
				}, new Action() {
					@Override
					public void run() throws Exception {
						// This runs only after every upload has succeeded. An empty filePaths list
						// completes at once, so the view receives an empty list.
						view.uploadSuccess(imgs);
					}
				}, new Consumer<Disposable>() {
					@Override
					public void accept(Disposable disposable) throws Exception {
						LogUtil.d("accept");
					}
				});
	}
	
	@Override
	public void submit(String goodsComment) {
	}
	
	@Override
	public void uploadFile(String filePath) {
		((PostRequest) OkGo.<UploadBean>post("https://api.shop.example/Upload.php").params("upload", new File(filePath)))
				.execute(new JsonCallback<UploadBean>() {
					@Override
					protected void onVerifySuccess(Response<UploadBean> response) {
						if (response.body().getStatus() == 0) {
							// The list is sized for one entry so the view gets the same List shape
							// that uploadFiles delivers.
							ArrayList<String> imgs = new ArrayList<>(1);
							imgs.add(response.body().getResult());
							view.uploadSuccess(imgs);
						} else {
							view.uploadFail(response.body().getMsg());
						}
					}
					
					@Override
					public void onError(Response<UploadBean> response) {
						super.onError(response);
						// Transport or parse failures reach the view through Util.handleError,
						// while server-side rejections use the body's message instead.
						view.uploadFail(Util.handleError(response.getException()));
					}
				});
	}
	
	@Override
	public void compressFile(String path) {
		Util.compressImg(new File(path));
	}
}
