/*
 * Fills in PayFwActivity's injected presenter field. The base-class members are injected first
 * through the supertype injector, and then presenter is set from its Provider. create is a static
 * factory that takes the same two dependencies.
 */
package com.telbetia.module.zx.releasefw;

import com.telbetia.base.BaseActivity;
import com.telbetia.presenter.MakeSureOrderPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PayFwActivity_MembersInjector implements MembersInjector<PayFwActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<MakeSureOrderPresenter> presenterProvider;

  public PayFwActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<MakeSureOrderPresenter> presenterProvider) {
    this.supertypeInjector = supertypeInjector;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(PayFwActivity instance) {
    // A null target fails at once with a NullPointerException, before any member is injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<PayFwActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<MakeSureOrderPresenter> presenterProvider) {
    return new PayFwActivity_MembersInjector(supertypeInjector, presenterProvider);
  }
}
