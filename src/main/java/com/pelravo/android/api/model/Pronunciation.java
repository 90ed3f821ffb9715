package com.pelravo.android.api.model;

import java.util.List;

/** One pronunciation: its audio id and its written forms. */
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
