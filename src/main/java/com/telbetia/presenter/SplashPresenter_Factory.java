/*
 * A Dagger factory for SplashPresenter. get constructs the presenter, passes it through the
 * members injector to fill injected fields, and returns it, so each call hands out a distinct
 * instance.
 */
package com.telbetia.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class SplashPresenter_Factory implements Factory<SplashPresenter> {
    private final MembersInjector<SplashPresenter> membersInjector;

    public SplashPresenter_Factory(MembersInjector<SplashPresenter> membersInjector) {
        this.membersInjector = membersInjector;
    }

    @Override
    public SplashPresenter get() {
        SplashPresenter instance = new SplashPresenter();
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<SplashPresenter> create(MembersInjector<SplashPresenter> membersInjector) {
        return new SplashPresenter_Factory(membersInjector);
    }
}
