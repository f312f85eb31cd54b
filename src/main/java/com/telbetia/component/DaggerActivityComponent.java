/*
 * Wires presenter providers into per-activity member injectors, so that each screen listed in
 * ActivityComponent gets its presenter by calling inject with itself. A Builder must first receive
 * a non-null AppComponent. build then calls the private constructor, which runs initialize and
 * then initialize1. These methods create each presenter Provider from its factory and hand those
 * providers to one MembersInjector per activity. Several activities share one provider, so a
 * change to one provider's setup reaches every screen wired to it. Each inject method forwards to
 * the matching injector, and no field is reassigned after construction.
 */
package com.telbetia.component;

import com.telbetia.module.article.ArticleDetailActivity;
import com.telbetia.module.article.ArticleDetailActivity_MembersInjector;
import com.telbetia.module.article.ArticleReplyActivity;
import com.telbetia.module.article.ArticleReplyActivity_MembersInjector;
import com.telbetia.module.article.ReleaseArticleActivity;
import com.telbetia.module.article.ReleaseArticleActivity_MembersInjector;
import com.telbetia.module.good.GoodListActivity;
import com.telbetia.module.good.GoodListActivity_MembersInjector;
import com.telbetia.module.good.ReleaseGoodActivity;
import com.telbetia.module.good.ReleaseGoodActivity_MembersInjector;
import com.telbetia.module.good.ZuGoodListActivity;
import com.telbetia.module.good.ZuGoodListActivity_MembersInjector;
import com.telbetia.module.issue.QuickIssueActivity;
import com.telbetia.module.issue.QuickIssueActivity_MembersInjector;
import com.telbetia.module.issue.ReplyIssueActivity;
import com.telbetia.module.issue.ReplyIssueActivity_MembersInjector;
import com.telbetia.module.login.LoginActivity;
import com.telbetia.module.login.LoginActivity_MembersInjector;
import com.telbetia.module.login.PassLoginActivity;
import com.telbetia.module.login.PassLoginActivity_MembersInjector;
import com.telbetia.module.login.RegisterActivity;
import com.telbetia.module.login.RegisterActivity_MembersInjector;
import com.telbetia.module.login.ResetPasswordActivity;
import com.telbetia.module.login.ResetPasswordActivity_MembersInjector;
import com.telbetia.module.message.MakeSureKefuOrderActivity;
import com.telbetia.module.message.MakeSureKefuOrderActivity_MembersInjector;
import com.telbetia.module.message.ReplyLiuyanActivity;
import com.telbetia.module.message.ReplyLiuyanActivity_MembersInjector;
import com.telbetia.module.mine.ApplyActivity;
import com.telbetia.module.mine.ApplyActivity_MembersInjector;
import com.telbetia.module.mine.FeedBackActivity;
import com.telbetia.module.mine.FeedBackActivity_MembersInjector;
import com.telbetia.module.mine.UserInfoActivity;
import com.telbetia.module.mine.UserInfoActivity_MembersInjector;
import com.telbetia.module.mine.address.AddAddressActivity;
import com.telbetia.module.mine.address.AddAddressActivity_MembersInjector;
import com.telbetia.module.mine.address.AddressActivity;
import com.telbetia.module.mine.address.AddressActivity_MembersInjector;
import com.telbetia.module.mine.fw.EngineFwDetailActivity;
import com.telbetia.module.mine.fw.EngineFwDetailActivity_MembersInjector;
import com.telbetia.module.mine.fw.UserFwDetailActivity;
import com.telbetia.module.mine.fw.UserFwDetailActivity_MembersInjector;
import com.telbetia.module.peijian.MakeSureOrderActivity;
import com.telbetia.module.peijian.MakeSureOrderActivity_MembersInjector;
import com.telbetia.module.peijian.PeiJIanDetailActivity;
import com.telbetia.module.peijian.PeiJIanDetailActivity_MembersInjector;
import com.telbetia.module.peijian.ShopActivity;
import com.telbetia.module.peijian.ShopActivity_MembersInjector;
import com.telbetia.module.quickissue.IssueDetailActivity;
import com.telbetia.module.quickissue.IssueDetailActivity_MembersInjector;
import com.telbetia.module.quickissue.IssueReleaseActivity;
import com.telbetia.module.quickissue.IssueReleaseActivity_MembersInjector;
import com.telbetia.module.quickissue.QuickIssueListActivity;
import com.telbetia.module.quickissue.QuickIssueListActivity_MembersInjector;
import com.telbetia.module.search.SearchActivity;
import com.telbetia.module.search.SearchActivity_MembersInjector;
import com.telbetia.module.shopcar.EvaluateGoodActivity;
import com.telbetia.module.shopcar.EvaluateGoodActivity_MembersInjector;
import com.telbetia.module.shopcar.MakeSureCarOrderActivity;
import com.telbetia.module.shopcar.MakeSureCarOrderActivity_MembersInjector;
import com.telbetia.module.splash.SplashActivity;
import com.telbetia.module.splash.SplashActivity_MembersInjector;
import com.telbetia.module.zx.EngineerActivity;
import com.telbetia.module.zx.EngineerActivity_MembersInjector;
import com.telbetia.module.zx.EngineerPresenter;
import com.telbetia.module.zx.EngineerPresenter_Factory;
import com.telbetia.module.zx.ZiXunListActivity;
import com.telbetia.module.zx.ZiXunListActivity_MembersInjector;
import com.telbetia.module.zx.releasefw.PayFwActivity;
import com.telbetia.module.zx.releasefw.PayFwActivity_MembersInjector;
import com.telbetia.module.zx.reward.RewardActivity;
import com.telbetia.module.zx.reward.RewardActivity_MembersInjector;
import com.telbetia.module.zx.reward.RewardPresenter;
import com.telbetia.module.zx.reward.RewardPresenter_Factory;
import com.telbetia.presenter.AddressListPresenter;
import com.telbetia.presenter.AddressListPresenter_Factory;
import com.telbetia.presenter.ApplyPresenter;
import com.telbetia.presenter.ApplyPresenter_Factory;
import com.telbetia.presenter.ArticleDetailPresenter;
import com.telbetia.presenter.ArticleDetailPresenter_Factory;
import com.telbetia.presenter.ArticleReplyPresenter;
import com.telbetia.presenter.ArticleReplyPresenter_Factory;
import com.telbetia.presenter.EditAddressPresenter;
import com.telbetia.presenter.EditAddressPresenter_Factory;
import com.telbetia.presenter.GoodListPresenter;
import com.telbetia.presenter.GoodListPresenter_Factory;
import com.telbetia.presenter.IssueDetailPresenter;
import com.telbetia.presenter.IssueDetailPresenter_Factory;
import com.telbetia.presenter.LoginPresenter;
import com.telbetia.presenter.LoginPresenter_Factory;
import com.telbetia.presenter.MakeSureOrderPresenter;
import com.telbetia.presenter.MakeSureOrderPresenter_Factory;
import com.telbetia.presenter.PeijianPresenter;
import com.telbetia.presenter.PeijianPresenter_Factory;
import com.telbetia.presenter.QuickIssueDetailPresenter;
import com.telbetia.presenter.QuickIssueDetailPresenter_Factory;
import com.telbetia.presenter.QuickIssueListPresenter;
import com.telbetia.presenter.QuickIssueListPresenter_Factory;
import com.telbetia.presenter.ReleasePresenter;
import com.telbetia.presenter.ReleasePresenter_Factory;
import com.telbetia.presenter.ReplyIssuePresenter;
import com.telbetia.presenter.ReplyIssuePresenter_Factory;
import com.telbetia.presenter.ReplyMsgPresenter;
import com.telbetia.presenter.ReplyMsgPresenter_Factory;
import com.telbetia.presenter.SearchPresenter;
import com.telbetia.presenter.SearchPresenter_Factory;
import com.telbetia.presenter.ShopPresenter;
import com.telbetia.presenter.ShopPresenter_Factory;
import com.telbetia.presenter.SplashPresenter;
import com.telbetia.presenter.SplashPresenter_Factory;
import com.telbetia.presenter.ZXListPresenter;
import com.telbetia.presenter.ZXListPresenter_Factory;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Holds one MembersInjector field per supported activity and one Provider field per presenter
 * type, 35 injectors and 21 providers in all. Every field is assigned once inside initialize or
 * initialize1 and is only read after that.
 */
