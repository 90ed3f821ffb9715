package com.pelravo.android.home.event;

import com.pelravo.android.api.model.QuoteAndWordResult;

/** Posted by DailyContentLoader with the daily content it has, or null when it has none. */
public class QuoteAndWordEvent {

    public final QuoteAndWordResult result;

    public QuoteAndWordEvent(QuoteAndWordResult result) {
        this.result = result;
    }
}
