/*
 * Wraps values from SearchResultBean's nested types into one list item for the
 * BaseRecyclerViewAdapterHelper library, whose multi-item adapters call getItemType to choose a
 * layout for each item. Nothing links the type number to which field is filled. A caller sets one
 * bean (or the parts list) and a matching type by hand, and the other fields stay null.
 */
package com.telbetia.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class SearchBean implements Serializable, MultiItemEntity {
    private SearchResultBean.EqLeaseBean eqLeaseBean;
    private SearchResultBean.EquipmentBean equipmentBean;
    private SearchResultBean.TpapersBean tpapersBean;
    private SearchResultBean.ProblemBean problemBean;
    /**
     * Unlike the other four fields, this is a whole list, so one item can carry several entries.
     */
    private List<SearchResultBean.PartsBean> partsBeans;

    public SearchResultBean.EqLeaseBean getEqLeaseBean() {
        return eqLeaseBean;
    }

    public void setEqLeaseBean(SearchResultBean.EqLeaseBean eqLeaseBean) {
        this.eqLeaseBean = eqLeaseBean;
    }

    public SearchResultBean.EquipmentBean getEquipmentBean() {
        return equipmentBean;
    }

    public void setEquipmentBean(SearchResultBean.EquipmentBean equipmentBean) {
        this.equipmentBean = equipmentBean;
    }

    public SearchResultBean.TpapersBean getTpapersBean() {
        return tpapersBean;
    }

    public void setTpapersBean(SearchResultBean.TpapersBean tpapersBean) {
        this.tpapersBean = tpapersBean;
    }

    public SearchResultBean.ProblemBean getProblemBean() {
        return problemBean;
    }

    public void setProblemBean(SearchResultBean.ProblemBean problemBean) {
        this.problemBean = problemBean;
    }

    /**
     * Defaults to 0 when setItemType is never called, so an unset item reports type 0 to the
     * adapter.
     */
    private int type;

    @Override
    public int getItemType() {
        return type;
    }

    public void setItemType(int type) {
        this.type = type;
    }

    public List<SearchResultBean.PartsBean> getPartsBeans() {
        return partsBeans;
    }

    public void setPartsBeans(List<SearchResultBean.PartsBean> partsBeans) {
        this.partsBeans = partsBeans;
    }
}
