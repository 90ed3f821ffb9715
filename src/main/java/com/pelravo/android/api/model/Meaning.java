/*
 * One meaning in a search answer, read from JSON by Gson.
 */
package com.pelravo.android.api.model;

public class Meaning {

    private String w;
    private String t;

    public String getW() {
        return w;
    }

    public String getT() {
        return t;
    }
}
