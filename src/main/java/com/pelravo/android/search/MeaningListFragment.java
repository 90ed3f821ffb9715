/*
 * Shows the main meaning view for a search: the query, its pronunciations with flag icons and play
 * buttons, a favorite toggle, an add-to-vocabulary button, a transliteration toggle and a
 * MeaningAdapter list. Redraws go through refreshResults, which reads the inherited
 * searchController and calls onError or onResultsUpdated; toggling transliteration flips a flag
 * and redraws. When the result's query status is 2, clickable suggestions replace the meaning
 * views, and tapping one hands its text to the hosting activity through callback. onResultsUpdated
 * stores the last meaning result, which later clicks on the add and play buttons read.
 */
package com.pelravo.android.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.pelravo.android.IndicTextView;
import com.pelravo.android.ResultCallback;
import com.pelravo.android.api.model.Pronunciation;
import com.pelravo.android.api.model.SearchResult;
import com.pelravo.android.history.model.FavoriteEntry;
import com.pelravo.android.registration.RegistrationActivity;
import com.pelravo.android.search.adapter.MeaningAdapter;
import com.pelravo.android.util.ActionUtils;
import com.pelravo.android.util.AdUtils;
import com.pelravo.android.util.AnalyticsUtils;
import com.pelravo.android.util.AudioPlayer;
import com.pelravo.android.util.StringUtils;
import com.pelravo.android.vocabulary.AddToVocabularyDialog;
import com.pelravo.dictionary.tamil.english.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

