/*
 * Robolectric tests that drive the vocabulary screen of MainActivity against the local dictionary
 * server from AppTest. Each test signs a user in or leaves none, opens the screen, then clicks
 * views and checks texts, visibility, toasts and started activities. The field root is the view
 * that id lookups search: the activity's decor view after open, and the latest dialog's decor view
 * after dialog(), until it is set again. Helpers that click call waitFor with a condition that
 * holds at once before the next check.
 */
package com.pelravo.android.vocabulary;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.net.*;
import android.view.*;
import android.widget.*;
import androidx.recyclerview.widget.*;
import com.google.gson.Gson;
import com.pelravo.android.*;
import com.pelravo.android.api.model.SearchResult;
import com.pelravo.android.favorites.FavoritesRepository;
import com.pelravo.android.history.model.FavoriteEntry;
import com.pelravo.android.vocabulary.model.Vocab;
import com.pelravo.android.vocabularyquizz.*;
import com.pelravo.dictionary.tamil.english.R;
import java.util.*;
import org.junit.Test;
import org.robolectric.*;
import org.robolectric.shadows.*;
import standin.SignIn;

public class VocabularyTest extends AppTest {

    final Application app = RuntimeEnvironment.getApplication();
    org.robolectric.android.controller.ActivityController<MainActivity> screen;
    MainActivity activity;
    View root;

    /**
     * SignIn.signIn refuses a null or blank name, so open(null) signs no one in.
     */
    void open(String user) {
        SignIn.signIn(app, user);
        activity = (screen = Robolectric.buildActivity(MainActivity.class).setup()).get();
        shadowOf(activity).clickMenuItem(R.id.nav_vocabulary);
        waitFor(() -> true);
        root = activity.getWindow().getDecorView();
    }

