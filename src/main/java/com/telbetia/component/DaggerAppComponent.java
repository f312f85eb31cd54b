/*
 * Dagger component made only through its Builder. The builder must receive a non-null AppModule
 * before build, and each getContext call then forwards to that module.
 */
package com.telbetia.component;

import android.content.Context;

/**
 * Component for the application-wide objects: it hands out the context of its AppModule.
 */
public final class DaggerAppComponent implements AppComponent {
  private AppModule appModule;

  private DaggerAppComponent(Builder builder) {
    this.appModule = builder.appModule;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public Context getContext() {
    return appModule.provideContext();
  }

  public static final class Builder {
    private AppModule appModule;

    private Builder() {
    }

    public AppComponent build() {
      // Together with the null check in appModule, this ensures a built component always holds a
      // module, so getContext cannot meet a null one.
      if (appModule == null) {
        throw new IllegalStateException("appModule must be set");
      }
      return new DaggerAppComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      if (appModule == null) {
        throw new NullPointerException("appModule");
      }
      this.appModule = appModule;
      return this;
    }
  }
}
