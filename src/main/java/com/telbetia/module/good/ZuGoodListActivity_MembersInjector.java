/*
 * Injects a ZuGoodListActivity: the base-class members are filled by the supertype injector first,
 * then the presenter field is set from its provider. The static create method builds the injector
 * from the same supertype injector and presenter provider.
 */
package com.telbetia.module.good;

import com.telbetia.base.BaseActivity;
import com.telbetia.presenter.GoodListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ZuGoodListActivity_MembersInjector implements MembersInjector<ZuGoodListActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<GoodListPresenter> presenterProvider;

  public ZuGoodListActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<GoodListPresenter> presenterProvider) {
    this.supertypeInjector = supertypeInjector;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(ZuGoodListActivity instance) {
    // A null target is rejected before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<ZuGoodListActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<GoodListPresenter> presenterProvider) {
    return new ZuGoodListActivity_MembersInjector(
        supertypeInjector, presenterProvider);
  }
}
