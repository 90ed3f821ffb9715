/*
 * Shows the synonyms part of a search result in a list backed by SynonymAdapter, with state read
 * from the inherited searchController. Creating the view draws the controller's current error or
 * result. After that, onResultsUpdated and onError each install a fresh adapter, and a null result
 * switches to the progress bar. The attaching context has to implement
 * OnResultInteractionListener, which every adapter receives along with the language from the
 * arguments or from getLanguage.
 */
package com.pelravo.android.search;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.pelravo.android.api.model.SearchResult;
import com.pelravo.android.search.adapter.SynonymAdapter;
import com.pelravo.dictionary.tamil.english.R;

import org.greenrobot.eventbus.Subscribe;

public class SynonymListFragment extends SearchListFragment {

    private String language;

    public SynonymListFragment() {
    }

    public static SynonymListFragment newInstance(String language) {
        SynonymListFragment fragment = new SynonymListFragment();
        Bundle args = new Bundle();
        args.putString("whichLanguage", language);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_synonym_list, container, false);
        this.recyclerView = view.findViewById(R.id.list);
        this.progressBar = view.findViewById(R.id.search_progress);
        Context context = view.getContext();
        this.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // A stored error takes priority over a stored result.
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
            // The key is missing only if newInstance was bypassed; the field then gets "ta", or
            // stays null when there are no arguments.
            language = arguments.getString("whichLanguage", "ta");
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
        // An error leaves the list visible but bound to an empty SearchResult, which clears
        // earlier rows.
        recyclerView.setAdapter(new SynonymAdapter(requireContext(), new SearchResult(), listener, language));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any context without the listener interface makes attaching fail with a RuntimeException.
        if (context instanceof OnResultInteractionListener) {
            listener = (OnResultInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnResultInteractionListener");
        }
    }

    @Override
    public void onResultsUpdated(SearchResult result) {
        // Nothing can be drawn before onCreateView has set the list, so earlier updates are
        // skipped.
        if (recyclerView == null) {
            return;
        }
        // A null result stands for a search still running: the progress bar is shown and the list
        // is hidden.
        if (result == null) {
            progressBar.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.invalidate();
            recyclerView.setAdapter(new SynonymAdapter(requireContext(), result, listener, language));
        }
    }
}
