/*
 * Holds the summary QuizzNumbers, which is null when not filled.
 */
package com.pelravo.android.vocabularyquizz.model;

public class SummaryData {

    private QuizzNumbers summary;

    public QuizzNumbers getSummary() {
        return summary;
    }
}
