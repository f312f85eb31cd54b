/*
 * Gives an AddressActivity its dependencies through Dagger's MembersInjector contract. The fields
 * inherited from BaseActivity are filled by the supertype injector first, and then the activity's
 * own presenter field is set from a provider.
 */
package com.telbetia.module.mine.address;

import com.telbetia.base.BaseActivity;
import com.telbetia.presenter.AddressListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddressActivity_MembersInjector implements MembersInjector<AddressActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;

  private final Provider<AddressListPresenter> presenterProvider;

  public AddressActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<AddressListPresenter> presenterProvider) {
    this.supertypeInjector = supertypeInjector;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(AddressActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // This runs before the presenter is assigned, so the inherited fields are set first. A null
    // instance has already been rejected above.
    supertypeInjector.injectMembers(instance);
    // Each injection calls get() once; whether that gives a new or shared presenter depends on the
    // provider's binding.
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<AddressActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<AddressListPresenter> presenterProvider) {
    return new AddressActivity_MembersInjector(supertypeInjector, presenterProvider);
  }
}
