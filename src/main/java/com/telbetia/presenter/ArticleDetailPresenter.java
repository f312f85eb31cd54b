/*
 * Loads one article and acts on it: the detail, recommended articles and paged comments, plus the
 * comment, praise, follow, share and collect actions. Each method sends a single POST tagged with
 * this presenter, so OkGo can cancel all of its requests together by tag. Every method except
 * share treats a body status of 0 as success and otherwise passes the server's msg to the view.
 * Read requests identify the user by the stored uid, and the changing actions other than share
 * send the stored token. Comment-list failures go through showCommentError, apart from the general
 * showError channel.
 */
package com.telbetia.presenter;

import com.telbetia.base.BaseListResponse;
import com.telbetia.base.BaseResponse;
import com.telbetia.base.RxPresenter;
import com.telbetia.bean.AddCommentBean;
import com.telbetia.bean.ArticleBean;
import com.telbetia.bean.ArticleCommentBean;
import com.telbetia.bean.ArticleDetailBean;
import com.telbetia.bean.ArticleRecommandBean;
import com.telbetia.contact.ArticleDetailContact;
import com.telbetia.utils.JsonCallback;
import com.telbetia.utils.PreferenceManager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The view and handleError are not declared here, so both come from RxPresenter and are used by
 * every callback below.
 */
