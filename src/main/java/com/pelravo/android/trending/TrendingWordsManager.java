package com.pelravo.android.trending;

import com.pelravo.android.api.OnlineService;
import com.pelravo.android.trending.event.PopularWordResult;
import com.pelravo.android.trending.model.PopularWords;
import com.pelravo.android.util.ActionUtils;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Trending words from the server. fetch() posts the answer as a PopularWordResult; the screen
 * hands it back through setResult, and it is kept for that day.
 */
@Singleton
public class TrendingWordsManager {

    private final OnlineService onlineService;
    private final EventBus eventBus;
    private PopularWords data;
    private String dayId;

    @Inject
    public TrendingWordsManager(OnlineService onlineService, EventBus eventBus) {
        this.onlineService = onlineService;
        this.eventBus = eventBus;
    }

    /** A failed request posts nothing. */
    public void fetch() {
        onlineService.getPopularWords().enqueue(new Callback<PopularWords>() {
            @Override
            public void onResponse(Call<PopularWords> call, Response<PopularWords> response) {
                if (response.body() != null) {
                    eventBus.post(new PopularWordResult(response.body()));
                }
            }

            @Override
            public void onFailure(Call<PopularWords> call, Throwable e) {
            }
        });
    }

    /** Today's data, or null when there is none for today. */
    public PopularWords getData() {
        return ActionUtils.getTodayId().equals(dayId) ? data : null;
    }

    public void setResult(PopularWords data, String todayId) {
        this.data = data;
        this.dayId = todayId;
    }

    public String getSourceTitle() {
        return data.getSourceTitle();
    }

    public String getTargetTitle() {
        return data.getTargetTitle();
    }

    public List<String> getSourceWords() {
        return data.getSource();
    }

    public List<String> getTargetWords() {
        return data.getTarget();
    }

    public int getMode() {
        return data.getMode();
    }
}
