/*
 * Fills UserInfoActivity's injected members. The BaseActivity injector runs first for inherited
 * fields, then the package-private presenter field is set from its provider. create is a static
 * factory that takes the same two arguments as the constructor.
 */
package com.telbetia.module.mine;

import com.telbetia.base.BaseActivity;
import com.telbetia.presenter.ReleasePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserInfoActivity_MembersInjector implements MembersInjector<UserInfoActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<ReleasePresenter> presenterProvider;

  public UserInfoActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<ReleasePresenter> presenterProvider) {
    this.supertypeInjector = supertypeInjector;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(UserInfoActivity instance) {
    // A null target is rejected with NullPointerException before any injection step runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The field is assigned directly, which is why presenter in UserInfoActivity cannot be
    // private.
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<UserInfoActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<ReleasePresenter> presenterProvider) {
    return new UserInfoActivity_MembersInjector(supertypeInjector, presenterProvider);
  }
}
