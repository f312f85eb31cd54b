/*
 * Fills ApplyActivity's injected fields: members declared on BaseActivity are filled first, then
 * presenter takes a fresh value from its provider. A null instance throws NullPointerException
 * before anything is touched.
 */
package com.telbetia.module.mine;

import com.telbetia.base.BaseActivity;
import com.telbetia.presenter.ApplyPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ApplyActivity_MembersInjector implements MembersInjector<ApplyActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;

  private final Provider<ApplyPresenter> presenterProvider;

  public ApplyActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<ApplyPresenter> presenterProvider) {
    this.supertypeInjector = supertypeInjector;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(ApplyActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  /**
   * Builds an injector from the base-class injector and the presenter provider.
   */
  public static MembersInjector<ApplyActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<ApplyPresenter> presenterProvider) {
    return new ApplyActivity_MembersInjector(supertypeInjector, presenterProvider);
  }
}
