/*
 * Generated Dagger member injector for FeedBackActivity. It runs the BaseActivity injector first
 * and then sets the activity's package-visible presenter field from the provider. create is a
 * static factory for the same constructor.
 */
package com.telbetia.module.mine;

import com.telbetia.base.BaseActivity;
import com.telbetia.presenter.ReleasePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeedBackActivity_MembersInjector implements MembersInjector<FeedBackActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<ReleasePresenter> presenterProvider;

  public FeedBackActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<ReleasePresenter> presenterProvider) {
    this.supertypeInjector = supertypeInjector;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(FeedBackActivity instance) {
    // Injecting into null is rejected immediately with an explicit message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class members are injected before the subclass field, keeping the supertype-first
    // order.
    supertypeInjector.injectMembers(instance);
    // A provider.get() call is made on every injection; whether it returns a shared instance
    // depends on the provider's binding.
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<FeedBackActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<ReleasePresenter> presenterProvider) {
    return new FeedBackActivity_MembersInjector(supertypeInjector, presenterProvider);
  }
}
