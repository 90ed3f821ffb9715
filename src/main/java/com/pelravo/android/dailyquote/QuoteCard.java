/*
 * Vertical card holding a quote TextView above an author TextView, both created in code, so its
 * layout needs no child views. The (Context, AttributeSet) constructor lets it be declared in XML.
 */
package com.pelravo.android.dailyquote;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public class QuoteCard extends LinearLayout {

    private final TextView quote;
    private final TextView author;

    public QuoteCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        quote = new TextView(context);
        author = new TextView(context);
        addView(quote);
        addView(author);
    }

    public void setQuote(String text) {
        quote.setText(text);
    }

    public void setAuthor(String text) {
        author.setText(text);
    }
}
