package com.pelravo.android;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelravo.dictionary.tamil.english.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Starts the app (README: run the app): the stand-in server, then MainActivity under Robolectric;
 * prints the texts the home screen shows once its content has loaded.
 */
public class StartApp extends AppTest {

    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> activity.findViewById(R.id.home_content_layout).getVisibility() == View.VISIBLE);
        print(activity.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
