/*
 * Shows the vocabulary lists of one state as text rows and passes clicks and load results back
 * through AdapterListener. load() asks VocabManager for that state's lists and posts the answer on
 * the default EventBus as a VocabsLoadedEvent. onVocabsLoaded only sees that event between
 * register() and unregister(), so register() must come before load() or the answer is lost.
 * Several adapters can share the bus, so each one drops events of other states.
 */
package com.pelravo.android.vocabulary.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelravo.android.vocabulary.VocabManager;
import com.pelravo.android.vocabulary.event.VocabsLoadedEvent;
import com.pelravo.android.vocabulary.model.Vocab;
import com.pelravo.dictionary.tamil.english.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The vocabulary lists of one state (0: the user's own, 1: featured). load() asks the server; the
 * answer comes back as a VocabsLoadedEvent while the adapter is registered.
 */
public class VocabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final VocabManager vocabManager;
    private final int state;
    private final AdapterListener listener;
    /**
     * Each successful load replaces this list as a whole. A failed load leaves the previous rows
     * showing.
     */
    private List<Vocab> vocabs = new ArrayList<>();

    public VocabAdapter(Context context, VocabManager vocabManager, int state, AdapterListener listener) {
        this.context = context;
        this.vocabManager = vocabManager;
        this.state = state;
        this.listener = listener;
    }

    public void load() {
        vocabManager.loadVocabs(state, result -> EventBus.getDefault().post(new VocabsLoadedEvent(state, result)));
    }

    public void register() {
        EventBus.getDefault().register(this);
    }

    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onVocabsLoaded(VocabsLoadedEvent event) {
        if (event.state != state) {
            return;
        }
        // A null list means the load failed. The listener gets the failure text with hasData and
        // loadViaRemote both false, and the rows stay as they were.
        if (event.vocabs == null) {
            listener.onDataLoaded(context.getString(R.string.vocab_load_failed), state, false, false);
            return;
        }
        vocabs = event.vocabs;
        notifyDataSetChanged();
        // msg is null on success, and hasData is false for an empty answer. For example, zero
        // lists gives (null, state, false, true).
        listener.onDataLoaded(null, state, !vocabs.isEmpty(), true);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        view.setPadding(24, 24, 24, 24);
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) { };
        // The position is read at click time, so the click maps to whichever list item the holder
        // is bound to at that moment.
        view.setOnClickListener(v -> listener.onVocabClicked(vocabs.get(holder.getAdapterPosition())));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Vocab vocab = vocabs.get(position);
        ((TextView) holder.itemView).setText(vocab.getListName() + "\n" + vocab.getListLength() + " Words");
    }

    @Override
    public int getItemCount() {
        return vocabs.size();
    }

    public interface AdapterListener {
        void onVocabClicked(Vocab vocab);

        void onDataLoaded(String msg, int state, boolean hasData, boolean loadViaRemote);
    }
}
