/*
 * Snapshot of the title filters shown in the sheet, with flags for all-titles mode and
 * single-choice selection. The queries derive id lists and subsets from the stored filters without
 * changing them.
 */
package se.synenia.media.reader.screens.archive.titleselectordialog;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class TitleFilterList {
	public boolean isAllSelected;
	private final List<TitleFilter> titleFilters;
	public boolean isSingleTitleSelection;

	public TitleFilterList(boolean isAllSelected, List<TitleFilter> titleFilters, boolean isSingleTitleSelection) {
		// Wraps the caller's list in a read-only view. getTitleFilters hands out copies, so
		// callers may edit what they receive.
		this.titleFilters = Collections.unmodifiableList(titleFilters);
		this.isAllSelected = isAllSelected;
		this.isSingleTitleSelection = isSingleTitleSelection;
	}

	/**
	 * Keeps the selected filters, or all of them when none is selected. [A selected, B not] gives
	 * [A], and [A not, B not] gives [A, B].
	 */
	private static List<TitleFilter> filterSelectedTitles(List<TitleFilter> titleFilters) {
		List<TitleFilter> filteredTitles = new ArrayList<>();
		for (TitleFilter title : titleFilters) {
			if (title.isSelected()) {
				filteredTitles.add(title);
			}
		}
		// Add all if there are no selected titles
		if (filteredTitles.isEmpty()) {
			filteredTitles.addAll(titleFilters);
		}
		return filteredTitles;
	}

	@Override
	public boolean equals(@Nullable Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		TitleFilterList that = (TitleFilterList) o;
		// isSingleTitleSelection is left out of equality and the hash.
		return isAllSelected == that.isAllSelected && Objects.equals(titleFilters, that.titleFilters);
	}

	public List<TitleFilter> getEnabledTitles() {
		return filterSelectedTitles(titleFilters);
	}

	public List<Integer> getSelectedSearchableTitleIds() {
		List<Integer> titleIds = new ArrayList<>();
		for (TitleFilter titleFilter : titleFilters) {
			// Both flags are required, so a selected title that is not user-searchable is skipped.
			if (titleFilter.isSelected() && titleFilter.isUserSearchable()) {
				titleIds.add(titleFilter.id());
			}
		}
		return titleIds;
	}

	public List<Integer> getSelectedTitleIds() {
		List<Integer> titleIds = new ArrayList<>();
		for (TitleFilter titleFilter : titleFilters) {
			if (titleFilter.isSelected()) {
				titleIds.add(titleFilter.id());
			}
		}
		return titleIds;
	}

	public List<TitleFilter> getTitleFilters() {
		return new ArrayList<>(titleFilters);
	}

	public boolean hasSearchableTitles() {
		for (TitleFilter titleFilter : titleFilters) {
			if (titleFilter.isUserSearchable()) return true;
		}
		return false;
	}

	@Override
	public int hashCode() {
		return Objects.hash(isAllSelected, titleFilters);
	}

	public int titleCount() {
		return titleFilters.size();
	}
}
