package com.pelravo.android.prefs;

import android.content.Context;

/** Edits of the app settings ("pelravo_cfg" preferences). */
public class PreferenceUtils {

    public static void clear(Context context, String key) {
        context.getSharedPreferences("pelravo_cfg", Context.MODE_PRIVATE).edit().remove(key).apply();
    }
}
