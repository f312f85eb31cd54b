/*
 * Dagger factory for EditAddressPresenter: each get() call creates a new presenter with the
 * no-argument constructor and runs the stored members injector on it, so every returned instance
 * is fully injected.
 */
package com.telbetia.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class EditAddressPresenter_Factory implements Factory<EditAddressPresenter> {
  private final MembersInjector<EditAddressPresenter> membersInjector;

  public EditAddressPresenter_Factory(MembersInjector<EditAddressPresenter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public EditAddressPresenter get() {
    EditAddressPresenter presenter = new EditAddressPresenter();
    // The injector acts on the already constructed object, so this must come after new.
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<EditAddressPresenter> create(
      MembersInjector<EditAddressPresenter> membersInjector) {
    return new EditAddressPresenter_Factory(membersInjector);
  }
}
