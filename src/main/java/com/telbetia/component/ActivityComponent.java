/*
 * Dagger component interface declaring which activities can receive field injection. It depends on
 * AppComponent, so what AppComponent exposes, the app Context, is available to the objects it
 * builds. Each inject overload takes one activity type, and Java picks the overload by the
 * argument's static type, so an activity must pass itself typed as exactly one of these classes.
 */
package com.telbetia.component;

import com.telbetia.module.article.ArticleDetailActivity;
import com.telbetia.module.article.ArticleReplyActivity;
import com.telbetia.module.article.ReleaseArticleActivity;
import com.telbetia.module.good.GoodListActivity;
import com.telbetia.module.good.ReleaseGoodActivity;
import com.telbetia.module.good.ZuGoodListActivity;
import com.telbetia.module.issue.QuickIssueActivity;
import com.telbetia.module.issue.ReplyIssueActivity;
import com.telbetia.module.login.LoginActivity;
import com.telbetia.module.login.PassLoginActivity;
import com.telbetia.module.login.RegisterActivity;
import com.telbetia.module.login.ResetPasswordActivity;
import com.telbetia.module.message.MakeSureKefuOrderActivity;
import com.telbetia.module.message.ReplyLiuyanActivity;
import com.telbetia.module.mine.ApplyActivity;
import com.telbetia.module.mine.FeedBackActivity;
import com.telbetia.module.mine.UserInfoActivity;
import com.telbetia.module.mine.address.AddAddressActivity;
import com.telbetia.module.mine.address.AddressActivity;
import com.telbetia.module.mine.fw.EngineFwDetailActivity;
import com.telbetia.module.mine.fw.UserFwDetailActivity;
import com.telbetia.module.peijian.MakeSureOrderActivity;
import com.telbetia.module.peijian.PeiJIanDetailActivity;
import com.telbetia.module.peijian.ShopActivity;
import com.telbetia.module.quickissue.IssueDetailActivity;
import com.telbetia.module.quickissue.IssueReleaseActivity;
import com.telbetia.module.quickissue.QuickIssueListActivity;
import com.telbetia.module.search.SearchActivity;
import com.telbetia.module.shopcar.EvaluateGoodActivity;
import com.telbetia.module.shopcar.MakeSureCarOrderActivity;
import com.telbetia.module.splash.SplashActivity;
import com.telbetia.module.zx.EngineerActivity;
import com.telbetia.module.zx.ZiXunListActivity;
import com.telbetia.module.zx.releasefw.PayFwActivity;
import com.telbetia.module.zx.reward.RewardActivity;

import dagger.Component;

/**
 * Because AppComponent is a dependency, the Dagger builder for this component needs an
 * AppComponent instance before it will build.
 */
@Component(dependencies = AppComponent.class)
public interface ActivityComponent {
    /**
     * An activity needs its own overload here before it can be injected; a parameter typed as a
     * supertype would fill only that supertype's injected fields, so each new screen gets an
     * inject method with its exact class.
     */
    void inject(ArticleDetailActivity articleDetailActivity);

    void inject(ArticleReplyActivity articleReplyActivity);

    void inject(ReleaseArticleActivity articleDetailActivity);

    void inject(GoodListActivity articleDetailActivity);

    void inject(ReleaseGoodActivity releaseGoodActivity);

    void inject(ZuGoodListActivity zuGoodListActivity);

    void inject(QuickIssueActivity releaseIssueActivity);

    void inject(ReplyIssueActivity replyIssueActivity);

    void inject(LoginActivity loginActivity);

    void inject(PassLoginActivity loginActivity);

    void inject(RegisterActivity loginActivity);

    void inject(ResetPasswordActivity resetPasswordActivity);

    /**
     * MakeSureKefuOrderActivity and MakeSureOrderActivity further down are distinct types in
     * different packages, so each needs its own overload.
     */
    void inject(MakeSureKefuOrderActivity makeSureOrderActivity);

    void inject(ReplyLiuyanActivity replyLiuyanActivity);

    void inject(ApplyActivity applyActivity);

    void inject(FeedBackActivity feedBackActivity);

    void inject(UserInfoActivity userInfoActivity);

    void inject(AddAddressActivity addAddressActivity);

    void inject(AddressActivity addressActivity);

    void inject(EngineFwDetailActivity engineFwDetailActivity);

    void inject(UserFwDetailActivity userFwDetailActivity);

    void inject(MakeSureOrderActivity makeSureOrderActivity);

    void inject(PeiJIanDetailActivity peiJIanDetailActivity);

    void inject(ShopActivity shopActivity);

    void inject(IssueDetailActivity issueDetailActivity);

    void inject(IssueReleaseActivity issueReleaseActivity);

    void inject(QuickIssueListActivity quickIssueListActivity);

    void inject(SearchActivity searchActivity);

    void inject(EvaluateGoodActivity evaluateGoodActivity);

    void inject(MakeSureCarOrderActivity makeSureCarOrderActivity);

    void inject(SplashActivity splashActivity);

    /**
     * EngineerActivity and ZiXunListActivity are also opened by BannerClickListener from banner
     * clicks.
     */
    void inject(EngineerActivity engineerActivity);

    void inject(ZiXunListActivity ziXunListActivity);

    void inject(PayFwActivity payFwActivity);

    void inject(RewardActivity rewardActivity);
}
