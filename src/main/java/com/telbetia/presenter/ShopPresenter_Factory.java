/*
 * A Dagger factory for ShopPresenter. get creates a presenter with the no-argument constructor and
 * runs the members injector on it before returning, so every call yields a new instance.
 */
package com.telbetia.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class ShopPresenter_Factory implements Factory<ShopPresenter> {
    private final MembersInjector<ShopPresenter> membersInjector;

    public ShopPresenter_Factory(MembersInjector<ShopPresenter> membersInjector) {
        this.membersInjector = membersInjector;
    }

    @Override
    public ShopPresenter get() {
        ShopPresenter instance = new ShopPresenter();
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<ShopPresenter> create(MembersInjector<ShopPresenter> membersInjector) {
        return new ShopPresenter_Factory(membersInjector);
    }
}
