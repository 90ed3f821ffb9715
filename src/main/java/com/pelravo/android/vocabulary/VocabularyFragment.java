/*
 * Shows the vocabulary home screen: two language cards with favorite counts, a private list and a
 * public list, each held in its own VocabAdapter. refreshData chooses between an offline message
 * for both sections, a loading state followed by loads in both adapters when logged in, or the
 * plain content when logged out. Each adapter reports back through onDataLoaded with state 0 for
 * private and 1 for public, and the fragment then toggles that section and sets its grid. Adapters
 * register in onResume and unregister in onPause. Logging in goes through RegistrationActivity
 * under request code 103, and an OK result runs refreshData again. Tapping a list opens a
 * VocabDetailsSheet.
 */
package com.pelravo.android.vocabulary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelravo.android.BaseFragment;
import com.pelravo.android.MainActivity;
import com.pelravo.android.PelravoApplication;
import com.pelravo.android.favorites.FavoritesRepository;
import com.pelravo.android.registration.RegistrationActivity;
import com.pelravo.android.util.ActionUtils;
import com.pelravo.android.util.AdUtils;
import com.pelravo.android.util.AnalyticsUtils;
import com.pelravo.android.vocabulary.adapter.VocabAdapter;
import com.pelravo.android.vocabulary.model.Vocab;
import com.pelravo.dictionary.tamil.english.R;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class VocabularyFragment extends BaseFragment
        implements VocabAdapter.AdapterListener, ActionMode.Callback, View.OnClickListener {

    private static final String TAG = VocabularyFragment.class.getSimpleName();

    /**
     * Supplies the login state and the current language, and is also handed to both adapters.
     */
    @Inject VocabManager session;
    @Inject FavoritesRepository favoritesRepository;
    private CardView englishCard;
    /**
     * Bound to the card_hindi view, but its click opens the "ta" language.
     */
    private CardView tamilCard;
    private TextView englishCount;
    private TextView tamilCount;
    private View rootView;
    private RecyclerView privateRecycler;
    private RecyclerView publicRecycler;
    private ProgressBar progressBar;
    private TextView messageText;
    private View newVocabView;
    private VocabAdapter publicAdapter;
    private VocabAdapter privateAdapter;
    private View myVocabLayout;
    private View featuredLayout;

    private TextView tamilTitle;

    public static VocabularyFragment newInstance() {
        VocabularyFragment fragment = new VocabularyFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_vocabulary, container, false);

        englishCard = rootView.findViewById(R.id.card_english);
        tamilCard = rootView.findViewById(R.id.card_hindi);
        englishCount = rootView.findViewById(R.id.tv_en);
        tamilCount = rootView.findViewById(R.id.tv_hi);
        tamilTitle = rootView.findViewById(R.id.tv_hindi);
        tamilCard.setOnClickListener(this::onClick);
        englishCard.setOnClickListener(this::onClick);

        privateRecycler = rootView.findViewById(R.id.recycler_private);
        publicRecycler = rootView.findViewById(R.id.recycler_public);

        messageText = rootView.findViewById(R.id.tv_message);
        progressBar = rootView.findViewById(R.id.progress_bar);
        newVocabView = rootView.findViewById(R.id.new_vocab);
        featuredLayout = rootView.findViewById(R.id.layout_featured);
        myVocabLayout = rootView.findViewById(R.id.layout_my_vocab);
        newVocabView.setOnClickListener(this::onClick);
        rootView.findViewById(R.id.login).setOnClickListener(this::onClick);

        // The third argument is the adapter's state: 1 for public and 0 for private. The same
        // value comes back as state in onDataLoaded, which uses it to pick the recycler and
        // section.
        publicAdapter = new VocabAdapter(requireContext(), session, 1, this);
        privateAdapter = new VocabAdapter(requireContext(), session, 0, this);

        // refreshData reads the views found above and the injected fields, so it must stay after
        // the lookups. It relies on onCreate having run first.
        refreshData();

        return rootView;
    }

    private void showContent() {
        myVocabLayout.setVisibility(View.VISIBLE);
        newVocabView.setVisibility(View.VISIBLE);
        featuredLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        messageText.setVisibility(View.GONE);
    }

    /**
     * onCreate runs before onCreateView, so session and favoritesRepository are injected before
     * the adapters are built.
     */
    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        ((PelravoApplication) requireActivity().getApplicationContext())
                .getVocabComponent()
                .inject(this);

        AnalyticsUtils.track(requireContext());

    }

    /**
     * A new sheet is created for each click, carrying the vocab in its arguments, and shown on the
     * child fragment manager with no tag.
     */
    @Override public void onVocabClicked(Vocab vocab) {
        VocabDetailsSheet vocabDetailsSheet = new VocabDetailsSheet(vocab);
        vocabDetailsSheet.show(getChildFragmentManager(), null);
    }

    @Override public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        MenuInflater inflater = mode.getMenuInflater();
        inflater.inflate(R.menu.menu_delete, menu);
        mode.setTitle("0 Selected");
        return true;
    }

    @Override public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return true;
    }

    /**
     * Returning false means no action-mode item is handled here.
     */
    @Override public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return false;
    }

    @Override public void onDestroyActionMode(ActionMode mode) {

    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login:
                openRegistration();
                break;
            case R.id.new_vocab:
                onNewVocabClicked();
                break;
            case R.id.card_english:
                openLanguage("en");
                break;
            // card_hindi opens the "ta" list, which is the same code whose favorites count
            // tamilCount shows.
            case R.id.card_hindi:
                openLanguage("ta");
                break;

        }
    }

    /**
     * The checks run in a fixed order: offline first, then logged out, which offers the login
     * dialog instead. Only then does the create dialog open.
     */
    private void onNewVocabClicked() {

        if(!ActionUtils.isOnline(requireContext())) {
            Toast.makeText(requireContext(), "Device is offline!", Toast.LENGTH_SHORT).show();
            return;
        }

        if(!session.isLoggedIn()) {
            showLoginDialog();
            return;
        }

        // Only a newly created private list triggers a reload, and only of the private adapter.
        new CreateVocabDialog(null, isPrivate -> {
            if(isPrivate) {
                privateAdapter.load();
            }
        }).show(getChildFragmentManager(), null);
    }

    @Override public void onDestroy() {
        super.onDestroy();
    }

    @Override public void onStart() {
        super.onStart();
    }

    @Override public void onStop() {
        super.onStop();
    }

    @Override public void onResume() {
        super.onResume();
        // Both adapters are created together in onCreateView, so this guard skips calls
        // made before that.
        if(privateAdapter != null && publicAdapter != null) {
            privateAdapter.register();
            publicAdapter.register();
        }
    }

    @Override public void onPause() {
        super.onPause();
        // Uses the same guard as onResume, so unregister calls only happen for adapters that exist.
        if(privateAdapter != null && publicAdapter != null) {
            privateAdapter.unregister();
            publicAdapter.unregister();
        }
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 103 is the code used by openRegistration; any other code, or a result other than OK, is
        // ignored.
        if(requestCode == 103 && resultCode == Activity.RESULT_OK) {
            refreshData();
        }
    }

    private void refreshData() {
        // Shows "TAMIL".
        tamilTitle.setText("Tamil".toUpperCase());
        // The counts are the sizes of the favorites for each language code, e.g. 5 English
        // favorites show "5 Words".
        englishCount.setText(favoritesRepository.getFavorites("en").size() + " Words");
        tamilCount.setText(favoritesRepository.getFavorites("ta").size() + " Words");

        // Offline, both sections are hidden and the shared message is shown. When logged out,
        // showContent runs and neither adapter is loaded.
        if (! ActionUtils.isOnline(requireContext())) {
            showMessage(getString(R.string.internet_msg), 0);
            showMessage(getString(R.string.internet_msg), 1);
        } else if (session.isLoggedIn()) {
            showLoading();
            privateAdapter.load();
            publicAdapter.load();
        } else {
            showContent();
        }
    }

    @Override
    public void onDataLoaded(String msg, int state, boolean hasData, boolean loadViaRemote) {

        // A load that did not come from the remote source is shown as the adapter's message for
        // that section. Otherwise the grid uses 2 spans for the private list (state 0) and 3 for
        // the public list.
        if(loadViaRemote) {
            showSection(hasData, state);
            if(state == 0) {
                setupRecycler(privateRecycler, privateAdapter, 2);
            } else {
                setupRecycler(publicRecycler, publicAdapter, 3);
            }
        } else {
            showMessage(msg, state);
        }
    }

    private void setupRecycler(RecyclerView recyclerView, VocabAdapter vocabAdapter, int spanCountInPortrait) {
        // When getItemCount() exceeds 1, the list is a horizontal grid with 2 rows for private or 3 for
        // public. Otherwise it is a single vertical column.
        if(vocabAdapter.getItemCount() > 1) {
            setupGrid(recyclerView, GridLayoutManager.HORIZONTAL, spanCountInPortrait);
        } else {
            setupGrid(recyclerView, GridLayoutManager.VERTICAL, 1);
        }
        recyclerView.setAdapter(vocabAdapter);
    }

    private void setupGrid(RecyclerView recyclerView, int orientation, int spanCountInPortrait) {
        recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), spanCountInPortrait, orientation, false));
        recyclerView.setHasFixedSize(true);
        // With clipToPadding off, items can be drawn into the recycler's padding while it scrolls.
        recyclerView.setClipToPadding(false);
    }

    /**
     * Only the section for the given state is hidden, but both states share one message view, so a
     * second call replaces the first call's text.
     */
    private void showMessage(String message, int state) {
        if(state == 0) {
            myVocabLayout.setVisibility(View.GONE);
        } else {
            featuredLayout.setVisibility(View.GONE);
        }
        progressBar.setVisibility(View.GONE);
        messageText.setText(message);
        messageText.setVisibility(View.VISIBLE);
    }

    /**
     * In the private section (state 0), the new-vocab button is shown only when lists exist. In
     * the public section, the featured layout is shown only when there is no data.
     */
    private void showSection(boolean hasData, int state) {
        if(state == 0) {
            myVocabLayout.setVisibility(View.VISIBLE);
            if(hasData) {
                newVocabView.setVisibility(View.VISIBLE);
            } else {
                newVocabView.setVisibility(View.GONE);
            }
        } else {
            if (hasData) {
                featuredLayout.setVisibility(View.GONE);
            } else {
                featuredLayout.setVisibility(View.VISIBLE);
            }
        }

        progressBar.setVisibility(View.GONE);
        messageText.setVisibility(View.GONE);
    }

    /**
     * Hides both sections until onDataLoaded brings each back.
     */
    private void showLoading() {
        myVocabLayout.setVisibility(View.GONE);
        featuredLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        messageText.setVisibility(View.GONE);
    }

    /**
     * Registration opens only if the user confirms; cancelling leaves the screen as it is.
     */
    private void showLoginDialog() {
        AdUtils.showConfirmDialog(requireContext(),
                getString(R.string.log_in),
                getString(R.string.log_in_for_list),
                getString(R.string.log_in), confirmed -> {
                    if (confirmed) {
                        openRegistration();
                    }
                });
    }

    private void openRegistration() {
        Intent intent = new Intent(requireContext(), RegistrationActivity.class);
        // The result is handled in onActivityResult under request code 103.
        startActivityForResult(intent, 103);
    }

    private void openLanguage(String lang) {
        // The language is set before navigating, so the favorites screen opens in it. The cast
        // below requires the host activity to be MainActivity.
        session.setLanguage(lang);
        ((MainActivity) requireActivity()).navigateTo(R.id.nav_favorite);
    }

    @Override public boolean onBackPressed() {
        ActionUtils.hideKeyboard(requireContext(), null);
        return false;
    }

    // re-registers the adapters for events where needed and reloads the lists
    @Override public void onRefresh() {
        // EventBus throws when a subscriber registers twice, so each adapter is registered only if
        // it is not already.
        if (privateAdapter != null && !EventBus.getDefault().isRegistered(privateAdapter)) {
            privateAdapter.register();
        }
        if (publicAdapter != null && !EventBus.getDefault().isRegistered(publicAdapter)) {
            publicAdapter.register();
        }
        refreshData();
    }
}
