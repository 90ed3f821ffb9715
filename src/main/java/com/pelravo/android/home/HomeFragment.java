/*
 * Home screen that shows the daily quote and word, two trending word lists, recent searches and
 * banner ads. onCreate injects the loader, history store, trending manager and feature flags.
 * onCreateView binds the views, hides sections whose flag is off, and either renders data the
 * loader and trending manager already hold or starts their loads. Results arrive as EventBus
 * events, which are received only between onResume and onPause, and are drawn by showQuoteAndWord
 * and updateTrendingUi. The share button disables itself and is enabled again from
 * onActivityResult for request code 2 or from the interstitial callback.
 */
package com.pelravo.android.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelravo.android.BaseFragment;
import com.pelravo.android.MainActivity;
import com.pelravo.android.PelravoApplication;
import com.pelravo.android.api.model.QuoteAndWordResult;
import com.pelravo.android.dailyquote.QuoteCard;
import com.pelravo.android.dailyword.WordCard;
import com.pelravo.android.history.ContentListener;
import com.pelravo.android.history.SearchHistoryStore;
import com.pelravo.android.history.WordListAdapter;
import com.pelravo.android.history.model.FavoriteEntry;
import com.pelravo.android.history.model.RecyclerItem;
import com.pelravo.android.home.event.QuoteAndWordEvent;
import com.pelravo.android.prefs.PreferenceUtils;
import com.pelravo.android.purchase.RemoveAdsFragment;
import com.pelravo.android.trending.TrendingWordsManager;
import com.pelravo.android.trending.event.PopularWordResult;
import com.pelravo.android.util.ActionUtils;
import com.pelravo.android.util.AdUtils;
import com.pelravo.android.util.AnalyticsUtils;
import com.pelravo.android.util.NetworkUtils;
import com.pelravo.android.widget.model.QuoteWidgetUpdate;
import com.pelravo.dictionary.tamil.english.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeFragment extends BaseFragment implements ContentListener, View.OnClickListener
{
	private static final String TAG = HomeFragment.class.getSimpleName();

	private TextView wordText;

	private TextView meaningText;

	private LinearLayout shareButton;
	/**
	 * Its getResult lets a new view render the last result without another load.
	 */
	@Inject
	DailyContentLoader contentLoader;
	@Inject
	SearchHistoryStore searchHistory;
	@Inject
	TrendingWordsManager trendingWords;
	private RecyclerView popularWordsList;

	private RecyclerView popularWordsListTarget;

	private TextView trendingSourceTitle;

	private TextView trendingTargetTitle;
	@Inject
	com.pelravo.android.FeatureFlags featureFlags;

	private LinearLayout trendingLayout;

	private TextView trendingTitle;
	private TextView wordTitle;
	private TextView quoteTitle;
	/**
	 * Set in onCreateView; showQuoteAndWord saves widget data only once it is set.
	 */
	private AnalyticsUtils purchaseManager;

	private WordCard wordCard;
	private FirebaseAnalytics analytics;
	/**
	 * Analytics event name set by the share click and logged after the interstitial closes; null
	 * until share is first clicked.
	 */
	private String shareText;
	private QuoteCard taQuoteCard;

	private QuoteCard enQuoteCard;

	/**
	 * Captured in onCreateView and used later by openMainFragment and the widget refresh.
	 */
	private Context context;

	private LinearLayout contentLayout;
	private TextView errorMessage;
	private ProgressBar progressBar;
	private LinearLayout adsLayout;
	private LinearLayout adsLayout2;
	private TextView removeAds;

	private TextView removeAdsTwo;

	private FrameLayout adContainer;

	private TextView urlText;

	public static HomeFragment newInstance(){
		return new HomeFragment();
	}

	@Override
	public boolean shouldShowAds() {
		return true;
	}

	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);
	}

	/**
	 * Starts a search only when searchHistory reports search as available; otherwise a long toast
	 * shows the no-internet, no-offline-dictionary message.
	 */
	@Override
	public void onSearch(String word, String source, int searchFrom)
	{

		if(!searchHistory.isSearchAvailable())
		{
			Toast.makeText( requireActivity(), getString( R.string.no_internet_and_offline_dictionary_error ), Toast.LENGTH_LONG ).show();
		}
		else
		{
			ActionUtils.search( requireContext(),word, "link" );
		}
	}



	@Override
	public void onItemClick(RecyclerItem item, int position)
	{

	}

	@Override
	public void onItemsChanged(List<Integer> changedPositions, List<FavoriteEntry> changedEntries, boolean isDataSetChanged)
	{
		
	}


	/**
	 * Daily content loads only when both the quote and the word flags are on; trending words load
	 * under their own flag. Any exception thrown here is caught and dropped.
	 */
	@Override
	public void refreshContent() {
		try {

			if (this.featureFlags.isEnabled("quote_of_the_day") && this.featureFlags.isEnabled("word_of_the_day")) {
				contentLoader.loadContent();
			}
			if (featureFlags.isEnabled("popular_words_feature")) {
				loadTrendingWords();
			}
		}catch (Exception e){

		}
	}

	private void loadTrendingWords() {
		trendingWords.fetch();
	}

	/**
	 * With no trending data, only the trending title is hidden. Otherwise each list and its title
	 * show only if that list has entries, and the overall title hides only when both are empty.
	 * Example: 4 source words and 0 target words shows the source list, hides the target list and
	 * its title, and keeps the trending title visible.
	 */
	public void updateTrendingUi() {
		if (trendingWords.getData() != null) {
			errorMessage.setVisibility(View.GONE);

			trendingSourceTitle.setText(String.format("%s", trendingWords.getSourceTitle()));
			trendingTargetTitle.setText(String.format("%s", trendingWords.getTargetTitle()));
			List<FavoriteEntry> sourceItems = toHistoryItems(trendingWords.getSourceWords(), "ta");
			List<FavoriteEntry> targetItems = toHistoryItems(trendingWords.getTargetWords(), "ta");

			if (sourceItems.size() == 0) {
				popularWordsList.setVisibility(View.GONE);
				trendingSourceTitle.setVisibility(View.GONE);
			} else {
				// The second banner is requested only when the source list has entries.
				showAds(adContainer, adsLayout2);
				popularWordsList.setVisibility(View.VISIBLE);
				trendingSourceTitle.setVisibility(View.VISIBLE);
				popularWordsList.setAdapter(new WordListAdapter(sourceItems, this, 10, false, trendingWords.getMode()));
			}
			if (targetItems.size() == 0) {
				popularWordsListTarget.setVisibility(View.GONE);
				trendingTargetTitle.setVisibility(View.GONE);
			} else {
				popularWordsListTarget.setVisibility(View.VISIBLE);
				trendingTargetTitle.setVisibility(View.VISIBLE);
				popularWordsListTarget.setAdapter(new WordListAdapter(targetItems, this, 10, false, trendingWords.getMode()));
			}
			if (sourceItems.size() == 0 && targetItems.size() == 0) {
				trendingTitle.setVisibility(View.GONE);
			} else {
				trendingTitle.setVisibility(View.VISIBLE);
			}
		} else {
			trendingTitle.setVisibility(View.GONE);
		}
	}

	/**
	 * Every entry gets the given language and the current time as its timestamp. An empty source
	 * gives an empty list; source must not be null.
	 */
	private List<FavoriteEntry> toHistoryItems(List<String> source, String lang) {
		List<FavoriteEntry> items = new ArrayList<>();
		for(String word : source){
			items.add(new FavoriteEntry(word, lang, System.currentTimeMillis()));
		}
		return items;
	}

	/**
	 * Binds every view, applies the feature flags, then renders cached data or starts loads, so
	 * all injected fields must already be set by onCreate.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_home, container, false);

		context = requireContext();

		adContainer = view.findViewById(R.id.adView_two);
		enQuoteCard = view.findViewById(R.id.quote_en);
		taQuoteCard = view.findViewById(R.id.quote_hi);

		wordCard = view.findViewById(R.id.word_card_home);

		meaningText = wordCard.findViewById(R.id.meaning);
		meaningText.setOnClickListener(this);
		wordText = wordCard.findViewById(R.id.word);
		urlText = view.findViewById(R.id.tv_url);
		urlText.setOnClickListener(this);
		wordText.setOnClickListener(this);

		shareButton = view.findViewById(R.id.btn_share);
		contentLayout = view.findViewById(R.id.home_content_layout);
		errorMessage = view.findViewById(R.id.error_message);
		progressBar = view.findViewById(R.id.home_progress);

		adsLayout = view.findViewById(R.id.ads_ll);
		adsLayout2 = view.findViewById(R.id.ads_ll2);


		removeAds = view.findViewById(R.id.remove_ads);
		removeAdsTwo = view.findViewById(R.id.remove_ads_two);
		removeAds.setOnClickListener(this);
		removeAdsTwo.setOnClickListener(this);
		// Start in the loading state; showQuoteAndWord later swaps the progress bar for content or
		// an error message.
		progressBar.setVisibility(View.VISIBLE);
		contentLayout.setVisibility(View.GONE);

		TextView searchHistoryTitle = view.findViewById(R.id.title_recent_searches);

		RecyclerView searchHistoryRecyclerView = view.findViewById(R.id.history_list);

		popularWordsList =  view.findViewById (R.id.popular_words_list);

		popularWordsListTarget =  view.findViewById (R.id.popular_words_list_target);

		trendingSourceTitle = view.findViewById(R.id.title_trending_word_source);

		trendingTargetTitle = view.findViewById(R.id.title_trending_words_target);


		trendingTitle = view.findViewById(R.id.title_trending_word);

		wordTitle = view.findViewById(R.id.title_word);

		wordTitle.setOnClickListener(this);

		quoteTitle = view.findViewById(R.id.title_quote);

		quoteTitle.setOnClickListener(this);

		trendingLayout = view.findViewById(R.id.trending_word_ll);

		purchaseManager = AnalyticsUtils.getInstance(requireContext());
		// Sections whose feature flag is off are hidden from the start.
		if(!featureFlags.isEnabled("word_of_the_day")){
			wordTitle.setVisibility(View.GONE);
			wordCard.setVisibility(View.GONE);
		}

		if(!featureFlags.isEnabled("quote_of_the_day")){
			quoteTitle.setVisibility(View.GONE);
			enQuoteCard.setVisibility(View.GONE);
			taQuoteCard.setVisibility(View.GONE);
		}

		if(!featureFlags.isEnabled("popular_words_feature")) {
			trendingLayout.setVisibility(View.GONE);
		}

		// The history list and its title show only when history is non-null and non-empty; the
		// adapter is attached in every case.
		if(searchHistory.getHistory() == null || searchHistory.getHistory().isEmpty()) {
			searchHistoryRecyclerView.setVisibility(View.GONE);
			searchHistoryTitle.setVisibility(View.GONE);
		} else {

			searchHistoryRecyclerView.setVisibility(View.VISIBLE);
			searchHistoryTitle.setVisibility(View.VISIBLE);
		}
		searchHistoryRecyclerView.setAdapter(new WordListAdapter(searchHistory.getHistory(), this, 3, false, 0));

		// Data the loader already holds is drawn at once. Otherwise a load starts and its event
		// fills the view later. Trending words follow the same pattern below.
		if (contentLoader.getResult() != null) {
			showQuoteAndWord(contentLoader.getResult());
		} else  {
			contentLayout.setVisibility(View.GONE);
			contentLoader.loadContent();
		}
		if( trendingWords.getData() != null) {
			updateTrendingUi();
		} else {
			loadTrendingWords();
		}

		FrameLayout adsContainer = view.findViewById( R.id.ads_container );
		showAds(adsContainer, adsLayout);

		View creditLayout = view.findViewById(R.id.layout_credit);
		setupCredit(creditLayout);

		return view;
	}

	private void setupCredit(View creditLayout) {
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		((PelravoApplication) requireActivity().getApplicationContext()).getAppComponent().inject(this);
		analytics = FirebaseAnalytics.getInstance(requireContext());
	}

	@Override
	public void onActivityResult(int requestCode , int resultCode , Intent data)
	{
		super.onActivityResult( requestCode , resultCode , data );
		// Only an OK result for request code 2 leads on to the interstitial; any other result
		// enables the share button again.
		if ( requestCode == 2 && resultCode == Activity.RESULT_OK )
		{
			showAdConsentIfNeeded();
		}
		else if ( requestCode == 2 )
		{
			shareButton.setClickable(true);
		}
	}
	/**
	 * Premium users get no interstitial. Otherwise, once it closes, shareText is logged. Either
	 * way the share button, disabled by its click handler, is enabled again.
	 */
	private void showAdConsentIfNeeded() {
        if(!AnalyticsUtils.getInstance(requireContext()).isPremium()){
            AdUtils.showInterstitial(requireContext(), consented -> {
				logEvent(shareText);
				shareButton.setClickable(true);
			}, true);
        } else {
            shareButton.setClickable(true);
        }
    }
	/**
	 * shareText is the event name, sent with an empty parameter bundle.
	 */
	private void logEvent(String text) {
		Bundle bundle = new Bundle();
		this.analytics.logEvent(text, bundle);
	}
	/**
	 * Word and meaning text each search for the text on screen. The quote and word titles open
	 * MainActivity at a named fragment. Both remove-ads labels open the purchase screen, and the
	 * URL text opens the credit site.
	 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId()){
			case R.id.meaning:
				searchWord(meaningText.getText().toString());
				break;
			case R.id.word:
				searchWord(wordText.getText().toString());
				break;
			case R.id.title_quote:{
				openMainFragment(getString(R.string.nav_quote));
				break;
			}
			case R.id.title_word:{
				openMainFragment(getString(R.string.nav_word));
				break;
			}
			case R.id.remove_ads:
			case R.id.remove_ads_two:
				openRemoveAds();
				break;
			case R.id.tv_url:
				openWebsite();
				break;
		}
	}

	private void openWebsite() {
		ActionUtils.openUrl(requireContext(), "https://www.credit-partner.example");
	}

	/**
	 * The extra's value is the localized navigation label string itself.
	 */
	private void openMainFragment(String item){
		startActivity( new Intent( context , MainActivity.class ).putExtra( "whichFragment" , item ) );
	}

	private void openRemoveAds(){
		// Replaces the current content of content_frame without adding the transaction to the back
		// stack.
		requireActivity().getSupportFragmentManager().beginTransaction().replace( R.id.content_frame , RemoveAdsFragment.newInstance() ).commit();
	}

	private void searchWord(String word){
		ActionUtils.search(requireContext(), word, "ac" );
	}

	/**
	 * Stores the data with today's id before redrawing the lists.
	 */
	@Subscribe
    public void onPopularWordResult(PopularWordResult result) {
		trendingWords.setResult(result.data, ActionUtils.getTodayId());
		updateTrendingUi();
	}

	@Subscribe
	public void onQuoteAndWordResult(QuoteAndWordEvent event) {
		// The event's result may be null; showQuoteAndWord handles that case.
		showQuoteAndWord(event.result);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();

	}

	@Override
	public void onResume() {
		super.onResume();
		// Events are only delivered between this registration and the unregister in onPause. Each time
		// this runs it also clears "search_count".
		EventBus.getDefault().register(this);
		PreferenceUtils.clear(requireContext(), "search_count");
	}

	@Override
	public void onPause() {
		EventBus.getDefault().unregister(this);
		super.onPause();
	}

	/**
	 * Loads a banner into the container. Its wrapper layout is made visible only if the ad was
	 * shown and the wrapper is currently hidden; nothing here hides it again.
	 */
	private void showAds(FrameLayout adsContainerView, LinearLayout adsLayoutView) {
		AdUtils.loadBanner(requireActivity(), adsContainerView, false, shown -> {
			if(shown && adsLayoutView.getVisibility() == View.GONE){
				adsLayoutView.setVisibility(View.VISIBLE);
			}
		});
	}

	/**
	 * A null result, or one with no English quote, counts as no content. Offline, an error message
	 * replaces the progress bar; online, the progress bar stays visible.
	 */
	public void showQuoteAndWord(final QuoteAndWordResult result) {
        if(result == null || result.getQen() == null){
            contentLayout.setVisibility(View.GONE);
			if(!NetworkUtils.isConnected()){
				progressBar.setVisibility(View.GONE);
				errorMessage.setText(getResources().getString(R.string.no_internet_first_use));
				errorMessage.setVisibility(View.VISIBLE);
			} else {
				progressBar.setVisibility(View.VISIBLE);
			}
        } else {
			// With content present, the progress bar and error message are hidden and the content
			// layout shown.
			errorMessage.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            enQuoteCard.setQuote(result.getQen());
            enQuoteCard.setAuthor(result.getAen());
            // taQuoteCard is hidden when either getQin or getAin is an empty string. The card is
            // still filled.
            if("".equalsIgnoreCase(result.getQin()) || "".equalsIgnoreCase(result.getAin())){
                taQuoteCard.setVisibility(View.GONE);
            }
            taQuoteCard.setQuote(result.getQin());
            taQuoteCard.setAuthor(result.getAin());
            wordCard.setWord(result.getWen());
            wordCard.setMeaning(result.getWin());
            // The listener captures this result, so sharing uses the quote that was drawn when the
            // listener was set. Disabling the button blocks repeat shares until onActivityResult
            // or the ad callback enables it again.
            shareButton.setOnClickListener(v -> {
				shareButton.setClickable(false);
				ActionUtils.shareQuote(this, result.getQen(), result.getAen(), result.getQin(), result.getAin());
				// Set right after shareQuote is called, so it is in place before onActivityResult
				// can lead to the interstitial and logEvent.
				shareText = getString(R.string.sharing_quote_both);

			});
            // Widget data is saved and widgets refreshed only when purchaseManager is set.
            if(purchaseManager != null) {
                purchaseManager.saveWidgetData(new QuoteWidgetUpdate(result));
                ActionUtils.updateWidgets(context);
            }
        }

	}

}