    void shown(int id, int visibility) {
        assertEquals(visibility, root.findViewById(id).getVisibility());
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    String text(int id) {
        return text(root.findViewById(id));
    }

    void shows(int id, String text) {
        assertEquals(text, text(id));
    }

    static void toast(String text) {
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Waits until the adapter exists and holds exactly count items, then checks the grid's span
     * count.
     */
    RecyclerView loaded(int id, int count, int span) {
        RecyclerView recycler = activity.findViewById(id);
        waitFor(() -> recycler.getAdapter() != null && recycler.getAdapter().getItemCount() == count);
        assertEquals(span, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());
        return recycler;
    }

    void click(int id) {
        root.findViewById(id).performClick();
        waitFor(() -> true);
    }

    /**
     * Later lookups through root search the newest dialog, not the activity, until root is
     * reassigned.
     */
    void dialog() {
        waitFor(() -> true);
        root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /**
     * Taps an item of the private list, whose grid is expected to have 2 columns, and moves root
     * to the dialog it opens.
     */
    void tap(int count, int position) {
        loaded(R.id.recycler_private, count, 2).findViewHolderForAdapterPosition(position).itemView.performClick();
        dialog();
    }

    /**
     * The started activity is built by hand from the intent Robolectric recorded. Its content
     * view's first child must be a TextView, and the wait ends only once its text matches.
     */
    void open(int button, Class<? extends Activity> screen, String title, String text) {
        click(button);
        var opened = Robolectric.buildActivity(screen, shadowOf(activity).getNextStartedActivity()).setup().get();
        waitFor(() -> text.equals(text(((ViewGroup) opened.findViewById(android.R.id.content)).getChildAt(0))));
        assertEquals(title, opened.getTitle());
    }

    @Test
    public void signedInShowsListsTheirDetailsAndScreensNewListsAndFavorites() {
        // One English and two Tamil favorites give the counts "1 Words" and "2 Words" shown below.
        var favorites = new FavoritesRepository(app);
        favorites.toggleFavorite(new FavoriteEntry("house", "en", 1));
        favorites.toggleFavorite(new FavoriteEntry("வீடு", "ta", 2));
        favorites.toggleFavorite(new FavoriteEntry("மழை", "ta", 3));
        open("demo");
        shows(R.id.tv_en, "1 Words");
        shows(R.id.tv_hi, "2 Words");
        loaded(R.id.recycler_public, 3, 3);
        click(R.id.new_vocab);
        dialog();
        ((EditText) root.findViewById(R.id.et_name)).setText("Verbs");
        // After creating "Verbs", the private list holds 3 items and position 2 is the empty list.
        click(R.id.switch_private);
        click(R.id.btn_create);
        tap(3, 2);
        click(R.id.btn_quiz);
        toast("Vocabulary is empty!");
        tap(3, 1);
        shows(R.id.tv_title, "Exam Prep");
        assertTrue(text(R.id.tv_metadata).startsWith("2 Words\nPublic Vocabulary\nCreated at "));
        shows(R.id.tv_des, "Synonyms for the exam");
        open(R.id.btn_summary, SummaryActivity.class, "Summary", "Questions: 0\nCorrect: 0\nWords learnt: 0\nScore: 0");
        open(R.id.btn_leaderboard, LeaderBoardActivity.class, "Exam Prep", "Leaderboard of list 4");
        open(R.id.btn_quiz, QuizzActivity.class, "Exam Prep", "List 4\nQuiz types: spelling\n2 words");
        // root is still the Exam Prep dialog after the last open, so the item is tapped again to
        // reopen its sheet.
        tap(3, 1);
        open(R.id.btn_show_words, VocabWordsActivity.class, "Exam Prep",
                "Synonyms for the exam\n\nknowledge - wisdom\nteacher - tutor");
        tap(3, 0);
        click(R.id.btn_quiz);
        toast("Quizzes not possible!");
        // Gson parses the single-quoted JSON; the stats below are checked against list 1.
        new VocabDetailsSheet(new Gson().fromJson("{'listId':'1','listLength':5,'numLang':1,'quizTypes':['mcq']}", Vocab.class)).show(activity.getSupportFragmentManager(), null);
        dialog();
        waitFor(() -> text(R.id.tv_reviewed).equals("4"));
        shows(R.id.tv_need_review, "2");
        shows(R.id.tv_remaining, "1");
        shows(R.id.tv_learned, "3");
        shows(R.id.tv_score, "30");
        // The details sheet outlives recreation, so root is pointed at the restored dialog and its
        // stats are awaited again.
        activity = screen.recreate().get();
        dialog();
        waitFor(() -> text(R.id.tv_reviewed).equals("4"));
        activity.findViewById(R.id.card_hindi).performClick();
        waitFor(() -> true);
        // The expected order differs from the order in which the two Tamil words were toggled.
        assertEquals("மழை\nவீடு", text(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView()));
    }

    @Test
    public void offlineComesBeforeLoginThenSignInAndRefreshReload() {
        var connectivity = app.getSystemService(ConnectivityManager.class);
        var online = connectivity.getActiveNetworkInfo();
        // A null active network makes the screen treat the device as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        open(null);
        shows(R.id.tv_message, app.getString(R.string.internet_msg));
        shown(R.id.layout_my_vocab, View.GONE);
        click(R.id.new_vocab);
        toast("Device is offline!");
        // Offline, the new-list button only toasts and opens no dialog.
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(connectivity).setActiveNetworkInfo(online);
        shadowOf(activity).clickMenuItem(R.id.action_refresh);
        shown(R.id.layout_my_vocab, View.VISIBLE);
        click(R.id.new_vocab);
        // With no user signed in, the dialog's positive button starts the login screen for a
        // result.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        waitFor(() -> true);
        var login = shadowOf(activity).getNextStartedActivityForResult().intent;
        SignIn.signIn(app, "demo");
        // The user is stored before the result is delivered, so the reload finds "demo" and their
        // 2 private lists.
        shadowOf(activity).receiveResult(login, Activity.RESULT_OK, null);
        loaded(R.id.recycler_private, 2, 2);
        shown(R.id.new_vocab, View.VISIBLE);
        shown(R.id.progress_bar, View.GONE);
        click(R.id.new_vocab);
        // A dialog opened just before recreation is not shown again afterwards.
        root = (activity = screen.recreate().get()).getWindow().getDecorView();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The server's vocabLists gives a user who owns no list one private "My Words" list, so
        // "newbie" sees 1 item in 1 column.
        SignIn.signIn(app, "newbie");
        shadowOf(activity).clickMenuItem(R.id.action_refresh);
        loaded(R.id.recycler_private, 1, 1);
        shown(R.id.new_vocab, View.VISIBLE);
        stopServer();
        shadowOf(activity).clickMenuItem(R.id.action_refresh);
        // With the server stopped, a refresh ends in the load-failed message.
        waitFor(() -> text(R.id.tv_message).equals(app.getString(R.string.vocab_load_failed)));
    }

    @Test
    public void wordPairSheetHandsOnThePickedTranslation() {
        open(null);
        var picked = new ArrayList<String>();
        var result = new Gson().fromJson("{'m':[{'w':'நீர்'},{'w':'தண்ணீர்'}]}", SearchResult.class);
        new WordPairSheet(result, "water", picked::add).show(activity.getSupportFragmentManager(), null);
        dialog();
        var next = root.findViewById(R.id.btn_continue);
        // Continue starts disabled, yet performClick still reaches its listener, which toasts.
        assertFalse(next.isEnabled());
        next.performClick();
        toast("Please select a word");
        ((RecyclerView) root.findViewById(R.id.recycler)).findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(next.isEnabled());
        next.performClick();
        assertEquals(List.of("தண்ணீர்"), picked);
        new WordPairSheet(result, "water", picked::add).show(activity.getSupportFragmentManager(), null);
        dialog();
        // After the first sheet has continued, recreating the activity leaves exactly one
        // fragment, the second sheet.
        assertEquals(1, screen.recreate().get().getSupportFragmentManager().getFragments().size());
    }
}
