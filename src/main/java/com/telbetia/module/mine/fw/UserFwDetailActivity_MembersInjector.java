/*
 * Injects UserFwDetailActivity in a fixed order: first the BaseActivity members through the
 * supertype injector, then the presenter field from its provider. create is a static factory for
 * the same injector.
 */
package com.telbetia.module.mine.fw;

import com.telbetia.base.BaseActivity;
import com.telbetia.presenter.MakeSureOrderPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserFwDetailActivity_MembersInjector implements MembersInjector<UserFwDetailActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<MakeSureOrderPresenter> presenterProvider;

  public UserFwDetailActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<MakeSureOrderPresenter> presenterProvider) {
    this.supertypeInjector = supertypeInjector;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(UserFwDetailActivity instance) {
    // A null target fails at once with a NullPointerException instead of reaching the supertype
    // injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Direct assignment works because the presenter field is package-private in the same package;
    // each call takes whatever instance the provider returns.
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<UserFwDetailActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<MakeSureOrderPresenter> presenterProvider) {
    return new UserFwDetailActivity_MembersInjector(supertypeInjector, presenterProvider);
  }
}
