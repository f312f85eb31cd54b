/*
 * Supplies PersonArticlePresenter objects to Dagger: each get() builds a new presenter with its
 * no-argument constructor, runs the stored members injector on it and returns it.
 */
package com.telbetia.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class PersonArticlePresenter_Factory implements Factory<PersonArticlePresenter> {
  private final MembersInjector<PersonArticlePresenter> membersInjector;

  public PersonArticlePresenter_Factory(MembersInjector<PersonArticlePresenter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public PersonArticlePresenter get() {
    PersonArticlePresenter presenter = new PersonArticlePresenter();
    // Members are injected before the return, so the presenter is never handed out with its
    // injected members unset.
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<PersonArticlePresenter> create(
      MembersInjector<PersonArticlePresenter> membersInjector) {
    return new PersonArticlePresenter_Factory(membersInjector);
  }
}
