package com.pelravo.android;

import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Inject;
import javax.inject.Singleton;

/** Feature switches kept in the "feature_flags" preferences; a flag that is not set is on. */
@Singleton
public class FeatureFlags {

    private static SharedPreferences preferences;

    @Inject
    public FeatureFlags() {
    }

    public static void init(Context context) {
        preferences = context.getSharedPreferences("feature_flags", Context.MODE_PRIVATE);
    }

    public boolean isEnabled(String name) {
        return preferences.getBoolean(name, true);
    }

    public static boolean isSearchEnabled() {
        return preferences.getBoolean("search_feature", true);
    }
}
