package com.pelravo.android.api.model;

import java.util.ArrayList;

/** The searched word and its status: 1 found, 2 not found (suggestions only). */
public class QueryInfo {

    private String query;
    private int status;
    private ArrayList<String> suggestions = new ArrayList<>();

    public String getQuery() {
        return query;
    }

    public int getStatus() {
        return status;
    }

    public ArrayList<String> getSuggestions() {
        return suggestions;
    }
}
