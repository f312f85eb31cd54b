package com.telbetia.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The whole response of the region list (status, msg, result), parsed without BaseResponse.
 * result holds provinces, each with its cities in chile, each city with its districts in chile.
 * The address save calls reuse this type and read only status and msg.
 */
public class LianDongBean implements Serializable {

    private int status;
    private String msg;
    private List<ResultBean> result;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * A province. chile must not be null; the area pop adds a "全部" row to it in place.
     */
    public static class ResultBean implements Serializable {
        private int r_id;
        private String r_name;
        private List<ChileBeanX> chile;

        public int getR_id() {
            return r_id;
        }

        public void setR_id(int r_id) {
            this.r_id = r_id;
        }

        public String getR_name() {
            return r_name;
        }

        public void setR_name(String r_name) {
            this.r_name = r_name;
        }

        public List<ChileBeanX> getChile() {
            return chile;
        }

        /**
         * A city; p_id is its province's r_id. Serializable, since a picked city travels in the
         * "address" extra.
         */
        public static class ChileBeanX implements Serializable {
            private int r_id;
            private int p_id;
            private String r_name;
            private List<ChileBean> chile;

            public int getR_id() {
                return r_id;
            }

            public void setR_id(int r_id) {
                this.r_id = r_id;
            }

            public int getP_id() {
                return p_id;
            }

            public void setP_id(int p_id) {
                this.p_id = p_id;
            }

            public String getR_name() {
                return r_name;
            }

            public void setR_name(String r_name) {
                this.r_name = r_name;
            }

            public List<ChileBean> getChile() {
                return chile;
            }

            /**
             * A district.
             */
            public static class ChileBean implements Serializable {
                private int r_id;
                private String r_name;

                public int getR_id() {
                    return r_id;
                }

                public String getR_name() {
                    return r_name;
                }
            }
        }
    }
}
