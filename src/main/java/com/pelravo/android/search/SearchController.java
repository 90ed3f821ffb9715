/*
 * Holds the state of the latest search that the list fragments read: the query, the result and any
 * error, plus the search language saved in SharedPreferences. search sets the result to null,
 * which the fragments show as loading, records the query and sends the request. It does not set
 * the result or error itself; these change only through setResult and setError.
 */
package com.pelravo.android.search;

import android.content.SharedPreferences;
import android.os.Build;

import com.pelravo.android.api.SearchApi;
import com.pelravo.android.api.SearchApiFactory;
import com.pelravo.android.api.model.SearchResult;
import com.pelravo.android.database.sqlite.PrefsUtils;
import com.pelravo.android.search.exception.FailedToSearchException;
import com.pelravo.android.util.ActionUtils;
import com.pelravo.android.FeatureFlags;

public class SearchController {

    private SearchApiFactory api;
    private FailedToSearchException error;
    private SearchResult result;
    private String query;
    private SharedPreferences preferences;

    public SearchController(SearchApiFactory api, SharedPreferences preferences) {
        this.api = api;
        this.preferences = preferences;
    }

    public void search(String query, String language, int appVersion, String device,
                       int androidVersion) {
        result = null;
        setQuery(query);
        SearchApi searchApi = api.getSearchApi();
        searchApi.search(query, language, appVersion, device, androidVersion,
                ActionUtils.getDeviceInfo(), Build.VERSION.SDK_INT);
    }

    /**
     * Uses the same "whichLanguage" key and "ta" default as the fragment arguments.
     */
    public String getSavedLanguage() {
        return preferences.getString("whichLanguage", "ta");
    }

    public String getQuery() {
        return query;
    }

    public FailedToSearchException getError() {
        return error;
    }

    public SearchResult getResult() {
        return result;
    }

    public void saveLanguage(String language) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("whichLanguage", language);
        // apply writes to disk in the background, but getSavedLanguage sees the new value at once.
        editor.apply();
    }

    /**
     * Allowed whenever the feature flag is on; otherwise only if the stored quota check passes.
     */
    public boolean isSearchAllowed() {
        return FeatureFlags.isSearchEnabled() || PrefsUtils.hasSearchQuota(preferences);
    }

    public void setResult(SearchResult result) {
        this.result = result;
    }

    public void setError(FailedToSearchException error) {
        this.error = error;
    }

    public void setQuery(String query) {
        this.query = query;
    }
}
