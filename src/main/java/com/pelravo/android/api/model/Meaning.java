package com.pelravo.android.api.model;

/** One meaning: the word (w) and its transliteration (t). */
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