public final class DaggerActivityComponent implements ActivityComponent {
  /**
   * Like every field here, this stays null until the constructor's init calls finish. The
   * constructor is private, so code outside this class only ever sees fully wired instances.
   */
  private MembersInjector<EngineerActivity> engineerActivityMembersInjector;

  /**
   * Feeds EngineerPresenter to the EngineerActivity injector and to no other.
   */
  private Provider<EngineerPresenter> engineerPresenterProvider;

  private MembersInjector<EvaluateGoodActivity> evaluateGoodActivityMembersInjector;

  /**
   * Shared by six injectors: EvaluateGoodActivity, IssueReleaseActivity, ReleaseArticleActivity,
   * ReleaseGoodActivity, FeedBackActivity and UserInfoActivity all draw their presenter from this
   * one provider.
   */
  private Provider<ReleasePresenter> releasePresenterProvider;

  private MembersInjector<RewardActivity> rewardActivityMembersInjector;

  private Provider<RewardPresenter> rewardPresenterProvider;

  private MembersInjector<IssueReleaseActivity> issueReleaseActivityMembersInjector;

  private MembersInjector<ReleaseArticleActivity> releaseArticleActivityMembersInjector;

  private MembersInjector<ReleaseGoodActivity> releaseGoodActivityMembersInjector;

