/*
 * Dagger factory for EditPresenter: each get() call builds a new presenter and passes it through
 * the stored members injector before returning it.
 */
package com.telbetia.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class EditPresenter_Factory implements Factory<EditPresenter> {
  private final MembersInjector<EditPresenter> membersInjector;

  public EditPresenter_Factory(MembersInjector<EditPresenter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public EditPresenter get() {
    EditPresenter presenter = new EditPresenter();
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<EditPresenter> create(
      MembersInjector<EditPresenter> membersInjector) {
    // Static entry point Dagger uses to wire this factory to the given injector.
    return new EditPresenter_Factory(membersInjector);
  }
}
