/*
 * Gson-style model of the daily answer; setters let the parts be filled after construction. The
 * six flat text getters spare views from reaching into QuoteData and WordData themselves.
 */
package com.pelravo.android.api.model;

import com.pelravo.android.dailyquote.model.QuoteData;
import com.pelravo.android.dailyword.model.WordData;

/** Today's quote and word in one answer; the text getters give null when that part is missing. */
public class QuoteAndWordResult {

    /**
     * This id is separate from the ids inside QuoteData and WordData and is not checked against
     * them.
     */
    private String id;
    private QuoteData quoteData;
    private WordData wordData;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public QuoteData getQuoteData() {
        return quoteData;
    }

    public void setQuoteData(QuoteData quoteData) {
        this.quoteData = quoteData;
    }

    public WordData getWordData() {
        return wordData;
    }

    public void setWordData(WordData wordData) {
        this.wordData = wordData;
    }

    /**
     * For example, getQen returns quoteData.getQen() when quoteData is set and null otherwise, so
     * a missing part never throws; a TextView given null shows empty text.
     */
    public String getQen() {
        return quoteData == null ? null : quoteData.getQen();
    }

    public String getAen() {
        return quoteData == null ? null : quoteData.getAen();
    }

    public String getQin() {
        return quoteData == null ? null : quoteData.getQin();
    }

    public String getAin() {
        return quoteData == null ? null : quoteData.getAin();
    }

    /**
     * The word getters follow the same rule, reading from wordData.
     */
    public String getWen() {
        return wordData == null ? null : wordData.getWen();
    }

    public String getWin() {
        return wordData == null ? null : wordData.getWin();
    }
}
