/*
 * Holds one record as plain mutable fields: nine scalar values and four lists of record types
 * declared inside it as static classes. Each accessor reads or writes its field directly, with no
 * checks, defaults or derived values, so whatever a caller sets is what every later reader sees.
 * The outer record reaches its nested records only through list references, and nothing keeps the
 * scalar fields in step with the lists. Setters and getters may be called in any order.
 */
package com.telbetia.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable without a serialVersionUID, so the JVM derives one from the class shape.
 * Adding, removing or retyping a field changes that value, and bytes written before such a change
 * then fail to read back with InvalidClassException.
 */
public class EngineerInfoBean implements Serializable {
    /**
     * String fields start null until set, so getters return null rather than an empty string.
     * Callers that print or compare them need a null check.
     */
    private String ue_company;
    private String ue_trian;
    private String ue_achievement;
    private String ue_certificate;
    private String ue_recom_img;
    /**
     * is_consultative, is_service and eva_num are ints that start at 0. Their setters take any
     * int, including negatives, because no range is enforced here.
     */
    private int is_consultative;
    /**
     * price is kept as text, not a number, so arithmetic needs parsing by the caller. A malformed
     * value is stored exactly as given.
     */
    private String price;
    private int is_service;
    /**
     * eva_num is independent of evaList. Setting it to 3 while evaList holds 5 entries leaves both
     * values as given, because no method compares them.
     */
    private int eva_num;

    /**
     * The four lists start null, not empty, until their setters run. Code that iterates them must
     * test for null first.
     */
    private List<EvaLabelListBean> evaLabelList;
    private List<EvaListBean> evaList;
    private List<ProblemListBean> problemList;
    private List<TpapersListBean> tpapersList;


    /**
     * Accessor names keep the underscore form, so by JavaBeans naming the property read through
     * getUe_company is ue_company, matching the field. Renaming the field or the accessor without
     * the other makes the two names differ.
     */
    public String getUe_company() {
        return ue_company;
    }

    public void setUe_company(String ue_company) {
        this.ue_company = ue_company;
    }

    /**
     * getUe_trian and setUe_trian keep the field's spelling, so any code that addresses this
     * property by name must use ue_trian exactly.
     */
    public String getUe_trian() {
        return ue_trian;
    }

    public void setUe_trian(String ue_trian) {
        this.ue_trian = ue_trian;
    }

    public String getUe_achievement() {
        return ue_achievement;
    }

    public void setUe_achievement(String ue_achievement) {
        this.ue_achievement = ue_achievement;
    }

    public String getUe_certificate() {
        return ue_certificate;
    }

    public void setUe_certificate(String ue_certificate) {
        this.ue_certificate = ue_certificate;
    }

    public String getUe_recom_img() {
        return ue_recom_img;
    }

    public void setUe_recom_img(String ue_recom_img) {
        this.ue_recom_img = ue_recom_img;
    }

    public int getIs_consultative() {
        return is_consultative;
    }

