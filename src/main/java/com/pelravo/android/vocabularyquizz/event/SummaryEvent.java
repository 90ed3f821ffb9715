/*
 * Wraps a possibly null SummaryData. Success needs both the data and its summary, so a body
 * without a summary counts as a failure.
 */
package com.pelravo.android.vocabularyquizz.event;

import com.pelravo.android.vocabularyquizz.model.SummaryData;

public class SummaryEvent {

    private final SummaryData data;

    public SummaryEvent(SummaryData data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return data != null && data.getSummary() != null;
    }

    public SummaryData getData() {
        return data;
    }
}
