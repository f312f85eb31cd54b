/*
 * Injects SearchActivity: it first runs the BaseActivity injector on the instance, then sets the
 * presenter field from its provider, so each activity gets whatever instance the provider returns.
 * A null instance is rejected with NullPointerException before any injection happens.
 */
package com.telbetia.module.search;

import com.telbetia.base.BaseActivity;
import com.telbetia.presenter.SearchPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchActivity_MembersInjector implements MembersInjector<SearchActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<SearchPresenter> presenterProvider;

  public SearchActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<SearchPresenter> presenterProvider) {
    this.supertypeInjector = supertypeInjector;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(SearchActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members are injected before the presenter field is set.
    supertypeInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<SearchActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<SearchPresenter> presenterProvider) {
    return new SearchActivity_MembersInjector(supertypeInjector, presenterProvider);
  }
}
