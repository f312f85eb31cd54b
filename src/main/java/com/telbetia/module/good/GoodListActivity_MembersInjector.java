/*
 * Fills the injected fields of the goods list activity: injectMembers rejects a null instance with
 * a NullPointerException, lets the BaseActivity injector fill inherited members, then sets
 * presenter from its provider; create is a static factory for the same injector.
 */
package com.telbetia.module.good;

import com.telbetia.base.BaseActivity;
import com.telbetia.presenter.GoodListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GoodListActivity_MembersInjector implements MembersInjector<GoodListActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;

  private final Provider<GoodListPresenter> presenterProvider;

  public GoodListActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<GoodListPresenter> presenterProvider) {
    this.supertypeInjector = supertypeInjector;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(GoodListActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited members are filled before the presenter field.
    supertypeInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<GoodListActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<GoodListPresenter> presenterProvider) {
    return new GoodListActivity_MembersInjector(supertypeInjector, presenterProvider);
  }
}
