/*
 * Lists the words from the result's getMt list, keeping the base rows, tap handling and language
 * unchanged.
 */
package com.pelravo.android.search.adapter;

import android.content.Context;

import com.pelravo.android.api.model.SearchResult;
import com.pelravo.android.search.OnResultInteractionListener;

public class MatchesAdapter extends ResultAdapter {

    public MatchesAdapter(Context context, SearchResult result,
                          OnResultInteractionListener listener, String lang) {
        super(context, result.getMt(), listener, lang);
    }
}