  private MembersInjector<GoodListActivity> goodListActivityMembersInjector;

  /**
   * Shared by the GoodListActivity and ZuGoodListActivity injectors.
   */
  private Provider<GoodListPresenter> goodListPresenterProvider;

  private MembersInjector<ZuGoodListActivity> zuGoodListActivityMembersInjector;

  private MembersInjector<LoginActivity> loginActivityMembersInjector;

  /**
   * Created in initialize but also read in initialize1, where PassLoginActivity, RegisterActivity
   * and ResetPasswordActivity reuse it. Together with LoginActivity that makes four screens on one
   * provider.
   */
  private Provider<LoginPresenter> loginPresenterProvider;

  private MembersInjector<AddressActivity> addressActivityMembersInjector;

  private Provider<AddressListPresenter> addressListPresenterProvider;

  private MembersInjector<FeedBackActivity> feedBackActivityMembersInjector;

  private MembersInjector<UserInfoActivity> userInfoActivityMembersInjector;

  private MembersInjector<AddAddressActivity> addAddressActivityMembersInjector;

  private Provider<EditAddressPresenter> editAddressPresenterProvider;

  private MembersInjector<ShopActivity> shopActivityMembersInjector;

  private Provider<ShopPresenter> shopPresenterProvider;

  private MembersInjector<PeiJIanDetailActivity> peiJIanDetailActivityMembersInjector;

  private Provider<PeijianPresenter> peijianPresenterProvider;

  private MembersInjector<ZiXunListActivity> ziXunListActivityMembersInjector;

  private Provider<ZXListPresenter> zXListPresenterProvider;

  private MembersInjector<IssueDetailActivity> issueDetailActivityMembersInjector;

  private Provider<IssueDetailPresenter> issueDetailPresenterProvider;

  private MembersInjector<ApplyActivity> applyActivityMembersInjector;

  private Provider<ApplyPresenter> applyPresenterProvider;

  private MembersInjector<MakeSureCarOrderActivity> makeSureCarOrderActivityMembersInjector;

  /**
   * Shared by six injectors split across both init methods. MakeSureCarOrderActivity,
   * MakeSureOrderActivity, PayFwActivity, EngineFwDetailActivity and UserFwDetailActivity use it
   * in initialize, and MakeSureKefuOrderActivity uses it in initialize1.
   */
  private Provider<MakeSureOrderPresenter> makeSureOrderPresenterProvider;

  private MembersInjector<MakeSureOrderActivity> makeSureOrderActivityMembersInjector;

  private MembersInjector<SearchActivity> searchActivityMembersInjector;

  private Provider<SearchPresenter> searchPresenterProvider;

  private MembersInjector<ReplyIssueActivity> replyIssueActivityMembersInjector;

  private Provider<ReplyIssuePresenter> replyIssuePresenterProvider;

  private MembersInjector<PayFwActivity> payFwActivityMembersInjector;

  private MembersInjector<EngineFwDetailActivity> engineFwDetailActivityMembersInjector;

