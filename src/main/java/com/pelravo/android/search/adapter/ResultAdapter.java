/*
 * Backs a RecyclerView with a list of words, each row being the single TextView of the platform
 * simple_list_item_1 layout. Subclasses choose the word list and may change the row text through
 * label.
 */
package com.pelravo.android.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelravo.android.search.OnResultInteractionListener;

import java.util.List;

/** One row per word of a search result; a tap hands the word and the language to the listener. */
abstract class ResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final List<String> words;
    private final OnResultInteractionListener listener;
    private final String lang;

    ResultAdapter(Context context, List<String> words, OnResultInteractionListener listener,
                  String lang) {
        this.context = context;
        this.words = words;
        this.listener = listener;
        this.lang = lang;
    }

    /**
     * Hook for the row text only: a tap still sends the plain word, even when a subclass adds more
     * text to the row.
     */
    CharSequence label(int position) {
        return words.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract. The
        // itemView is the TextView itself, which the bind casts rely on.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context)
                .inflate(android.R.layout.simple_list_item_1, parent, false)) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView row = (TextView) holder.itemView;
        row.setText(label(position));
        // The listener is set again on every bind, so a reused row reports the word it was last
        // bound to.
        row.setOnClickListener(v -> listener.onWordClicked(words.get(position), lang));
    }

    @Override
    public int getItemCount() {
        return words.size();
    }
}
