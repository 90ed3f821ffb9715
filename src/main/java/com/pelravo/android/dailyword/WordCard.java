package com.pelravo.android.dailyword;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelravo.dictionary.tamil.english.R;

/** A word and its meaning, in the child TextViews R.id.word and R.id.meaning of its layout. */
public class WordCard extends LinearLayout {

    public WordCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWord(String word) {
        ((TextView) findViewById(R.id.word)).setText(word);
    }

    public void setMeaning(String meaning) {
        ((TextView) findViewById(R.id.meaning)).setText(meaning);
    }
}