  private MembersInjector<UserFwDetailActivity> userFwDetailActivityMembersInjector;

  private MembersInjector<ArticleDetailActivity> articleDetailActivityMembersInjector;

  private Provider<ArticleDetailPresenter> articleDetailPresenterProvider;

  private MembersInjector<QuickIssueActivity> quickIssueActivityMembersInjector;

  /**
   * Feeds the QuickIssueActivity injector. QuickIssueListActivity draws from
   * quickIssueListPresenterProvider instead.
   */
  private Provider<QuickIssueDetailPresenter> quickIssueDetailPresenterProvider;

  private MembersInjector<QuickIssueListActivity> quickIssueListActivityMembersInjector;

  private Provider<QuickIssueListPresenter> quickIssueListPresenterProvider;

  private MembersInjector<ReplyLiuyanActivity> replyLiuyanActivityMembersInjector;

  /**
   * Feeds ReplyLiuyanActivity only, pairing it with ReplyMsgPresenter.
   */
  private Provider<ReplyMsgPresenter> replyMsgPresenterProvider;

  private MembersInjector<SplashActivity> splashActivityMembersInjector;

  private Provider<SplashPresenter> splashPresenterProvider;

  private MembersInjector<ArticleReplyActivity> articleReplyActivityMembersInjector;

  private Provider<ArticleReplyPresenter> articleReplyPresenterProvider;

  private MembersInjector<MakeSureKefuOrderActivity> makeSureKefuOrderActivityMembersInjector;

  private MembersInjector<PassLoginActivity> passLoginActivityMembersInjector;

  private MembersInjector<RegisterActivity> registerActivityMembersInjector;

  private MembersInjector<ResetPasswordActivity> resetPasswordActivityMembersInjector;

  /**
   * Reachable only through Builder.build, which has already checked that an AppComponent was set.
   */
  private DaggerActivityComponent(Builder builder) {
    // The two init calls must stay in this order. initialize1 reads loginPresenterProvider and
    // makeSureOrderPresenterProvider, which only initialize assigns. Swapping the calls would hand
    // null providers to four injectors.
    initialize(builder);
    initialize1(builder);
  }

