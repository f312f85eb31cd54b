/*
 * Builds AddressListPresenter instances for injection: get constructs a presenter with the
 * no-argument constructor and then lets the stored MembersInjector fill its injected members, so
 * each call returns a new, fully injected instance.
 */
package com.telbetia.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class AddressListPresenter_Factory implements Factory<AddressListPresenter> {
  private final MembersInjector<AddressListPresenter> membersInjector;

  public AddressListPresenter_Factory(MembersInjector<AddressListPresenter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public AddressListPresenter get() {
    AddressListPresenter instance = new AddressListPresenter();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<AddressListPresenter> create(
      MembersInjector<AddressListPresenter> membersInjector) {
    return new AddressListPresenter_Factory(membersInjector);
  }
}
