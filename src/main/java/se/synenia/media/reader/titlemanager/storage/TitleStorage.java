/*
 * Abstracts where the chosen title, the favorite title ids and the downloaded title list are kept.
 * The two Observable methods let callers follow changes to the selection and favorites instead of
 * polling.
 */
package se.synenia.media.reader.titlemanager.storage;

import java.util.List;
import java.util.Set;

import se.synenia.domain.model.Title;
import se.synenia.media.reader.titlemanager.model.UserTitleSelection;

import io.reactivex.Observable;

public interface TitleStorage {
    Observable<UserTitleSelection> observeUserTitle();

    UserTitleSelection getUserTitle();

    void setUserTitle(UserTitleSelection titles);

    Set<Integer> getFavoriteTitles();

    void setFavoriteTitles(Set<Integer> favoriteTitles);

    void saveTitleList(List<Title> data);

    Observable<Set<Integer>> favoritesStream();
}