  /**
   * Starts a fresh Builder. The caller must set appComponent on it before build, or build throws
   * IllegalStateException.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds the bulk of the graph in pairs of provider and injector. Each create call reads a
   * provider field's value at that moment, so every provider must be assigned before any injector
   * that takes it. Creating an injector first would capture null for good.
   */
  private void initialize(final Builder builder) {
    // MembersInjectors.noOp() gives the factory an injector that does nothing, so no fields are
    // injected into a presenter after the factory builds it. No scoping wrapper is put around any
    // provider here, so whether screens sharing a provider get the same presenter object depends
    // on the factory's own get.
    this.engineerPresenterProvider = EngineerPresenter_Factory.create(MembersInjectors.noOp());
    // The first argument is again a no-op injector, so this injector's only dependency comes from
    // engineerPresenterProvider. The same shape repeats for every activity below.
    this.engineerActivityMembersInjector =
        EngineerActivity_MembersInjector.create(MembersInjectors.noOp(), engineerPresenterProvider);
    // Assigned before all six injectors that share it. EvaluateGoodActivity uses it right away,
    // while FeedBackActivity and UserInfoActivity pick it up further down.
    this.releasePresenterProvider = ReleasePresenter_Factory.create(MembersInjectors.noOp());
    this.evaluateGoodActivityMembersInjector =
        EvaluateGoodActivity_MembersInjector.create(
            MembersInjectors.noOp(), releasePresenterProvider);
    this.rewardPresenterProvider = RewardPresenter_Factory.create(MembersInjectors.noOp());
    this.rewardActivityMembersInjector =
        RewardActivity_MembersInjector.create(MembersInjectors.noOp(), rewardPresenterProvider);
    // No new provider here: IssueReleaseActivity reuses the releasePresenterProvider assigned
    // above, as do the next two injectors.
    this.issueReleaseActivityMembersInjector =
        IssueReleaseActivity_MembersInjector.create(
            MembersInjectors.noOp(), releasePresenterProvider);
    this.releaseArticleActivityMembersInjector =
        ReleaseArticleActivity_MembersInjector.create(
            MembersInjectors.noOp(), releasePresenterProvider);
    this.releaseGoodActivityMembersInjector =
        ReleaseGoodActivity_MembersInjector.create(
            MembersInjectors.noOp(), releasePresenterProvider);
    this.goodListPresenterProvider = GoodListPresenter_Factory.create(MembersInjectors.noOp());
    this.goodListActivityMembersInjector =
        GoodListActivity_MembersInjector.create(MembersInjectors.noOp(), goodListPresenterProvider);
    // ZuGoodListActivity reuses the GoodListPresenter provider rather than getting one of its own.
    this.zuGoodListActivityMembersInjector =
        ZuGoodListActivity_MembersInjector.create(
            MembersInjectors.noOp(), goodListPresenterProvider);
    // Must be assigned in this method because initialize1 relies on it for three more screens.
    this.loginPresenterProvider = LoginPresenter_Factory.create(MembersInjectors.noOp());
    this.loginActivityMembersInjector =
        LoginActivity_MembersInjector.create(MembersInjectors.noOp(), loginPresenterProvider);
    this.addressListPresenterProvider = AddressListPresenter_Factory.create(MembersInjectors.noOp());
    this.addressActivityMembersInjector =
        AddressActivity_MembersInjector.create(
            MembersInjectors.noOp(), addressListPresenterProvider);
    // FeedBackActivity and UserInfoActivity sit in another package from the release screens but
    // still share releasePresenterProvider with them.
    this.feedBackActivityMembersInjector =
        FeedBackActivity_MembersInjector.create(
            MembersInjectors.noOp(), releasePresenterProvider);
    this.userInfoActivityMembersInjector =
        UserInfoActivity_MembersInjector.create(
            MembersInjectors.noOp(), releasePresenterProvider);
    // Pairs AddAddressActivity with EditAddressPresenter. The names differ, so match activity and
    // presenter by this call, not by name.
    this.editAddressPresenterProvider = EditAddressPresenter_Factory.create(MembersInjectors.noOp());
    this.addAddressActivityMembersInjector =
        AddAddressActivity_MembersInjector.create(
            MembersInjectors.noOp(), editAddressPresenterProvider);
    this.shopPresenterProvider = ShopPresenter_Factory.create(MembersInjectors.noOp());
    this.shopActivityMembersInjector =
        ShopActivity_MembersInjector.create(MembersInjectors.noOp(), shopPresenterProvider);
    this.peijianPresenterProvider = PeijianPresenter_Factory.create(MembersInjectors.noOp());
    this.peiJIanDetailActivityMembersInjector =
        PeiJIanDetailActivity_MembersInjector.create(
            MembersInjectors.noOp(), peijianPresenterProvider);
    this.zXListPresenterProvider = ZXListPresenter_Factory.create(MembersInjectors.noOp());
    this.ziXunListActivityMembersInjector =
        ZiXunListActivity_MembersInjector.create(MembersInjectors.noOp(), zXListPresenterProvider);
    this.issueDetailPresenterProvider = IssueDetailPresenter_Factory.create(MembersInjectors.noOp());
    this.issueDetailActivityMembersInjector =
        IssueDetailActivity_MembersInjector.create(
            MembersInjectors.noOp(), issueDetailPresenterProvider);
    this.applyPresenterProvider = ApplyPresenter_Factory.create(MembersInjectors.noOp());
    this.applyActivityMembersInjector =
        ApplyActivity_MembersInjector.create(MembersInjectors.noOp(), applyPresenterProvider);
    // Assigned before its first two consumers. It is read again by the PayFw, EngineFwDetail and
    // UserFwDetail injectors below and by the MakeSureKefuOrderActivity injector in initialize1.
    // Moving this line later would leave some of those holding null.
    this.makeSureOrderPresenterProvider = MakeSureOrderPresenter_Factory.create(MembersInjectors.noOp());
    this.makeSureCarOrderActivityMembersInjector =
        MakeSureCarOrderActivity_MembersInjector.create(
            MembersInjectors.noOp(), makeSureOrderPresenterProvider);
    this.makeSureOrderActivityMembersInjector =
        MakeSureOrderActivity_MembersInjector.create(
            MembersInjectors.noOp(), makeSureOrderPresenterProvider);
    this.searchPresenterProvider = SearchPresenter_Factory.create(MembersInjectors.noOp());
    this.searchActivityMembersInjector =
        SearchActivity_MembersInjector.create(MembersInjectors.noOp(), searchPresenterProvider);
    this.replyIssuePresenterProvider = ReplyIssuePresenter_Factory.create(MembersInjectors.noOp());
    this.replyIssueActivityMembersInjector =
        ReplyIssueActivity_MembersInjector.create(
            MembersInjectors.noOp(), replyIssuePresenterProvider);
    // PayFwActivity, EngineFwDetailActivity and UserFwDetailActivity get no presenter of their
    // own. All three reuse makeSureOrderPresenterProvider.
    this.payFwActivityMembersInjector =
        PayFwActivity_MembersInjector.create(
            MembersInjectors.noOp(), makeSureOrderPresenterProvider);
    this.engineFwDetailActivityMembersInjector =
        EngineFwDetailActivity_MembersInjector.create(
            MembersInjectors.noOp(), makeSureOrderPresenterProvider);
    this.userFwDetailActivityMembersInjector =
        UserFwDetailActivity_MembersInjector.create(
            MembersInjectors.noOp(), makeSureOrderPresenterProvider);
    this.articleDetailPresenterProvider = ArticleDetailPresenter_Factory.create(MembersInjectors.noOp());
    this.articleDetailActivityMembersInjector =
        ArticleDetailActivity_MembersInjector.create(
            MembersInjectors.noOp(), articleDetailPresenterProvider);
    // Pairs QuickIssueActivity with QuickIssueDetailPresenter. As with AddAddressActivity, the
    // pairing lives only in this call.
    this.quickIssueDetailPresenterProvider = QuickIssueDetailPresenter_Factory.create(MembersInjectors.noOp());
    this.quickIssueActivityMembersInjector =
        QuickIssueActivity_MembersInjector.create(
            MembersInjectors.noOp(), quickIssueDetailPresenterProvider);
    this.quickIssueListPresenterProvider = QuickIssueListPresenter_Factory.create(MembersInjectors.noOp());
    this.quickIssueListActivityMembersInjector =
        QuickIssueListActivity_MembersInjector.create(
            MembersInjectors.noOp(), quickIssueListPresenterProvider);
    // Pairs ReplyLiuyanActivity with ReplyMsgPresenter.
    this.replyMsgPresenterProvider = ReplyMsgPresenter_Factory.create(MembersInjectors.noOp());
    this.replyLiuyanActivityMembersInjector =
        ReplyLiuyanActivity_MembersInjector.create(
            MembersInjectors.noOp(), replyMsgPresenterProvider);
    // Last pair in this method. A new pair may go in either init method, as long as its provider
    // is assigned before the injector that reads it.
    this.splashPresenterProvider = SplashPresenter_Factory.create(MembersInjectors.noOp());
    this.splashActivityMembersInjector =
        SplashActivity_MembersInjector.create(MembersInjectors.noOp(), splashPresenterProvider);
  }

