package com.pelravo.android;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pelravo.dictionary.tamil.english.R;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.URI;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.DictionaryServer;

/**
 * Runs each test against the stand-in server on the port of the app's base_url setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        String baseUrl = RuntimeEnvironment.getApplication().getString(R.string.base_url);
        server = DictionaryServer.start(URI.create(baseUrl).getPort());
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** A new EventBus for the next test, so no screen of this one stays subscribed. */
    @After
    public void resetEventBus() throws Exception {
        Field instance = EventBus.class.getDeclaredField("defaultInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Runs the main looper until the condition holds, for five seconds at most. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
