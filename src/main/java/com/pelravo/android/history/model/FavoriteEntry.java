/*
 * Immutable word entry with its language and a creation time in milliseconds. It is used for
 * favorites and search history and stored through Gson.
 */
package com.pelravo.android.history.model;

public class FavoriteEntry {

    private final String word;
    private final String lang;
    private final long time;

    public FavoriteEntry(String word, String lang, long time) {
        this.word = word;
        this.lang = lang;
        this.time = time;
    }

    public String getWord() {
        return word;
    }

    public String getLang() {
        return lang;
    }
}
