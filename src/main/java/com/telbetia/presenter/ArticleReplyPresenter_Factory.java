/*
 * Dagger factory for ArticleReplyPresenter: each get() call creates a new presenter and runs the
 * stored members injector on it before returning it, so construction and field injection always
 * happen together.
 */
package com.telbetia.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class ArticleReplyPresenter_Factory implements Factory<ArticleReplyPresenter> {
  private final MembersInjector<ArticleReplyPresenter> membersInjector;

  public ArticleReplyPresenter_Factory(MembersInjector<ArticleReplyPresenter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public ArticleReplyPresenter get() {
    ArticleReplyPresenter presenter = new ArticleReplyPresenter();
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  /**
   * Static entry point Dagger uses to wire this factory to the given injector.
   */
  public static Factory<ArticleReplyPresenter> create(
      MembersInjector<ArticleReplyPresenter> membersInjector) {
    return new ArticleReplyPresenter_Factory(membersInjector);
  }
}
