/*
 * Fills the injected fields of the checkout activity. It delegates the BaseActivity fields to the
 * supertype injector first, then sets the presenter from its provider, so each injection gets
 * whatever instance that provider returns.
 */
package com.telbetia.module.peijian;

import com.telbetia.base.BaseActivity;
import com.telbetia.presenter.MakeSureOrderPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MakeSureOrderActivity_MembersInjector implements
    MembersInjector<MakeSureOrderActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<MakeSureOrderPresenter> presenterProvider;

  public MakeSureOrderActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<MakeSureOrderPresenter> presenterProvider) {
    this.supertypeInjector = supertypeInjector;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(MakeSureOrderActivity instance) {
    // Rejects null before anything is injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class members are injected before the subclass's presenter field.
    supertypeInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  /**
   * Static factory with the same arguments as the constructor.
   */
  public static MembersInjector<MakeSureOrderActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<MakeSureOrderPresenter> presenterProvider) {
    return new MakeSureOrderActivity_MembersInjector(supertypeInjector, presenterProvider);
  }
}
