/*
 * Drives MainActivity under Robolectric. One test walks the navigation items and checks which
 * fragment fills content_frame. The other submits a search, checks the started SearchActivity, and
 * checks the home screen after returning.
 */
package com.pelravo.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.pelravo.android.dailyquote.QuoteFragment;
import com.pelravo.android.dailyword.WordFragment;
import com.pelravo.android.favorites.FavoritesFragment;
import com.pelravo.android.home.HomeFragment;
import com.pelravo.android.search.SearchActivity;
import com.pelravo.android.vocabulary.VocabularyFragment;
import com.pelravo.dictionary.tamil.english.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends AppTest {

    private static Class<?> shown(MainActivity activity) {
        // waitFor with an always-true condition idles the main looper once, so pending fragment
        // transactions are committed before content_frame is read.
        waitFor(() -> true);
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame).getClass();
    }

    @Test
    public void startsOnHomeAndEachNavigationItemOpensItsScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(HomeFragment.class, shown(activity));
        // items and screens are parallel arrays. The walk ends on nav_home, so returning to the
        // start screen is checked too.
        int[] items = {R.id.nav_quote, R.id.nav_word, R.id.nav_favorite, R.id.nav_vocabulary, R.id.nav_home};
        Class<?>[] screens = {QuoteFragment.class, WordFragment.class, FavoritesFragment.class,
                VocabularyFragment.class, HomeFragment.class};
        for (int i = 0; i < items.length; i++) {
            // The click must be reported as handled before the shown fragment is compared.
            assertTrue(shadowOf(activity).clickMenuItem(items[i]));
            assertEquals(screens[i], shown(activity));
        }
    }

    @Test
    public void searchEntryOpensTheSearchScreen() {
        var screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = screen.get();
        EditText input = activity.findViewById(R.id.search_input);
        input.setText("water");
        // The editor's search action, not a button, starts the search, and the typed text becomes
        // the query extra.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("water", started.getStringExtra("query"));
        // SearchActivity runs with the started intent. MainActivity then goes through pause, stop,
        // restart, start and resume as if the user came back, and its history list must be visible
        // afterwards.
        Robolectric.buildActivity(SearchActivity.class, started).setup();
        screen.pause().stop().restart().start().resume();
        waitFor(() -> true);
        assertTrue(activity.findViewById(R.id.history_list).isShown());
    }
}
