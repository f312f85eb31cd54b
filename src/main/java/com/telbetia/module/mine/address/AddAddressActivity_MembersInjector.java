/*
 * Injects AddAddressActivity in two steps: inherited BaseActivity members first through the
 * supertype injector, then the presenter field from its provider. Instances come from the
 * constructor or from the static create factory, which takes the same two arguments.
 */
package com.telbetia.module.mine.address;

import com.telbetia.base.BaseActivity;
import com.telbetia.presenter.EditAddressPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddAddressActivity_MembersInjector implements MembersInjector<AddAddressActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<EditAddressPresenter> presenterProvider;

  public AddAddressActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<EditAddressPresenter> presenterProvider) {
    this.supertypeInjector = supertypeInjector;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(AddAddressActivity instance) {
    // A null activity fails fast with NullPointerException before either injection step runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Writes the field directly, so presenter in AddAddressActivity must stay non-private.
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<AddAddressActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<EditAddressPresenter> presenterProvider) {
    return new AddAddressActivity_MembersInjector(supertypeInjector, presenterProvider);
  }
}
