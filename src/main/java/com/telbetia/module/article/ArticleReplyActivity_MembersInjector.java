/*
 * Fills ArticleReplyActivity's injected presenter field. injectMembers rejects null, runs the
 * BaseActivity injector first and then takes a presenter from the provider for each instance it is
 * called with. The static create method only wraps the two arguments.
 */
package com.telbetia.module.article;

import com.telbetia.base.BaseActivity;
import com.telbetia.presenter.ArticleReplyPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ArticleReplyActivity_MembersInjector implements MembersInjector<ArticleReplyActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<ArticleReplyPresenter> presenterProvider;

  public ArticleReplyActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<ArticleReplyPresenter> presenterProvider) {
    this.supertypeInjector = supertypeInjector;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(ArticleReplyActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // A new get() call per injection, so the provider decides whether instances are shared.
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<ArticleReplyActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<ArticleReplyPresenter> presenterProvider) {
    return new ArticleReplyActivity_MembersInjector(supertypeInjector, presenterProvider);
  }
}
