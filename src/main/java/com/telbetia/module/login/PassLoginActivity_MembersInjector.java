/*
 * Fills PassLoginActivity's dependencies. injectMembers rejects a null instance with
 * NullPointerException, runs the BaseActivity injector first so inherited fields are set, and then
 * assigns presenter from its provider, asking the provider again on each call. create is a static
 * factory that calls the same constructor.
 */
package com.telbetia.module.login;

import com.telbetia.base.BaseActivity;
import com.telbetia.presenter.LoginPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PassLoginActivity_MembersInjector
    implements MembersInjector<PassLoginActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<LoginPresenter> presenterProvider;

  public PassLoginActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<LoginPresenter> presenterProvider) {
    this.supertypeInjector = supertypeInjector;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(PassLoginActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<PassLoginActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<LoginPresenter> presenterProvider) {
    return new PassLoginActivity_MembersInjector(supertypeInjector, presenterProvider);
  }
}
