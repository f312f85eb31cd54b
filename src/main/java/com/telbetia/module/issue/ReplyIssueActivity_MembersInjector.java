/*
 * Sets up a ReplyIssueActivity's injected fields in two steps: the BaseActivity injector runs
 * first for the inherited members, then presenter receives the result of presenterProvider.get().
 * create only wraps the given injector and provider in a new instance.
 */
package com.telbetia.module.issue;

import com.telbetia.base.BaseActivity;
import com.telbetia.presenter.ReplyIssuePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReplyIssueActivity_MembersInjector implements MembersInjector<ReplyIssueActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<ReplyIssuePresenter> presenterProvider;

  public ReplyIssueActivity_MembersInjector(MembersInjector<BaseActivity> supertypeInjector,
      Provider<ReplyIssuePresenter> presenterProvider) {
    this.supertypeInjector = supertypeInjector;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(ReplyIssueActivity instance) {
    // Rejecting null here makes a missing target surface as an immediate NullPointerException, not
    // as a failure inside the base injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<ReplyIssueActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<ReplyIssuePresenter> presenterProvider) {
    return new ReplyIssueActivity_MembersInjector(supertypeInjector, presenterProvider);
  }
}
