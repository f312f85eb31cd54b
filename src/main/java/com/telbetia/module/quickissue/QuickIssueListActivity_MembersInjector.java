/*
 * Fills the injected fields of a QuickIssueListActivity: the base-class injector runs first, then
 * the presenter field is set from its Provider. The static create method builds the injector from
 * those two parts, and injectMembers rejects a null activity with a NullPointerException.
 */
package com.telbetia.module.quickissue;

import com.telbetia.base.BaseActivity;
import com.telbetia.presenter.QuickIssueListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QuickIssueListActivity_MembersInjector
    implements MembersInjector<QuickIssueListActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<QuickIssueListPresenter> presenterProvider;

  public QuickIssueListActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<QuickIssueListPresenter> presenterProvider) {
    this.supertypeInjector = supertypeInjector;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(QuickIssueListActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are injected before the subclass's own field.
    supertypeInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<QuickIssueListActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<QuickIssueListPresenter> presenterProvider) {
    return new QuickIssueListActivity_MembersInjector(supertypeInjector, presenterProvider);
  }
}
