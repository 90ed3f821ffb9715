/*
 * An AppCompatTextView adding no behaviour, built only in code from a Context.
 */
package com.pelravo.android;

import android.content.Context;

import androidx.appcompat.widget.AppCompatTextView;

public class IndicTextView extends AppCompatTextView {

    public IndicTextView(Context context) {
        super(context);
    }
}
