/*
 * Word-of-the-day screen built on QuoteFragment. It keeps that fragment's loading and event
 * handling, swaps in the fragment_word layout, and fills one WordCard with the word and its
 * meaning.
 */
package com.pelravo.android.dailyword;

import android.view.View;

import com.pelravo.android.api.model.QuoteAndWordResult;
import com.pelravo.android.dailyquote.QuoteFragment;
import com.pelravo.dictionary.tamil.english.R;

public class WordFragment extends QuoteFragment {

    public static WordFragment newInstance() {
        return new WordFragment();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_word;
    }

    @Override
    protected void show(View view, QuoteAndWordResult result) {
        WordCard wordCard = view.findViewById(R.id.word_card);
        wordCard.setWord(result.getWen());
        wordCard.setMeaning(result.getWin());
    }
}
