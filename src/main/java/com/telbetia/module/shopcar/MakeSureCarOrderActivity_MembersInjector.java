/*
 * Fills MakeSureCarOrderActivity's injected presenter field. injectMembers runs the BaseActivity
 * injector on the instance first, then assigns a value taken from the presenter provider. create
 * is a static factory with the constructor's arguments.
 */
package com.telbetia.module.shopcar;

import com.telbetia.base.BaseActivity;
import com.telbetia.presenter.MakeSureOrderPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MakeSureCarOrderActivity_MembersInjector implements MembersInjector<MakeSureCarOrderActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<MakeSureOrderPresenter> presenterProvider;

  public MakeSureCarOrderActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<MakeSureOrderPresenter> presenterProvider) {
    this.supertypeInjector = supertypeInjector;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(MakeSureCarOrderActivity instance) {
    // A null instance fails fast with a NullPointerException before either injector is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The provider is asked once per injection, so whether instances are shared depends on its
    // binding.
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<MakeSureCarOrderActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<MakeSureOrderPresenter> presenterProvider) {
    return new MakeSureCarOrderActivity_MembersInjector(supertypeInjector, presenterProvider);
  }
}
