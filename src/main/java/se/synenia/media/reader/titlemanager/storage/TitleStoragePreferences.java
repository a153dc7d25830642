/*
 * Persists the selected title and the favorites through reactive preference wrappers over
 * SharedPreferences, and hands title lists on to StorageUtils. The selection lives as a single int
 * in its own private preferences file, where -1 means nothing is selected. The favorites live as
 * an integer set in the app-wide preferences. Both getUserTitle and observeUserTitle go through
 * convertValueToUserTitleSelection, so stored and streamed values map the same way.
 */
package se.synenia.media.reader.titlemanager.storage;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import se.synenia.domain.model.Title;
import se.synenia.media.reader.titlemanager.model.UserTitleSelection;
import se.synenia.media.reader.titlemanager.model.UserTitleSelection.NotSelected;
import se.synenia.media.reader.titlemanager.model.UserTitleSelection.SelectedTitle;
import se.synenia.media.reader.utils.Preferences;
import se.synenia.media.reader.utils.StorageUtils;
import se.synenia.media.reader.utils.rxpreferences.Preference;
import se.synenia.media.reader.utils.rxpreferences.RxPreferences;

import io.reactivex.Observable;

public class TitleStoragePreferences implements TitleStorage {

    private final            Preference<Integer>     userTitlePref;
    private static final     String                  KEY_USER_SELECTED_TITLE = "UserSelectedTitle";
    private static final     String                  PREFERENCES_NAME        = "TitleStorage";
    /**
     * This is set up at field initialization from Preferences.getPreferences(), independently of
     * the Context passed to the constructor, with an empty set as the default.
     */
    private Preference<Set<Integer>> favoriteTitlesPref = new RxPreferences(Preferences.getPreferences()).getIntegerSet("favorite_titles", new HashSet<>());


    public TitleStoragePreferences(Context context) {
        final SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        // The default of -1 is the marker that convertValueToUserTitleSelection reads as
        // NotSelected.
        userTitlePref = new RxPreferences(sharedPreferences).getInt(KEY_USER_SELECTED_TITLE, -1);
    }

    @Override
    public Observable<UserTitleSelection> observeUserTitle() {
        return userTitlePref.asObservable().map(this::convertValueToUserTitleSelection);
    }

    @Override
    public UserTitleSelection getUserTitle() {
        final int userSelectedTitleId = userTitlePref.getValue();

        return convertValueToUserTitleSelection(userSelectedTitleId);
    }

    @Override
    public void setUserTitle(UserTitleSelection titles) {
        // Selection types other than these two are ignored and leave the stored value unchanged.
        if (titles instanceof NotSelected) {
            userTitlePref.setValue(null);
        } else if (titles instanceof SelectedTitle) {
            final SelectedTitle selectedTitle = (SelectedTitle) titles;
            userTitlePref.setValue(selectedTitle.titleId);
        }
    }

    @Override
    public Set<Integer> getFavoriteTitles() {
        return favoriteTitlesPref.getValue();
    }

    @Override
    public void setFavoriteTitles(Set<Integer> favoriteTitles) {
        favoriteTitlesPref.setValue(favoriteTitles);
    }

    @Override
    public void saveTitleList(List<Title> data) {
        StorageUtils.saveTitleList(data);
    }

    @Override
    public Observable<Set<Integer>> favoritesStream() {
        return favoriteTitlesPref.asObservable();
    }

    private UserTitleSelection convertValueToUserTitleSelection(int rawValue) {
        // For example, 12 becomes SelectedTitle(12) and -1 becomes NotSelected, so -1 can never be
        // stored as a real title id.
        if (rawValue == -1) {
            return new NotSelected();
        }
        return new SelectedTitle(rawValue);
    }
}
