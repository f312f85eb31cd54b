/*
 * Holds one search response as a tree of Serializable value objects: lists of PartsBean,
 * ProblemBean and TpapersBean, plus single EquipmentBean and EqLeaseBean records. Each nested
 * class exposes a plain getter and setter per field. The outer getters return the stored list
 * objects themselves, so code that changes a returned list changes this bean's contents. The class
 * and every nested class implement Serializable, and none declares serialVersionUID, so the JVM
 * computes one from each class's structure. Adding, removing or retyping a field therefore makes
 * data serialized before the change fail to deserialize with InvalidClassException.
 */
package com.telbetia.bean;

import java.io.Serializable;
import java.util.List;

public class SearchResultBean implements Serializable {

    /**
     * Serializing this bean also serializes the list object stored here. That works only if the
     * list implementation is itself Serializable, as java.util.ArrayList is, and a field left null
     * is written as null.
     */
    private List<PartsBean> parts;
    /**
     * These are single objects, not lists, so at most one equipment record and one lease record
     * travel with a result, while the three list fields can hold many entries or none.
     */
    private EquipmentBean equipment;
    private EqLeaseBean eq_lease;
    /**
     * May be null or empty depending on what was set. Callers iterating it must check for null
     * first, because nothing here substitutes an empty list.
     */
    private List<ProblemBean> problem;
    private List<TpapersBean> tpapers;

    public EquipmentBean getEquipment() {
        return equipment;
    }

    public void setEquipment(EquipmentBean equipment) {
        this.equipment = equipment;
    }

    public EqLeaseBean getEq_lease() {
        return eq_lease;
    }

    public void setEq_lease(EqLeaseBean eq_lease) {
        this.eq_lease = eq_lease;
    }

    public List<ProblemBean> getProblem() {
        return problem;
    }

    public void setProblem(List<ProblemBean> problem) {
        this.problem = problem;
    }

    public List<TpapersBean> getTpapers() {
        return tpapers;
    }

    public void setTpapers(List<TpapersBean> tpapers) {
        this.tpapers = tpapers;
    }

    public List<PartsBean> getParts() {
        return parts;
    }

    public void setParts(List<PartsBean> parts) {
        this.parts = parts;
    }

    /**
     * Value record for one equipment entry. The class is static, so it can be created without an
     * enclosing SearchResultBean, and SearchBean keeps references to these objects apart from any
     * result.
     */
    public static class EquipmentBean implements Serializable {

        private int e_id;
        private String e_imgs;
        /**
         * The price is text here, while EqLeaseBean keeps its price as an int, so code comparing
         * or sorting the two must parse this one first.
         */
        private String e_price;
        private String e_model;
        private int r_id;
        private int city_id;
        private int e_status;
        /**
         * Times are kept as text exactly as set, so ordering by them works only if the caller
         * parses them or they share a fixed sortable format.
         */
        private String e_up_time;
        private String e_time;
        /**
         * Int fields such as e_hour and e_status read 0 when never set, which callers cannot tell
         * apart from a real 0.
         */
        private int e_hour;
        private int u_b_role;
        private String b_name;
        private String et_name;
        private String pro_name;
        /**
         * The region names travel alongside the int ids r_id and city_id. The bean does not derive
         * one from the other, so both must be set.
         */
        private String city_name;

        public int getE_id() {
            return e_id;
        }

        public void setE_id(int e_id) {
            this.e_id = e_id;
        }

        public String getE_imgs() {
            return e_imgs;
        }

        public void setE_imgs(String e_imgs) {
            this.e_imgs = e_imgs;
        }

        public String getE_price() {
            return e_price;
        }

        public void setE_price(String e_price) {
            this.e_price = e_price;
        }

        public String getE_model() {
            return e_model;
        }

        public void setE_model(String e_model) {
            this.e_model = e_model;
        }

        public int getR_id() {
            return r_id;
        }

        public void setR_id(int r_id) {
            this.r_id = r_id;
        }

        public int getCity_id() {
            return city_id;
        }

        public void setCity_id(int city_id) {
            this.city_id = city_id;
        }

        public int getE_status() {
            return e_status;
        }

        public void setE_status(int e_status) {
            this.e_status = e_status;
        }

        public String getE_up_time() {
            return e_up_time;
        }

        public void setE_up_time(String e_up_time) {
            this.e_up_time = e_up_time;
        }

        public String getE_time() {
            return e_time;
        }

        public void setE_time(String e_time) {
            this.e_time = e_time;
        }

        public int getE_hour() {
            return e_hour;
        }

        public void setE_hour(int e_hour) {
            this.e_hour = e_hour;
        }

        public int getU_b_role() {
            return u_b_role;
        }

        public void setU_b_role(int u_b_role) {
            this.u_b_role = u_b_role;
        }

        public String getB_name() {
            return b_name;
        }

        public void setB_name(String b_name) {
            this.b_name = b_name;
        }

        public String getEt_name() {
            return et_name;
        }

        public void setEt_name(String et_name) {
            this.et_name = et_name;
        }

        public String getPro_name() {
            return pro_name;
        }

        public void setPro_name(String pro_name) {
            this.pro_name = pro_name;
        }

        public String getCity_name() {
            return city_name;
        }

        public void setCity_name(String city_name) {
            this.city_name = city_name;
        }
    }

    /**
     * Value record for one lease entry, shaped like EquipmentBean but with its own field names and
     * types, so the two cannot be handled through a shared type.
     */
    public static class EqLeaseBean implements Serializable {

