/*
 * Each getter parses the saved JSON back into its model, and each save overwrites only its own
 * key. The quote and word live under separate keys, so one can be present without the other.
 */
package com.pelravo.android.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.pelravo.android.dailyquote.model.QuoteData;
import com.pelravo.android.dailyword.model.WordData;

import javax.inject.Inject;

/**
 * The last daily quote and word, kept as JSON in the "daily_content" preferences; null before the
 * first save.
 */
public class DailyContentStore {

    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    @Inject
    public DailyContentStore(Context context) {
        preferences = context.getSharedPreferences("daily_content", Context.MODE_PRIVATE);
    }

    public QuoteData getQuote() {
        // A missing key gives a null string, and Gson's fromJson returns null for null input.
        // Saving null stores "null", which also reads back as null.
        return gson.fromJson(preferences.getString("quote", null), QuoteData.class);
    }

    public WordData getWord() {
        return gson.fromJson(preferences.getString("word", null), WordData.class);
    }

    public void saveQuote(QuoteData quote) {
        // apply writes to disk in the background, but a read right after sees the new value from
        // the in-memory preferences.
        preferences.edit().putString("quote", gson.toJson(quote)).apply();
    }

    public void saveWord(WordData word) {
        preferences.edit().putString("word", gson.toJson(word)).apply();
    }
}