public class ArticleDetailPresenter extends RxPresenter<ArticleDetailContact.View> implements
        ArticleDetailContact.Presenter {
    @Inject
    public ArticleDetailPresenter() {
    }

    @Override
    public void getDetail(int tp_id) {
        // Both tp_id and the stored uid are sent with this request.
        OkGo.<BaseResponse<ArticleDetailBean>>post("https://apis.example/Tpapers/details")
                .tag(this)
                .params("tp_id", tp_id)
                .params("u_id", PreferenceManager.getInstance().getUid())
                .execute(new JsonCallback<BaseResponse<ArticleDetailBean>>() {
                    @Override
                    protected void onVerifySuccess(Response<BaseResponse<ArticleDetailBean>>
                                                           response) {
                        // Only status 0 reaches showArticle, which gets the ArticleDetailBean
                        // unchanged.
                        if (response.body().getStatus() == 0) {
                            view.showArticle(response.body().getResult());
                        } else {
                            view.showError(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<ArticleDetailBean>> response) {
                        super.onError(response);
                        // super.onError keeps the base callback's handling, then handleError
                        // builds the message shown from the exception.
                        view.showError(handleError(response.getException()));
                    }
                });
    }

    @Override
    public void getTuiajian(int tp_id) {
        OkGo.<BaseListResponse<ArticleBean>>post("https://apis.example/Tpapers/detailsRecom")
                .tag(this)
                .params("tp_id", tp_id)
                .params("u_id", PreferenceManager.getInstance().getUid())
                .execute(new JsonCallback<BaseListResponse<ArticleBean>>() {
                    @Override
                    protected void onVerifySuccess(Response<BaseListResponse<ArticleBean>> response) {
                        // Each ArticleBean is wrapped in its own ArticleRecommandBean in the
                        // server's order, so the view gets a list of the same size; an empty
                        // result gives an empty list.
                        if (response.body().getStatus() == 0) {
                            List<ArticleBean> list = response.body().getResult();
                            ArrayList<ArticleRecommandBean> beans = new ArrayList<>();
                            for (ArticleBean bean : list) {
                                ArticleRecommandBean admBean = new ArticleRecommandBean();
                                admBean.setArticleBean(bean);
                                beans.add(admBean);
                            }
                            view.showTuiJian(beans);
                        } else {
                            view.showError(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<BaseListResponse<ArticleBean>> response) {
                        super.onError(response);
                        view.showError(handleError(response.getException()));
                    }
                });
    }

    @Override
    public void getComment(int tp_id, int page) {
        // Comments are paged with a fixed page size of 20; page is passed through as given, so the
        // caller decides where numbering starts.
        OkGo.<BaseListResponse<ArticleCommentBean>>post("https://apis.example/Tpapers/commentList")
                .tag(this)
                .params("tp_id", tp_id)
                .params("page", page)
                .params("size", 20)
                .params("u_id", PreferenceManager.getInstance().getUid())
                .execute(new JsonCallback<BaseListResponse<ArticleCommentBean>>() {
                    @Override
                    protected void onVerifySuccess(Response<BaseListResponse<ArticleCommentBean>>
                                                           response) {
                        if (response.body().getStatus() == 0) {
                            view.showComment(response.body().getResult());
                        } else {
                            // Server rejections and transport errors both go to showCommentError
                            // rather than showError, so comment-list failures reach the view apart
                            // from other errors.
                            view.showCommentError(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<BaseListResponse<ArticleCommentBean>> response) {
                        super.onError(response);
                        view.showCommentError(handleError(response.getException()));
                    }
                });
    }

    @Override
    public void addComment(int tp_id, String tc_text) {
        // Posting a comment sends the token instead of the uid; on status 0 the returned
        // AddCommentBean goes to addCommentSuccess.
        OkGo.<BaseResponse<AddCommentBean>>post("https://apis.example/Tpapers/addComment")
                .tag(this)
                .params("tp_id", tp_id)
                .params("tc_text", tc_text)
                .params("token", PreferenceManager.getInstance().getToken())
                .execute(new JsonCallback<BaseResponse<AddCommentBean>>() {
                    @Override
                    protected void onVerifySuccess(Response<BaseResponse<AddCommentBean>> response) {
                        if (response.body().getStatus() == 0) {
                            view.addCommentSuccess(response.body().getResult());
                        } else {
                            view.showError(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<AddCommentBean>> response) {
                        super.onError(response);
                        view.showError(handleError(response.getException()));
                    }
                });
    }

    @Override
    public void addPraise(int tc_id, final int type) {
        // tc_id and type are sent as given with the token; praiseSuccess receives nothing back, so
        // the view learns only that the request succeeded.
        OkGo.<BaseResponse<Object>>post("https://apis.example/Tpapers/commentPraise")
                .tag(this)
                .params("tc_id", tc_id)
                .params("type", type)
                .params("token", PreferenceManager.getInstance().getToken())
                .execute(new JsonCallback<BaseResponse<Object>>() {
                    @Override
                    protected void onVerifySuccess(Response<BaseResponse<Object>> response) {
                        if (response.body().getStatus() == 0) {
                            view.praiseSuccess();
                        } else {
                            view.showError(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<Object>> response) {
                        super.onError(response);
                        view.showError(handleError(response.getException()));
                    }
                });
    }

    @Override
    public void follow(int to_uid, int type) {
        // to_uid and type are forwarded as given; followSuccess carries no data, so the view is
        // not told which type was applied.
        OkGo.<BaseResponse>post("https://apis.example/Selfsetting/atteUser")
                .params("token", PreferenceManager.getInstance().getToken())
                .params("to_uid", to_uid)
                .params("type", type)
                .tag(this)
                .execute(new JsonCallback<BaseResponse>() {
                    @Override
                    protected void onVerifySuccess(Response<BaseResponse> response) {
                        if (response.body().getStatus() == 0) {
                            view.followSuccess();
                        } else {
                            view.showError(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse> response) {
                        super.onError(response);
                        view.showError(handleError(response.getException()));
                    }
                });
    }

    @Override
    public void share(int tp_id) {
        // Only tp_id is sent; the success handler is empty and onError is not overridden, so the
        // view never hears the outcome.
        OkGo.<BaseResponse>post("https://apis.example/Tpapers/shareCallback")
                .params("tp_id", tp_id)
                .tag(this)
                .execute(new JsonCallback<BaseResponse>() {
                    @Override
                    protected void onVerifySuccess(Response<BaseResponse> response) {

                    }
                });
    }

    @Override
    public void collect(int tp_id, int type) {
        // tp_id and type are sent with the token; collectSuccess gets no arguments back.
        OkGo.<BaseResponse>post("https://apis.example/Tpapers/collect")
                .params("tp_id", tp_id)
                .params("type", type)
                .params("token", PreferenceManager.getInstance().getToken())
                .tag(this)
                .execute(new JsonCallback<BaseResponse>() {
                    @Override
                    protected void onVerifySuccess(Response<BaseResponse> response) {
                        if (response.body().getStatus() == 0) {
                            view.collectSuccess();
                        } else {
                            view.showError(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse> response) {
                        super.onError(response);
                        view.showError(handleError(response.getException()));
                    }
                });
    }

    @Override
    public void unpraiseTp(int tp_id, final int type) {
        // type is final so the success callback can hand the same value back through
        // unpraiseTpSuccess, telling the view which request succeeded.
        OkGo.<BaseResponse>post("https://apis.example/Tpapers/unPraise")
                .params("tp_id", tp_id)
                .params("type", type)
                .params("token", PreferenceManager.getInstance().getToken())
                .tag(this)
                .execute(new JsonCallback<BaseResponse>() {
                    @Override
                    protected void onVerifySuccess(Response<BaseResponse> response) {
                        if (response.body().getStatus() == 0) {
                            view.unpraiseTpSuccess(type);
                        } else {
                            view.showError(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse> response) {
                        super.onError(response);
                        view.showError(handleError(response.getException()));
                    }
                });
    }

    @Override
    public void praiseTp(int tp_id, final int type) {
        // Same parameters as unpraiseTp, sent as a praise request; on status 0 type is echoed to
        // praiseTpSuccess.
        OkGo.<BaseResponse>post("https://apis.example/Tpapers/praise")
                .params("tp_id", tp_id)
                .params("type", type)
                .params("token", PreferenceManager.getInstance().getToken())
                .tag(this)
                .execute(new JsonCallback<BaseResponse>() {
                    @Override
                    protected void onVerifySuccess(Response<BaseResponse> response) {
                        if (response.body().getStatus() == 0) {
                            view.praiseTpSuccess(type);
                        } else {
                            view.showError(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse> response) {
                        super.onError(response);
                        view.showError(handleError(response.getException()));
                    }
                });
    }
}