        private int el_id;
        private String el_imgs;
        /**
         * Held as an int, so unlike EquipmentBean's String price it can be compared directly, but
         * only whole numbers fit and a fractional value cannot be stored.
         */
        private int el_price;
        private String e_model;
        private String e_weight;
        private int r_id;
        private int city_id;
        /**
         * el_time is an int, while the similar el_uptime below is a String, so the two are read
         * and compared differently.
         */
        private int el_time;
        private int el_status;
        private String b_name;
        private String et_name;
        private String pro_name;
        private String city_name;
        private String el_uptime;

        public String getEl_uptime() {
            return el_uptime;
        }

        public void setEl_uptime(String el_uptime) {
            this.el_uptime = el_uptime;
        }

        public int getEl_id() {
            return el_id;
        }

        public void setEl_id(int el_id) {
            this.el_id = el_id;
        }

        public String getEl_imgs() {
            return el_imgs;
        }

        public void setEl_imgs(String el_imgs) {
            this.el_imgs = el_imgs;
        }

        public int getEl_price() {
            return el_price;
        }

        public void setEl_price(int el_price) {
            this.el_price = el_price;
        }

        public String getE_model() {
            return e_model;
        }

        public void setE_model(String e_model) {
            this.e_model = e_model;
        }

        public String getE_weight() {
            return e_weight;
        }

        public void setE_weight(String e_weight) {
            this.e_weight = e_weight;
        }

        public int getR_id() {
            return r_id;
        }

        public void setR_id(int r_id) {
            this.r_id = r_id;
        }

        public int getCity_id() {
            return city_id;
        }

        public void setCity_id(int city_id) {
            this.city_id = city_id;
        }

        public int getEl_time() {
            return el_time;
        }

        public void setEl_time(int el_time) {
            this.el_time = el_time;
        }

        public int getEl_status() {
            return el_status;
        }

        public void setEl_status(int el_status) {
            this.el_status = el_status;
        }

        public String getB_name() {
            return b_name;
        }

        public void setB_name(String b_name) {
            this.b_name = b_name;
        }

        public String getEt_name() {
            return et_name;
        }

        public void setEt_name(String et_name) {
            this.et_name = et_name;
        }

        public String getPro_name() {
            return pro_name;
        }

        public void setPro_name(String pro_name) {
            this.pro_name = pro_name;
        }

        public String getCity_name() {
            return city_name;
        }

        public void setCity_name(String city_name) {
            this.city_name = city_name;
        }
    }

    /**
     * Value record for one entry in the problem list, mixing pm_, u_ and pos_ fields. Each value
     * is stored as given, with no cross-checks between fields.
     */
    public static class ProblemBean implements Serializable {

        private int pm_id;
        private String pm_u_comment;
        private String pm_img;
        private int pm_img_type;
        private String pm_time;
        private int pm_browse;
        /**
         * Counts are held as int with no lower bound enforced, so a negative value passed to a
         * setter is kept as is.
         */
        private int pm_fabulous;
        private String pm_reply;
        private String pm_replytime;
        private int u_id;
        private String u_name;
        private String u_img;
        private int u_role;
        private int u_lev;
        /**
         * Here pos_id is a String, while TpapersBean declares its pos_id as Object. Nothing keeps
         * pos_id consistent with the pos_data list.
         */
        private String pos_id;
        /**
         * A second name field beside u_name; the two are stored independently, and either may be
         * null.
         */
        private String u_name2;
        /**
         * The getter returns the stored list itself, not a copy, so changes made through it show
         * up in this object.
         */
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

        public String getU_name2() {
            return u_name2;
        }

        public void setU_name2(String u_name2) {
            this.u_name2 = u_name2;
        }

        public List<String> getPos_data() {
            return pos_data;
        }

        public void setPos_data(List<String> pos_data) {
            this.pos_data = pos_data;
        }
    }

    /**
     * Value record for one entry in the tpapers list. It shares several field names with
     * ProblemBean (u_id, u_name, u_role, u_lev, pos_id, pos_data) but no common type, so code
     * handling both must treat them separately.
     */
    public static class TpapersBean implements Serializable {

        private int tp_id;
        private String tp_title;
        /**
         * tp_surface and surface are two separate text fields stored independently; setting one
         * leaves the other unchanged.
         */
        private String tp_surface;
        private int tp_browse;
        private String tp_time;
        /**
         * Counts default to 0 and accept any int, including negatives, since the setters do no
         * checks.
         */
        private int tp_video_num;
        private int tp_img_num;
        private String tp_source;
        private int u_id;
        private int u_role;
        private String u_name;
        private String u_img;
        private int u_lev;
        /**
         * Typed Object, so whatever was stored comes back unchanged. A caller needs an instanceof
         * check before treating it as a String or number, unlike ProblemBean, where pos_id is a
         * String.
         */
        private Object pos_id;
        private String surface;
        private List<String> pos_data;

        public String getTp_source() {
            return tp_source;
        }

        public void setTp_source(String tp_source) {
            this.tp_source = tp_source;
        }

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

        public Object getPos_id() {
            return pos_id;
        }

        public void setPos_id(Object pos_id) {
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

    /**
     * The smallest record in the result, holding an int id and two text values. SearchBean keeps a
     * list of these rather than a single instance.
     */
    public static class PartsBean implements Serializable {

        /**
         * The p_id, p_name and p_logo accessors here match in name and type those of
         * SingleGoodBean and RefuseBean, though the classes share no type.
         */
        private int p_id;
        private String p_name;
        private String p_logo;

        public int getP_id() {
            return p_id;
        }

        public void setP_id(int p_id) {
            this.p_id = p_id;
        }

        public String getP_name() {
            return p_name;
        }

        public void setP_name(String p_name) {
            this.p_name = p_name;
        }

        public String getP_logo() {
            return p_logo;
        }

        public void setP_logo(String p_logo) {
            this.p_logo = p_logo;
        }
    }
}
