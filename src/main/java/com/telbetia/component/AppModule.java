/*
 * Dagger module that keeps the Context given at construction and hands that same instance to the
 * component.
 */
package com.telbetia.component;

import android.content.Context;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the application context to AppComponent.
 */
@Module
public class AppModule {
    private final Context context;

    public AppModule(Context context) {
        this.context = context;
    }

    @Provides
    Context provideContext() {
        return context;
    }
}
