package com.pelravo.android.trending.event;

import com.pelravo.android.trending.model.PopularWords;

/** Posted by TrendingWordsManager.fetch() with the server's trending words. */
public class PopularWordResult {

    public final PopularWords data;

    public PopularWordResult(PopularWords data) {
        this.data = data;
    }
}
