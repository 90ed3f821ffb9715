/*
 * Callbacks from word lists to their host. They cover a word to search with its source and
 * searchFrom mode, a tapped item with its position, and changed favorite rows with a whole-list
 * flag.
 */
package com.pelravo.android.history;

import com.pelravo.android.history.model.FavoriteEntry;
import com.pelravo.android.history.model.RecyclerItem;

import java.util.List;

public interface ContentListener {

    void onSearch(String word, String source, int searchFrom);

    void onItemClick(RecyclerItem item, int position);

    void onItemsChanged(List<Integer> changedPositions, List<FavoriteEntry> changedEntries,
                        boolean isDataSetChanged);
}
