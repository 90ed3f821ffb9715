// Stand-in for the billing service: it answers unpaid.
package standin;

import android.content.Context;

import java.util.function.Consumer;

public class Billing {

    public static boolean isPurchased(Context context) {
        return false;
    }

    public static void purchase(Context context, String product, Consumer<Boolean> paid) {
        paid.accept(false);
    }
}
