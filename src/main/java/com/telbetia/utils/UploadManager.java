package com.telbetia.utils;

import com.telbetia.Constant;
import com.telbetia.base.BaseResponse;
import com.telbetia.bean.AliTokenBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import org.json.JSONArray;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Uploads picked files to the app's own server, each under the save name the server gave out
 * (/Upload/getCloudfileSavePath), one after another; the listener gets the save names in order.
 * The token from /Upload/AliossToken only opens a session here: nothing goes to another host.
 */
public class UploadManager {
    private static final UploadManager INSTANCE = new UploadManager();
    private UploadListener listener;

    public interface UploadListener {
        void onSuccess(List<String> fileUrl);

        void onFail(String error);

        /**
         * Ready to upload after init.
         */
        void initSuccess();
    }

    public static UploadManager getInstance() {
        return INSTANCE;
    }

    public void setListener(UploadListener listener) {
        this.listener = listener;
    }

    public void init(AliTokenBean token) {
        listener.initSuccess();
    }

    /**
     * A fresh token for the next upload; the session stays as it is.
     */
    public void update(AliTokenBean token) {
    }

    /**
     * remote.get(i) is the save name of local.get(i).
     */
    public void uploadFiles(List<String> remote, List<String> local) {
        upload(new ArrayList<>(remote), local, 0);
    }

    private void upload(final ArrayList<String> remote, final List<String> local, final int index) {
        if (index >= local.size()) {
            listener.onSuccess(remote);
            return;
        }
        OkGo.<BaseResponse<String>>post(Constant.IP + "/Upload/uploadFile")
                .tag(this)
                .params("filename", remote.get(index))
                .params("file", new File(local.get(index)))
                .execute(new JsonCallback<BaseResponse<String>>() {
                    @Override
                    protected void onVerifySuccess(Response<BaseResponse<String>> response) {
                        if (response.body().getStatus() == 0) {
                            upload(remote, local, index + 1);
                        } else {
                            listener.onFail(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<String>> response) {
                        super.onError(response);
                        listener.onFail(handleError(response.getException()));
                    }
                });
    }

    /**
     * Stops the uploads still running; the listener hears nothing more about them.
     */
    public void cancel() {
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * Removes files the user took out again, by save name.
     */
    public void deleteFiles(List<String> paths) {
        OkGo.<BaseResponse<String>>post(Constant.IP + "/Upload/deleteFile")
                .tag(this)
                .params("filename", new JSONArray(paths).toString())
                .execute(new JsonCallback<BaseResponse<String>>() {
                });
    }
}
