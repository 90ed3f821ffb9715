/*
 * Context-bound helpers for the purchase and sign-in checks, the widget's saved quote and
 * screen-view logging. Each getInstance call returns a new object over the application context.
 */
package com.pelravo.android.util;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelravo.android.widget.model.QuoteWidgetUpdate;

import standin.Billing;
import standin.SignIn;

public class AnalyticsUtils {

    private final Context context;

    private AnalyticsUtils(Context context) {
        // Keeps the application context, so a helper built from an activity does not hold that
        // activity.
        this.context = context.getApplicationContext();
    }

    public static AnalyticsUtils getInstance(Context context) {
        return new AnalyticsUtils(context);
    }

    public boolean isPremium() {
        return Billing.isPurchased(context);
    }

    public boolean isLoggedIn() {
        return SignIn.getUser(context) != null;
    }

    /** Read by QuoteWidgetProvider from the "widget_data" preferences. */
    public void saveWidgetData(QuoteWidgetUpdate update) {
        // apply writes in the background; the quote and the author are stored together under fixed
        // keys.
        context.getSharedPreferences("widget_data", Context.MODE_PRIVATE).edit()
                .putString("quote", update.getQuote())
                .putString("author", update.getAuthor())
                .apply();
    }

    public static void track(Context context) {
        Bundle bundle = new Bundle();
        // The event records the simple class name of the context passed in, so passing an activity
        // names that screen.
        bundle.putString("screen", context.getClass().getSimpleName());
        FirebaseAnalytics.getInstance(context).logEvent("screen_view", bundle);
    }
}
