/*
 * Supplies SearchPresenter instances to Dagger. Each get() creates a new presenter with its
 * no-argument constructor and injects its members before returning it; nothing is cached between
 * calls.
 */
package com.telbetia.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class SearchPresenter_Factory implements Factory<SearchPresenter> {
  private final MembersInjector<SearchPresenter> membersInjector;

  public SearchPresenter_Factory(MembersInjector<SearchPresenter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public SearchPresenter get() {
    SearchPresenter presenter = new SearchPresenter();
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<SearchPresenter> create(
      MembersInjector<SearchPresenter> membersInjector) {
    return new SearchPresenter_Factory(membersInjector);
  }
}
