/*
 * Shows a quiz description for one list. The title comes from the required Serializable vocab
 * extra. The body fills quiz_info with the list_id extra, the quiz types joined by comma and space
 * (types a and b give "a, b") and listLength.
 */
package com.pelravo.android.vocabularyquizz;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pelravo.android.vocabulary.model.Vocab;
import com.pelravo.dictionary.tamil.english.R;

public class QuizzActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Vocab vocab = (Vocab) getIntent().getSerializableExtra("vocab");
        setTitle(vocab.getListName());
        TextView text = new TextView(this);
        text.setPadding(32, 32, 32, 32);
        text.setText(getString(R.string.quiz_info, getIntent().getStringExtra("list_id"),
                TextUtils.join(", ", vocab.getQuizTypes()), vocab.getListLength()));
        setContentView(text);
    }
}
