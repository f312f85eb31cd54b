/*
 * Supplies PayedPresenter objects to Dagger: each get() builds a new presenter with its
 * no-argument constructor, runs the stored members injector on it and returns it.
 */
package com.telbetia.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class PayedPresenter_Factory implements Factory<PayedPresenter> {
  private final MembersInjector<PayedPresenter> membersInjector;

  public PayedPresenter_Factory(MembersInjector<PayedPresenter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public PayedPresenter get() {
    PayedPresenter presenter = new PayedPresenter();
    // Injection runs before the return, so callers only see a presenter whose injected members are
    // already set.
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<PayedPresenter> create(MembersInjector<PayedPresenter> membersInjector) {
    return new PayedPresenter_Factory(membersInjector);
  }
}
