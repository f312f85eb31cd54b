/*
 * Fills ResetPasswordActivity's injected presenter field. The BaseActivity injector runs first for
 * the inherited members, then the LoginPresenter provider supplies the field's value. The static
 * create method builds an injector from those two inputs.
 */
package com.telbetia.module.login;

import com.telbetia.base.BaseActivity;
import com.telbetia.presenter.LoginPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ResetPasswordActivity_MembersInjector
    implements MembersInjector<ResetPasswordActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<LoginPresenter> presenterProvider;

  public ResetPasswordActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<LoginPresenter> presenterProvider) {
    this.supertypeInjector = supertypeInjector;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(ResetPasswordActivity instance) {
    // A null activity is refused before the supertype injector is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The provider is asked anew on each call, so whether activities share a presenter depends
    // only on how the provider is bound.
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<ResetPasswordActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<LoginPresenter> presenterProvider) {
    return new ResetPasswordActivity_MembersInjector(supertypeInjector, presenterProvider);
  }
}
