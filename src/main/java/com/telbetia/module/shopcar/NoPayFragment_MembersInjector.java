/*
 * Dagger members injector for NoPayFragment. It injects the BaseFragment members first, then sets
 * the presenter field with a value fetched from its provider on each injection.
 */
package com.telbetia.module.shopcar;

import com.telbetia.base.BaseFragment;
import com.telbetia.presenter.NoPayPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NoPayFragment_MembersInjector
    implements MembersInjector<NoPayFragment> {
  private final MembersInjector<BaseFragment> supertypeInjector;
  private final Provider<NoPayPresenter> presenterProvider;

  public NoPayFragment_MembersInjector(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<NoPayPresenter> presenterProvider) {
    this.supertypeInjector = supertypeInjector;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(NoPayFragment instance) {
        // A null fragment is rejected before any injection is done.
        if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The superclass members are set before the fragment's own field.
    supertypeInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  /**
   * Static factory that takes the same two dependencies as the constructor.
   */
  public static MembersInjector<NoPayFragment> create(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<NoPayPresenter> presenterProvider) {
    return new NoPayFragment_MembersInjector(supertypeInjector, presenterProvider);
  }
}
