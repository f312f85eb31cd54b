/*
 * Fetches one user's articles, 20 per page, and wraps each article in a HomeMultiBean. The item
 * type on each wrapper selects how the list shows that entry. Status 0 sends the wrapped list to
 * Success in the server's order. Otherwise the server message, or a handled transport error, goes
 * to showError.
 */
package com.telbetia.presenter;

import android.text.TextUtils;

import com.telbetia.HomeMultiBean;
import com.telbetia.base.BaseListResponse;
import com.telbetia.base.RxPresenter;
import com.telbetia.bean.ArticleBean;
import com.telbetia.contact.PersonArticleContact;
import com.telbetia.utils.JsonCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;

import javax.inject.Inject;

public class PersonArticlePresenter extends RxPresenter<PersonArticleContact.View> implements PersonArticleContact.presenter {
    @Inject
    public PersonArticlePresenter() {
    }

    @Override
    public void getArticle(int uid, int page) {
        // The request is tagged with this presenter, so OkGo can cancel it by that tag.
        OkGo.<BaseListResponse<ArticleBean>>post("https://api.example/Selfsetting/technicalPaper")
                .params("u_id", uid)
                .params("page", page)
                .params("size", 20)
                .tag(this)
                .execute(new JsonCallback<BaseListResponse<ArticleBean>>() {
                    @Override
                    protected void onVerifySuccess(Response<BaseListResponse<ArticleBean>> response) {

                        if (response.body().getStatus() == 0) {
                            // Builds one wrapper per article. An empty result gives Success an
                            // empty list.
                            ArrayList<HomeMultiBean> data = new ArrayList<>();
                            for (ArticleBean resultBean : response.body().getResult()) {
                                // The checks run in order, so a cover wins over the counts. Cover
                                // set with 2 videos gives 8. No cover, no video and 1 image gives
                                // 8. No cover, no video and 3 images gives 4.
                                HomeMultiBean multiBean = new HomeMultiBean();
                                // item type: 8 = cover or single image, 3 = video, 4 = multiple images
                                if (!TextUtils.isEmpty(resultBean.getTp_surface())) {
                                    multiBean.setItemType(8);
                                } else if (resultBean.getTp_video_num() > 0) {
                                    multiBean.setItemType(3);
                                } else if (resultBean.getTp_img_num() == 1) {
                                    multiBean.setItemType(8);
                                } else {
                                    multiBean.setItemType(4);
                                }
                                multiBean.setArticleBean(resultBean);
                                data.add(multiBean);
                            }

                            view.Success(data);
                        } else
                            view.showError(response.body().getMsg());
                    }

                    @Override
                    public void onError(Response<BaseListResponse<ArticleBean>> response) {
                        super.onError(response);
                        // Transport failures go through the inherited handleError to showError.
                        view.showError(handleError(response.getException()));
                    }
                });
    }
}
