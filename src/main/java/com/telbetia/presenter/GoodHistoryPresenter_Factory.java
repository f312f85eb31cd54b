/*
 * Dagger factory that builds a GoodHistoryPresenter. Each get() call makes a new instance and runs
 * member injection on it before returning it.
 */
package com.telbetia.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class GoodHistoryPresenter_Factory implements Factory<GoodHistoryPresenter> {
  private final MembersInjector<GoodHistoryPresenter> membersInjector;

  public GoodHistoryPresenter_Factory(MembersInjector<GoodHistoryPresenter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public GoodHistoryPresenter get() {
    GoodHistoryPresenter instance = new GoodHistoryPresenter();
    // Members are injected before the instance leaves the factory, so it is fully set up when
    // first used.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<GoodHistoryPresenter> create(
      MembersInjector<GoodHistoryPresenter> membersInjector) {
    return new GoodHistoryPresenter_Factory(membersInjector);
  }
}
