package com.pelravo.android.vocabularyquizz.model;

/** The server's quiz summary answer. */
public class SummaryData {

    private QuizzNumbers summary;

    public QuizzNumbers getSummary() {
        return summary;
    }
}
