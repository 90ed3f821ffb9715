/*
 * Keeps favorites as one JSON array under "entries": every read parses the whole array and every
 * toggle rewrites it. The stored order is insertion order, which getFavorites reverses. isFavorite
 * and toggleFavorite match words by exact, case-sensitive text across all languages.
 */
package com.pelravo.android.favorites;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelravo.android.history.model.FavoriteEntry;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/** The user's favorite words, kept as JSON in the "favorites" preferences. */
public class FavoritesRepository {

    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    @Inject
    public FavoritesRepository(Context context) {
        preferences = context.getSharedPreferences("favorites", Context.MODE_PRIVATE);
    }

    private List<FavoriteEntry> getAll() {
        // The "[]" default makes an empty store parse to an empty list rather than null.
        return gson.fromJson(preferences.getString("entries", "[]"),
                new TypeToken<List<FavoriteEntry>>() {}.getType());
    }

    /** The favorites of one language, newest first. */
    public List<FavoriteEntry> getFavorites(String lang) {
        List<FavoriteEntry> result = new ArrayList<>();
        for (FavoriteEntry entry : getAll()) {
            // Inserting each match at index 0 reverses the stored order: stored [a, b, c] comes
            // back as [c, b, a].
            if (entry.getLang().equals(lang)) {
                result.add(0, entry);
            }
        }
        return result;
    }

    public boolean isFavorite(String word) {
        return indexOf(getAll(), word) >= 0;
    }

    /** Adds the word, or removes it when it is there; true when it is a favorite afterwards. */
    public boolean toggleFavorite(FavoriteEntry entry) {
        List<FavoriteEntry> entries = getAll();
        // Lookup is by word only, so a toggle also matches an entry that was saved under another
        // language.
        int index = indexOf(entries, entry.getWord());
        if (index >= 0) {
            entries.remove(index);
        } else {
            entries.add(entry);
        }
        preferences.edit().putString("entries", gson.toJson(entries)).apply();
        // index < 0 means the word was absent and has just been added.
        return index < 0;
    }

    private int indexOf(List<FavoriteEntry> entries, String word) {
        for (int i = 0; i < entries.size(); i++) {
            if (entries.get(i).getWord().equals(word)) {
                return i;
            }
        }
        return -1;
    }
}
