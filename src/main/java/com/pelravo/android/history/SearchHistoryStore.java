package com.pelravo.android.history;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelravo.android.history.model.FavoriteEntry;
import com.pelravo.android.util.NetworkUtils;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/** The words searched, newest first, kept as JSON in the "search_history" preferences. */
@Singleton
public class SearchHistoryStore {

    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    @Inject
    public SearchHistoryStore(Context context) {
        preferences = context.getSharedPreferences("search_history", Context.MODE_PRIVATE);
    }

    /** Puts the word first, dropping an earlier search of it. */
    public void add(String word, String lang) {
        List<FavoriteEntry> history = getHistory();
        history.removeIf(entry -> entry.getWord().equalsIgnoreCase(word));
        history.add(0, new FavoriteEntry(word, lang, System.currentTimeMillis()));
        preferences.edit().putString("history", gson.toJson(history)).apply();
    }

    public List<FavoriteEntry> getHistory() {
        return gson.fromJson(preferences.getString("history", "[]"),
                new TypeToken<List<FavoriteEntry>>() { }.getType());
    }

    /** A search needs the server, so it can run only online. */
    public boolean isSearchAvailable() {
        return NetworkUtils.isConnected();
    }
}
