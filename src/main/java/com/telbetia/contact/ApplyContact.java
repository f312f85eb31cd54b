/*
 * Defines the contract for an application form that carries images. The presenter compresses,
 * uploads or sets images and submits the form. View receives plain success, errors, a single
 * updated image and the list of uploaded images.
 */
package com.telbetia.contact;

import com.telbetia.base.BaseContact;

import java.util.ArrayList;

public class ApplyContact {
    public interface View extends BaseContact.BaseView {
        void Success();
        void showError(String message);
        void updateSuccess(String image);
        void uploadSuccess(ArrayList<String> list);
    }

    public interface presenter {
        void updateHead(ArrayList<String> list);
        void compressFiles(ArrayList<String> lists);
        void compressFile(String path);
        void uploadFiles(ArrayList<String> lists);
        /**
         * apply takes every form field by position. Many neighbouring arguments share a type, so
         * two swapped int or String values still compile, and callers must keep the declared order
         * exactly.
         */
        void apply(String userName, String openBank, int type,
                   String bankCode, int bankId, int subBankId,
                   String registNo, int companyType, int balance,
                   String userPhone, String relation, String idCard,String bank,
                   String subBank, String customerCode);
    }
}
