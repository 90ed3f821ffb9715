/*
 * Single activity that swaps BaseFragment screens into content_frame and controls the banner frame
 * beside them. onCreate wires the search box to ActionUtils.search and, on a fresh start only,
 * opens the screen named by the launch intent. navigateTo maps a menu id to a fragment, replaces
 * the current one, and shows the ad frame only when the fragment asks for ads and a banner reports
 * it was shown. Options items either refresh the current screen or navigate, and back presses go
 * to the current screen first.
 */
package com.pelravo.android;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupMenu;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.pelravo.android.dailyquote.QuoteFragment;
import com.pelravo.android.dailyword.WordFragment;
import com.pelravo.android.favorites.FavoritesFragment;
import com.pelravo.android.home.HomeFragment;
import com.pelravo.android.util.ActionUtils;
import com.pelravo.android.util.AdUtils;
import com.pelravo.android.vocabulary.VocabularyFragment;
import com.pelravo.dictionary.tamil.english.R;

/**
 * Hosts the screens in content_frame. The navigation menu picks the screen; the extra
 * "whichFragment" names a navigation item by its title.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        EditText searchInput = findViewById(R.id.search_input);
        // Only the IME search action with a non-blank trimmed word starts a search; returning
        // false leaves other editor actions, or an empty box, to default handling.
        searchInput.setOnEditorActionListener((v, actionId, event) -> {
            String word = v.getText().toString().trim();
            if (actionId != EditorInfo.IME_ACTION_SEARCH || word.isEmpty()) {
                return false;
            }
            ActionUtils.search(this, word, "main");
            return true;
        });
        // Skipped on recreation, where the fragment manager restores the screen that was shown.
        if (savedInstanceState == null) {
            navigateTo(findNavigationItem(getIntent().getStringExtra("whichFragment")));
        }
    }

    /**
     * Inflates the navigation menu into a throwaway PopupMenu just to read its titles. A null or
     * unmatched title, for example a launch without the extra, falls back to nav_home.
     */
    private int findNavigationItem(String title) {
        PopupMenu popup = new PopupMenu(this, findViewById(R.id.content_frame));
        popup.inflate(R.menu.navigation);
        Menu menu = popup.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getTitle().toString().equals(title)) {
                return menu.getItem(i).getItemId();
            }
        }
        return R.id.nav_home;
    }

    /**
     * Any id not listed, including nav_home and unknown ids, yields HomeFragment.
     */
    public void navigateTo(int menuItemId) {
        BaseFragment fragment;
        if (menuItemId == R.id.nav_quote) {
            fragment = QuoteFragment.newInstance();
        } else if (menuItemId == R.id.nav_word) {
            fragment = WordFragment.newInstance();
        } else if (menuItemId == R.id.nav_favorite) {
            fragment = FavoritesFragment.newInstance();
        } else if (menuItemId == R.id.nav_vocabulary) {
            fragment = VocabularyFragment.newInstance();
        } else {
            fragment = HomeFragment.newInstance();
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
        FrameLayout adFrame = findViewById(R.id.ad_frame);
        // Hidden first so a banner from the previous screen does not linger; the callback makes it
        // visible only when the banner reports it was shown.
        adFrame.setVisibility(View.GONE);
        if (fragment.shouldShowAds()) {
            AdUtils.loadBanner(this, adFrame, false, shown -> adFrame.setVisibility(shown ? View.VISIBLE : View.GONE));
        }
    }

    /** Back from another screen, home is built again to list the new searches. */
    @Override
    protected void onStart() {
        // A missing screen or one that is not a BaseFragment counts as not home, so nothing is
        // rebuilt; only a HomeFragment on screen is replaced by a fresh one.
        boolean back = currentFragment() instanceof HomeFragment;
        super.onStart();
        if (back) {
            navigateTo(R.id.nav_home);
        }
    }

    /**
     * Null when content_frame is empty or holds a fragment that is not a BaseFragment; every
     * caller checks for null.
     */
    private BaseFragment currentFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);
        return fragment instanceof BaseFragment ? (BaseFragment) fragment : null;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The navigation items appear as options; a selected item is routed by
        // onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.navigation, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every other item id goes to navigateTo, so an id without a screen of its own opens home.
        if (item.getItemId() == R.id.action_refresh) {
            if (currentFragment() != null) {
                currentFragment().onRefresh();
            }
        } else {
            navigateTo(item.getItemId());
        }
        // Reports every item as handled, so none reaches the default handling.
        return true;
    }

    @Override
    public void onBackPressed() {
        BaseFragment fragment = currentFragment();
        // The activity's default back runs only when there is no BaseFragment on screen or it
        // declined the press.
        if (fragment == null || !fragment.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
