/*
 * Application that, on process start, initialises NetworkUtils and FeatureFlags and builds the
 * Dagger AppComponent with an AppModule over itself. Screens reach the component and its
 * subcomponents through the getters.
 */
package com.pelravo.android;

import android.app.Application;

import com.pelravo.android.util.NetworkUtils;

public class PelravoApplication extends Application {

    private AppComponent appComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        NetworkUtils.init(this);
        FeatureFlags.init(this);
        appComponent = DaggerAppComponent.builder().appModule(new AppModule(this)).build();
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }

    /**
     * Each call asks the component again; no subcomponent is cached here.
     */
    public AppComponent.VocabComponent getVocabComponent() {
        return appComponent.vocabComponent();
    }

    public AppComponent.QuizzComponent getQuizzComponent() {
        return appComponent.quizzComponent();
    }
}
