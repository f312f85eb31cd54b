/*
 * Fills an IssueDetailActivity's injected members. It first runs the parent injector for the
 * BaseActivity part, then sets the presenter field from a provider. A null target is rejected
 * before anything is touched.
 */
package com.telbetia.module.quickissue;

import com.telbetia.base.BaseActivity;
import com.telbetia.presenter.IssueDetailPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IssueDetailActivity_MembersInjector implements MembersInjector<IssueDetailActivity> {
    /**
     * Injector for the BaseActivity members, run before this class's own field so base setup is in
     * place first.
     */
    private final MembersInjector<BaseActivity> supertypeInjector;
    private final Provider<IssueDetailPresenter> presenterProvider;

    public IssueDetailActivity_MembersInjector(
            MembersInjector<BaseActivity> supertypeInjector, Provider<IssueDetailPresenter> presenterProvider) {
        this.supertypeInjector = supertypeInjector;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(IssueDetailActivity instance) {
        // A null target fails fast with a message instead of failing later on a field write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        supertypeInjector.injectMembers(instance);
        // A new get() is made on every injection, so the provider's scope decides whether
        // activities share a presenter.
        instance.presenter = presenterProvider.get();
    }

    /**
     * Only wraps the two arguments, and nothing is resolved until injectMembers runs.
     */
    public static MembersInjector<IssueDetailActivity> create(
            MembersInjector<BaseActivity> supertypeInjector, Provider<IssueDetailPresenter> presenterProvider) {
        return new IssueDetailActivity_MembersInjector(supertypeInjector, presenterProvider);
    }
}
