/*
 * Dagger factory that builds a GoodListPresenter. Each get() call makes a new instance and injects
 * its members before returning it.
 */
package com.telbetia.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class GoodListPresenter_Factory implements Factory<GoodListPresenter> {
  private final MembersInjector<GoodListPresenter> membersInjector;

  public GoodListPresenter_Factory(MembersInjector<GoodListPresenter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public GoodListPresenter get() {
    GoodListPresenter instance = new GoodListPresenter();
    // Injection happens before return, so the presenter is complete when the factory hands it out.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<GoodListPresenter> create(
      MembersInjector<GoodListPresenter> membersInjector) {
    return new GoodListPresenter_Factory(membersInjector);
  }
}
