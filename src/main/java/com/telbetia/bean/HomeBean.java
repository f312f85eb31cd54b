/*
 * Groups three lists, problem, parts and tpapers, each holding one of the nested static classes,
 * into a single Serializable object. The getters hand back the very list the setter stored, so
 * adding to or clearing a list obtained from a getter changes the bean itself. Writing a HomeBean
 * with Java serialization also writes every list and element, which is why each nested class
 * implements Serializable too; the list objects themselves must be serializable as well for that
 * to succeed.
 */
package com.telbetia.bean;

import java.io.Serializable;
import java.util.List;

public class HomeBean implements Serializable {

    /**
     * Each list field starts as null rather than empty, so callers looping over getProblem(),
     * getParts() or getTpapers() need a null check when the setter may never have run.
     */
    private List<ProblemBean> problem;
    private List<PartsBean> parts;
    private List<TpapersBean> tpapers;

    public List<ProblemBean> getProblem() {
        return problem;
    }

    /**
     * Stores the caller's list reference as is, so later edits the caller makes to that list show
     * up through getProblem().
     */
    public void setProblem(List<ProblemBean> problem) {
        this.problem = problem;
    }

    public List<PartsBean> getParts() {
        return parts;
    }

    public void setParts(List<PartsBean> parts) {
        this.parts = parts;
    }

    public List<TpapersBean> getTpapers() {
        return tpapers;
    }

    public void setTpapers(List<TpapersBean> tpapers) {
        this.tpapers = tpapers;
    }

    /**
     * ProblemBean holds seventeen fields and shares pm_id, pm_u_comment, pm_img, pm_img_type,
     * pm_time, pm_reply, pm_replytime, the u_ fields, pos_id and pos_data with IssueDetailBean,
     * but it has pm_browse, pm_fabulous and u_name2 where IssueDetailBean has the to_ fields. The
     * types are unrelated, so data moves between them only by copying fields.
     */
    public static class ProblemBean implements Serializable {

        private int pm_id;
        private String pm_u_comment;
        private String pm_img;
        /**
         * pm_img_type is an int kept apart from the pm_img string; nothing here checks that the
         * two agree, and an unset type reads as 0.
         */
        private int pm_img_type;
        private String pm_time;
        private int pm_browse;
        private int pm_fabulous;
        private int u_id;
        private String u_name;
        private String u_img;
        private int u_role;
        private int u_lev;
        /**
         * pos_id is a String here but an Object in TpapersBean, so code handling both must not
         * assume the same type for the same name.
         */
        private String pos_id;
        private String u_name2;
        private String pm_reply;
        private String pm_replytime;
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
     * TpapersBean holds tp_ fields, u_ fields, pos_id, surface and pos_data. Its tp_source field
     * is declared below the accessors that use it; Java lets a method refer to a field declared
     * later in the class, so the position has no effect.
     */
    public static class TpapersBean implements Serializable {

        private int tp_id;
        private String tp_title;
        private String tp_surface;
        private int tp_browse;

        public String getTp_source() {
            return tp_source;
        }

        public void setTp_source(String tp_source) {
            this.tp_source = tp_source;
        }

        private String tp_time;
        /**
         * tp_video_num and tp_img_num are plain ints defaulting to 0; they are not derived from
         * any list in this class and no setter checks them against anything.
         */
        private int tp_video_num;
        private int tp_img_num;
        private int u_id;
        private int u_role;
        private String u_name;
        private String u_img;
        private int u_lev;
        /**
         * Typed Object, so whatever is set, a String, a number or null, comes back unchanged;
         * callers must check its type before casting, since a wrong cast throws
         * ClassCastException.
         */
        private Object pos_id;
        /**
         * surface is a String separate from tp_surface; the two are set independently and nothing
         * keeps them equal.
         */
        private String surface;
        private List<String> pos_data;
        private String tp_source;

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

        /**
         * Accepts any object, but for the bean to be written by Java serialization the stored
         * value must itself be serializable, or writing throws NotSerializableException.
         */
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
     * PartsBean carries only p_id, p_name and p_logo, with the same names and types as in
     * GoodsChooseBean, yet it is a distinct class, so an instance of one cannot be passed where
     * the other is expected.
     */
    public static class PartsBean implements Serializable {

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