  /**
   * Finishes the wiring and must run after initialize, because four of its five injectors reuse
   * providers assigned there. Only articleReplyPresenterProvider is created in this method.
   */
  private void initialize1(final Builder builder) {
    this.articleReplyPresenterProvider = ArticleReplyPresenter_Factory.create(MembersInjectors.noOp());
    this.articleReplyActivityMembersInjector =
        ArticleReplyActivity_MembersInjector.create(
            MembersInjectors.noOp(), articleReplyPresenterProvider);
    // MakeSureKefuOrderActivity reads makeSureOrderPresenterProvider, which initialize has already
    // assigned.
    this.makeSureKefuOrderActivityMembersInjector =
        MakeSureKefuOrderActivity_MembersInjector.create(
            MembersInjectors.noOp(), makeSureOrderPresenterProvider);
    // PassLoginActivity, RegisterActivity and ResetPasswordActivity all reuse
    // loginPresenterProvider. A change to LoginPresenter or its factory therefore reaches all four
    // login-related screens.
    this.passLoginActivityMembersInjector =
        PassLoginActivity_MembersInjector.create(MembersInjectors.noOp(), loginPresenterProvider);
    this.registerActivityMembersInjector =
        RegisterActivity_MembersInjector.create(MembersInjectors.noOp(), loginPresenterProvider);
    this.resetPasswordActivityMembersInjector =
        ResetPasswordActivity_MembersInjector.create(
            MembersInjectors.noOp(), loginPresenterProvider);
  }

