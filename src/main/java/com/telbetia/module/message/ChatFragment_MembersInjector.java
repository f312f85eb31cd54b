/*
 * Fills a ChatFragment's injected fields for Dagger. It first lets the EaseChatFragment injector
 * fill the inherited fields, then sets the fragment's own presenter from the provider.
 */
package com.telbetia.module.message;

import com.telbetia.presenter.ChatPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatFragment_MembersInjector implements MembersInjector<ChatFragment> {
  private final MembersInjector<EaseChatFragment> supertypeInjector;
  private final Provider<ChatPresenter> presenterProvider;

  public ChatFragment_MembersInjector(
      MembersInjector<EaseChatFragment> supertypeInjector,
      Provider<ChatPresenter> presenterProvider) {
    this.supertypeInjector = supertypeInjector;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(ChatFragment instance) {
    // A null target fails at once instead of partway through injection.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The superclass members are filled before the subclass presenter, so the inherited fields are
    // already set when the presenter is assigned.
    supertypeInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<ChatFragment> create(
      MembersInjector<EaseChatFragment> supertypeInjector,
      Provider<ChatPresenter> presenterProvider) {
    return new ChatFragment_MembersInjector(supertypeInjector, presenterProvider);
  }
}
