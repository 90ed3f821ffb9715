/*
 * Dagger singleton component built from AppModule. It injects HomeFragment and hands out the
 * shared OnlineService, DailyContentLoader, SearchHistoryStore, VocabManager and
 * FavoritesRepository. It also opens two subcomponents: VocabComponent injects VocabularyFragment,
 * and QuizzComponent injects VocabDetailsSheet and SummaryActivity, both drawing on this
 * component's bindings.
 */
package com.pelravo.android;

import com.pelravo.android.api.OnlineService;
import com.pelravo.android.favorites.FavoritesRepository;
import com.pelravo.android.history.SearchHistoryStore;
import com.pelravo.android.home.DailyContentLoader;
import com.pelravo.android.home.HomeFragment;
import com.pelravo.android.vocabulary.VocabManager;
import com.pelravo.android.vocabulary.VocabDetailsSheet;
import com.pelravo.android.vocabulary.VocabularyFragment;
import com.pelravo.android.vocabularyquizz.SummaryActivity;

import javax.inject.Singleton;

import dagger.Component;
import dagger.Subcomponent;

@Singleton
@Component(modules = AppModule.class)
public interface AppComponent {

    void inject(HomeFragment fragment);

    OnlineService onlineService();

    DailyContentLoader contentLoader();

    SearchHistoryStore searchHistoryStore();

    VocabManager vocabManager();

    FavoritesRepository favoritesRepository();

    /**
     * A subcomponent with no scope or modules of its own, so its injections are satisfied entirely
     * from the parent's bindings.
     */
    VocabComponent vocabComponent();

    QuizzComponent quizzComponent();

    @Subcomponent
    interface VocabComponent {
        void inject(VocabularyFragment fragment);
    }

    @Subcomponent
    interface QuizzComponent {
        void inject(VocabDetailsSheet sheet);

        void inject(SummaryActivity activity);
    }
}
