/*
 * Supplies QuickIssueListPresenter instances to Dagger. Each get() builds a new presenter with the
 * no-argument constructor and then lets the members injector fill its injected fields, so callers
 * never share an instance.
 */
package com.telbetia.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class QuickIssueListPresenter_Factory implements Factory<QuickIssueListPresenter> {
  private final MembersInjector<QuickIssueListPresenter> membersInjector;

  public QuickIssueListPresenter_Factory(MembersInjector<QuickIssueListPresenter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public QuickIssueListPresenter get() {
    QuickIssueListPresenter presenter = new QuickIssueListPresenter();
    // Injection has to run after construction and before the presenter is returned, so callers
    // only ever receive a fully injected object.
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<QuickIssueListPresenter> create(
      MembersInjector<QuickIssueListPresenter> membersInjector) {
    return new QuickIssueListPresenter_Factory(membersInjector);
  }
}
