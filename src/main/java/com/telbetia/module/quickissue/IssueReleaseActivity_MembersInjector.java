/*
 * Fills an IssueReleaseActivity's injected members. It first runs the parent injector for the
 * BaseActivity part, then sets the presenter field from a provider. A null target is rejected
 * before anything is touched.
 */
package com.telbetia.module.quickissue;

import com.telbetia.base.BaseActivity;
import com.telbetia.presenter.ReleasePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IssueReleaseActivity_MembersInjector implements MembersInjector<IssueReleaseActivity> {
    /**
     * Injector for the BaseActivity members, run before the presenter is set.
     */
    private final MembersInjector<BaseActivity> supertypeInjector;
    private final Provider<ReleasePresenter> presenterProvider;

    public IssueReleaseActivity_MembersInjector(
            MembersInjector<BaseActivity> supertypeInjector, Provider<ReleasePresenter> presenterProvider) {
        this.supertypeInjector = supertypeInjector;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(IssueReleaseActivity instance) {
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
    public static MembersInjector<IssueReleaseActivity> create(
            MembersInjector<BaseActivity> supertypeInjector, Provider<ReleasePresenter> presenterProvider) {
        return new IssueReleaseActivity_MembersInjector(supertypeInjector, presenterProvider);
    }
}
