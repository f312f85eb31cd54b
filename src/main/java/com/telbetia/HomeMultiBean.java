/*
 * Holds one row of a home-screen list: itemType says which kind of row it is, and a separate field
 * holds each possible payload (parts list, problem, article, article detail, forum issue or
 * paper). Through MultiItemEntity, a multi-type adapter reads getItemType to pick a layout, and
 * the view code then reads the matching getter. Nothing here links itemType to a payload field, so
 * callers set both, and the unused fields stay null.
 */
package com.telbetia;

import com.telbetia.bean.ArticleBean;
import com.telbetia.bean.DetailArticleBean;
import com.telbetia.bean.HomeBean;
import com.telbetia.bean.IssueBean;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of an instance also writes each non-null bean field, so those bean types must
 * be serializable as well.
 */
public class HomeMultiBean implements Serializable, MultiItemEntity {

    /**
     * Stays 0 until setItemType is called, and the adapter matches it against the layout types it
     * has registered.
     */
    private int itemType;
    private List<HomeBean.PartsBean> partsBean;
    private HomeBean.ProblemBean problemBean;
    //首页文章
    private ArticleBean articleBean;
    //首页文章详情
    private DetailArticleBean detailArticleBean;
    //首页论坛
    private IssueBean issueBean;
    //首页题目
    private HomeBean.TpapersBean tpapersBean;


    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public List<HomeBean.PartsBean> getPartsBean() {
        return partsBean;
    }

    public void setPartsBean(List<HomeBean.PartsBean> partsBean) {
        this.partsBean = partsBean;
    }

    public HomeBean.ProblemBean getProblemBean() {
        return problemBean;
    }

    public void setProblemBean(HomeBean.ProblemBean problemBean) {
        this.problemBean = problemBean;
    }

    public ArticleBean getArticleBean() {
        return articleBean;
    }

    public void setArticleBean(ArticleBean articleBean) {
        this.articleBean = articleBean;
    }

    public DetailArticleBean getDetailArticleBean() {
        return detailArticleBean;
    }

    public void setDetailArticleBean(DetailArticleBean detailArticleBean) {
        this.detailArticleBean = detailArticleBean;
    }

    public IssueBean getIssueBean() {
        return issueBean;
    }

    public void setIssueBean(IssueBean issueBean) {
        this.issueBean = issueBean;
    }


    public HomeBean.TpapersBean getTpapersBean() {
        return tpapersBean;
    }

    /**
     * The only setter for tpapersBean; its name does not match the getter's.
     */
    public void setTpBean(HomeBean.TpapersBean tpapersBean) {
        this.tpapersBean = tpapersBean;
    }
}
