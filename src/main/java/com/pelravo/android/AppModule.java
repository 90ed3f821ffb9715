/*
 * Dagger module that supplies the Context it is built with and the default EventBus, plus a
 * singleton OnlineService and a singleton DailyContentLoader. The loader is wired from the bus,
 * the service and a DailyContentStore, which Dagger builds through its @Inject constructor using
 * the Context provided here.
 */
package com.pelravo.android;

import android.content.Context;

import com.pelravo.android.api.OnlineService;
import com.pelravo.android.data.DailyContentStore;
import com.pelravo.android.home.DailyContentLoader;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

import org.greenrobot.eventbus.EventBus;

@Module
public class AppModule {

    /**
     * PelravoApplication passes itself here, so the singletons built from it hold the application
     * rather than an activity.
     */
    private final Context context;

    public AppModule(Context context) {
        this.context = context;
    }

    @Provides
    Context provideContext() {
        return context;
    }

    /**
     * Unscoped, but EventBus.getDefault() returns the same process-wide bus on every call, so
     * every consumer shares one bus.
     */
    @Provides
    EventBus provideEventBus() {
        return EventBus.getDefault();
    }

    @Provides
    @Singleton
    OnlineService provideOnlineService() {
        return OnlineService.create(context);
    }

    @Provides
    @Singleton
    DailyContentLoader provideContentLoader(EventBus eventBus, OnlineService onlineService,
                                            DailyContentStore contentStore) {
        return new DailyContentLoader(eventBus, onlineService, contentStore);
    }
}
