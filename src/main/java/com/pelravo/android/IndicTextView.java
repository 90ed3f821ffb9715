package com.pelravo.android;

import android.content.Context;

import androidx.appcompat.widget.AppCompatTextView;

/** A TextView for Tamil and English text. */
public class IndicTextView extends AppCompatTextView {

    public IndicTextView(Context context) {
        super(context);
    }
}
