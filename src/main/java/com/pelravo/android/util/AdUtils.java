/*
 * Static helpers for ads and small UI pieces: a banner that premium users skip, an interstitial
 * with a close callback, a yes/no dialog, theme attribute lookup and icon tinting. AudioPlayer
 * uses the last two to reset its button.
 */
package com.pelravo.android.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.pelravo.android.ResultCallback;

import standin.Ads;

public class AdUtils {

    public static void loadBanner(Activity activity, FrameLayout container, boolean large,
                                  ResultCallback<Boolean> callback) {
        // Premium users get false at once and no banner is requested. Otherwise Ads.loadBanner
        // reports its outcome to the callback.
        if (AnalyticsUtils.getInstance(activity).isPremium()) {
            callback.onResult(false);
        } else {
            Ads.loadBanner(container, callback::onResult);
        }
    }

    /** The callback runs when the interstitial has closed. */
    public static void showInterstitial(Context context, ResultCallback<Boolean> callback,
                                        boolean consented) {
        // The callback receives the consented flag passed in here, not any value reported by the
        // ad.
        Ads.showInterstitial(() -> callback.onResult(consented));
    }

    public static void showConfirmDialog(Context context, String title, String message,
                                         String positive, ResultCallback<Boolean> callback) {
        // The positive button gives true and cancel gives false. Closing the dialog without a
        // button, for example with back, calls neither.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positive, (dialog, which) -> callback.onResult(true))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> callback.onResult(false))
                .show();
    }

    public static TypedValue resolveAttribute(Resources.Theme theme, int attr) {
        TypedValue value = new TypedValue();
        // Passing true follows references, so value.data holds the final resolved value, which is
        // how AudioPlayer reads it.
        theme.resolveAttribute(attr, value, true);
        return value;
    }

    public static void tintImageButton(ImageButton button, Context context, int drawable, int color) {
        // mutate gives this button its own copy of the drawable state, so the tint does not spread
        // to other users of the same resource.
        Drawable icon = ContextCompat.getDrawable(context, drawable).mutate();
        icon.setTint(color);
        button.setImageDrawable(icon);
    }
}
