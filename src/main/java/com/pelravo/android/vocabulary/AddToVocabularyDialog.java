/*
 * Builds a list dialog whose rows are the user's own vocabulary lists. They load asynchronously
 * from VocabManager into an adapter that starts empty. Picking a row opens a WordPairSheet for the
 * query, its answer goes to addWordPair for the chosen list, and a toast reports the outcome.
 */
package com.pelravo.android.vocabulary;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.pelravo.android.PelravoApplication;
import com.pelravo.android.api.model.SearchResult;
import com.pelravo.android.vocabulary.model.Vocab;
import com.pelravo.dictionary.tamil.english.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds the searched word to one of the user's lists: the user picks the list here, then the
 * translation in a WordPairSheet, and the pair is added on the server.
 */
public class AddToVocabularyDialog extends DialogFragment {

    /**
     * Set only through the constructor, so a dialog the system recreates with the no-argument
     * constructor holds null.
     */
    private final SearchResult searchResult;

    public AddToVocabularyDialog() {
        this(null);
    }

    public AddToVocabularyDialog(SearchResult searchResult) {
        this.searchResult = searchResult;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (searchResult == null) {
            // Restored without its search result: it closes.
            dismiss();
            return super.onCreateDialog(savedInstanceState);
        }
        // The application context outlives the dialog, so the toasts in the server callbacks can
        // still be shown after it closes.
        Context app = requireContext().getApplicationContext();
        VocabManager vocabManager = ((PelravoApplication) app).getAppComponent().vocabManager();
        // vocabs and names are filled in the same order, so the tapped row index selects the
        // matching Vocab.
        List<Vocab> vocabs = new ArrayList<>();
        ArrayAdapter<String> names = new ArrayAdapter<>(requireContext(),
                android.R.layout.simple_list_item_1);
        // Rows appear when the answer arrives; a failed load leaves the list empty and shows a
        // toast.
        vocabManager.loadVocabs(0, loaded -> {
            if (loaded == null) {
                Toast.makeText(app, R.string.vocab_failed, Toast.LENGTH_SHORT).show();
                return;
            }
            vocabs.addAll(loaded);
            for (Vocab vocab : loaded) {
                names.add(vocab.getListName());
            }
        });
        // Read once and used both for the sheet and as the word sent to the server.
        String query = searchResult.getQ().getQuery();
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.add_to_list)
                .setAdapter(names, (dialog, which) -> new WordPairSheet(searchResult, query,
                        pair -> vocabManager.addWordPair(vocabs.get(which).getListId(), query, pair,
                                added -> Toast.makeText(app, added == null
                                        ? app.getString(R.string.vocab_failed)
                                        : app.getString(R.string.vocab_added, added.getListName()),
                                        Toast.LENGTH_SHORT).show()))
                        .show(getParentFragmentManager(), null))
                .create();
    }
}
