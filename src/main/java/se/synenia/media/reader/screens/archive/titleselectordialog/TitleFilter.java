/*
 * Holds one title filter row as final fields, read through plain getters: its id, name, selected,
 * enabled and searchable flags, and its type.
 */
package se.synenia.media.reader.screens.archive.titleselectordialog;

import androidx.annotation.Nullable;

import java.util.Objects;

/**
 * One row of the archive title filter: a real title, or the virtual "all titles" row. Immutable;
 * a change makes a new instance.
 */
public class TitleFilter {

	public enum Type {
		TITLE,
		VIRTUAL
	}

	private final int id;
	private final String displayName;
	private final boolean isSelected;
	private final boolean isEnabled;
	private final boolean isUserSearchable;
	private final Type type;

	public TitleFilter(int id, String displayName, boolean isSelected, boolean isEnabled, boolean isUserSearchable, Type type) {
		this.id = id;
		this.displayName = displayName;
		this.isSelected = isSelected;
		this.isEnabled = isEnabled;
		this.isUserSearchable = isUserSearchable;
		this.type = type;
	}

	public int id() {
		return id;
	}

	public String displayName() {
		return displayName;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public boolean isEnabled() {
		return isEnabled;
	}

	public boolean isUserSearchable() {
		return isUserSearchable;
	}

	public Type getType() {
		return type;
	}

	@Override
	public boolean equals(@Nullable Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		TitleFilter that = (TitleFilter) o;
		// Compares all six fields, so the same id with a different selection or name counts as a
		// different filter.
		return id == that.id && isSelected == that.isSelected && isEnabled == that.isEnabled
				&& isUserSearchable == that.isUserSearchable && Objects.equals(displayName, that.displayName)
				&& type == that.type;
	}

	@Override
	public int hashCode() {
		// Hashes the same six fields that equals compares, so equal filters always have equal
		// hashes.
		return Objects.hash(id, displayName, isSelected, isEnabled, isUserSearchable, type);
	}
}
