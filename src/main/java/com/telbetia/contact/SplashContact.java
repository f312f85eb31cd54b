/*
 * Contract for the launch screen. The presenter logs in, calls getVisitor, fetches guide images
 * and performs hxLogin with a username and password. View receives only a list of Strings for the
 * ad screen.
 */
package com.telbetia.contact;

import com.telbetia.base.BaseContact;

import java.util.ArrayList;

public class SplashContact {
    public interface View extends BaseContact.BaseView {
        void toAdActivity(ArrayList<String> list);
    }

    public interface presenter {
        void login();
        void getVisitor();
        void getGuideImg();
        void hxLogin(String username,String password);
    }
}
