/*
 * Redraws every requested widget from the widget_data preferences. The stored quote and author
 * strings go into one widget_quote layout that is applied to all ids at once. Missing keys show as
 * empty text.
 */
package com.pelravo.android.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.RemoteViews;

import com.pelravo.dictionary.tamil.english.R;

public class QuoteWidgetProvider extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager manager, int[] ids) {
        SharedPreferences data = context.getSharedPreferences("widget_data", Context.MODE_PRIVATE);
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_quote);
        views.setTextViewText(R.id.widget_quote, data.getString("quote", ""));
        views.setTextViewText(R.id.widget_author, data.getString("author", ""));
        manager.updateAppWidget(ids, views);
    }
}
