/*
 * Injects a ReplyLiuyanActivity by running the BaseActivity injector first and then setting its
 * presenter field from the provider. The static create method only builds an injector around the
 * two given pieces.
 */
package com.telbetia.module.message;

import com.telbetia.base.BaseActivity;
import com.telbetia.presenter.ReplyMsgPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReplyLiuyanActivity_MembersInjector implements MembersInjector<ReplyLiuyanActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<ReplyMsgPresenter> presenterProvider;

  public ReplyLiuyanActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<ReplyMsgPresenter> presenterProvider) {
    this.supertypeInjector = supertypeInjector;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(ReplyLiuyanActivity instance) {
    // A null activity is rejected before either injector is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base fields are set first, so the presenter is set last.
    supertypeInjector.injectMembers(instance);
    // Each injectMembers call asks the provider again.
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<ReplyLiuyanActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<ReplyMsgPresenter> presenterProvider) {
    return new ReplyLiuyanActivity_MembersInjector(supertypeInjector, presenterProvider);
  }
}
