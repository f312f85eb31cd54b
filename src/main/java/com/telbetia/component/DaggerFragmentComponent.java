/*
 * Implements FragmentComponent for seven fragment types. Construction goes through Builder, which
 * refuses to build until an AppComponent is supplied, and the constructor then runs initialize to
 * create a presenter provider and a members injector for each type. Each inject call hands the
 * fragment to its injector, which fills its injected fields from the paired provider. initialize
 * never reads the stored AppComponent: every presenter factory receives only a no-op members
 * injector.
 */
package com.telbetia.component;

import com.telbetia.module.article.ArticleFragment;
import com.telbetia.module.article.ArticleFragment_MembersInjector;
import com.telbetia.module.home.HomeFragment;
import com.telbetia.module.home.HomeFragment_MembersInjector;
import com.telbetia.module.issue.IssueFragment;
import com.telbetia.module.issue.IssueFragment_MembersInjector;
import com.telbetia.module.message.ChatFragment;
import com.telbetia.module.message.ChatFragment_MembersInjector;
import com.telbetia.module.shopcar.GoodHistoryFragment;
import com.telbetia.module.shopcar.GoodHistoryFragment_MembersInjector;
import com.telbetia.module.shopcar.NoPayFragment;
import com.telbetia.module.shopcar.NoPayFragment_MembersInjector;
import com.telbetia.module.shopcar.PayedFragment;
import com.telbetia.module.shopcar.PayedFragment_MembersInjector;
import com.telbetia.presenter.ChatPresenter;
import com.telbetia.presenter.ChatPresenter_Factory;
import com.telbetia.presenter.GoodHistoryPresenter;
import com.telbetia.presenter.GoodHistoryPresenter_Factory;
import com.telbetia.presenter.HomePresenter;
import com.telbetia.presenter.HomePresenter_Factory;
import com.telbetia.presenter.NoPayPresenter;
import com.telbetia.presenter.NoPayPresenter_Factory;
import com.telbetia.presenter.PayedPresenter;
import com.telbetia.presenter.PayedPresenter_Factory;
import com.telbetia.presenter.PersonArticlePresenter;
import com.telbetia.presenter.PersonArticlePresenter_Factory;
import com.telbetia.presenter.PersonIssuePresenter;
import com.telbetia.presenter.PersonIssuePresenter_Factory;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DaggerFragmentComponent implements FragmentComponent {
  private Provider<HomePresenter> homePresenterProvider;

  private MembersInjector<HomeFragment> homeFragmentMembersInjector;

  private Provider<PersonIssuePresenter> personIssuePresenterProvider;

  private MembersInjector<IssueFragment> issueFragmentMembersInjector;

  private Provider<PersonArticlePresenter> personArticlePresenterProvider;

  private MembersInjector<ArticleFragment> articleFragmentMembersInjector;

  private Provider<GoodHistoryPresenter> goodHistoryPresenterProvider;

  private MembersInjector<GoodHistoryFragment> goodHistoryFragmentMembersInjector;

  private Provider<NoPayPresenter> noPayPresenterProvider;

  private MembersInjector<NoPayFragment> noPayFragmentMembersInjector;

  private Provider<PayedPresenter> payedPresenterProvider;

  private MembersInjector<PayedFragment> payedFragmentMembersInjector;

  private Provider<ChatPresenter> chatPresenterProvider;

  private MembersInjector<ChatFragment> chatFragmentMembersInjector;

  /**
   * Private so instances come only from Builder.build, which has already checked the dependency.
   */
  private DaggerFragmentComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each presenter provider is created before the fragment injector that takes it, since the
   * injector is given the provider reference at creation and a later assignment would leave it
   * holding null.
   */
  private void initialize(final Builder builder) {

    // The no-op injector means the presenter gets no field injection of its own after the factory
    // constructs it.
    this.homePresenterProvider = HomePresenter_Factory.create(MembersInjectors.<HomePresenter>noOp());

    // Alongside the provider a no-op injector is passed, so the presenter provider is the only
    // dependency this injector draws on; the same pairing repeats for each fragment below.
    this.homeFragmentMembersInjector =
        HomeFragment_MembersInjector.create(
            MembersInjectors.noOp(), homePresenterProvider);

    this.personIssuePresenterProvider =
        PersonIssuePresenter_Factory.create(MembersInjectors.<PersonIssuePresenter>noOp());

    this.issueFragmentMembersInjector =
        IssueFragment_MembersInjector.create(
            MembersInjectors.noOp(), personIssuePresenterProvider);

    this.personArticlePresenterProvider =
        PersonArticlePresenter_Factory.create(MembersInjectors.<PersonArticlePresenter>noOp());

    this.articleFragmentMembersInjector =
        ArticleFragment_MembersInjector.create(
            MembersInjectors.noOp(), personArticlePresenterProvider);

    this.goodHistoryPresenterProvider =
        GoodHistoryPresenter_Factory.create(MembersInjectors.<GoodHistoryPresenter>noOp());

    this.goodHistoryFragmentMembersInjector =
        GoodHistoryFragment_MembersInjector.create(
            MembersInjectors.noOp(), goodHistoryPresenterProvider);

    this.noPayPresenterProvider = NoPayPresenter_Factory.create(MembersInjectors.<NoPayPresenter>noOp());

    this.noPayFragmentMembersInjector =
        NoPayFragment_MembersInjector.create(
            MembersInjectors.noOp(), noPayPresenterProvider);

    this.payedPresenterProvider = PayedPresenter_Factory.create(MembersInjectors.<PayedPresenter>noOp());

    this.payedFragmentMembersInjector =
        PayedFragment_MembersInjector.create(
            MembersInjectors.noOp(), payedPresenterProvider);

    this.chatPresenterProvider = ChatPresenter_Factory.create(MembersInjectors.<ChatPresenter>noOp());

    this.chatFragmentMembersInjector =
        ChatFragment_MembersInjector.create(
            MembersInjectors.noOp(), chatPresenterProvider);
  }

  /**
   * The fragment's injected presenter stays unset until this call; each inject overload below
   * forwards to its own injector.
   */
  @Override
  public void inject(HomeFragment homeFragment) {
    homeFragmentMembersInjector.injectMembers(homeFragment);
  }

  @Override
  public void inject(IssueFragment issueFragment) {
    issueFragmentMembersInjector.injectMembers(issueFragment);
  }

  @Override
  public void inject(ArticleFragment articleFragment) {
    articleFragmentMembersInjector.injectMembers(articleFragment);
  }

  @Override
  public void inject(GoodHistoryFragment goodHistoryFragment) {
    goodHistoryFragmentMembersInjector.injectMembers(goodHistoryFragment);
  }

  @Override
  public void inject(NoPayFragment noPayFragment) {
    noPayFragmentMembersInjector.injectMembers(noPayFragment);
  }

  @Override
  public void inject(PayedFragment payedFragment) {
    payedFragmentMembersInjector.injectMembers(payedFragment);
  }

  @Override
  public void inject(ChatFragment chatFragment) {
    chatFragmentMembersInjector.injectMembers(chatFragment);
  }

  /**
   * Holds the AppComponent dependency; build checks it, so a component cannot exist without one.
   */
  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {}

    public FragmentComponent build() {
      // A missing appComponent call fails here with IllegalStateException, at construction rather
      // than later.
      if (appComponent == null) {
        throw new IllegalStateException("appComponent must be set");
      }
      return new DaggerFragmentComponent(this);
    }

    public Builder appComponent(AppComponent appComponent) {
      // A null argument is rejected at once with NullPointerException, so the check in build fires
      // only when this setter was never called.
      if (appComponent == null) {
        throw new NullPointerException("appComponent");
      }
      this.appComponent = appComponent;
      return this;
    }
  }
}
