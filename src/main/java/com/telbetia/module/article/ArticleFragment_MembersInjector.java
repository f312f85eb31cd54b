/*
 * Injects an ArticleFragment's fields. injectMembers passes the instance to the BaseFragment
 * injector first, so inherited fields are set before the subclass's own, then assigns the
 * presenter field from its provider. create is a static factory mirroring the constructor.
 */
package com.telbetia.module.article;

import com.telbetia.base.BaseFragment;
import com.telbetia.presenter.PersonArticlePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ArticleFragment_MembersInjector implements MembersInjector<ArticleFragment> {
  private final MembersInjector<BaseFragment> supertypeInjector;
  private final Provider<PersonArticlePresenter> presenterProvider;

  public ArticleFragment_MembersInjector(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<PersonArticlePresenter> presenterProvider) {
    this.supertypeInjector = supertypeInjector;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(ArticleFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, so whether the presenter is shared depends on how that
    // provider is bound.
    supertypeInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<ArticleFragment> create(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<PersonArticlePresenter> presenterProvider) {
    return new ArticleFragment_MembersInjector(supertypeInjector, presenterProvider);
  }
}
