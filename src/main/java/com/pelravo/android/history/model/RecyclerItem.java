package com.pelravo.android.history.model;

/** A row of a word list, as handed to ContentListener.onItemClick. */
public interface RecyclerItem {
}
