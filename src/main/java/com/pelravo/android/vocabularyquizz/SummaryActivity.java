/*
 * Shows the quiz summary of the list named by the list_id extra. onCreate injects the repository,
 * builds a single TextView, registers for events and only then starts the load, so the answer
 * cannot arrive before the subscription. onSummaryReceived fills the text, and onDestroy
 * unregisters.
 */
package com.pelravo.android.vocabularyquizz;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pelravo.android.PelravoApplication;
import com.pelravo.android.vocabularyquizz.event.SummaryEvent;
import com.pelravo.android.vocabularyquizz.model.QuizzNumbers;
import com.pelravo.dictionary.tamil.english.R;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SummaryActivity extends AppCompatActivity {

    @Inject QuizzRepository quizzRepository;
    private TextView text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((PelravoApplication) getApplication()).getQuizzComponent().inject(this);
        setTitle(R.string.summary);
        text = new TextView(this);
        text.setPadding(32, 32, 32, 32);
        setContentView(text);
        EventBus.getDefault().register(this);
        quizzRepository.loadSummary(getIntent().getStringExtra("list_id"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onSummaryReceived(SummaryEvent event) {
        // isSuccess() checks both the data and its summary, so getSummary() below is never null. A
        // failed event shows summary_failed instead.
        if (!event.isSuccess()) {
            text.setText(R.string.summary_failed);
            return;
        }
        QuizzNumbers numbers = event.getData().getSummary();
        // The argument order must match summary_numbers: questions, correct answers, words learnt,
        // score.
        text.setText(getString(R.string.summary_numbers, numbers.getTotalQues(),
                numbers.getTotalCorrect(), numbers.getWordsLearnt(), numbers.getTotalScore()));
    }
}
