package com.pelravo.android.history.model;

/**
 * Marker interface with no members, for the items passed to ContentListener.onItemClick.
 */
public interface RecyclerItem {
}
