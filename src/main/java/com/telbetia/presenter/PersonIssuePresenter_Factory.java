/*
 * Supplies PersonIssuePresenter objects to Dagger: each get() builds a new presenter with its
 * no-argument constructor, runs the stored members injector on it and returns it.
 */
package com.telbetia.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class PersonIssuePresenter_Factory implements Factory<PersonIssuePresenter> {
  private final MembersInjector<PersonIssuePresenter> membersInjector;

  public PersonIssuePresenter_Factory(MembersInjector<PersonIssuePresenter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public PersonIssuePresenter get() {
    PersonIssuePresenter presenter = new PersonIssuePresenter();
    // Injection runs before the presenter is returned, so injected members are already set for
    // every caller.
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<PersonIssuePresenter> create(
      MembersInjector<PersonIssuePresenter> membersInjector) {
    return new PersonIssuePresenter_Factory(membersInjector);
  }
}
