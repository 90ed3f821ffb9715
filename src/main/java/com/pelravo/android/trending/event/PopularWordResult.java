/*
 * Event wrapper that carries fetched PopularWords on the EventBus.
 */
package com.pelravo.android.trending.event;

import com.pelravo.android.trending.model.PopularWords;

public class PopularWordResult {

    public final PopularWords data;

    public PopularWordResult(PopularWords data) {
        this.data = data;
    }
}
