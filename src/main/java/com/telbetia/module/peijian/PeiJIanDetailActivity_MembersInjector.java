/*
 * Injects PeiJIanDetailActivity's dependencies: it first runs the injector for BaseActivity's
 * fields, then gives the activity a presenter from the provider. The static create method wraps
 * both injectors in a new instance.
 */
package com.telbetia.module.peijian;

import com.telbetia.base.BaseActivity;
import com.telbetia.presenter.PeijianPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PeiJIanDetailActivity_MembersInjector implements MembersInjector<PeiJIanDetailActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<PeijianPresenter> presenterProvider;

  public PeiJIanDetailActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<PeijianPresenter> presenterProvider) {
    this.supertypeInjector = supertypeInjector;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(PeiJIanDetailActivity instance) {
    // A null activity is rejected before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // One presenter is fetched from the provider on each injection.
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<PeiJIanDetailActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<PeijianPresenter> presenterProvider) {
    return new PeiJIanDetailActivity_MembersInjector(supertypeInjector, presenterProvider);
  }
}
