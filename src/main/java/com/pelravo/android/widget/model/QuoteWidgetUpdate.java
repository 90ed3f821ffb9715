/*
 * Copies a QuoteAndWordResult's getQen() and getAen() values into quote and author when
 * constructed, so later changes to the result do not reach this object.
 */
package com.pelravo.android.widget.model;

import com.pelravo.android.api.model.QuoteAndWordResult;

public class QuoteWidgetUpdate {

    private final String quote;
    private final String author;

    public QuoteWidgetUpdate(QuoteAndWordResult result) {
        quote = result.getQen();
        author = result.getAen();
    }

    public String getQuote() {
        return quote;
    }

    public String getAuthor() {
        return author;
    }
}
