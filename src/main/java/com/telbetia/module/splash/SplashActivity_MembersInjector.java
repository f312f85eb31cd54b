/*
 * Dagger members injector for SplashActivity: it fills the inherited BaseActivity members through
 * the supertype injector first, then sets the presenter field from its provider. A null instance
 * is rejected with NullPointerException before anything is injected, and create() is a static
 * factory equivalent to the constructor.
 */
package com.telbetia.module.splash;

import com.telbetia.base.BaseActivity;
import com.telbetia.presenter.SplashPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashActivity_MembersInjector
    implements MembersInjector<SplashActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;

  private final Provider<SplashPresenter> presenterProvider;

  public SplashActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<SplashPresenter> presenterProvider) {
    this.supertypeInjector = supertypeInjector;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Each injection asks the provider again, so its scoping decides whether activities share one
    // presenter.
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<SplashActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<SplashPresenter> presenterProvider) {
    return new SplashActivity_MembersInjector(supertypeInjector, presenterProvider);
  }
}
