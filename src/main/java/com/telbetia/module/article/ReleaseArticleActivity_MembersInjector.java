/*
 * Dagger members injector that fills ReleaseArticleActivity's @Inject field. injectMembers rejects
 * null, runs the BaseActivity injector first so inherited fields are set, and then assigns
 * presenter from its Provider. create is the factory the generated component uses to build it from
 * those two dependencies.
 */
package com.telbetia.module.article;

import com.telbetia.base.BaseActivity;
import com.telbetia.presenter.ReleasePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReleaseArticleActivity_MembersInjector
    implements MembersInjector<ReleaseArticleActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<ReleasePresenter> presenterProvider;

  public ReleaseArticleActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<ReleasePresenter> presenterProvider) {
    this.supertypeInjector = supertypeInjector;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(ReleaseArticleActivity instance) {
    // Fails fast with an explicit message instead of failing later inside the supertype injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<ReleaseArticleActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<ReleasePresenter> presenterProvider) {
    return new ReleaseArticleActivity_MembersInjector(supertypeInjector, presenterProvider);
  }
}
