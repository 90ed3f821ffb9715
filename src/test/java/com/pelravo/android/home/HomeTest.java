/*
 * Tests MainActivity's home screen against the local server. It covers daily quote and word
 * caching in DailyContentStore, the quote widget, search history, trending lists, title links,
 * sharing, ad removal, falling back to the stored copy when requests fail, and the offline and
 * feature-flag states. The static helpers read views by id. store() and history() seed state
 * before start() builds the activity, because the screen reads that state while it sets up.
 */
package com.pelravo.android.home;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static com.pelravo.dictionary.tamil.english.R.id.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.*;
import android.net.ConnectivityManager;
import android.view.*;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.pelravo.android.*;
import com.pelravo.android.api.OnlineService;
import com.pelravo.android.dailyquote.QuoteFragment;
import com.pelravo.android.dailyquote.model.QuoteData;
import com.pelravo.android.dailyword.WordFragment;
import com.pelravo.android.dailyword.model.WordData;
import com.pelravo.android.data.DailyContentStore;
import com.pelravo.android.home.event.QuoteAndWordEvent;
import com.pelravo.android.purchase.RemoveAdsFragment;
import com.pelravo.android.search.SearchActivity;
import com.pelravo.android.trending.event.PopularWordResult;
import com.pelravo.android.trending.model.PopularWords;
import com.pelravo.android.util.ActionUtils;
import com.pelravo.android.widget.QuoteWidgetProvider;
import com.pelravo.dictionary.tamil.english.R;
import java.util.*;
import org.greenrobot.eventbus.*;
import org.junit.Test;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class HomeTest extends AppTest {

	static Context app() { return RuntimeEnvironment.getApplication(); }
	static MainActivity start(Intent intent) { return Robolectric.buildActivity(MainActivity.class, intent).setup().get(); }
	static String text(Activity a, int id) { return ((TextView) a.findViewById(id)).getText() + ""; }
	/**
	 * Reads the first child of a card, which is where these tests expect the quote text.
	 */
	static String quote(Activity a, int card) { return ((TextView) ((ViewGroup) a.findViewById(card)).getChildAt(0)).getText() + ""; }
	/**
	 * Returns a list's first laid-out row, or null before any row exists, which lets waitFor poll
	 * for loaded lists.
	 */
	static TextView row(Activity a, int list) { return (TextView) ((RecyclerView) a.findViewById(list)).getChildAt(0); }
	static int shown(Activity a, int id) { return a.findViewById(id).getVisibility(); }
	static void click(Activity a, int id) { a.findViewById(id).performClick(); }
	static Intent next(Activity a) { return shadowOf(a).getNextStartedActivity(); }
	static Object frag(MainActivity a) { return a.getSupportFragmentManager().findFragmentById(content_frame); }
	static ConnectivityManager net() { return (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE); }

	/**
	 * Lets the main looper run for half a second with no condition. It is used before asserting
	 * that something did not change.
	 */
	static void settle() {
		long end = System.currentTimeMillis() + 500;
		waitFor(() -> System.currentTimeMillis() > end);
	}

	static void history(String... words) {
		// Entries are added in the given order, and the first test expects the last word given to
		// be the first history row.
		for (String word : words) ((PelravoApplication) app()).getAppComponent().searchHistoryStore().add(word, "en");
	}

	/**
	 * Saves a quote whose qen is Stored and a word, both with the given day id. Today's id counts
	 * as current, while an older id such as 20000101 is replaced by fetched content.
	 */
	static void store(String id) {
		var s = new DailyContentStore(app());
		s.saveQuote(new Gson().fromJson("{id:" + id + ",qen:Stored}", QuoteData.class));
		s.saveWord(new Gson().fromJson("{id:" + id + "}", WordData.class));
	}

	@Test
	public void staleCopyReplacedWidgetListsAndTaps() {
		store("20000101");
		history("water", "book");
		var widgets = shadowOf(AppWidgetManager.getInstance(app()));
		// The widget exists before the activity starts, so its update with the new quote can be
		// checked.
		int widget = widgets.createWidget(QuoteWidgetProvider.class, R.layout.widget_quote);
		var a = start(null);
		// The regex |Stored matches an empty string or Stored. This waits until fresh text has
		// replaced the stale copy and the target trending list has a row.
		waitFor(() -> !quote(a, quote_en).matches("|Stored") && row(a, popular_words_list_target) != null);
		var s = new DailyContentStore(app());
		// The store now holds today's id, so the fetched content was saved over the stale copy.
		assertEquals(ActionUtils.getTodayId(), s.getQuote().getId());
		assertEquals(s.getQuote().getQen(), quote(a, quote_en));
		assertEquals(s.getQuote().getQin(), quote(a, quote_hi));
		assertEquals(s.getWord().getWen(), text(a, word));
		// The widget must end up showing the same quote text as the home card.
		waitFor(() -> quote(a, quote_en).equals(((TextView) widgets.getViewFor(widget).findViewById(widget_quote)).getText() + ""));
		// history("water", "book") puts book first, so tapping the first row starts a search for
		// book.
		row(a, history_list).performClick();
		assertEquals("book", next(a).getStringExtra("query"));
		assertEquals("Trending in English", text(a, title_trending_word_source));
		assertEquals("Trending in Tamil", text(a, title_trending_words_target));
		assertNotNull(row(a, popular_words_list));
		assertEquals(GONE, shown(a, ads_ll));
		assertEquals(GONE, shown(a, ads_ll2));
		// Each tapped text (a target trending row, the word, and its meaning) must become the
		// query of the started search.
		for (TextView tapped : new TextView[] {row(a, popular_words_list_target), a.findViewById(word), a.findViewById(meaning)}) {
			tapped.performClick();
			assertEquals(tapped.getText() + "", next(a).getStringExtra("query"));
		}
		click(a, word);
		// Running the started SearchActivity for the word checks that the search really succeeds,
		// with status 1.
		var found = Robolectric.buildActivity(SearchActivity.class, next(a)).setup().get().getSearchController();
		waitFor(() -> found.getResult() != null && found.getResult().getQ().getStatus() == 1);
	}

	@Test
	public void todaysCopyEmptyTrendingLinksAndShare() {
		// Today's id makes the stored copy current, so the quote must still read Stored after
		// settle().
		store(ActionUtils.getTodayId());
		var other = start(null);
		// A separate activity checks that the remove_ads button opens RemoveAdsFragment.
		click(other, remove_ads);
		waitFor(() -> frag(other) instanceof RemoveAdsFragment);
		var a = start(null);
		waitFor(() -> shown(a, home_content_layout) == VISIBLE);
		// An empty source list with a one-item target list hides the source list and its title,
		// while the overall trending title stays visible.
		EventBus.getDefault().post(new PopularWordResult(new Gson().fromJson("{source:[],target:[x]}", PopularWords.class)));
		assertEquals(GONE, shown(a, popular_words_list));
		assertEquals(GONE, shown(a, title_trending_word_source));
		assertEquals(VISIBLE, shown(a, title_trending_word));
		settle();
		assertEquals("Stored", quote(a, quote_en));
		click(a, title_quote);
		// Each title tap starts a MainActivity intent that opens the quote or word fragment
		// directly.
		assertEquals(QuoteFragment.class, frag(start(next(a))).getClass());
		click(a, title_word);
		assertEquals(WordFragment.class, frag(start(next(a))).getClass());
		click(a, tv_url);
		assertEquals("https://www.credit-partner.example", next(a).getDataString());
		View share = a.findViewById(btn_share);
		share.performClick();
		var chooser = next(a);
		// The chooser wraps the share intent, whose text must begin with the stored quote.
		assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).startsWith("Stored"));
		// The share button stays disabled while the chooser is open, and a cancelled result
		// enables it again.
		assertFalse(share.isClickable());
		shadowOf(a).receiveResult(chooser, Activity.RESULT_CANCELED, null);
		assertTrue(share.isClickable());
		share.performClick();
		shadowOf(a).receiveResult(next(a), Activity.RESULT_OK, null);
		waitFor(share::isClickable);
		// A completed share must also record the sharing_quote_both analytics event.
		assertTrue(FirebaseAnalytics.getInstance(a).getEvents().contains("sharing_quote_both"));
		click(a, remove_ads_two);
		waitFor(() -> frag(a) instanceof RemoveAdsFragment);
		click(a, btn_buy);
		// With no purchase made, tapping buy shows the unpaid status text.
		assertEquals(a.getString(R.string.purchase_unpaid), text(a, purchase_status));
	}

	/**
	 * Collects every QuoteAndWordEvent while this test instance is registered on the default bus.
	 */
	final List<QuoteAndWordEvent> events = new ArrayList<>();

	@Subscribe
	public void on(QuoteAndWordEvent event) { events.add(event); }

	@Test
	public void failedRequestsPostTheStoredCopy() {
		store("20000101");
		EventBus.getDefault().register(this);
		// The extra x/ path sends every request to an address the server does not serve, so the
		// requests get answers that are errors rather than failed connections.
		var notFound = new Retrofit.Builder().baseUrl(app().getString(R.string.base_url) + "x/")
				.addConverterFactory(GsonConverterFactory.create()).build().create(OnlineService.class);
		var loader = new DailyContentLoader(EventBus.getDefault(), notFound, new DailyContentStore(app()));
		loader.loadContent();
		// Each loadContent call yields two events. Stopping the server afterwards covers failed
		// connections too, and all four events must carry the stored quote.
		waitFor(() -> events.size() == 2);
		stopServer();
		loader.loadContent();
		waitFor(() -> events.size() == 4);
		for (var e : events) assertEquals("Stored", e.result.getQen());
	}

	@Test
	public void offlineFirstUseThenFlagsLimitRefresh() {
		history("book");
		var flags = app().getSharedPreferences("feature_flags", 0);
		// With both flags off, the quote parts and the trending section must hide while the word
		// card stays visible.
		flags.edit().putBoolean("quote_of_the_day", false).putBoolean("popular_words_feature", false).apply();
		var online = net().getActiveNetworkInfo();
		// No active network and no stored copy give the first-use error, and tapping history shows
		// a toast instead of starting a search.
		shadowOf(net()).setActiveNetworkInfo(null);
		var a = start(null);
		assertEquals(a.getString(R.string.no_internet_first_use), text(a, error_message));
		row(a, history_list).performClick();
		assertEquals(a.getString(R.string.no_internet_and_offline_dictionary_error), ShadowToast.getTextOfLatestToast());
		assertNull(next(a));
		for (int id : new int[] {title_quote, quote_en, quote_hi, trending_word_ll}) assertEquals(GONE, shown(a, id));
		assertEquals(VISIBLE, shown(a, word_card_home));
		shadowOf(net()).setActiveNetworkInfo(online);
		// Refreshing online with the quote flag still off keeps the whole home content hidden.
		// Only after the flag is turned on does a refresh show it.
		shadowOf(a).clickMenuItem(action_refresh);
		settle();
		assertEquals(GONE, shown(a, home_content_layout));
		flags.edit().putBoolean("quote_of_the_day", true).apply();
		shadowOf(a).clickMenuItem(action_refresh);
		waitFor(() -> shown(a, home_content_layout) == VISIBLE);
	}
}
