/*
 * Supplies ReplyMsgPresenter instances to Dagger. Each get() constructs a new presenter with its
 * no-argument constructor and then runs the members injector on it, so instances are never reused.
 */
package com.telbetia.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class ReplyMsgPresenter_Factory implements Factory<ReplyMsgPresenter> {
  private final MembersInjector<ReplyMsgPresenter> membersInjector;

  public ReplyMsgPresenter_Factory(MembersInjector<ReplyMsgPresenter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public ReplyMsgPresenter get() {
    ReplyMsgPresenter presenter = new ReplyMsgPresenter();
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<ReplyMsgPresenter> create(
      MembersInjector<ReplyMsgPresenter> membersInjector) {
    return new ReplyMsgPresenter_Factory(membersInjector);
  }
}
