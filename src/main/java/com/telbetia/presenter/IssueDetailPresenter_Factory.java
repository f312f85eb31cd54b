/*
 * Lets Dagger build IssueDetailPresenter. create wraps a MembersInjector, and each get call
 * constructs a new presenter with its empty constructor, then runs the injector on it before
 * returning it.
 */
package com.telbetia.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class IssueDetailPresenter_Factory implements Factory<IssueDetailPresenter> {
    private final MembersInjector<IssueDetailPresenter> membersInjector;

    public IssueDetailPresenter_Factory(MembersInjector<IssueDetailPresenter> membersInjector) {
        this.membersInjector = membersInjector;
    }

    @Override
    public IssueDetailPresenter get() {
        IssueDetailPresenter instance = new IssueDetailPresenter();
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<IssueDetailPresenter> create(MembersInjector<IssueDetailPresenter> membersInjector) {
        return new IssueDetailPresenter_Factory(membersInjector);
    }
}
