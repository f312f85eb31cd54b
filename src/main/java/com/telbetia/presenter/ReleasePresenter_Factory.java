/*
 * Supplies ReleasePresenter instances to Dagger. Each get() creates a new ReleasePresenter with
 * its no-argument constructor, runs the members injector on it, and returns it; nothing is cached
 * between calls.
 */
package com.telbetia.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class ReleasePresenter_Factory implements Factory<ReleasePresenter> {
  private final MembersInjector<ReleasePresenter> membersInjector;

  public ReleasePresenter_Factory(MembersInjector<ReleasePresenter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public ReleasePresenter get() {
    ReleasePresenter presenter = new ReleasePresenter();
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<ReleasePresenter> create(
      MembersInjector<ReleasePresenter> membersInjector) {
    return new ReleasePresenter_Factory(membersInjector);
  }
}
