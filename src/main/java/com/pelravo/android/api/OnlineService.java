/*
 * Retrofit interface for the dictionary server. It covers the daily quote and word, word search
 * with app and device details, trending words, a user's vocabulary lists and word pairs, and quiz
 * summaries. create builds the implementation, parsing JSON bodies with Gson and handing callbacks
 * to a main-looper Handler. AppModule calls create once and shares the result as a singleton.
 */
package com.pelravo.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.pelravo.android.api.model.QuoteAndWordResult;
import com.pelravo.android.api.model.SearchResult;
import com.pelravo.android.trending.model.PopularWords;
import com.pelravo.android.vocabulary.model.Vocab;
import com.pelravo.android.vocabularyquizz.model.SummaryData;
import com.pelravo.dictionary.tamil.english.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/** The dictionary server's calls. Its base URL is the base_url setting. */
public interface OnlineService {

    @GET("daily")
    Call<QuoteAndWordResult> getQuoteAndWord(@Query("lang") String lang);

    /**
     * Every argument is sent as a query parameter, so the request reads
     * search?q=...&lang=...&app=...&device=...&android=...&info=...&sdk=.... Retrofit URL-encodes
     * the values and leaves out a parameter whose value is null.
     */
    @GET("search")
    Call<SearchResult> search(@Query("q") String query, @Query("lang") String language,
                              @Query("app") int appVersion, @Query("device") String device,
                              @Query("android") int androidVersion, @Query("info") String deviceInfo,
                              @Query("sdk") int sdkInt);

    @GET("trending")
    Call<PopularWords> getPopularWords();

    @GET("vocab/lists")
    Call<List<Vocab>> getVocabs(@Query("user") String user, @Query("state") int state);

    /**
     * The Vocab is sent as a JSON body through the Gson converter, while user stays in the query
     * string.
     */
    @POST("vocab/create")
    Call<Vocab> createVocab(@Query("user") String user, @Body Vocab vocab);

    /**
     * All four values travel in the query string; the request carries no body.
     */
    @POST("vocab/add")
    Call<Vocab> addWordPair(@Query("user") String user, @Query("list_id") String listId,
                            @Query("word") String word, @Query("pair") String pair);

    @GET("quiz/summary")
    Call<SummaryData> getSummary(@Query("list_id") String listId);

    /** Callbacks run on the main thread, as Retrofit does on a device. */
    static OnlineService create(Context context) {
        // main::post adapts Handler.post to an Executor, and the boolean that post returns is
        // dropped.
        Handler main = new Handler(Looper.getMainLooper());
        // Retrofit rejects a base URL that does not end in /, and the relative paths such as
        // vocab/lists resolve under it.
        return new Retrofit.Builder()
                .baseUrl(context.getString(R.string.base_url))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(main::post)
                .build()
                .create(OnlineService.class);
    }
}
