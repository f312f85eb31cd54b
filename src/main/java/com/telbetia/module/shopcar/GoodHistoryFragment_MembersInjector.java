/*
 * Fills GoodHistoryFragment's injected presenter field. injectMembers first runs the BaseFragment
 * injector on the instance, then assigns a value taken from the presenter provider. create is a
 * static factory that takes the same two collaborators as the constructor.
 */
package com.telbetia.module.shopcar;

import com.telbetia.base.BaseFragment;
import com.telbetia.presenter.GoodHistoryPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GoodHistoryFragment_MembersInjector implements MembersInjector<GoodHistoryFragment> {
  private final MembersInjector<BaseFragment> supertypeInjector;
  private final Provider<GoodHistoryPresenter> presenterProvider;

  public GoodHistoryFragment_MembersInjector(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<GoodHistoryPresenter> presenterProvider) {
    this.supertypeInjector = supertypeInjector;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(GoodHistoryFragment instance) {
    // A null instance is rejected with a NullPointerException before either injector touches it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<GoodHistoryFragment> create(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<GoodHistoryPresenter> presenterProvider) {
    return new GoodHistoryFragment_MembersInjector(supertypeInjector, presenterProvider);
  }
}
