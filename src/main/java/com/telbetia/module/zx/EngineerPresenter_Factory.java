/*
 * Supplies EngineerPresenter instances for Dagger. Each get call builds a new presenter with the
 * no-argument constructor and runs the members injector on it before returning it, so every call
 * yields a distinct, injected object.
 */
package com.telbetia.module.zx;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class EngineerPresenter_Factory implements Factory<EngineerPresenter> {
  private final MembersInjector<EngineerPresenter> membersInjector;

  public EngineerPresenter_Factory(MembersInjector<EngineerPresenter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public EngineerPresenter get() {
    EngineerPresenter presenter = new EngineerPresenter();
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<EngineerPresenter> create(
      MembersInjector<EngineerPresenter> membersInjector) {
    return new EngineerPresenter_Factory(membersInjector);
  }
}
