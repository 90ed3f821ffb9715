/*
 * Shows each entry of a SearchResult's getM() as a platform single-choice row with its getW()
 * text. selected starts at NO_POSITION, so nothing is checked until a tap. A tap stores the
 * holder's position, rebinds every row so only that row is checked, and passes the row's text to
 * the listener.
 */
package com.pelravo.android.vocabulary.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelravo.android.api.model.SearchResult;

public class WordPairAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final WordPairListener listener;
    private final SearchResult searchResult;
    private int selected = RecyclerView.NO_POSITION;

    public WordPairAdapter(WordPairListener listener, SearchResult searchResult) {
        this.listener = listener;
        this.searchResult = searchResult;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CheckedTextView text = (CheckedTextView) LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_single_choice, parent, false);
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(text) { };
        text.setOnClickListener(v -> {
            // Rebinding all rows is what unchecks the previous choice, because onBindViewHolder
            // checks a row only when its position equals selected.
            selected = holder.getAdapterPosition();
            notifyDataSetChanged();
            listener.onWordSelected(text.getText().toString());
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CheckedTextView text = (CheckedTextView) holder.itemView;
        text.setText(searchResult.getM().get(position).getW());
        text.setChecked(position == selected);
    }

    @Override
    public int getItemCount() {
        return searchResult.getM().size();
    }

    public interface WordPairListener {
        void onWordSelected(String word);
    }
}
