/*
 * Fills a QuickIssueActivity's injected fields. injectMembers first lets the BaseActivity injector
 * fill the inherited members, then sets presenter from its provider, so the subclass field is
 * assigned after the base ones. create is a static factory that only wraps the two collaborators.
 */
package com.telbetia.module.issue;

import com.telbetia.base.BaseActivity;
import com.telbetia.presenter.QuickIssueDetailPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QuickIssueActivity_MembersInjector implements MembersInjector<QuickIssueActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<QuickIssueDetailPresenter> presenterProvider;

  public QuickIssueActivity_MembersInjector(MembersInjector<BaseActivity> supertypeInjector,
      Provider<QuickIssueDetailPresenter> presenterProvider) {
    this.supertypeInjector = supertypeInjector;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(QuickIssueActivity instance) {
    // A null target fails fast with a NullPointerException before either the injector or the
    // provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<QuickIssueActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<QuickIssueDetailPresenter> presenterProvider) {
    return new QuickIssueActivity_MembersInjector(supertypeInjector, presenterProvider);
  }
}
