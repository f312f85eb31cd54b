/*
 * Injects an ArticleDetailActivity's fields. injectMembers first hands the instance to the
 * BaseActivity injector so inherited fields are filled, then sets the presenter field from its
 * provider with a fresh get() on each call. create is a static factory that takes the same two
 * arguments as the constructor.
 */
package com.telbetia.module.article;

import com.telbetia.base.BaseActivity;
import com.telbetia.presenter.ArticleDetailPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ArticleDetailActivity_MembersInjector
    implements MembersInjector<ArticleDetailActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<ArticleDetailPresenter> presenterProvider;

  public ArticleDetailActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<ArticleDetailPresenter> presenterProvider) {
    this.supertypeInjector = supertypeInjector;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(ArticleDetailActivity instance) {
    // A null instance fails fast here, before either injector touches it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<ArticleDetailActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<ArticleDetailPresenter> presenterProvider) {
    return new ArticleDetailActivity_MembersInjector(supertypeInjector, presenterProvider);
  }
}
