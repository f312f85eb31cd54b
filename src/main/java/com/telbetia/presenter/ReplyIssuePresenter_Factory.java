/*
 * Supplies ReplyIssuePresenter instances to Dagger. Each get() makes a new presenter with its
 * no-argument constructor and has the members injector fill its fields before returning it, so
 * every caller gets its own instance.
 */
package com.telbetia.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class ReplyIssuePresenter_Factory implements Factory<ReplyIssuePresenter> {
  private final MembersInjector<ReplyIssuePresenter> membersInjector;

  public ReplyIssuePresenter_Factory(MembersInjector<ReplyIssuePresenter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public ReplyIssuePresenter get() {
    ReplyIssuePresenter presenter = new ReplyIssuePresenter();
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<ReplyIssuePresenter> create(
      MembersInjector<ReplyIssuePresenter> membersInjector) {
    return new ReplyIssuePresenter_Factory(membersInjector);
  }
}
