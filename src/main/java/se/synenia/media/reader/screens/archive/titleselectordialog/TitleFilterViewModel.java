/*
 * Holds the sheet's title filter state and turns user toggles into new lists. setConfig must come
 * first: it reads the stored selection from ArchiveFilterManager, builds the virtual all-titles
 * entry followed by the archive-visible titles, and emits the result on a BehaviorSubject. Each
 * toggle through setFilterTitleState rebuilds the list from the subject's latest value and emits
 * it again. applyFilters turns the latest list into an id-to-selected map, stores it, and then
 * signals the fragment through the close stream.
 */
package se.synenia.media.reader.screens.archive.titleselectordialog;

import android.app.Application;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.CompletableSource;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import se.synenia.domain.model.Title;
import se.synenia.media.reader.R;
import se.synenia.media.reader.archivefiltermanager.ArchiveFilterManager;
import se.synenia.media.reader.archivefiltermanager.ArchiveFilterManagerImpl;
import se.synenia.media.reader.archivefiltermanager.ArchiveFilterTitles;
import se.synenia.media.reader.database.TitleCache;
import se.synenia.media.reader.utils.AutoDisposeViewModel;
import se.synenia.media.reader.utils.TitleUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import com.uber.autodispose.lifecycle.LifecycleScopes;

public class TitleFilterViewModel extends AutoDisposeViewModel {
	/**
	 * Any toggle carrying this id is handled as the all-titles entry.
	 */
	private static final int ALL_TITLES_FILTER_ID = 0;
	private final ArchiveFilterManager archiveFilterManager = new ArchiveFilterManagerImpl();
	/**
	 * Keeps the latest list, so getValue can read the current state and each new subscriber gets
	 * that list replayed.
	 */
	private BehaviorSubject<TitleFilterList> titleFilterSubject = BehaviorSubject.create();
	/**
	 * New subscribers get the latest list, delivered on the main thread (the sheet draws it).
	 */
	public Observable<TitleFilterList> titleFilter =
			this.titleFilterSubject.hide().observeOn(AndroidSchedulers.mainThread());
	/**
	 * A close event sent while nothing is subscribed is not replayed later.
	 */
	private final PublishSubject<Object> closeSubject = PublishSubject.create();
	public Observable<Object> closeEventStream =
			this.closeSubject.hide().observeOn(AndroidSchedulers.mainThread());
	private TitleFiltersConfiguration titleFiltersConfiguration;

	public TitleFilterViewModel(@NonNull Application application) {
		super(application);
	}

	/**
	 * The all-titles entry always comes first. It is selected exactly when all-titles mode is
	 * stored, and it is never user-searchable.
	 */
	private List<TitleFilter> createTitleItems(Map<String, Boolean> selectedTitles, boolean shouldDisplayOnlySearchable, boolean isAllSelected) {
		List<Title> titles = getTitles();
		List<TitleFilter> items = new ArrayList<>();

		String allTitles = getApplication().getResources().getString(R.string.all_titles);
		TitleFilter allTilesFilter = new TitleFilter(ALL_TITLES_FILTER_ID, allTitles, isAllSelected, true, false, TitleFilter.Type.VIRTUAL);
		items.add(allTilesFilter);


		for (Title title : titles) {
			// Stored keys are title ids as strings. In all-titles mode every title starts
			// unselected. Otherwise the stored flag is used, and a title with no stored entry
			// starts selected. For example, with {"5": false} stored and all-titles mode off,
			// title 5 starts unselected and title 7 starts selected.
			Boolean isSelected = selectedTitles.get(title.getId() + "");
			if (isSelected != null) {
				isSelected = isSelected && !isAllSelected;
			} else {
				isSelected = !isAllSelected;
			}


			// In search mode, titles that are not user-searchable stay in the list but are
			// disabled.
			boolean enabledInList = !shouldDisplayOnlySearchable || title.isUserSearchable();
			TitleFilter item = new TitleFilter(title.getId(), title.getName(), isSelected, enabledInList, title.isUserSearchable(), TitleFilter.Type.TITLE);
			items.add(item);
		}

		return items;
	}

	private List<TitleFilter> disableTitleFilters(List<TitleFilter> titleFilters) {
		List<TitleFilter> disabledList = new ArrayList<>();
		for (TitleFilter titleFilter : titleFilters) {
			disabledList.add(new TitleFilter(titleFilter.id(), titleFilter.displayName(), false, titleFilter.isEnabled(), titleFilter.isUserSearchable(), titleFilter.getType()));
		}
		return disabledList;
	}

