/*
 * Each server method takes the signed-in user from SignIn, builds the call on OnlineService and
 * passes it to enqueue, which reports to the callback asynchronously. language is plain in-memory
 * state that starts at "ta".
 */
package com.pelravo.android.vocabulary;

import android.content.Context;

import com.pelravo.android.ResultCallback;
import com.pelravo.android.api.OnlineService;
import com.pelravo.android.vocabulary.model.Vocab;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import standin.SignIn;

/**
 * The signed-in user's vocabulary lists on the server, and the language of the favorites screen.
 * Each callback gets null when the server call fails.
 */
@Singleton
public class VocabManager {

    private final Context context;
    private final OnlineService onlineService;
    /**
     * Held only in this singleton and never written to storage, so it returns to "ta" in a new
     * process.
     */
    private String language = "ta";

    @Inject
    public VocabManager(Context context, OnlineService onlineService) {
        this.context = context;
        this.onlineService = onlineService;
    }

    public boolean isLoggedIn() {
        return SignIn.getUser(context) != null;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    /** State 0: the user's own lists, 1: the featured lists. */
    public void loadVocabs(int state, ResultCallback<List<Vocab>> callback) {
        enqueue(onlineService.getVocabs(SignIn.getUser(context), state), callback);
    }

    public void createVocab(Vocab vocab, ResultCallback<Vocab> callback) {
        enqueue(onlineService.createVocab(SignIn.getUser(context), vocab), callback);
    }

    public void addWordPair(String listId, String word, String pair, ResultCallback<Vocab> callback) {
        enqueue(onlineService.addWordPair(SignIn.getUser(context), listId, word, pair), callback);
    }

    /**
     * A call that receives an HTTP response passes response.body() to the callback. For a
     * non-success status Retrofit's body is null, so callers see the same null as for a network
     * failure.
     */
    private <T> void enqueue(Call<T> call, ResultCallback<T> callback) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                callback.onResult(response.body());
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                callback.onResult(null);
            }
        });
    }
}
