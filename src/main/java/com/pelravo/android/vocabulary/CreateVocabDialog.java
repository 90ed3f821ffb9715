/*
 * Shows a name field, a description field and a private switch, prefilled from vocab when one is
 * given, and the create button sends a new Vocab through VocabManager.createVocab. A blank name
 * stops with a toast before any request. A server failure shows a toast and leaves the dialog
 * open. On success the callback runs and the dialog closes if it is still attached.
 */
package com.pelravo.android.vocabulary;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.pelravo.android.PelravoApplication;
import com.pelravo.android.ResultCallback;
import com.pelravo.android.util.StringUtils;
import com.pelravo.android.vocabulary.model.Vocab;
import com.pelravo.dictionary.tamil.english.R;

/**
 * Creates a vocabulary list on the server from a name, a description and a private switch, filled
 * from vocab when one is given. The callback gets whether the new list is private.
 */
public class CreateVocabDialog extends DialogFragment {

    /**
     * Both fields come only from the constructor, so a dialog the system recreates gets nulls.
     */
    private final Vocab vocab;
    private final ResultCallback<Boolean> callback;

    public CreateVocabDialog() {
        this(null, null);
    }

    public CreateVocabDialog(Vocab vocab, ResultCallback<Boolean> callback) {
        this.vocab = vocab;
        this.callback = callback;
    }

    /** Restored without its callback: it closes. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (callback == null) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_create_vocab, container, false);
        EditText name = view.findViewById(R.id.et_name);
        EditText description = view.findViewById(R.id.et_des);
        CompoundButton isPrivate = view.findViewById(R.id.switch_private);
        // Prefill only: the button still builds a new Vocab from the fields rather than changing
        // this one.
        if (vocab != null) {
            name.setText(vocab.getListName());
            description.setText(vocab.getListDes());
            isPrivate.setChecked(vocab.isPrivate());
        }
        VocabManager vocabManager = ((PelravoApplication) requireActivity().getApplication())
                .getAppComponent().vocabManager();
        view.findViewById(R.id.btn_create).setOnClickListener(v -> {
            // Example: a name of only spaces counts as blank and is refused.
            if (StringUtils.isBlank(name.getText())) {
                Toast.makeText(v.getContext(), R.string.vocab_name_needed, Toast.LENGTH_SHORT).show();
                return;
            }
            // Name and description are trimmed, so " Verbs " is sent as "Verbs".
            Vocab newVocab = new Vocab(name.getText().toString().trim(),
                    description.getText().toString().trim(), isPrivate.isChecked());
            vocabManager.createVocab(newVocab, created -> {
                if (created == null) {
                    Toast.makeText(v.getContext(), R.string.vocab_create_failed, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The private flag comes from the server's answer, not from the switch.
                callback.onResult(created.isPrivate());
                // The answer can arrive after the dialog has gone, so dismiss is called only while
                // the fragment is still added.
                if (isAdded()) {
                    dismiss();
                }
            });
        });
        return view;
    }
}
