/*
 * Receives a word tapped in a result list, together with its language.
 */
package com.pelravo.android.search;

public interface OnResultInteractionListener {
    void onWordClicked(String word, String language);
}
