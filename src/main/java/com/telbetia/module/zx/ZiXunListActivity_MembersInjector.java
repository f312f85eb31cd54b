/*
 * Dagger members injector that fills ZiXunListActivity's injected presenter field. injectMembers
 * rejects a null instance with a NullPointerException. It then runs the BaseActivity injector
 * first, so inherited fields are set, and then takes a presenter from the provider. The static
 * create factory only wraps the two collaborators.
 */
package com.telbetia.module.zx;

import com.telbetia.base.BaseActivity;
import com.telbetia.presenter.ZXListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ZiXunListActivity_MembersInjector implements MembersInjector<ZiXunListActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<ZXListPresenter> presenterProvider;

  public ZiXunListActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<ZXListPresenter> presenterProvider) {
    this.supertypeInjector = supertypeInjector;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(ZiXunListActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<ZiXunListActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<ZXListPresenter> presenterProvider) {
    return new ZiXunListActivity_MembersInjector(supertypeInjector, presenterProvider);
  }
}
