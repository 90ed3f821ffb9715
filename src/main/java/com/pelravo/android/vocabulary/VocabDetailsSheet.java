/*
 * Shows one vocabulary list in a bottom sheet: its name, word count, type, creation date and
 * description, plus a quiz section for single-language lists that have quiz types. onCreate reads
 * the Vocab from the arguments and injects the repository, onCreateView finds the views, and
 * onViewCreated fills them and decides whether the quiz section is shown. When the quiz section is
 * shown, onViewCreated asks the repository for a summary, and the numbers appear only when a
 * successful SummaryEvent reaches onSummaryReceived while the sheet is registered on the default
 * EventBus, between onResume and onPause. Every button goes through onClick, which opens another
 * activity with the vocab or its list id.
 */
package com.pelravo.android.vocabulary;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.pelravo.android.PelravoApplication;
import com.pelravo.android.util.ActionUtils;
import com.pelravo.android.util.AdUtils;
import com.pelravo.android.vocabulary.model.Vocab;
import com.pelravo.android.vocabularyquizz.LeaderBoardActivity;
import com.pelravo.android.vocabularyquizz.QuizzActivity;
import com.pelravo.android.vocabularyquizz.QuizzRepository;
import com.pelravo.android.vocabularyquizz.SummaryActivity;
import com.pelravo.android.vocabularyquizz.event.SummaryEvent;
import com.pelravo.android.vocabularyquizz.model.QuizzNumbers;
import com.pelravo.dictionary.tamil.english.R;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VocabDetailsSheet extends BottomSheetDialogFragment implements View.OnClickListener {

    /**
     * Set only in onCreate from the "vocab" argument; every later method reads it, so it is null
     * if the sheet was built without a vocab.
     */
    private Vocab vocab;
    /**
     * Filled by the quiz component's inject call in onCreate, so it is usable from onViewCreated
     * on.
     */
    @Inject QuizzRepository quizzRepository;
    private View rootView;
    private TextView titleText;
    private TextView descriptionText;
    private TextView metadataText;

    // --------| Views |--------
    private View quizButton;
    private View showWordsButton;

    // -------| Quiz View |--------
    private TextView learnedText,
            reviewedText,
            needReviewText,
            remainingText,
            scoreText,
            quizLabel;
    private TextView summaryButton;
    private TextView leaderboardButton;
    private View mainLayout;


    /**
     * The framework uses this constructor when it recreates the fragment; the vocab then comes
     * back from the saved arguments.
     */
    public VocabDetailsSheet() {
    }

    /** The vocab travels in the arguments, so a restored sheet shows it again. */
    public VocabDetailsSheet(Vocab vocab) {
        Bundle args = new Bundle();
        args.putSerializable("vocab", vocab);
        setArguments(args);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_vocab_details, null);

        mainLayout = rootView.findViewById(R.id.layout_main);
        titleText = rootView.findViewById(R.id.tv_title);
        metadataText = rootView.findViewById(R.id.tv_metadata);
        descriptionText = rootView.findViewById(R.id.tv_des);
        quizLabel = rootView.findViewById(R.id.tv_quiz);

        quizButton = rootView.findViewById(R.id.btn_quiz);
        showWordsButton = rootView.findViewById(R.id.btn_show_words);

        learnedText = rootView.findViewById(R.id.tv_learned);
        reviewedText = rootView.findViewById(R.id.tv_reviewed);
        needReviewText = rootView.findViewById(R.id.tv_need_review);
        remainingText = rootView.findViewById(R.id.tv_remaining);
        scoreText = rootView.findViewById(R.id.tv_score);

        summaryButton = rootView.findViewById(R.id.btn_summary);
        leaderboardButton = rootView.findViewById(R.id.btn_leaderboard);

        return rootView;
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws if the sheet has no arguments. Injection runs here, before
        // onViewCreated calls loadNumbers.
        vocab = (Vocab) requireArguments().getSerializable("vocab");
        ((PelravoApplication) requireActivity().getApplication()).getQuizzComponent().inject(this);
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleText.setText(vocab.getListName());
        // For a list of 12 words this reads "12 Words", then the type from ActionUtils followed by
        // " Vocabulary", then "Created at " and the formatted date, on three lines.
        metadataText.setText(vocab.getListLength() +
                " Words" +
                "\n" + ActionUtils.getVocabType(vocab) + " Vocabulary"+
                "\nCreated at " + ActionUtils.formatDate(vocab.getListCreated()));
        // An empty or null description leaves the text view with whatever the layout gives it.
        if(!TextUtils.isEmpty(vocab.getListDes())) {
            descriptionText.setText(vocab.getListDes());
        }
        showWordsButton.setOnClickListener(this);

        // The quiz section is shown, and its summary requested, only for a list with one language
        // and at least one quiz type; otherwise both the button and the numbers layout are removed
        // from the layout.
        if(vocab.getNumLang() == 1 && vocab.getQuizTypes().size() != 0) {
            loadNumbers(vocab.getListId());
            quizButton.setVisibility(View.VISIBLE);
            mainLayout.setVisibility(View.VISIBLE);
        } else {
            quizButton.setVisibility(View.GONE);
            mainLayout.setVisibility(View.GONE);
        }

        // The label's background is resolved from a theme attribute to a resource id: quizButton
        // when no quiz type exists, button_solid otherwise.
        if (vocab.getQuizTypes().size() == 0) {
            quizLabel.setBackgroundResource(
                    AdUtils.resolveAttribute(requireContext().getTheme(), R.attr.quizButton)
                            .resourceId);
        } else {
            quizLabel.setBackgroundResource(
                    AdUtils.resolveAttribute(requireContext().getTheme(), R.attr.button_solid)
                            .resourceId);
        }

        quizButton.setOnClickListener(this::onClick);
        showWordsButton.setOnClickListener(this::onClick);

        summaryButton.setOnClickListener(this::onClick);
        leaderboardButton.setOnClickListener(this::onClick);
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_show_words:
                openWords();
                break;

            case R.id.btn_quiz:
                startQuiz();
                break;

            case R.id.btn_summary:
                openSummary();
                break;

            case R.id.btn_leaderboard:
                openLeaderboard();
                break;
        }
    }

    private void openLeaderboard() {
        Intent intent = new Intent(requireContext(), LeaderBoardActivity.class);
        intent.putExtra("vocab", vocab);
        intent.putExtra("list_id", vocab.getListId());
        startActivity(intent);
    }

    private void startQuiz() {

        // The empty-list check comes first, so a list with no words and no quiz types shows
        // "Vocabulary is empty!". The quiz starts, and the sheet closes, only when both checks
        // pass.
        if (vocab.getListLength() == 0) {
            Toast.makeText(rootView.getContext(), "Vocabulary is empty!", Toast.LENGTH_SHORT)
                    .show();
            return;
        } else if (vocab.getQuizTypes().size() == 0) {
            Toast.makeText(rootView.getContext(), "Quizzes not possible!", Toast.LENGTH_SHORT)
                    .show();
            return;
        }

        Intent intent = new Intent(requireContext(), QuizzActivity.class);
        intent.putExtra("vocab", vocab);
        intent.putExtra("list_id", vocab.getListId());
        startActivity(intent);
        dismiss();
    }

    /**
     * Unlike the leaderboard and quiz screens, the summary gets only the list id.
     */
    private void openSummary() {
        Intent intent = new Intent(requireContext(), SummaryActivity.class);
        intent.putExtra("list_id", vocab.getListId());
        startActivity(intent);
    }

    private void openWords() {
        Intent intent = new Intent(requireContext(), VocabWordsActivity.class);
        intent.putExtra("list_id", vocab.getListId());
        intent.putExtra("list_name", vocab.getListName());
        intent.putExtra("list_des", vocab.getListDes());
        // The whole vocab also travels as Gson JSON under "key_object", next to its id, name and
        // description as separate extras.
        intent.putExtra("key_object", new Gson().toJson(vocab));
        startActivity(intent);
        // dismiss the sheet once we are going to the next activity
        dismiss();
    }

    /**
     * Only starts the load; the numbers arrive through onSummaryReceived.
     */
    private void loadNumbers(String listId) {
        quizzRepository.loadSummary(listId);
    }

    @Override public void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so each registration has a matching release.
        EventBus.getDefault().register(this);
    }

    @Override public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onSummaryReceived(SummaryEvent event) {
        // A failed event changes nothing, so the quiz numbers keep their previous text.
        if(event.isSuccess()) {
            showNumbers(event.getData().getSummary());
        }
    }

    /**
     * Two values are derived from the list length: with 20 words, 12 questions and 8 correct
     * answers, need-review shows 20 - 8 = 12 and remaining shows 20 - 12 = 8.
     */
    private void showNumbers(QuizzNumbers numbers) {
        reviewedText.setText(String.format("%d", numbers.getTotalQues()));
        needReviewText.setText(String.format("%d", vocab.getListLength() - numbers.getTotalCorrect()));
        learnedText.setText(String.format("%d", numbers.getWordsLearnt()));
        remainingText.setText(String.format("%d", vocab.getListLength() - numbers.getTotalQues()));
        scoreText.setText(String.format("%d", numbers.getTotalScore()));
    }
}
