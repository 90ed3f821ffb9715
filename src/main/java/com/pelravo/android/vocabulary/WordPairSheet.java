/*
 * Lets the user pick one translation from a search result: the candidates are shown by
 * WordPairAdapter in a two-column staggered grid, and each pick comes back through onWordSelected.
 * The continue button starts disabled and is enabled by the first pick. Pressing it passes the
 * selected word to the callback and closes the sheet. The result, word and callback live only in
 * fields, not in the arguments, so an instance recreated through the no-arg constructor has none
 * of them and closes itself in onCreate.
 */
package com.pelravo.android.vocabulary;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.pelravo.android.ResultCallback;
import com.pelravo.android.api.model.SearchResult;
import com.pelravo.android.vocabulary.adapter.WordPairAdapter;
import com.pelravo.dictionary.tamil.english.R;

public class WordPairSheet extends BottomSheetDialogFragment implements View.OnClickListener, WordPairAdapter.WordPairListener {

    /**
     * Used only in the prompt text.
     */
    private final String word;
    private SearchResult searchResult;
    private TextView sourceText;
    private RecyclerView recycler;
    private View continueButton;
    private String selectedWord;
    private WordPairAdapter adapter;
    private ResultCallback<String> callback;

    /**
     * The framework takes this path when it recreates the sheet, leaving the search result, word
     * and callback all null.
     */
    public WordPairSheet() {
        this(null, null, null);
    }

    public WordPairSheet(SearchResult searchResult, String word, ResultCallback<String> callback) {
        this.searchResult = searchResult;
        this.word = word;
        this.callback = callback;
    }

    /** Restored without its callback: it closes. */
    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a callback, continue would have no receiver, so the sheet closes at once.
        if (callback == null) {
            dismiss();
        }
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_select_word_pair, null);
        sourceText = view.findViewById(R.id.tv_source);
        recycler = view.findViewById(R.id.recycler);
        continueButton = view.findViewById(R.id.btn_continue);

        adapter = new WordPairAdapter(this, searchResult);
        recycler.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recycler.setAdapter(adapter);
        return view;
    }

    /**
     * Each pick replaces the previous one; only the latest is sent.
     */
    @Override public void onWordSelected(String word) {
        selectedWord = word;
        continueButton.setEnabled(true);
    }

    @Override public void onClick(View v) {
        // An empty or null selection shows a toast and keeps the sheet open.
        if(TextUtils.isEmpty(selectedWord)) {
            Toast.makeText(requireContext(), "Please select a word", Toast.LENGTH_SHORT).show();
        } else {
            callback.onResult(selectedWord);
            dismiss();
        }
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // For the word "run" the prompt reads: Choose the preferred translation for "run".
        sourceText.setText("Choose the preferred translation for \"" + word + "\"");
        continueButton.setOnClickListener(this);
        // Stays disabled until onWordSelected enables it.
        continueButton.setEnabled(false);
    }
}