	private void enableFilterWithId(int id, boolean enabled, boolean isSingleTitleSelection) {
		// Before setConfig the subject has no value, so toggles are ignored.
		TitleFilterList current = titleFilterSubject.getValue();

		if (current == null) return;

		List<TitleFilter> titleFilters = new ArrayList<>(current.getTitleFilters());

		boolean isAllTitles = current.isAllSelected;
		// Every selection is cleared first in three cases: a title is selected while all-titles
		// mode is on, any entry is selected in single-selection mode, or the all-titles entry
		// itself is toggled either way. All-titles mode then becomes true exactly when the toggled
		// id is 0. For example, with all-titles mode on, checking title 5 clears everything, turns
		// the mode off, and then selects title 5.
		if (enablingOneTitleInsteadOfAllTitles(enabled, isAllTitles) || enablingOneTitleInSingleSelectionMode(enabled, isSingleTitleSelection) ||
				isEnablingAllTitlesFilter(id)) {
			titleFilters = disableTitleFilters(titleFilters);
			isAllTitles = isEnablingAllTitlesFilter(id);
		}

		TitleFilter filterToUpdate = null;
		int index = -1;
		// Linear search by id. An id that is not present leaves every entry unchanged apart from
		// any reset above.
		for (int i = 0; i < titleFilters.size(); i++) {
			TitleFilter titleFilter = titleFilters.get(i);
			if (titleFilter.id() == id) {
				filterToUpdate = titleFilter;
				index = i;
				break;
			}
		}

		if (filterToUpdate != null) {
			titleFilters.set(index, new TitleFilter(filterToUpdate.id(), filterToUpdate.displayName(), enabled, filterToUpdate.isEnabled(), filterToUpdate.isUserSearchable(), filterToUpdate.getType()));
		}

		TitleFilterList filterList = new TitleFilterList(isAllTitles, titleFilters, isSingleTitleSelection);
		titleFilterSubject.onNext(filterList);
	}

	private boolean enablingOneTitleInSingleSelectionMode(boolean enableFilter, boolean isSingleSelection) {
		return enableFilter && isSingleSelection;
	}

	private boolean enablingOneTitleInsteadOfAllTitles(boolean enableTitle, boolean filterAllIsActive) {
		return filterAllIsActive && enableTitle;
	}

	/**
	 * Map keys are id strings, including "0" for the all-titles entry. If no list exists yet, the
	 * result is all-titles mode with an empty map.
	 */
	private ArchiveFilterTitles getSelectedTitleFilters() {
		TitleFilterList titleFilterList = titleFilterSubject.getValue();
		if (titleFilterList == null) {
			return ArchiveFilterTitles.allTitlesSelected(new HashMap<>());
		}
		List<TitleFilter> titleFilters = titleFilterList.getTitleFilters();
		Map<String, Boolean> filterMap = new HashMap<>();

		for (TitleFilter filter : titleFilters) {
			filterMap.put(filter.id() + "", filter.isSelected());
		}

		if (titleFilterList.isAllSelected) {
			return ArchiveFilterTitles.allTitlesSelected(filterMap);
		} else {
			return ArchiveFilterTitles.someTitlesSelected(filterMap);
		}
	}

	/**
	 * Drops titles not visible in the archive and duplicates by equals, then sorts the rest with
	 * TitleUtils.
	 */
	private List<Title> getTitles() {
		List<Title> list = new ArrayList<>();
		Collection<Title> titles = TitleCache.getTitles().values();
		for (Title title : titles) {
			boolean visibleInArchive = title.isVisibleInArchive();
			if (visibleInArchive && !list.contains(title)) {
				list.add(title);
			}
		}
		TitleUtils.sortTitles(list);
		return list;
	}

	private boolean isEnablingAllTitlesFilter(int id) {
		return id == ALL_TITLES_FILTER_ID;
	}

	private void setupTitlesFilter(boolean shouldDisplayOnlySearchable, boolean isSingleTitleSelection) {

		ArchiveFilterTitles titles = archiveFilterManager.getArchiveFilterTitles();
		final boolean isModeAllSelected = titles.isAllTitlesSelected();

		Map<String, Boolean> selectedTitles = titles.getArchiveFilterTitles();

		List<TitleFilter> items = createTitleItems(selectedTitles, shouldDisplayOnlySearchable, isModeAllSelected);

		TitleFilterList filterList = new TitleFilterList(isModeAllSelected, items, isSingleTitleSelection);

		titleFilterSubject.onNext(filterList);
	}

	/**
	 * The close event is sent only after the selection has been handed to the manager.
	 */
	public void applyFilters() {
		ArchiveFilterTitles filterTitles = getSelectedTitleFilters();
		archiveFilterManager.setArchiveFilterTitles(filterTitles);
		closeSubject.onNext(Boolean.TRUE);
	}

	@Override
	public CompletableSource requestScope() {
		return LifecycleScopes.resolveScopeFromLifecycle(this);
	}

	public void setConfig(TitleFiltersConfiguration titleFiltersConfiguration) {
		this.titleFiltersConfiguration = titleFiltersConfiguration;
		setupTitlesFilter(titleFiltersConfiguration.getShouldDisplayOnlyArchiveSearchableTitles(), titleFiltersConfiguration.isSingleTitleSelection());
	}

	/**
	 * b is the new selected state for titleId.
	 */
	public void setFilterTitleState(int titleId, boolean b, boolean isSingleTitleSelection) {
		enableFilterWithId(titleId, b, isSingleTitleSelection);
	}

}
