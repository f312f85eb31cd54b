package com.telbetia.bean;

/**
 * The ext part of a stored consult chat message: the sender's avatar and nickname, the same
 * attributes ("u_img", "nickName") the chat sets on outgoing messages.
 */
public class MessgeExtBean {

    private ExtBean ext;

    public ExtBean getExt() {
        return ext;
    }

    public static class ExtBean {
        private String u_img;
        private String nickName;

        public String getU_img() {
            return u_img;
        }

        public String getNickName() {
            return nickName;
        }
    }
}
