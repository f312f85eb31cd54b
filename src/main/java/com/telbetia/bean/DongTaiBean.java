/*
 * Wraps either a problem entry or a paper entry from EngineerInfoBean and implements
 * MultiItemEntity, so a multi-type list adapter can ask getItemType which layout code to use. The
 * problem entry is checked first.
 */
package com.telbetia.bean;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class DongTaiBean implements Serializable, MultiItemEntity {
    private EngineerInfoBean.ProblemListBean problemListBean;
    private EngineerInfoBean.TpapersListBean tpapersListBean;
    private int type;

    public EngineerInfoBean.ProblemListBean getProblemListBean() {
        return problemListBean;
    }

    public void setProblemListBean(EngineerInfoBean.ProblemListBean problemListBean) {
        this.problemListBean = problemListBean;
    }

    public EngineerInfoBean.TpapersListBean getTpapersListBean() {
        return tpapersListBean;
    }

    public void setTpapersListBean(EngineerInfoBean.TpapersListBean tpapersListBean) {
        this.tpapersListBean = tpapersListBean;
    }

    /**
     * For a problem entry, pm_img_type 0 gives 6, 1 gives 2, 2 gives 1 and any other value gives
     * 0. Otherwise a non-empty tp_surface gives 4 if it has a comma ("a,b") and 8 if not ("a").
     * With no surface, tp_video_num above 0 gives 3; otherwise tp_img_num of exactly 1 gives 8 and
     * any other count, 0 or 3 alike, gives 4. tpapersListBean must be non-null whenever
     * problemListBean is null.
     */
    @Override
    public int getItemType() {
        if (problemListBean != null) {
            if (problemListBean.getPm_img_type() == 0) {
                return 6;
            } else {
                if (problemListBean.getPm_img_type() == 1) {
                    return 2;
                } else if (problemListBean.getPm_img_type() == 2) {
                    return 1;
                } else {
                    return 0;
                }
            }
        } else {
            if (!TextUtils.isEmpty(tpapersListBean.getTp_surface())) {
                if (tpapersListBean.getTp_surface().contains(",")) {
                    return 4;
                } else {
                    return 8;
                }
            } else {
                if (tpapersListBean.getTp_video_num() > 0) {
                    return 3;
                } else {
                    if (tpapersListBean.getTp_img_num() == 1) {
                        return 8;
                    } else {
                        return 4;
                    }
                }
            }

        }

    }

    public void setItemType(int type) {
        this.type = type;
    }
}
