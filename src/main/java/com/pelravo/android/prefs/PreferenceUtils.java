/*
 * Removes one key from the "pelravo_cfg" preferences; apply writes the change asynchronously.
 */
package com.pelravo.android.prefs;

import android.content.Context;

public class PreferenceUtils {

    public static void clear(Context context, String key) {
        context.getSharedPreferences("pelravo_cfg", Context.MODE_PRIVATE).edit().remove(key).apply();
    }
}
