/*
 * Screen for the daily quote, fed by the shared DailyContentLoader. On view creation it shows the
 * loader's cached result or asks the loader to load. While resumed, it listens on the default
 * EventBus for QuoteAndWordEvent to fill the cards. WordFragment reuses this whole flow by
 * overriding getLayout and show.
 */
package com.pelravo.android.dailyquote;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelravo.android.BaseFragment;
import com.pelravo.android.PelravoApplication;
import com.pelravo.android.api.model.QuoteAndWordResult;
import com.pelravo.android.home.DailyContentLoader;
import com.pelravo.android.home.event.QuoteAndWordEvent;
import com.pelravo.dictionary.tamil.english.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class QuoteFragment extends BaseFragment {

    /**
     * Kept for the event handler, which gets no view argument; it points at the most recently
     * inflated view.
     */
    private View view;

    public static QuoteFragment newInstance() {
        return new QuoteFragment();
    }

    /**
     * Subclasses swap the layout here; onCreateView inflates whatever this returns.
     */
    protected int getLayout() {
        return R.layout.fragment_quote;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(getLayout(), container, false);
        DailyContentLoader loader = ((PelravoApplication) requireActivity().getApplication())
                .getAppComponent().contentLoader();
        // Without a cached result, the cards stay empty until a QuoteAndWordEvent arrives while
        // the fragment is registered.
        if (loader.getResult() == null) {
            loader.loadContent();
        } else {
            show(view, loader.getResult());
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only between onResume and onPause; an event posted outside that window is not
        // delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    /**
     * Runs on the posting thread under the default thread mode. A null result, meaning the loader
     * has nothing, leaves the cards unchanged.
     */
    @Subscribe
    public void onQuoteAndWordResult(QuoteAndWordEvent event) {
        if (event.result != null) {
            show(view, event.result);
        }
    }

    protected void show(View view, QuoteAndWordResult result) {
        QuoteCard enQuoteCard = view.findViewById(R.id.quote_en);
        // The second card takes the Tamil quote and author from qin and ain.
        QuoteCard taQuoteCard = view.findViewById(R.id.quote_hi);
        enQuoteCard.setQuote(result.getQen());
        enQuoteCard.setAuthor(result.getAen());
        taQuoteCard.setQuote(result.getQin());
        taQuoteCard.setAuthor(result.getAin());
    }
}