  /**
   * Each inject overload, from here to the end, forwards the activity to the injector built during
   * construction. Java picks the overload at compile time from the argument's declared type, so
   * the caller must pass the concrete activity type.
   */
  @Override
  public void inject(EngineerActivity activity) {
    engineerActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(EvaluateGoodActivity activity) {
    evaluateGoodActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(RewardActivity activity) {
    rewardActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(IssueReleaseActivity activity) {
    issueReleaseActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(ReleaseArticleActivity activity) {
    releaseArticleActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(ReleaseGoodActivity activity) {
    releaseGoodActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(GoodListActivity activity) {
    // GoodListActivity gets its presenter from the same provider as ZuGoodListActivity below.
    goodListActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(ZuGoodListActivity activity) {
    zuGoodListActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(LoginActivity activity) {
    // Uses the same provider as the PassLogin, Register and ResetPassword overloads near the end.
    loginActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(AddressActivity activity) {
    addressActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(FeedBackActivity activity) {
    feedBackActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(UserInfoActivity activity) {
    userInfoActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(AddAddressActivity activity) {
    addAddressActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(ShopActivity activity) {
    shopActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(PeiJIanDetailActivity activity) {
    peiJIanDetailActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(ZiXunListActivity activity) {
    ziXunListActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(IssueDetailActivity activity) {
    issueDetailActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(ApplyActivity activity) {
    applyActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(MakeSureCarOrderActivity activity) {
    // MakeSureCarOrderActivity receives a MakeSureOrderPresenter through the provider that five
    // other screens share.
    makeSureCarOrderActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(MakeSureOrderActivity activity) {
    makeSureOrderActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(SearchActivity activity) {
    searchActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(ReplyIssueActivity activity) {
    replyIssueActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(PayFwActivity activity) {
    // PayFwActivity is wired to makeSureOrderPresenterProvider, not to a presenter named after
    // itself.
    payFwActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(EngineFwDetailActivity activity) {
    engineFwDetailActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(UserFwDetailActivity activity) {
    userFwDetailActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(ArticleDetailActivity activity) {
    articleDetailActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(QuickIssueActivity activity) {
    quickIssueActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(QuickIssueListActivity activity) {
    quickIssueListActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(ReplyLiuyanActivity activity) {
    replyLiuyanActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(SplashActivity activity) {
    splashActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(ArticleReplyActivity activity) {
    articleReplyActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(MakeSureKefuOrderActivity activity) {
    // This injector was created in initialize1, but its provider comes from initialize.
    makeSureKefuOrderActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(PassLoginActivity activity) {
    passLoginActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(RegisterActivity activity) {
    registerActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(ResetPasswordActivity activity) {
    // Last overload. ResetPasswordActivity shares loginPresenterProvider with the other login
    // screens.
    resetPasswordActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Collects the AppComponent dependency before construction. Its constructor is private, so a
   * Builder can only be had through builder().
   */
  public static final class Builder {
    /**
     * Stays null until appComponent(...) is called, and build checks it.
     */
    private AppComponent appComponent;

    private Builder() {}

    /**
     * Fails fast with IllegalStateException when appComponent was never set, rather than building
     * without it. Each call returns a new DaggerActivityComponent, so two calls on one Builder
     * yield two separate sets of providers and injectors.
     */
    public ActivityComponent build() {
      if (appComponent == null) {
        throw new IllegalStateException("appComponent must be set");
      }
      return new DaggerActivityComponent(this);
    }

    public Builder appComponent(AppComponent appComponent) {
      // Rejects null at once with a NullPointerException naming the argument, so the mistake
      // surfaces at this setter rather than later at build.
      if (appComponent == null) {
        throw new NullPointerException("appComponent");
      }
      // Calling this again replaces the earlier value, and build sees only the last one set.
      this.appComponent = appComponent;
      // Returns the same Builder so calls can be chained, as in
      // builder().appComponent(app).build().
      return this;
    }
  }
}
