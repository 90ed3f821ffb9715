/*
 * Lists the words from the result's getD list and draws each row's text at the font size given to
 * the constructor.
 */
package com.pelravo.android.search.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelravo.android.api.model.SearchResult;
import com.pelravo.android.search.OnResultInteractionListener;

public class DefinitionAdapter extends ResultAdapter {

    private final float fontSize;

    public DefinitionAdapter(Context context, SearchResult result,
                             OnResultInteractionListener listener, String lang, float fontSize) {
        super(context, result.getD(), listener, lang);
        this.fontSize = fontSize;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The base bind runs first to set the text and the tap. The size is then applied on top of
        // it, and every bind sets it again because rows are reused.
        super.onBindViewHolder(holder, position);
        ((TextView) holder.itemView).setTextSize(fontSize);
    }
}
