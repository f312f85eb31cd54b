/*
 * Fills in the activity's injected fields. injectMembers rejects null with a NullPointerException,
 * runs the BaseActivity injector first so the base class fields are set, then takes a
 * ReleasePresenter from its provider and stores it in the activity's presenter field. create only
 * wraps the two arguments in a new instance.
 */
package com.telbetia.module.shopcar;

import com.telbetia.base.BaseActivity;
import com.telbetia.presenter.ReleasePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EvaluateGoodActivity_MembersInjector
    implements MembersInjector<EvaluateGoodActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<ReleasePresenter> presenterProvider;

  public EvaluateGoodActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<ReleasePresenter> presenterProvider) {
    this.supertypeInjector = supertypeInjector;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(EvaluateGoodActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<EvaluateGoodActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<ReleasePresenter> presenterProvider) {
    return new EvaluateGoodActivity_MembersInjector(supertypeInjector, presenterProvider);
  }
}
