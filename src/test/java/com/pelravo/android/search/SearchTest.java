/*
 * Exercises SearchActivity and its list fragments against the local server. One test covers a
 * search quota and spelling suggestions. The other covers the meaning header's buttons for adding
 * to a list, favourites, pronunciation and transliteration. open() starts the activity for a word,
 * and done() waits until the controller holds a result or an error, which every check after a
 * search relies on. close() tears down the last opened screen after each test.
 */
package com.pelravo.android.search;

import static android.view.View.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.net.ConnectivityManager;
import android.view.*;
import android.widget.*;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.*;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.pelravo.android.*;
import com.pelravo.android.api.model.*;
import com.pelravo.android.database.sqlite.*;
import com.pelravo.android.registration.*;
import com.pelravo.android.search.exception.*;
import com.pelravo.android.vocabulary.*;
import com.pelravo.dictionary.tamil.english.R;

import org.junit.*;
import org.robolectric.*;
import org.robolectric.android.controller.*;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;

import standin.*;

public class SearchTest extends AppTest {

    private final PelravoApplication app = (PelravoApplication) RuntimeEnvironment.getApplication();
    /**
     * Holds the last controller built by open(). close() uses it, so every test must call open()
     * at least once.
     */
    private ActivityController<SearchActivity> screen;

    private SearchActivity open(String word) {
        screen = Robolectric.buildActivity(SearchActivity.class, new Intent().putExtra("query", word)).setup();
        return done(screen.get());
    }

    private static SearchActivity done(SearchActivity a) {
        var c = a.getSearchController();
        waitFor(() -> c.getResult() != null || c.getError() != null);
        return a;
    }

    @After
    public void close() {
        screen.close();
    }

    private static <T> T frag(FragmentManager fm, Class<T> type) {
        return type.cast(fm.getFragments().stream().filter(type::isInstance).findFirst().get());
    }

    private static <T extends View> T view(Fragment f, int id) {
        return f.getView().findViewById(id);
    }

    private static String text(View v) {
        return ((TextView) v).getText() + "";
    }

