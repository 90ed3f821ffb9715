// Stand-in for the billing service: it answers unpaid.
package standin;

import android.content.Context;

import java.util.function.Consumer;

public class Billing {

    public static boolean isPurchased(Context context) {
        return false;
    }

    /** A purchase never goes through here: the answer is always unpaid. */
    public static void purchase(Context context, String product, Consumer<Boolean> paid) {
        paid.accept(false);
    }
}
