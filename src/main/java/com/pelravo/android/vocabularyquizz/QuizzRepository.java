/*
 * Fetches a list's quiz summary through OnlineService and reports it only as a SummaryEvent on the
 * injected EventBus. A caller gets no return value and must be registered on that same bus
 * instance.
 */
package com.pelravo.android.vocabularyquizz;

import com.pelravo.android.api.OnlineService;
import com.pelravo.android.vocabularyquizz.event.SummaryEvent;
import com.pelravo.android.vocabularyquizz.model.SummaryData;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuizzRepository {

    private final OnlineService onlineService;
    private final EventBus eventBus;

    @Inject
    public QuizzRepository(OnlineService onlineService, EventBus eventBus) {
        this.onlineService = onlineService;
        this.eventBus = eventBus;
    }

    /** Posts a SummaryEvent, failed when the server gives no summary. */
    public void loadSummary(String listId) {
        // enqueue runs the call asynchronously. Retrofit gives a null body for non-2xx responses,
        // so both those responses and network failures end in a SummaryEvent whose isSuccess() is
        // false.
        onlineService.getSummary(listId).enqueue(new Callback<SummaryData>() {
            @Override
            public void onResponse(Call<SummaryData> call, Response<SummaryData> response) {
                eventBus.post(new SummaryEvent(response.body()));
            }

            @Override
            public void onFailure(Call<SummaryData> call, Throwable t) {
                eventBus.post(new SummaryEvent(null));
            }
        });
    }
}
