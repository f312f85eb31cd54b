/*
 * Supplies NoPayPresenter objects to Dagger: each get() builds a new presenter with its
 * no-argument constructor, runs the stored members injector on it and returns it.
 */
package com.telbetia.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class NoPayPresenter_Factory implements Factory<NoPayPresenter> {
  private final MembersInjector<NoPayPresenter> membersInjector;

  public NoPayPresenter_Factory(MembersInjector<NoPayPresenter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public NoPayPresenter get() {
    NoPayPresenter presenter = new NoPayPresenter();
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<NoPayPresenter> create(MembersInjector<NoPayPresenter> membersInjector) {
    return new NoPayPresenter_Factory(membersInjector);
  }
}
