/*
 * Supplies ApplyPresenter instances: get creates a presenter with its no-argument constructor and
 * then runs the stored MembersInjector on it, so each call returns a new injected instance.
 */
package com.telbetia.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class ApplyPresenter_Factory implements Factory<ApplyPresenter> {
  private final MembersInjector<ApplyPresenter> membersInjector;

  public ApplyPresenter_Factory(MembersInjector<ApplyPresenter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public ApplyPresenter get() {
    ApplyPresenter instance = new ApplyPresenter();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ApplyPresenter> create(MembersInjector<ApplyPresenter> membersInjector) {
    return new ApplyPresenter_Factory(membersInjector);
  }
}
