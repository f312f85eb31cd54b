/*
 * Fills an EngineFwDetailActivity's presenter field. injectMembers first runs the BaseActivity
 * injector on the same instance, then assigns the value from the presenter provider, so base-class
 * fields are set before the subclass's. A null instance throws NullPointerException before either
 * step, and create is a static factory around the constructor.
 */
package com.telbetia.module.mine.fw;

import com.telbetia.base.BaseActivity;
import com.telbetia.presenter.MakeSureOrderPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EngineFwDetailActivity_MembersInjector implements MembersInjector<EngineFwDetailActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<MakeSureOrderPresenter> presenterProvider;

  public EngineFwDetailActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<MakeSureOrderPresenter> presenterProvider) {
    this.supertypeInjector = supertypeInjector;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(EngineFwDetailActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The field is package-private in the activity, which lets this class in the same package
    // assign it directly.
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<EngineFwDetailActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<MakeSureOrderPresenter> presenterProvider) {
    return new EngineFwDetailActivity_MembersInjector(supertypeInjector, presenterProvider);
  }
}
