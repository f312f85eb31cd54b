/*
 * Fills IssueFragment's injected field for Dagger. injectMembers first lets the BaseFragment
 * injector fill the inherited members. It then takes a PersonIssuePresenter from its provider and
 * stores it in the package-visible presenter field. create only wraps both collaborators in a new
 * injector.
 */
package com.telbetia.module.issue;

import com.telbetia.base.BaseFragment;
import com.telbetia.presenter.PersonIssuePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IssueFragment_MembersInjector implements MembersInjector<IssueFragment> {
  private final MembersInjector<BaseFragment> supertypeInjector;
  private final Provider<PersonIssuePresenter> presenterProvider;

  public IssueFragment_MembersInjector(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<PersonIssuePresenter> presenterProvider) {
    this.supertypeInjector = supertypeInjector;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(IssueFragment instance) {
    // A null target is rejected before any injection is attempted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The provider is asked once per injection. Whether it returns a new or a shared presenter
    // depends on how that provider is scoped.
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<IssueFragment> create(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<PersonIssuePresenter> presenterProvider) {
    return new IssueFragment_MembersInjector(supertypeInjector, presenterProvider);
  }
}
