/*
 * Dagger factory for ChatPresenter: each get() call constructs a new presenter, then lets the
 * stored members injector fill its injected members before handing it out.
 */
package com.telbetia.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class ChatPresenter_Factory implements Factory<ChatPresenter> {
  private final MembersInjector<ChatPresenter> membersInjector;

  public ChatPresenter_Factory(MembersInjector<ChatPresenter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public ChatPresenter get() {
    ChatPresenter presenter = new ChatPresenter();
    // Injection must follow construction, because the injector works on an existing instance.
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<ChatPresenter> create(
      MembersInjector<ChatPresenter> membersInjector) {
    return new ChatPresenter_Factory(membersInjector);
  }
}
