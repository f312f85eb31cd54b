/*
 * Contract for account entry. The presenter covers password login, phone login, password change,
 * password reset with a code, registration, hxLogin, and sending a code chosen by an int type.
 * View offers only loginSuccess and showError.
 */
package com.telbetia.contact;

import com.telbetia.base.BaseContact;

public class LoginContact {
    public interface View extends BaseContact.BaseView {
        void loginSuccess();
        void showError(String message);
    }

    public interface presenter {
        void login(String userName, String passWord);//账号密码登录
        void passLogin(String userPhone,String passWord);
        void savePassword( String code, String oldPass,String newPass);
        void forgetLogin(String userPhone,String code,String pass);
        void register(String userName, String email, String code);
        void hxLogin(String username,String password);
        void sendCode(String code,int type);
    }
}
