/*
 * Dagger members injector for ReleaseGoodActivity. injectMembers rejects null and fills the
 * BaseActivity fields through the supertype injector. It then assigns presenter a value fetched
 * from the provider on each call.
 */
package com.telbetia.module.good;

import com.telbetia.base.BaseActivity;
import com.telbetia.presenter.ReleasePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReleaseGoodActivity_MembersInjector implements MembersInjector<ReleaseGoodActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<ReleasePresenter> presenterProvider;

  public ReleaseGoodActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<ReleasePresenter> presenterProvider) {
    this.supertypeInjector = supertypeInjector;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(ReleaseGoodActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype fields are filled first, before this class's own field.
    supertypeInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<ReleaseGoodActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<ReleasePresenter> presenterProvider) {
    return new ReleaseGoodActivity_MembersInjector(supertypeInjector, presenterProvider);
  }
}
