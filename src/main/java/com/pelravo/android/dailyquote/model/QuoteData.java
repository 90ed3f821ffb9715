package com.pelravo.android.dailyquote.model;

/** The quote of the day in English (qen, aen: quote and author) and Tamil (qin, ain). */
public class QuoteData {

    private String id;
    private String qen;
    private String aen;
    private String qin;
    private String ain;

    public String getId() {
        return id;
    }

    public String getQen() {
        return qen;
    }

    public String getAen() {
        return aen;
    }

    public String getQin() {
        return qin;
    }

    public String getAin() {
        return ain;
    }
}
