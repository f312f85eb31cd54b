/*
 * Dagger MembersInjector for PayedFragment. It first injects the BaseFragment members through the
 * supertype injector, then sets the presenter field from its provider. create builds one from
 * those two dependencies.
 */
package com.telbetia.module.shopcar;

import com.telbetia.base.BaseFragment;
import com.telbetia.presenter.PayedPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PayedFragment_MembersInjector implements MembersInjector<PayedFragment> {
  private final MembersInjector<BaseFragment> supertypeInjector;
  private final Provider<PayedPresenter> presenterProvider;

  public PayedFragment_MembersInjector(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<PayedPresenter> presenterProvider) {
    this.supertypeInjector = supertypeInjector;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(PayedFragment instance) {
    // A null instance fails immediately with a message, before either injector is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // A new get() happens on each injection, so the provider's scope decides whether fragments
    // share a presenter.
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<PayedFragment> create(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<PayedPresenter> presenterProvider) {
    return new PayedFragment_MembersInjector(supertypeInjector, presenterProvider);
  }
}
