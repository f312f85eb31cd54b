/*
 * Supplies ArticleDetailPresenter instances to Dagger: each get() call builds a new presenter with
 * its no-argument constructor and runs the stored members injector on it before returning it.
 */
package com.telbetia.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class ArticleDetailPresenter_Factory implements Factory<ArticleDetailPresenter> {
  private final MembersInjector<ArticleDetailPresenter> membersInjector;

  public ArticleDetailPresenter_Factory(MembersInjector<ArticleDetailPresenter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public ArticleDetailPresenter get() {
    ArticleDetailPresenter presenter = new ArticleDetailPresenter();
    // Injection runs after construction, so injected fields are still unset while the constructor
    // runs.
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<ArticleDetailPresenter> create(
      MembersInjector<ArticleDetailPresenter> membersInjector) {
    return new ArticleDetailPresenter_Factory(membersInjector);
  }
}
