package com.pelravo.android.util;

public class StringUtils {

    /** True for null, empty or white space only. */
    public static boolean isBlank(CharSequence text) {
        return text == null || text.toString().trim().isEmpty();
    }
}
