/*
 * Dagger member injector for HomeFragment. It first runs the injector for BaseFragment's members
 * and then sets the presenter field from its provider. A null instance is rejected with
 * NullPointerException.
 */
package com.telbetia.module.home;

import com.telbetia.base.BaseFragment;
import com.telbetia.presenter.HomePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeFragment_MembersInjector implements MembersInjector<HomeFragment> {
  private final MembersInjector<BaseFragment> supertypeInjector;
  private final Provider<HomePresenter> presenterProvider;

  public HomeFragment_MembersInjector(
      MembersInjector<BaseFragment> supertypeInjector, Provider<HomePresenter> presenterProvider) {
    this.supertypeInjector = supertypeInjector;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(HomeFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The field is package-visible in HomeFragment, which lets this class assign it directly.
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<HomeFragment> create(
      MembersInjector<BaseFragment> supertypeInjector, Provider<HomePresenter> presenterProvider) {
    return new HomeFragment_MembersInjector(supertypeInjector, presenterProvider);
  }
}
