/*
 * Lists the getW word of each Meaning in the result's getM list. When enabled, each row also shows
 * the value held in transliteration on a second line.
 */
package com.pelravo.android.search.adapter;

import android.content.Context;

import com.pelravo.android.api.model.Meaning;
import com.pelravo.android.api.model.SearchResult;
import com.pelravo.android.search.OnResultInteractionListener;
import com.pelravo.android.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class MeaningAdapter extends ResultAdapter {

    private final List<Meaning> meanings;
    private final boolean showTransliteration;

    public MeaningAdapter(Context context, SearchResult result,
                          OnResultInteractionListener listener, String lang,
                          boolean showTransliteration) {
        super(context, words(result.getM()), listener, lang);
        this.meanings = result.getM();
        this.showTransliteration = showTransliteration;
    }

    /**
     * Builds the word list that the base adapter shows and hands to the listener. It keeps the
     * same order as meanings, so one position indexes both lists.
     */
    private static List<String> words(List<Meaning> meanings) {
        List<String> words = new ArrayList<>();
        for (Meaning meaning : meanings) {
            words.add(meaning.getW());
        }
        return words;
    }

    @Override
    CharSequence label(int position) {
        String transliteration = meanings.get(position).getT();
        return showTransliteration && !StringUtils.isBlank(transliteration)
                ? super.label(position) + "\n" + transliteration : super.label(position);
    }
}
