/*
 * Wraps one OnlineService call so callers never handle Retrofit callbacks. Callers learn the
 * outcome only by subscribing to SearchResult and FailedToSearchException events on the given bus;
 * search itself returns nothing and throws nothing about the request.
 */
package com.pelravo.android.api;

import com.pelravo.android.api.model.SearchResult;
import com.pelravo.android.search.exception.FailedToSearchException;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Runs a search on the server and posts its outcome on the EventBus: the SearchResult, or a
 * FailedToSearchException when the server is not reached or answers with an error.
 */
public class SearchApi {

    private final OnlineService onlineService;
    private final EventBus eventBus;

    public SearchApi(OnlineService onlineService, EventBus eventBus) {
        this.onlineService = onlineService;
        this.eventBus = eventBus;
    }

    public void search(String query, String language, int appVersion, String device,
                       int androidVersion, String deviceInfo, int sdkInt) {
        // enqueue returns at once and runs the request in the background; with a service built by
        // OnlineService.create, both callbacks then run on the main thread.
        onlineService.search(query, language, appVersion, device, androidVersion, deviceInfo, sdkInt)
                .enqueue(new Callback<SearchResult>() {
                    @Override
                    public void onResponse(Call<SearchResult> call, Response<SearchResult> response) {
                        // A 2xx answer with no body also counts as a failure; for example, a 404
                        // posts "Server answered 404", and an empty 204 posts "Server answered
                        // 204".
                        if (response.isSuccessful() && response.body() != null) {
                            eventBus.post(response.body());
                        } else {
                            eventBus.post(new FailedToSearchException("Server answered " + response.code()));
                        }
                    }

                    @Override
                    public void onFailure(Call<SearchResult> call, Throwable t) {
                        // Reached when the request fails or the body cannot be converted. The
                        // message may be null for a throwable created without one.
                        eventBus.post(new FailedToSearchException(t.getMessage()));
                    }
                });
    }
}
