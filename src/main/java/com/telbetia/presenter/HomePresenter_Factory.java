/*
 * Supplies HomePresenter to Dagger. Each get call builds a new presenter with the no-argument
 * constructor, then lets the stored MembersInjector fill its injected members before returning it.
 */
package com.telbetia.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class HomePresenter_Factory implements Factory<HomePresenter> {
    private final MembersInjector<HomePresenter> membersInjector;

    public HomePresenter_Factory(MembersInjector<HomePresenter> membersInjector) {
        this.membersInjector = membersInjector;
    }

    @Override
    public HomePresenter get() {
        HomePresenter instance = new HomePresenter();
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<HomePresenter> create(MembersInjector<HomePresenter> membersInjector) {
        return new HomePresenter_Factory(membersInjector);
    }
}
