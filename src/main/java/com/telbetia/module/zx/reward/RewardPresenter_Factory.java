/*
 * Dagger factory that makes a new RewardPresenter on every get. It runs the members injector on
 * the instance before returning it, so injected members are set by the time a caller receives it.
 */
package com.telbetia.module.zx.reward;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class RewardPresenter_Factory implements Factory<RewardPresenter> {
    private final MembersInjector<RewardPresenter> membersInjector;

    public RewardPresenter_Factory(MembersInjector<RewardPresenter> membersInjector) {
        this.membersInjector = membersInjector;
    }

    @Override
    public RewardPresenter get() {
        RewardPresenter instance = new RewardPresenter();
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<RewardPresenter> create(MembersInjector<RewardPresenter> membersInjector) {
        return new RewardPresenter_Factory(membersInjector);
    }
}
