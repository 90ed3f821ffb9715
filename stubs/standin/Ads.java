// Stand-in for the ad network: no ad ever fills, and an interstitial closes at once.
package standin;

import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import java.util.function.Consumer;

public class Ads {

    public static void loadBanner(FrameLayout container, Consumer<Boolean> shown) {
        new Handler(Looper.getMainLooper()).post(() -> shown.accept(false));
    }

    public static void showInterstitial(Runnable onClosed) {
        onClosed.run();
    }
}
