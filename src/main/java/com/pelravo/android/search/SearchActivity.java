/*
 * Runs the dictionary search screen. onCreate builds a SearchController over the "pelravo_cfg"
 * preferences, adds four list fragments on a first start and searches the launching intent's
 * "query". search asks the controller to fetch, and answers arrive as EventBus events, a
 * SearchResult or a FailedToSearchException, but only while the activity is started. Each answer
 * is stored in the controller, and refresh pushes the controller's error or result into the lists.
 * Word taps from the lists and answers through ResultCallback both start a new search.
 */
package com.pelravo.android.search;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.pelravo.android.PelravoApplication;
import com.pelravo.android.ResultCallback;
import com.pelravo.android.api.SearchApiFactory;
import com.pelravo.android.api.model.SearchResult;
import com.pelravo.android.history.SearchHistoryStore;
import com.pelravo.android.search.exception.FailedToSearchException;
import com.pelravo.dictionary.tamil.english.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The search screen: searches the "query" extra and shows the answer in the meaning, definition,
 * match and synonym lists. A tap on an entry or a suggestion searches that word.
 */
public class SearchActivity extends AppCompatActivity implements OnResultInteractionListener,
        ResultCallback<String> {

    /**
     * Shared with the controller; search also keeps its "search_count" counter here.
     */
    private SharedPreferences preferences;
    private SearchController searchController;
    private SearchHistoryStore history;
    private Button languageButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Built before super.onCreate, which attaches restored fragments that read the controller.
        preferences = getSharedPreferences("pelravo_cfg", MODE_PRIVATE);
        searchController = new SearchController(new SearchApiFactory(this), preferences);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        history = ((PelravoApplication) getApplication()).getAppComponent().searchHistoryStore();
        String language = searchController.getSavedLanguage();
        // Only on a first start: after recreation the fragment manager restores the four lists
        // itself, and adding them again would place a second set in R.id.results.
        if (savedInstanceState == null) {
            // commitNow attaches the lists synchronously, before the search at the end of onCreate
            // runs.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.results, MeaningListFragment.newInstance(language))
                    .add(R.id.results, DefinitionListFragment.newInstance(language))
                    .add(R.id.results, MatchesListFragment.newInstance(language))
                    .add(R.id.results, SynonymListFragment.newInstance(language))
                    .commitNow();
        }
        languageButton = findViewById(R.id.language_button);
        languageButton.setText(getString(R.string.language_label, language));
        languageButton.setOnClickListener(v -> switchLanguage());
        search(getIntent().getStringExtra("query"), language);
    }

    public SearchController getSearchController() {
        return searchController;
    }

    /** Switches between Tamil and English and draws the lists again in the new language. */
    private void switchLanguage() {
        // Toggles the language: a saved "ta" becomes "en", and any other saved value becomes "ta".
        String language = searchController.getSavedLanguage().equals("ta") ? "en" : "ta";
        searchController.saveLanguage(language);
        languageButton.setText(getString(R.string.language_label, language));
        // Posted as a plain String event, so it reaches any subscriber for String on the default
        // bus.
        EventBus.getDefault().post(language);
        refresh();
    }

    /** Counts the search in "search_count" and adds it to the recent searches. */
    private void search(String word, String language) {
        // When the controller refuses, the search is neither counted nor recorded in history, and
        // the lists show a FailedToSearchException carrying the no_search_left text.
        if (!searchController.isSearchAllowed()) {
            Toast.makeText(this, R.string.no_search_left, Toast.LENGTH_LONG).show();
            searchController.setError(new FailedToSearchException(getString(R.string.no_search_left)));
            refresh();
            return;
        }
        // Read, add one, write back: a first search stores 1, because the missing key reads as 0.
        preferences.edit().putInt("search_count", preferences.getInt("search_count", 0) + 1).apply();
        history.add(word, language);
        // The installed version code goes to the controller along with the device name and SDK
        // level; if the package lookup fails, 0 is sent instead.
        int appVersion;
        try {
            appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            appVersion = 0;
        }
        // The old error is cleared first, so the refresh below shows the previous result rather
        // than a stale failure until the new answer arrives.
        searchController.setError(null);
        searchController.search(word, language, appVersion, Build.DEVICE, Build.VERSION.SDK_INT);
        refresh();
    }

    @Override
    public void onWordClicked(String word, String language) {
        search(word, language);
    }

    @Override
    public void onResult(String word) {
        search(word, searchController.getSavedLanguage());
    }

    /**
     * Called by EventBus only between onStart and onStop. A result clears any stored error so that
     * refresh shows the result.
     */
    @Subscribe
    public void onSearchResult(SearchResult result) {
        searchController.setError(null);
        searchController.setResult(result);
        refresh();
    }

    /**
     * The failure is kept in the controller, so every later refresh shows it until a new search or
     * a result clears it.
     */
    @Subscribe
    public void onSearchFailed(FailedToSearchException error) {
        searchController.setError(error);
        refresh();
    }

    /** Redraws the lists that have views from the controller; an error wins over a result. */
    private void refresh() {
        // Fragments without a view are skipped and get nothing until the next refresh.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SearchListFragment && fragment.getView() != null) {
                SearchListFragment list = (SearchListFragment) fragment;
                if (searchController.getError() == null) {
                    list.onResultsUpdated(searchController.getResult());
                } else {
                    list.onError(searchController.getError());
                }
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered only while started, so events posted while the activity is stopped do not
        // reach it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }
}
