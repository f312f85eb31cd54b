/*
 * Contract for reviewing a good with images. The presenter compresses, uploads and submits the
 * images. View gets the uploaded image list or a failure message at each stage.
 */
package com.telbetia.contact;

import com.telbetia.base.BaseContact;

import java.util.List;

public class EvaluateGoodContact {
    public interface View extends BaseContact.BaseView {
        void uploadFail(String message);
        void uploadSuccess(List<String> images);
        void submitSuccess();
        void submitFail(String message);
    }

    public interface presenter {
        void uploadFile(String path);
        void uploadFiles(List<String> paths);
        void compressFile(String path);
        /**
         * submit takes the images as one String, not as the List that uploadSuccess delivers.
         */
        void submit(String images);
    }
}
