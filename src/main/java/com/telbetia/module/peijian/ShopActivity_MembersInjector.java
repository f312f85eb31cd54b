/*
 * Injects a ShopActivity's fields. Everything the BaseActivity injector sets is filled first, then
 * the presenter field is set from the provider.
 */
package com.telbetia.module.peijian;

import com.telbetia.base.BaseActivity;
import com.telbetia.presenter.ShopPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ShopActivity_MembersInjector implements MembersInjector<ShopActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;

  private final Provider<ShopPresenter> presenterProvider;

  public ShopActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<ShopPresenter> presenterProvider) {
    this.supertypeInjector = supertypeInjector;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(ShopActivity instance) {
    // A null target is rejected at once.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members are injected before the presenter.
    supertypeInjector.injectMembers(instance);
    // Calls get on each injection; whether the presenter is new or shared depends on the provider.
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<ShopActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<ShopPresenter> presenterProvider) {
    // Static factory equivalent to calling the constructor.
    return new ShopActivity_MembersInjector(supertypeInjector, presenterProvider);
  }
}
