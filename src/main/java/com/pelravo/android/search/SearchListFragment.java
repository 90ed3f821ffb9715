/*
 * Base class for the four search result lists. On attach it takes the controller, the tap listener
 * and the favorites repository from the host, and it stays on the default EventBus only while
 * resumed. SearchActivity's refresh calls onResultsUpdated or onError on each subclass.
 */
package com.pelravo.android.search;

import android.content.Context;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pelravo.android.PelravoApplication;
import com.pelravo.android.api.model.SearchResult;
import com.pelravo.android.favorites.FavoritesRepository;

import org.greenrobot.eventbus.EventBus;

public abstract class SearchListFragment extends Fragment {

    protected RecyclerView recyclerView;
    protected ProgressBar progressBar;
    protected SearchController searchController;
    protected OnResultInteractionListener listener;
    protected FavoritesRepository favoriteManager;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be a SearchActivity; any other host throws
        // ClassCastException here.
        SearchActivity activity = (SearchActivity) context;
        searchController = activity.getSearchController();
        listener = activity;
        favoriteManager = ((PelravoApplication) activity.getApplication()).getAppComponent()
                .favoritesRepository();
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    public abstract void onError(Exception e);

    public abstract void onResultsUpdated(SearchResult result);
}
