/*
 * Dagger members injector for MakeSureKefuOrderActivity. It fills the fields inherited from
 * BaseActivity through the supertype injector, then sets the activity's presenter from the
 * provider. It must run before the activity uses its presenter, which it first does when initView
 * attaches it.
 */
package com.telbetia.module.message;

import com.telbetia.base.BaseActivity;
import com.telbetia.presenter.MakeSureOrderPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MakeSureKefuOrderActivity_MembersInjector
    implements MembersInjector<MakeSureKefuOrderActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<MakeSureOrderPresenter> presenterProvider;

  public MakeSureKefuOrderActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<MakeSureOrderPresenter> presenterProvider) {
    this.supertypeInjector = supertypeInjector;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(MakeSureKefuOrderActivity instance) {
    // A null target fails at once instead of partway through injection.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The presenter is fetched from the provider on each injection, so whether activities share
    // one instance depends on the provider's scope.
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<MakeSureKefuOrderActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<MakeSureOrderPresenter> presenterProvider) {
    return new MakeSureKefuOrderActivity_MembersInjector(supertypeInjector, presenterProvider);
  }
}
