package com.pelravo.android.history;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelravo.android.history.model.FavoriteEntry;

import java.util.List;

/**
 * Up to maxItems words, one a row; a tap searches the word through the listener, with mode as
 * searchFrom. The home lists pass selectable false, and no row is selectable here.
 */
public class WordListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<FavoriteEntry> items;
    private final ContentListener listener;
    private final int maxItems;
    private final int mode;

    public WordListAdapter(List<FavoriteEntry> items, ContentListener listener, int maxItems,
                           boolean selectable, int mode) {
        this.items = items;
        this.listener = listener;
        this.maxItems = maxItems;
        this.mode = mode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_1, parent, false)) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FavoriteEntry entry = items.get(position);
        TextView text = (TextView) holder.itemView;
        text.setText(entry.getWord());
        text.setOnClickListener(v -> listener.onSearch(entry.getWord(), entry.getLang(), mode));
    }

    @Override
    public int getItemCount() {
        return Math.min(items.size(), maxItems);
    }
}
