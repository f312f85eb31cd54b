// Stand-in for the Umeng push SDK: a plain stand-in that does nothing off this machine.
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String s, String s1);
}
