package com.pelravo.android.vocabulary;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.pelravo.android.vocabulary.model.Vocab;

/**
 * A list's words: the extra list_name is the title, then list_des and the words of the Vocab in
 * key_object (Gson JSON), one a line.
 */
public class VocabWordsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Vocab vocab = new Gson().fromJson(getIntent().getStringExtra("key_object"), Vocab.class);
        setTitle(getIntent().getStringExtra("list_name"));
        TextView text = new TextView(this);
        text.setPadding(32, 32, 32, 32);
        text.setText(getIntent().getStringExtra("list_des") + "\n\n" + TextUtils.join("\n", vocab.getWords()));
        setContentView(text);
    }
}
