/*
 * Supplies QuickIssueDetailPresenter objects to Dagger: each get() builds a new presenter with its
 * no-argument constructor, runs the stored members injector on it and returns it.
 */
package com.telbetia.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class QuickIssueDetailPresenter_Factory implements Factory<QuickIssueDetailPresenter> {
  private final MembersInjector<QuickIssueDetailPresenter> membersInjector;

  public QuickIssueDetailPresenter_Factory(
      MembersInjector<QuickIssueDetailPresenter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public QuickIssueDetailPresenter get() {
    QuickIssueDetailPresenter presenter = new QuickIssueDetailPresenter();
    // Members are injected before the presenter leaves get(), so callers always receive it with
    // injected members already filled.
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<QuickIssueDetailPresenter> create(
      MembersInjector<QuickIssueDetailPresenter> membersInjector) {
    return new QuickIssueDetailPresenter_Factory(membersInjector);
  }
}