    /**
     * Creates and binds a fresh holder for item i instead of reading laid-out rows, so any
     * position can be read. When tap is set, it also clicks the row.
     */
    private static String row(RecyclerView list, int i, boolean tap) {
        RecyclerView.Adapter adapter = list.getAdapter();
        var holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, i);
        if (tap) holder.itemView.performClick();
        return text(holder.itemView);
    }

    /**
     * Compares drawables by the resource id they were created from.
     */
    private static int icon(ImageView v) {
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void searchesUntilTheQuotaIsUsed() {
        var cfg = app.getSharedPreferences("pelravo_cfg", 0);
        // The search feature flag is off and the count starts four below SEARCH_QUOTA. The
        // searches before sun use up the rest, so sun is refused and the count rests at the quota.
        app.getSharedPreferences("feature_flags", 0).edit().putBoolean("search_feature", false).commit();
        cfg.edit().putInt("search_count", PrefsUtils.SEARCH_QUOTA - 4).putString("whichLanguage", "en").commit();
        // A blank query fails with FailedToSearchException and leaves every list fragment empty
        // with its progress bar hidden.
        var a = open(" ");
        var c = a.getSearchController();
        var fm = a.getSupportFragmentManager();
        assertTrue(c.getError() instanceof FailedToSearchException);
        for (var f : fm.getFragments()) {
            var list = (SearchListFragment) f;
            assertEquals(0, list.recyclerView.getAdapter().getItemCount());
            assertEquals(GONE, list.progressBar.getVisibility());
            // A null result is treated as loading and shows the progress bar.
            list.onResultsUpdated(null);
            assertEquals(VISIBLE, list.progressBar.getVisibility());
        }
        // New fragments that were never attached must also accept a null result.
        for (var f : new SearchListFragment[] {new MeaningListFragment(), new DefinitionListFragment(),
                new MatchesListFragment(), new SynonymListFragment()}) f.onResultsUpdated(null);
        var m = frag(fm, MeaningListFragment.class);
        assertEquals("en", m.getArguments().getString("whichLanguage"));
        // A misspelled word hides the meanings and lists suggestions under a "Do you mean:"
        // header. Tapping the first suggestion searches happy.
        a.onResult("hapy");
        done(a);
        ViewGroup suggestions = view(m, R.id.suggestion_linear_layout);
        assertEquals(GONE, view(m, R.id.meaning_layout).getVisibility());
        assertEquals("Do you mean:", text(suggestions.getChildAt(0)));
        suggestions.getChildAt(1).performClick();
        done(a);
        assertEquals("happy", text(view(m, R.id.query_text)));
        assertEquals("[ ˈhæpi ]", text(view(m, R.id.translation)));
        assertEquals("மகிழ்ச்சியான", row(m.recyclerView, 0, false));
        assertEquals(1, frag(fm, DefinitionListFragment.class).recyclerView.getAdapter().getItemCount());
        assertEquals("happy ending", row(frag(fm, MatchesListFragment.class).recyclerView, 1, false));
        // The language button switches the saved language to ta, and the next history entry
        // records that language.
        a.findViewById(R.id.language_button).performClick();
        assertEquals("ta", c.getSavedLanguage());
        // Tapping a synonym row searches it and puts it at the top of the history with the current
        // language.
        row(frag(fm, SynonymListFragment.class).recyclerView, 0, true);
        var last = app.getAppComponent().searchHistoryStore().getHistory().get(0);
        assertEquals("glad", last.getWord());
        assertEquals("ta", last.getLang());
        a.onResult("sun");
        assertEquals(a.getString(R.string.no_search_left), ShadowToast.getTextOfLatestToast());
        assertEquals(PrefsUtils.SEARCH_QUOTA, cfg.getInt("search_count", 0));
    }

    @Test
    public void headerButtons() {
        var a = open("water");
        var m = frag(a.getSupportFragmentManager(), MeaningListFragment.class);
        var child = m.getChildFragmentManager();
        View add = view(m, R.id.btn_add);
        var network = shadowOf(a.getSystemService(ConnectivityManager.class).getActiveNetworkInfo());
        // Adding to a list needs a connection; offline, the button only shows a toast.
        network.setConnectionStatus(false);
        add.performClick();
        assertEquals("Device is offline!", ShadowToast.getTextOfLatestToast());
        network.setConnectionStatus(true);
        // Online but not signed in, confirming the dialog starts RegistrationActivity.
        add.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
        assertEquals(RegistrationActivity.class, shadowOf(shadowOf(a).getNextStartedActivity()).getIntentClass());
        SignIn.signIn(app, "demo");
        add.performClick();
        waitFor(() -> true);
        // After sign-in, the add dialog waits for the user's two lists. Picking the first list
        // opens the word pair sheet.
        var lists = ((AlertDialog) frag(child, AddToVocabularyDialog.class).getDialog()).getListView();
        waitFor(() -> lists.getCount() == 2);
        lists.performItemClick(null, 0, 0);
        waitFor(() -> true);
        var sheet = frag(child, WordPairSheet.class);
        // Choosing the second pair and continuing adds the word to the list in its "word - pair"
        // form.
        row(view(sheet, R.id.recycler), 1, true);
        view(sheet, R.id.btn_continue).performClick();
        waitFor(() -> "Added to My Words".equals(ShadowToast.getTextOfLatestToast()));
        var words = new java.util.ArrayList<String>();
        // Reads the user's own lists (state 0) back to confirm that the first one holds the new
        // pair.
        app.getAppComponent().vocabManager().loadVocabs(0, l -> words.addAll(l.get(0).getWords()));
        waitFor(() -> words.contains("water - நீர்"));
        ImageButton favorite = view(m, R.id.favorite_button);
        // The favourite state must survive a new search for the same word, which shows as the
        // solid icon.
        favorite.performClick();
        a.onResult("water");
        done(a);
        assertEquals(R.drawable.ic_favorite_solid, icon(favorite));
        favorite.performClick();
        assertEquals(R.drawable.ic_favorite_border, icon(favorite));
        var row = (ViewGroup) ((ViewGroup) view(m, R.id.pronunciation_ll)).getChildAt(0);
        assertEquals(R.drawable.ic_indian_flag, icon((ImageView) row.getChildAt(0)));
        var play = (ImageButton) row.getChildAt(1);
        // Registers media info for the exact audio URL so the shadow player can prepare it.
        // Playback shows the pressed icon until it ends.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(a.getString(R.string.base_url) + "audio?id=p3&q=water"),
                new ShadowMediaPlayer.MediaInfo(0, 0));
        play.performClick();
        assertEquals(R.drawable.ic_audio_pressed, icon(play));
        waitFor(() -> icon(play) == R.drawable.ic_audio_default);
        View toggle = view(m, R.id.tv_transliteration);
        toggle.performClick();
        // The toggle adds the transliteration as a second line of each meaning row.
        assertEquals("தண்ணீர்\nthanneer", row(m.recyclerView, 0, false));
        // With an error set, toggling leaves the meaning list empty.
        a.getSearchController().setError(new FailedToSearchException("down"));
        toggle.performClick();
        assertEquals(0, m.recyclerView.getAdapter().getItemCount());
        // The first string splices into the JSON to make five pronunciation entries, and the
        // second makes a single blank one. Both must hide the pronunciation layout.
        for (String p : new String[]{"'a']},{ps:['b']},{ps:['c']},{ps:['d']},{ps:['e'", "' '"}) {
            m.onResultsUpdated(new Gson().fromJson("{q:{query:'w',status:1},p:[{ps:[" + p + "]}]}", SearchResult.class));
            assertEquals(GONE, view(m, R.id.pronunciation_ll).getVisibility());
        }
        // A query in Tamil script hides the transliteration toggle, and the first meaning row
        // reads house.
        a.onResult("வீடு");
        done(a);
        assertEquals(GONE, toggle.getVisibility());
        assertEquals("house", row(m.recyclerView, 0, false));
        add.performClick();
        waitFor(() -> true);
        // The add dialog that was open before recreation is not restored, so the new fragment has
        // no child fragments.
        var restored = frag(screen.recreate().get().getSupportFragmentManager(), MeaningListFragment.class);
        waitFor(() -> true);
        assertTrue(restored.getChildFragmentManager().getFragments().isEmpty());
    }
}
