/*
 * Builds SearchApi instances over the app-wide OnlineService, taken from the application's
 * component, and the default EventBus, so results reach every subscriber of that bus.
 */
package com.pelravo.android.api;

import android.content.Context;

import com.pelravo.android.PelravoApplication;

import org.greenrobot.eventbus.EventBus;

public class SearchApiFactory {

    private final OnlineService onlineService;

    public SearchApiFactory(Context context) {
        // The cast requires the application object to be a PelravoApplication.
        onlineService = ((PelravoApplication) context.getApplicationContext()).getAppComponent()
                .onlineService();
    }

    public SearchApi getSearchApi() {
        return new SearchApi(onlineService, EventBus.getDefault());
    }
}