    public void setIs_consultative(int is_consultative) {
        this.is_consultative = is_consultative;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getIs_service() {
        return is_service;
    }

    public void setIs_service(int is_service) {
        this.is_service = is_service;
    }

    public int getEva_num() {
        return eva_num;
    }

    public void setEva_num(int eva_num) {
        this.eva_num = eva_num;
    }

    /**
     * Returns the stored list reference itself, not a copy, so adding to or removing from the
     * result changes this object's contents.
     */
    public List<EvaLabelListBean> getEvaLabelList() {
        return evaLabelList;
    }

    /**
     * Stores the caller's list reference as given. Later changes the caller makes to that list
     * show through getEvaLabelList, and passing null returns the field to its unset state.
     */
    public void setEvaLabelList(List<EvaLabelListBean> evaLabelList) {
        this.evaLabelList = evaLabelList;
    }

    public List<EvaListBean> getEvaList() {
        return evaList;
    }

    /**
     * Like the other list setters, this keeps the passed reference. Two EngineerInfoBean objects
     * given the same list therefore share its entries.
     */
    public void setEvaList(List<EvaListBean> evaList) {
        this.evaList = evaList;
    }

    public List<ProblemListBean> getProblemList() {
        return problemList;
    }

    public void setProblemList(List<ProblemListBean> problemList) {
        this.problemList = problemList;
    }

    /**
     * Returns the stored reference, so the result is null until setTpapersList has run.
     */
    public List<TpapersListBean> getTpapersList() {
        return tpapersList;
    }

    public void setTpapersList(List<TpapersListBean> tpapersList) {
        this.tpapersList = tpapersList;
    }

    /**
     * A static nested class, so instances are created without an outer EngineerInfoBean. It adds
     * eel_num to the same cel_id and cel_name pair that EvaluateLabBean holds, but the two types
     * are unrelated and neither can be used in place of the other.
     */
    public static class EvaLabelListBean implements Serializable {
        /**
         * eel_num starts at 0 and changes only through setEel_num; nothing here counts list
         * entries to fill it.
         */
        private int eel_num;
        private int cel_id;
        private String cel_name;

        public int getCel_id() {
            return cel_id;
        }

        public void setCel_id(int cel_id) {
            this.cel_id = cel_id;
        }

        public String getCel_name() {
            return cel_name;
        }

        public void setCel_name(String cel_name) {
            this.cel_name = cel_name;
        }

        public int getEel_num() {
            return eel_num;
        }

        public void setEel_num(int eel_num) {
            this.eel_num = eel_num;
        }
    }

    /**
     * Carries the same sixteen fields as EvaluateBean plus pos_data, yet the two types share no
     * supertype. Converting between them means copying each field by hand.
     */
    public static class EvaListBean {
        private int ce_id;
        private int ce_type;
        private String ce_content;
        private int ce_isreply;
        private String ce_reply_content;
        /**
         * ce_praisenum and praise are separate ints, and setting one never changes the other.
         */
        private int ce_praisenum;
        private String ce_addtime;
        private int u_id;
        private String u_name;
        private String u_img;
        private int u_role;
        /**
         * to_uid, to_name, to_img and to_lev form a second group beside u_id, u_name and u_img,
         * and the two groups are filled independently. to_lev has no u_ counterpart in this class.
         */
        private int to_uid;
        private String to_name;
        private String to_img;
        private int to_lev;
        private int praise;
        /**
         * pos_data starts null, and getPos_data returns the same list object that setPos_data
         * received.
         */
        private List<String> pos_data;

        public List<String> getPos_data() {
            return pos_data;
        }

        public void setPos_data(List<String> pos_data) {
            this.pos_data = pos_data;
        }

        public int getU_role() {
            return u_role;
        }

        public void setU_role(int u_role) {
            this.u_role = u_role;
        }

        public int getCe_id() {
            return ce_id;
        }

        public void setCe_id(int ce_id) {
            this.ce_id = ce_id;
        }

        public int getCe_type() {
            return ce_type;
        }

        public void setCe_type(int ce_type) {
            this.ce_type = ce_type;
        }

        public String getCe_content() {
            return ce_content;
        }

        public void setCe_content(String ce_content) {
            this.ce_content = ce_content;
        }

        public int getCe_isreply() {
            return ce_isreply;
        }

        public void setCe_isreply(int ce_isreply) {
            this.ce_isreply = ce_isreply;
        }

        public String getCe_reply_content() {
            return ce_reply_content;
        }

        public void setCe_reply_content(String ce_reply_content) {
            this.ce_reply_content = ce_reply_content;
        }

        public int getCe_praisenum() {
            return ce_praisenum;
        }

        public void setCe_praisenum(int ce_praisenum) {
            this.ce_praisenum = ce_praisenum;
        }

        public String getCe_addtime() {
            return ce_addtime;
        }

        public void setCe_addtime(String ce_addtime) {
            this.ce_addtime = ce_addtime;
        }

        public int getU_id() {
            return u_id;
        }

        public void setU_id(int u_id) {
            this.u_id = u_id;
        }

        public String getU_name() {
            return u_name;
        }

        public void setU_name(String u_name) {
            this.u_name = u_name;
        }

        public int getPraise() {
            return praise;
        }

        public void setPraise(int praise) {
            this.praise = praise;
        }

        public String getU_img() {
            return u_img;
        }

        public void setU_img(String u_img) {
            this.u_img = u_img;
        }

        public int getTo_uid() {
            return to_uid;
        }

        public void setTo_uid(int to_uid) {
            this.to_uid = to_uid;
        }

        public String getTo_name() {
            return to_name;
        }

        public void setTo_name(String to_name) {
            this.to_name = to_name;
        }

        public String getTo_img() {
            return to_img;
        }

        public void setTo_img(String to_img) {
            this.to_img = to_img;
        }

        public int getTo_lev() {
            return to_lev;
        }

        public void setTo_lev(int to_lev) {
            this.to_lev = to_lev;
        }
    }

    /**
     * A static nested class with twenty-two fields. Where it overlaps EvaListBean the names differ
     * (to_uname, to_uimg and to_ulev against to_name, to_img and to_lev), so copying between them
     * must map those names by hand.
     */
    public static class ProblemListBean {

        private int pm_id;
        private String pm_u_comment;
        /**
         * pm_img is a single String and pm_img_type is a separate int. The class does not check
         * that the two agree.
         */
        private String pm_img;
        private int pm_img_type;
        private String pm_time;
        /**
         * pm_browse and pm_fabulous are plain ints that nothing here increments. An int tops out
         * at 2147483647, so a larger value cannot be stored.
         */
        private int pm_browse;
        private int pm_fabulous;
        private String pm_reply;
        private String pm_replytime;
        private int u_id;
        private String u_name;
        private String u_img;
        private int u_role;
        private int to_uid;
        private String to_uname;
        private String to_uimg;
        private int to_ulev;
        /**
         * pos_id is a single String while pos_data is a list. The two are stored separately, and
         * neither setter updates the other.
         */
        private String pos_id;
        /**
         * is_attention, is_collect and is_praise are ints starting at 0. Any int is accepted, so
         * code reading them should not assume only 0 or 1 can appear.
         */
        private int is_attention;
        private int is_collect;
        private int is_praise;
        private List<String> pos_data;

        public int getPm_id() {
            return pm_id;
        }

        public void setPm_id(int pm_id) {
            this.pm_id = pm_id;
        }

        public String getPm_u_comment() {
            return pm_u_comment;
        }

        public void setPm_u_comment(String pm_u_comment) {
            this.pm_u_comment = pm_u_comment;
        }

        public String getPm_img() {
            return pm_img;
        }

        public void setPm_img(String pm_img) {
            this.pm_img = pm_img;
        }

        public int getPm_img_type() {
            return pm_img_type;
        }

        public void setPm_img_type(int pm_img_type) {
            this.pm_img_type = pm_img_type;
        }

        public String getPm_time() {
            return pm_time;
        }

        public void setPm_time(String pm_time) {
            this.pm_time = pm_time;
        }

        public int getPm_browse() {
            return pm_browse;
        }

        public void setPm_browse(int pm_browse) {
            this.pm_browse = pm_browse;
        }

        public int getPm_fabulous() {
            return pm_fabulous;
        }

        public void setPm_fabulous(int pm_fabulous) {
            this.pm_fabulous = pm_fabulous;
        }

        public String getPm_reply() {
            return pm_reply;
        }

        public void setPm_reply(String pm_reply) {
            this.pm_reply = pm_reply;
        }

        public String getPm_replytime() {
            return pm_replytime;
        }

        public void setPm_replytime(String pm_replytime) {
            this.pm_replytime = pm_replytime;
        }

        public int getU_id() {
            return u_id;
        }

        public void setU_id(int u_id) {
            this.u_id = u_id;
        }

        public String getU_name() {
            return u_name;
        }

        public void setU_name(String u_name) {
            this.u_name = u_name;
        }

        public String getU_img() {
            return u_img;
        }

        public void setU_img(String u_img) {
            this.u_img = u_img;
        }

        public int getU_role() {
            return u_role;
        }

        public void setU_role(int u_role) {
            this.u_role = u_role;
        }

        public int getTo_uid() {
            return to_uid;
        }

        public void setTo_uid(int to_uid) {
            this.to_uid = to_uid;
        }

        public String getTo_uname() {
            return to_uname;
        }

        public void setTo_uname(String to_uname) {
            this.to_uname = to_uname;
        }

        public String getTo_uimg() {
            return to_uimg;
        }

        public void setTo_uimg(String to_uimg) {
            this.to_uimg = to_uimg;
        }

        public int getTo_ulev() {
            return to_ulev;
        }

        public void setTo_ulev(int to_ulev) {
            this.to_ulev = to_ulev;
        }

        public String getPos_id() {
            return pos_id;
        }

        public void setPos_id(String pos_id) {
            this.pos_id = pos_id;
        }

        public int getIs_collect() {
            return is_collect;
        }

        public void setIs_collect(int is_collect) {
            this.is_collect = is_collect;
        }

        public int getIs_praise() {
            return is_praise;
        }

        public void setIs_praise(int is_praise) {
            this.is_praise = is_praise;
        }

        public int getIs_attention() {
            return is_attention;
        }

        public void setIs_attention(int is_attention) {
            this.is_attention = is_attention;
        }

        public List<String> getPos_data() {
            return pos_data;
        }

        public void setPos_data(List<String> pos_data) {
            this.pos_data = pos_data;
        }
    }


    /**
     * A static nested class with fifteen fields. It holds both tp_surface and surface as separate
     * Strings, so setting one leaves the other null or unchanged.
     */
    public static class TpapersListBean {

        private int tp_id;
        private String tp_title;
        private String tp_surface;
        private int tp_browse;
        /**
         * tp_time is a String, so sorting by it uses character order, in which "9" comes after
         * "10".
         */
        private String tp_time;
        /**
         * tp_video_num and tp_img_num are independent ints, and nothing ties them to the size of
         * pos_data.
         */
        private int tp_video_num;
        private int tp_img_num;
        private int u_id;
        private int u_role;
        private String u_name;
        private String u_img;
        /**
         * u_lev appears here but has no counterpart in ProblemListBean, which carries u_role
         * without a level field. Code handling both types must read this field per type.
         */
        private int u_lev;
        private String pos_id;
        private String surface;
        private List<String> pos_data;

        public int getTp_id() {
            return tp_id;
        }

        public void setTp_id(int tp_id) {
            this.tp_id = tp_id;
        }

        public String getTp_title() {
            return tp_title;
        }

        public void setTp_title(String tp_title) {
            this.tp_title = tp_title;
        }

        public String getTp_surface() {
            return tp_surface;
        }

        public void setTp_surface(String tp_surface) {
            this.tp_surface = tp_surface;
        }

        public int getTp_browse() {
            return tp_browse;
        }

        public void setTp_browse(int tp_browse) {
            this.tp_browse = tp_browse;
        }

        public String getTp_time() {
            return tp_time;
        }

        public void setTp_time(String tp_time) {
            this.tp_time = tp_time;
        }

        public int getTp_video_num() {
            return tp_video_num;
        }

        public void setTp_video_num(int tp_video_num) {
            this.tp_video_num = tp_video_num;
        }

        public int getTp_img_num() {
            return tp_img_num;
        }

        public void setTp_img_num(int tp_img_num) {
            this.tp_img_num = tp_img_num;
        }

        public int getU_id() {
            return u_id;
        }

        public void setU_id(int u_id) {
            this.u_id = u_id;
        }

        public int getU_role() {
            return u_role;
        }

        public void setU_role(int u_role) {
            this.u_role = u_role;
        }

        public String getU_name() {
            return u_name;
        }

        public void setU_name(String u_name) {
            this.u_name = u_name;
        }

        public String getU_img() {
            return u_img;
        }

        public void setU_img(String u_img) {
            this.u_img = u_img;
        }

        public int getU_lev() {
            return u_lev;
        }

        public void setU_lev(int u_lev) {
            this.u_lev = u_lev;
        }

        public String getPos_id() {
            return pos_id;
        }

        public void setPos_id(String pos_id) {
            this.pos_id = pos_id;
        }

        public String getSurface() {
            return surface;
        }

        public void setSurface(String surface) {
            this.surface = surface;
        }

        public List<String> getPos_data() {
            return pos_data;
        }

        public void setPos_data(List<String> pos_data) {
            this.pos_data = pos_data;
        }
    }
}
