// Stand-in for the billing service: it answers unpaid; only a test's own call may set a purchase.
package standin;

import android.content.Context;

import java.util.function.Consumer;

public class Billing {

    private static final String PREFS = "billing";

    public static boolean isPurchased(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean("purchased", false);
    }

    /** A purchase never goes through here: the answer is always unpaid. */
    public static void purchase(Context context, String product, Consumer<Boolean> paid) {
        paid.accept(false);
    }

    /** For tests only. */
    public static void setPurchased(Context context, boolean purchased) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("purchased", purchased).apply();
    }
}
