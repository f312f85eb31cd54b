package com.telbetia.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Tracking of a shipped order: the tracking entries plus the shipping time. lists must not be null,
 * since the popup appends a shipped entry to it.
 */
public class ExpressBean implements Serializable {

    private String o_sendtime;
    private List<ListsBean> lists;

    public String getO_sendtime() {
        return o_sendtime;
    }

    public List<ListsBean> getLists() {
        return lists;
    }

    /**
     * One tracking entry; time is "yyyy-MM-dd HH:mm:ss". The item type follows status: 已发货 1,
     * 揽收 2, 在途 3, 派件 4, 签收 5; any other status shows as in transit.
     */
    public static class ListsBean implements Serializable, MultiItemEntity {
        private String time;
        private String context;
        private String status;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getContext() {
            return context;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        @Override
        public int getItemType() {
            if ("已发货".equals(status)) {
                return 1;
            } else if ("揽收".equals(status)) {
                return 2;
            } else if ("派件".equals(status)) {
                return 4;
            } else if ("签收".equals(status)) {
                return 5;
            }
            return 3;
        }
    }
}
