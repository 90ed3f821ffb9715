/*
 * Favorites screen that reads the favorites of the current vocabulary language from the shared
 * repository once, when the view is created. It shows their words one per line in a TextView built
 * in code, or the no_favorites text when there are none. The list does not change until the view
 * is created again.
 */
package com.pelravo.android.favorites;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelravo.android.AppComponent;
import com.pelravo.android.BaseFragment;
import com.pelravo.android.PelravoApplication;
import com.pelravo.android.history.model.FavoriteEntry;
import com.pelravo.dictionary.tamil.english.R;

import java.util.ArrayList;
import java.util.List;

public class FavoritesFragment extends BaseFragment {

    public static FavoritesFragment newInstance() {
        return new FavoritesFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppComponent component = ((PelravoApplication) requireActivity().getApplication()).getAppComponent();
        List<String> words = new ArrayList<>();
        for (FavoriteEntry entry : component.favoritesRepository().getFavorites(component.vocabManager().getLanguage())) {
            words.add(entry.getWord());
        }
        TextView text = new TextView(requireContext());
        // Padding is in raw pixels, not dp.
        text.setPadding(32, 32, 32, 32);
        text.setText(words.isEmpty() ? getString(R.string.no_favorites) : TextUtils.join("\n", words));
        return text;
    }
}
