package com.telbetia.model;

import java.util.List;

/**
 * Reply of projecterIndex: the consultations; userListBean is one of them (also a row of chatList),
 * with the other side's id, chat account, name and picture and the last message.
 */
public class ChatRecordVO {
    private List<userListBean> userList;

    public List<userListBean> getUserList() {
        return userList;
    }

    public static class userListBean {
        private int cid;
        private String huanxin_id;
        private String username;
        private String user_pic;
        private String user_id;
        private String content;
        private String add_time;

        public int getCid() {
            return cid;
        }

        public String getHuanxin_id() {
            return huanxin_id;
        }

        public String getUsername() {
            return username;
        }

        public String getUser_pic() {
            return user_pic;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getContent() {
            return content;
        }

        public String getAdd_time() {
            return add_time;
        }
    }
}
