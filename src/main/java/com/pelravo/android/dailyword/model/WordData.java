package com.pelravo.android.dailyword.model;

/**
 * The word of the day (wen) and its meaning (win); the id has the form of ActionUtils.getTodayId().
 */
public class WordData {

    private String id;
    private String wen;
    private String win;

    public String getId() {
        return id;
    }

    public String getWen() {
        return wen;
    }

    public String getWin() {
        return win;
    }
}
