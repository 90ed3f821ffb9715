/*
 * Static helpers shared across screens: date ids and formatting, launching the search screen,
 * opening URLs and sharing, refreshing the quote widgets, device and network checks, a script
 * check and hiding the keyboard. None of them keeps state; each works only from its arguments and
 * the platform.
 */
package com.pelravo.android.util;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

import com.pelravo.android.search.SearchActivity;
import com.pelravo.android.vocabulary.model.Vocab;
import com.pelravo.android.widget.QuoteWidgetProvider;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ActionUtils {

    /** Today's date as yyyyMMdd, the id of the daily content. */
    public static String getTodayId() {
        // Uses the device's time zone, so the id changes at local midnight. Locale.US keeps the
        // digits ASCII whatever the device language.
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    public static void search(Context context, String word, String source) {
        // SearchActivity as shown reads only "query" for its first search; "source" travels along
        // as a second extra.
        context.startActivity(new Intent(context, SearchActivity.class)
                .putExtra("query", word)
                .putExtra("source", source));
    }

    public static void openUrl(Context context, String url) {
        // If no installed app can handle the URL, startActivity throws ActivityNotFoundException.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** Shares both quotes through a chooser; the fragment gets the answer under request code 2. */
    public static void shareQuote(Fragment fragment, String qen, String aen, String qin, String ain) {
        // Example: quote A by B and quote C by D give "A - B", a blank line, then "C - D".
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, qen + " - " + aen + "\n\n" + qin + " - " + ain);
        // A null chooser title makes the system show its default title.
        fragment.startActivityForResult(Intent.createChooser(intent, null), 2);
    }

    public static void updateWidgets(Context context) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        // Collects the ids of every placed QuoteWidgetProvider widget and sends them to that
        // provider in an update broadcast. With no widgets placed, the array is empty.
        int[] ids = manager.getAppWidgetIds(new ComponentName(context, QuoteWidgetProvider.class));
        context.sendBroadcast(new Intent(context, QuoteWidgetProvider.class)
                .setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids));
    }

    public static String getDeviceInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static boolean isOnline(Context context) {
        // Delegates to NetworkUtils, whose init must have run first.
        return NetworkUtils.isConnected();
    }

    /** "en" for Latin letters, "" otherwise. */
    public static String detectLanguage(char c) {
        // Example: 'a' gives "en", while a Tamil letter, a digit or a space gives "".
        return Character.isLetter(c) && Character.UnicodeScript.of(c) == Character.UnicodeScript.LATIN
                ? "en" : "";
    }

    /** A tap on the view searches the query again. */
    public static void bindLongTextAction(View view, String query) {
        // The query and the "long_text" source are captured now, so every later tap repeats the
        // same search.
        view.setOnClickListener(v -> search(v.getContext(), query, "long_text"));
    }

    public static String getVocabType(Vocab vocab) {
        return vocab.isPrivate() ? "Private" : "Public";
    }

    public static String formatDate(long time) {
        // Takes epoch milliseconds and formats them in the device time zone as a two-digit day, a
        // short English month and a four-digit year.
        return new SimpleDateFormat("dd MMM yyyy", Locale.US).format(new Date(time));
    }

    /** With no view given, the focused view of the context's activity is used. */
    public static void hideKeyboard(Context context, View view) {
        // A non-Activity context with a null view does nothing.
        if (view == null && context instanceof Activity) {
            view = ((Activity) context).getCurrentFocus();
        }
        if (view != null) {
            InputMethodManager manager =
                    (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
