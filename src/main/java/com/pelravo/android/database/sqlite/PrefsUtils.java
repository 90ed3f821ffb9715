package com.pelravo.android.database.sqlite;

import android.content.SharedPreferences;

/** The search quota: searches counted in "search_count", which the home screen resets. */
public class PrefsUtils {

    public static final int SEARCH_QUOTA = 5;

    public static boolean hasSearchQuota(SharedPreferences preferences) {
        return preferences.getInt("search_count", 0) < SEARCH_QUOTA;
    }
}
