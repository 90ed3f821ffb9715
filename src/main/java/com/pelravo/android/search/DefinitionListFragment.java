/*
 * Shows the definitions part of a search result in a list, switching between a progress bar, an
 * empty list on error, and a DefinitionAdapter built from the result held by the inherited
 * searchController. When the view is created it draws whatever error or result the controller
 * holds. Later calls to onResultsUpdated or onError redraw it by swapping in a new adapter. Each
 * adapter gets the language from the fragment arguments (or the latest String delivered to
 * getLanguage) and a text size read from preferences.
 */
package com.pelravo.android.search;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.pelravo.android.api.model.SearchResult;
import com.pelravo.android.search.adapter.DefinitionAdapter;
import com.pelravo.dictionary.tamil.english.R;

import org.greenrobot.eventbus.Subscribe;

public class DefinitionListFragment extends SearchListFragment {

    private String language;

    public DefinitionListFragment() {
    }

    /**
     * Returns the stored text size in sp. If none is stored, the default is the medium text
     * dimension converted from pixels to sp by dividing by scaledDensity; for example, 48 px at a
     * scaledDensity of 3.0 gives 16.
     */
    private float getIndicFontSize() {
        float scale = getResources().getDisplayMetrics().scaledDensity;
        float defaultSize = getResources()
                .getDimension(R.dimen.text_size_medium) / scale;
        return requireContext()
                .getSharedPreferences("pelravo_cfg", Context.MODE_PRIVATE)
                .getFloat("indicFontSize", defaultSize);
    }

    public static DefinitionListFragment newInstance(String language) {
        DefinitionListFragment fragment = new DefinitionListFragment();
        Bundle args = new Bundle();
        args.putString("whichLanguage", language);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_definition_list, container, false);
        this.recyclerView = view.findViewById(R.id.list);
        this.progressBar = view.findViewById(R.id.search_progress);
        Context context = view.getContext();
        this.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        if (searchController.getError() == null) {
            onResultsUpdated(searchController.getResult());
        } else {
            onError(searchController.getError());
        }
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Falls back to "ta" only when the key is absent; with no arguments at all, language
            // stays null.
            this.language = arguments
                    .getString("whichLanguage", "ta");
        }
    }

    @Subscribe
    public void getLanguage(String language) {
        this.language = language;
    }

    @Override
    public void onError(Exception e) {
        progressBar.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setAdapter(new DefinitionAdapter(requireContext(), new SearchResult(), listener,
                language, getIndicFontSize()));
    }

    @Override
    public void onResultsUpdated(SearchResult result) {
        // An update that arrives before onCreateView has found the list is ignored; onCreateView
        // then draws from the controller itself.
        if (recyclerView == null) {
            return;
        }
        // A null result is shown as loading, since SearchController.search sets the result to null
        // before each request.
        if (result == null) {
            progressBar.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.invalidate();
            recyclerView.setAdapter(new DefinitionAdapter(requireContext(), result, listener, language,
                    getIndicFontSize()));
        }
    }
}
