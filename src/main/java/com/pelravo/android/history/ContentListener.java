package com.pelravo.android.history;

import com.pelravo.android.history.model.FavoriteEntry;
import com.pelravo.android.history.model.RecyclerItem;

import java.util.List;

/** What a word list tells its screen: a word to search, a row tapped, rows changed. */
public interface ContentListener {

    void onSearch(String word, String source, int searchFrom);

    void onItemClick(RecyclerItem item, int position);

    void onItemsChanged(List<Integer> changedPositions, List<FavoriteEntry> changedEntries,
                        boolean isDataSetChanged);
}
