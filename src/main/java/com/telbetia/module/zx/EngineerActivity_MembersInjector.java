/*
 * Fills the injectable fields of an EngineerActivity for Dagger. It first hands the instance to
 * the BaseActivity injector so inherited fields are set, then assigns a presenter taken from the
 * provider.
 */
package com.telbetia.module.zx;

import com.telbetia.base.BaseActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EngineerActivity_MembersInjector implements MembersInjector<EngineerActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<EngineerPresenter> presenterProvider;

  public EngineerActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<EngineerPresenter> presenterProvider) {
    this.supertypeInjector = supertypeInjector;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(EngineerActivity instance) {
    // A null instance is rejected before any injection runs, so no partial injection can happen.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base-class members are injected before the subclass field, so BaseActivity's fields are
    // already set when presenter is assigned.
    supertypeInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<EngineerActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<EngineerPresenter> presenterProvider) {
    return new EngineerActivity_MembersInjector(supertypeInjector, presenterProvider);
  }
}
