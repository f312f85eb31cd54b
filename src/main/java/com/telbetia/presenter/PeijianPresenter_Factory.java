/*
 * Supplies PeijianPresenter objects to Dagger: each get() builds a new presenter with its
 * no-argument constructor, runs the stored members injector on it and returns it.
 */
package com.telbetia.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class PeijianPresenter_Factory implements Factory<PeijianPresenter> {
  private final MembersInjector<PeijianPresenter> membersInjector;

  public PeijianPresenter_Factory(MembersInjector<PeijianPresenter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public PeijianPresenter get() {
    PeijianPresenter presenter = new PeijianPresenter();
    // Injection happens before the presenter is handed out, so its injected members are set when
    // callers receive it.
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<PeijianPresenter> create(MembersInjector<PeijianPresenter> membersInjector) {
    return new PeijianPresenter_Factory(membersInjector);
  }
}