public class MeaningListFragment extends SearchListFragment implements
        View.OnClickListener {

    private LinearLayout suggestionLayout;

    private TextView queryTextView;

    private ImageButton favoriteButton;
    private ImageButton addButton;

    private LinearLayout meaningLayout;
    private LinearLayout pronunciationLayout;

    /**
     * Last result drawn by the meaning branch of onResultsUpdated; the suggestion branch leaves it
     * unchanged. addToVocabulary and playPronunciation read it.
     */
    private SearchResult result;

    private TextView translationView;

    /**
     * Flag drawables indexed by pronunciation position in showPronunciations.
     */
    private int[] flagIcons;

    /**
     * Set in onAttach from the activity; receives the text of a tapped suggestion.
     */
    private ResultCallback<String> callback;
    /**
     * Set in onCreateView and used to build the pronunciation rows.
     */
    private Context context;

    private String language;

    /**
     * Holds four icons, so only pronunciations 0 to 3 get a flag. A fifth throws an index error
     * that the catch in onResultsUpdated handles by hiding the pronunciation row.
     */
    private int[] getFlagIcons() {
        return new int[]{R.drawable.ic_indian_flag,
                R.drawable.ic_indian_flag,
                R.drawable.ic_england_flag,
                R.drawable.ic_united_states_flag};
    }

    public MeaningListFragment() {
    }

    public static MeaningListFragment newInstance(String language) {
        MeaningListFragment fragment = new MeaningListFragment();
        Bundle args = new Bundle();
        args.putString("whichLanguage", language);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Doubles as the toggle: clicking it flips showTransliteration, and onResultsUpdated sets its
     * text and visibility.
     */
    private TextView transliterationView;

    private void openRegistration() {
        Intent registrationIntent = new Intent(requireContext(), RegistrationActivity.class);
        startActivity(registrationIntent);
    }


    /**
     * Created once per view in onCreateView and shared by all pronunciation rows;
     * showPronunciations gives marginParams an 8 px right margin.
     */
    private LinearLayout.LayoutParams buttonParams, marginParams;
    private View rootView;
    /**
     * Passed to each MeaningAdapter; reset to false whenever the view is created.
     */
    private boolean showTransliteration = false;
    private int textColor;

    /**
     * Removes every suggestion view, the header included, and hides the row.
     */
    private void clearSuggestions() {
        try {
            suggestionLayout.removeAllViews();
            suggestionLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Registration opens only on a positive answer; cancelling leaves the screen as it is.
     */
    private void showLoginDialog() {
        AdUtils.showConfirmDialog(requireContext(), getString(R.string.log_in), getString(R.string.log_in_for_list),
                getString(R.string.log_in), confirmed -> {
                    if (confirmed) {
                        openRegistration();
                    }
                });
    }

    /**
     * Shared by onCreateView and the transliteration toggle; an error held by the controller takes
     * priority over its result.
     */
    private void refreshResults() {
        if (searchController.getError() == null) {
            onResultsUpdated(searchController.getResult());
        } else {
            onError(searchController.getError());
        }
    }

    /**
     * Builds one suggestion entry with padding in pixels. Tapping it sends the suggestion to
     * callback before all suggestions are removed.
     */
    private IndicTextView createSuggestionView(final String suggestion) {
        IndicTextView tv = new IndicTextView(requireContext());
        tv.setText(suggestion);
        tv.setPadding(16, 4, 4, 4);
        tv.setTextColor(textColor);
        tv.setOnClickListener(v -> {
            callback.onResult(suggestion);
            clearSuggestions();
            suggestionLayout.setVisibility(View.GONE);
        });
        return tv;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_meaning_list, container, false);

        Context context = rootView.getContext();
        // Theme color resolved once per view and reused for every suggestion entry.
        textColor = AdUtils.resolveAttribute(requireContext().getTheme(), R.attr.secondary).data;
        recyclerView = rootView.findViewById(R.id.meaning_list);
        favoriteButton = rootView.findViewById(R.id.favorite_button);
        addButton = rootView.findViewById(R.id.btn_add);
        translationView = rootView.findViewById(R.id.translation);
        queryTextView = rootView.findViewById(R.id.query_text);
        meaningLayout = rootView.findViewById(R.id.meaning_layout);
        pronunciationLayout = rootView.findViewById(R.id.pronunciation_ll);
        progressBar = rootView.findViewById(R.id.search_progress);
        suggestionLayout = rootView.findViewById(R.id.suggestion_linear_layout);
        transliterationView = rootView.findViewById(R.id.tv_transliteration);
        addButton.setOnClickListener(this);
        transliterationView.setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setNestedScrollingEnabled(false);

        this.context = requireContext();
        flagIcons = getFlagIcons();
        View longText = rootView.findViewById(R.id.action_long_text);
        longText.setVisibility(View.GONE);
        buttonParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        marginParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        // toggleFavorite's boolean picks the icon: true gives the solid icon and false the border.
        // With no result yet, nothing is toggled and the border is shown.
        favoriteButton.setOnClickListener(view -> {
            int drawable;
            if (searchController.getResult() == null
                    || !favoriteManager.toggleFavorite(new FavoriteEntry(
                            searchController.getResult().getQ().getQuery(), language,
                            System.currentTimeMillis()))) {
                drawable = R.drawable.ic_favorite_border;
            } else {
                drawable = R.drawable.ic_favorite_solid;
            }
            favoriteButton.setImageResource(drawable);
        });

        // Draws the current state once; then setShowTransliteration(false) resets the flag and
        // draws again, so a recreated view always starts with transliteration hidden.
        refreshResults();
        setShowTransliteration(false);

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            language = arguments.getString("whichLanguage", "ta");
        }

    }

    @Subscribe
    public void getLanguage(String language) {
        this.language = language;
    }

    @Override
    public void onClick(View v) {
        // Only the add button and the transliteration text register this listener; other ids fall
        // through.
        switch (v.getId()) {
            case R.id.btn_add:
                // Passes the stored result, which stays null until the meaning branch of
                // onResultsUpdated has run.
                addToVocabulary(result);
                break;
            case R.id.tv_transliteration:
                setShowTransliteration(!showTransliteration);
                break;
        }

    }


    @Override
    public void onResume() {
        // Pairs with onPause: the audio player is set up here and stopped and released there.
        super.onResume();
        AudioPlayer.init(requireContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        AudioPlayer.stop();
        AudioPlayer.release();
    }

    /**
     * Rebuilds the row as one header entry followed by one entry per suggestion, in list order.
     * The header is made non-clickable after createSuggestionView, because setOnClickListener
     * there marks it clickable.
     */
    private void showSuggestions(ArrayList<String> suggestions) {
        suggestionLayout.removeAllViews();
        TextView tv = createSuggestionView(getResources().getString(R.string.do_you_mean));
        tv.setClickable(false);
        tv.setTextColor(AdUtils.resolveAttribute(requireContext().getTheme(), R.attr.secondary).data);
        suggestionLayout.addView(tv);
        for (int i = 0; i < suggestions.size(); i++) {
            suggestionLayout.addView(createSuggestionView(suggestions.get(i)));
        }
        suggestionLayout.setVisibility(View.VISIBLE);
    }

    private void addToVocabulary(SearchResult result) {
        // The offline check comes first, so an offline user is never asked to log in.
        if (!ActionUtils.isOnline(requireContext())) {
            Toast.makeText(requireContext(), "Device is offline!", Toast.LENGTH_SHORT).show();
            return;
        }
        // A logged-in user gets the dialog for the given result; anyone else is offered the login
        // prompt.
        if (AnalyticsUtils.getInstance(requireContext()).isLoggedIn()) {
            AddToVocabularyDialog addToVocabularyDialog = new AddToVocabularyDialog(result);
            addToVocabularyDialog.show(getChildFragmentManager(), null);
        } else {
            showLoginDialog();
        }
    }

    /**
     * Each change redraws through refreshResults, which builds a new MeaningAdapter with the
     * updated flag.
     */
    private void setShowTransliteration(boolean showTransliteration) {
        this.showTransliteration = showTransliteration;
        refreshResults();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // onViewCreated runs after onCreateView, so this view starts hidden even if refreshResults
        // reached onError during creation.
        View longText = view.findViewById(R.id.action_long_text);
        longText.setVisibility(View.GONE);
    }

    @Override
    public void onError(Exception e) {
        // On error the pronunciation, translation and meaning views are hidden and the list is
        // bound to an empty result. The long text action is bound to the controller's last query.
        progressBar.setVisibility(View.GONE);
        translationView.setVisibility(View.GONE);
        meaningLayout.setVisibility(View.GONE);
        pronunciationLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setAdapter(new MeaningAdapter(requireContext(), new SearchResult(), listener, language,
                showTransliteration));
        ActionUtils.bindLongTextAction(rootView.findViewById(R.id.action_long_text),
                searchController.getQuery());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Whatever requireActivity() returns must be a ResultCallback<String>, or this cast throws. The
        // suggestion views call it.
        callback = (ResultCallback<String>) requireActivity();
        // The context must also implement OnResultInteractionListener; otherwise attaching throws.
        if (context instanceof OnResultInteractionListener) {
            listener = (OnResultInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnResultInteractionListener");
        }
    }

    @Override
    public void onResultsUpdated(final SearchResult result) {
        if (recyclerView == null) {
            return;
        }
        // Null means a search is in progress, so only the progress bar is shown.
        if (result == null) {
            meaningLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            // Status 2 switches to the suggestion layout and hides the meaning, pronunciation,
            // translation and list views. This branch does not update the stored result.
            if (result.getQ().getStatus() == 2) {
                transliterationView.setText("");
                showSuggestions(result.getQ().getSuggestions());
                meaningLayout.setVisibility(View.GONE);
                pronunciationLayout.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                translationView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
            } else {
                suggestionLayout.setVisibility(View.GONE);
                meaningLayout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                translationView.setVisibility(View.VISIBLE);
                pronunciationLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                recyclerView.invalidate();
                // The label names the action the toggle takes next; with the flag true it offers
                // to hide.
                if (showTransliteration) {
                    transliterationView.setText("[Hide Transliteration]");
                } else {
                    transliterationView.setText("[Show Transliteration]");
                }
                updateTransliterationVisibility(result.getQ().getQuery());
                recyclerView.setAdapter(new MeaningAdapter(requireContext(), result, listener, language,
                        showTransliteration));
                // Any IndexOutOfBoundsException in this block, such as from an empty pronunciation
                // list, hides the translation and pronunciation views. Steps before the failing
                // one have already taken effect.
                try {
                    if (favoriteButton != null) {
                        int drawable = (favoriteManager.isFavorite(
                                result.getQ().getQuery())) ?
                                R.drawable.ic_favorite_solid : R.drawable.ic_favorite_border;
                        favoriteButton.setImageResource(drawable);
                    }
                    // An empty list hides the row here; get(0) below then throws, and the catch
                    // hides it again along with the translation.
                    if (result.getP().size() <= 0) {
                        pronunciationLayout.setVisibility(View.GONE);
                    } else {
                        pronunciationLayout.setVisibility(View.VISIBLE);
                    }

                    if (queryTextView != null) {
                        queryTextView.setText(result.getQ().getQuery());
                    }
                    // Stored before the first get(0), so the add and play buttons see this result
                    // even when pronunciations are missing.
                    this.result = result;
                    // The first entry of the first pronunciation's list feeds the bracketed text;
                    // for "abc" it shows "[ abc ]", and a blank entry hides both views instead.
                    String pronunciation = result.getP().get(0).getPs().get(0);
                    if (StringUtils.isBlank(pronunciation)) {
                        translationView.setVisibility(View.GONE);
                        pronunciationLayout.setVisibility(View.GONE);
                    } else {
                        if (translationView != null) {
                            translationView.setText(String.format("[ %s ]", pronunciation));
                        }
                    }
                    showPronunciations(result.getP());
                } catch (IndexOutOfBoundsException e) {
                    translationView.setVisibility(View.GONE);
                    pronunciationLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * The toggle appears only when the query's first character is detected as "en"; an empty query
     * hides it, and any exception leaves the visibility unchanged.
     */
    private void updateTransliterationVisibility(String query) {
        try {
            if (TextUtils.isEmpty(query)) {
                transliterationView.setVisibility(View.GONE);
            } else {
                if (ActionUtils.detectLanguage(query.charAt(0)).equals("en")) {
                    transliterationView.setVisibility(View.VISIBLE);
                } else {
                    transliterationView.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Clears the old rows first so that redraws do not add duplicates. It then adds one row per
     * pronunciation, each with flag flagIcons[i] and a play button.
     */
    private void showPronunciations(ArrayList<Pronunciation> pronunciations) {
        if (pronunciationLayout.getChildCount() > 0) {
            pronunciationLayout.removeAllViews();
        }
        for (int i = 0; i < pronunciations.size(); i++) {
            // This local row shadows the field; the container is reached through
            // this.pronunciationLayout.
            LinearLayout pronunciationLayout = new LinearLayout(context);
            pronunciationLayout.setOrientation(LinearLayout.HORIZONTAL);
            pronunciationLayout.setGravity(Gravity.CENTER_VERTICAL);
            ImageView flagView = new ImageView(context);
            AppCompatImageButton playButton = new AppCompatImageButton(context);
            playButton.setLayoutParams(buttonParams);
            playButton.setBackgroundResource(R.color.transparent);
            AdUtils.tintImageButton(playButton, requireContext(), R.drawable.ic_audio_default,
                    AdUtils.resolveAttribute(requireContext().getTheme(), R.attr.bodyText).data);
            flagView.setImageResource(flagIcons[i]);
            flagView.setLayoutParams(buttonParams);
            pronunciationLayout.addView(flagView);
            pronunciationLayout.addView(playButton);
            pronunciationLayout.setPadding(8, 0, 0, 0);
            marginParams.setMargins(0, 0, 8, 0);
            pronunciationLayout.setLayoutParams(marginParams);
            // Each row's index is captured here, so the flag and the button both play that same
            // pronunciation.
            bindPronunciationClick(i, playButton, flagView);
            this.pronunciationLayout.addView(pronunciationLayout);
        }
    }


    private void bindPronunciationClick(int index, AppCompatImageButton playButton,
                                        ImageView flagView) {
        playButton.setOnClickListener(v -> {
            playPronunciation(playButton, index);
        });
        flagView.setOnClickListener(v -> {
            playPronunciation(playButton, index);
        });
    }

    /**
     * Tints the button to its pressed icon, then plays pronunciation i of the stored result for
     * its query. i stays in range because the rows were built from the same result's list right
     * after it was stored.
     */
    private void playPronunciation(AppCompatImageButton playButton, int i) {
        AdUtils.tintImageButton(playButton, requireContext(), R.drawable.ic_audio_pressed,
                AdUtils.resolveAttribute(requireContext().getTheme(), R.attr.bodyText).data);
        AudioPlayer.play(requireContext(),
                result.getP().get(i).getId(), result.getQ().getQuery(), playButton);
    }
}
