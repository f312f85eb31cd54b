/*
 * A Dagger factory for LoginPresenter. get builds a new instance through the no-argument
 * constructor, then lets the members injector fill its injected fields, so each call returns a
 * separate presenter.
 */
package com.telbetia.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class LoginPresenter_Factory implements Factory<LoginPresenter> {
    private final MembersInjector<LoginPresenter> membersInjector;

    public LoginPresenter_Factory(MembersInjector<LoginPresenter> membersInjector) {
        this.membersInjector = membersInjector;
    }

    @Override
    public LoginPresenter get() {
        LoginPresenter instance = new LoginPresenter();
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<LoginPresenter> create(MembersInjector<LoginPresenter> membersInjector) {
        return new LoginPresenter_Factory(membersInjector);
    }
}
