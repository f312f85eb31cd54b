/*
 * Supplies MakeSureOrderPresenter to Dagger: each get builds a new instance with the no-argument
 * constructor, then runs the members injector on it before returning it.
 */
package com.telbetia.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class MakeSureOrderPresenter_Factory implements Factory<MakeSureOrderPresenter> {
  private final MembersInjector<MakeSureOrderPresenter> membersInjector;

  public MakeSureOrderPresenter_Factory(
      MembersInjector<MakeSureOrderPresenter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public MakeSureOrderPresenter get() {
    MakeSureOrderPresenter presenter = new MakeSureOrderPresenter();
    // Injection runs after construction, so injected members are not yet set while the constructor
    // runs.
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<MakeSureOrderPresenter> create(
      MembersInjector<MakeSureOrderPresenter> membersInjector) {
    return new MakeSureOrderPresenter_Factory(membersInjector);
  }
}
