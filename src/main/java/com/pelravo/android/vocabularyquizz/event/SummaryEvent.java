package com.pelravo.android.vocabularyquizz.event;

import com.pelravo.android.vocabularyquizz.model.SummaryData;

/** The server's quiz summary of a list; data is null when the request failed. */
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
