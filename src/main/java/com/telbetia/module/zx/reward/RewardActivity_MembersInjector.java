/*
 * Dagger member injector for RewardActivity: it runs the BaseActivity injector first, then sets
 * the presenter field from its provider. A new presenter instance each time depends on the
 * provider's scope.
 */
package com.telbetia.module.zx.reward;

import com.telbetia.base.BaseActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class RewardActivity_MembersInjector implements MembersInjector<RewardActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<RewardPresenter> presenterProvider;

  public RewardActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<RewardPresenter> presenterProvider) {
    this.supertypeInjector = supertypeInjector;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(RewardActivity instance) {
    // Rejects a null target with an explicit exception before anything is injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Injects the superclass members before the presenter field.
    supertypeInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  /**
   * Static factory that the Dagger component uses to build this injector.
   */
  public static MembersInjector<RewardActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<RewardPresenter> presenterProvider) {
    return new RewardActivity_MembersInjector(supertypeInjector, presenterProvider);
  }
}
