/*
 * Dagger factory that builds an EvaluateGoodPresenter. Each get() call creates a new instance
 * through the no-arg constructor and runs the supplied members injector on it before returning it.
 */
package com.telbetia.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class EvaluateGoodPresenter_Factory implements Factory<EvaluateGoodPresenter> {
  private final MembersInjector<EvaluateGoodPresenter> membersInjector;

  public EvaluateGoodPresenter_Factory(MembersInjector<EvaluateGoodPresenter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public EvaluateGoodPresenter get() {
    EvaluateGoodPresenter instance = new EvaluateGoodPresenter();
    // Injection runs before the instance is returned, so callers never see a presenter whose
    // injected members are unset.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<EvaluateGoodPresenter> create(
      MembersInjector<EvaluateGoodPresenter> membersInjector) {
    return new EvaluateGoodPresenter_Factory(membersInjector);
  }
}
