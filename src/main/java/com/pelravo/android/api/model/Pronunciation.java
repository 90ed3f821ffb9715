package com.pelravo.android.api.model;

import java.util.List;

/**
 * One pronunciation in a search answer, read by Gson: an id and a list of strings.
 */
public class Pronunciation {

    private String id;
    private List<String> ps;

    public String getId() {
        return id;
    }

    public List<String> getPs() {
        return ps;
    }
}
