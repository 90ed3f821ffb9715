package com.pelravo.android.search;

/** What a tap on a result entry calls: the search screen searches that word. */
public interface OnResultInteractionListener {
    void onWordClicked(String word, String language);
}
