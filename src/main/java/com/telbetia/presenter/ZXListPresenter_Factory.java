/*
 * A Dagger factory for ZXListPresenter. get makes a new presenter with the no-argument
 * constructor, lets the members injector fill its injected fields, and returns it, so instances
 * are never shared between calls.
 */
package com.telbetia.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class ZXListPresenter_Factory implements Factory<ZXListPresenter> {
    private final MembersInjector<ZXListPresenter> membersInjector;

    public ZXListPresenter_Factory(MembersInjector<ZXListPresenter> membersInjector) {
        this.membersInjector = membersInjector;
    }

    @Override
    public ZXListPresenter get() {
        ZXListPresenter instance = new ZXListPresenter();
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<ZXListPresenter> create(MembersInjector<ZXListPresenter> membersInjector) {
        return new ZXListPresenter_Factory(membersInjector);
    }
}
