/*
 * Turns a flat list of filter items into title rows and separator rows. getItemViewType picks one
 * of four view types from each item's class and, for a TitleItem, its selection type.
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills only the title rows,
 * because separators carry no data. Rows report user toggles through the CheckChangeListener
 * stored in each TitleItem. The owner replaces the items with setItems and must then notify the
 * adapter itself.
 */
package se.synenia.media.reader.screens.archive.titleselectordialog;

import static se.synenia.media.reader.screens.archive.titleselectordialog.TitleFilterAdapter.ViewHolderType.RADIO_TITLE;
import static se.synenia.media.reader.screens.archive.titleselectordialog.TitleFilterAdapter.ViewHolderType.SEPARATOR;
import static se.synenia.media.reader.screens.archive.titleselectordialog.TitleFilterAdapter.ViewHolderType.STRONG_SEPARATOR;
import static se.synenia.media.reader.screens.archive.titleselectordialog.TitleFilterAdapter.ViewHolderType.TITLE;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import se.synenia.media.reader.R;

public class TitleFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * setItems replaces this with the caller's list reference, not a copy.
	 */
	private List<TitleFilterItem> items = new ArrayList<>();

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public int getItemViewType(int position) {
		TitleFilterItem item = items.get(position);
		// Rows default to SEPARATOR. Unknown item classes and a TitleItem with a null selection
		// type both render as plain separators.
		@ViewHolderType int viewHolderType;
		if (item instanceof TitleItem) {
			TitleItem.TitleSelectionType selectionType = ((TitleItem) item).selectionType;
			if (selectionType == TitleItem.TitleSelectionType.CHECKBOX) {
				viewHolderType = TITLE;
			} else if (selectionType == TitleItem.TitleSelectionType.RADIO_BUTTON) {
				viewHolderType = RADIO_TITLE;
			} else {
				viewHolderType = SEPARATOR;
			}
		} else if (item instanceof StrongSeparatorItem) {
			viewHolderType = STRONG_SEPARATOR;
		} else if (item instanceof SeparatorItem) {
			viewHolderType = SEPARATOR;
		} else viewHolderType = SEPARATOR;

		return viewHolderType;
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		final TitleFilterItem item = items.get(position);

		// Only the two title holders are bound; a SeparatorViewHolder is left as inflated. The
		// casts rely on getItemViewType creating title holders only for positions that hold a
		// TitleItem.
		if (holder instanceof RadioFilterViewHolder) {
			((RadioFilterViewHolder) holder).bind((TitleItem) item);
		} else if (holder instanceof FilterViewHolder) {
			((FilterViewHolder) holder).bind((TitleItem) item);
		}
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, @ViewHolderType int viewType) {
		Context context = parent.getContext();
		// SEPARATOR and any unexpected value share the plain separator layout.
		switch (viewType) {
		case STRONG_SEPARATOR:
			View sepView = LayoutInflater.from(context)
					.inflate(R.layout.listitem_strong_separator, parent, false);
			return new SeparatorViewHolder(sepView);
		case TITLE:
			View titleView = LayoutInflater.from(context)
					.inflate(R.layout.listitem_checkbox, parent, false);
			return new FilterViewHolder(titleView);
		case RADIO_TITLE:
			View radioTitleView = LayoutInflater.from(context)
					.inflate(R.layout.listitem_radiobutton, parent, false);
			return new RadioFilterViewHolder(radioTitleView);
		case SEPARATOR:
		default:

			View separationView = LayoutInflater.from(context)
					.inflate(R.layout.listitem_separator, parent, false);
			return new SeparatorViewHolder(separationView);
		}
	}

	/**
	 * Callers must call a notify method afterwards, as ArchiveTitleFilterFragment.updateList does
	 * with notifyDataSetChanged.
	 */
	public void setItems(List<TitleFilterItem> items) {
		this.items = items;
	}

	public interface TitleFilterItem {
	}

	/**
	 * Source retention means only lint checks that view types come from this set; at run time they
	 * are plain ints from 1 to 4.
	 */
	@IntDef({
			TITLE,
			STRONG_SEPARATOR,
			RADIO_TITLE,
			SEPARATOR
	})
	@Retention(RetentionPolicy.SOURCE)
	public @interface ViewHolderType {
		int TITLE = 1;
		int STRONG_SEPARATOR = 2;
		int SEPARATOR = 3;
		int RADIO_TITLE = 4;
	}

	/**
	 * Receives the new checked state each time the user toggles a row's checkbox or radio button.
	 */
	public interface CheckChangeListener {
		void onCheckChanged(boolean isChecked);
	}

	/**
	 * Row model for one title. key holds the filter id that the fragment's listener reports back.
	 */
	public static class TitleItem implements TitleFilterItem {
		public final String title;
		public final boolean isSelected;
		public final boolean isEnabled;
		public final CheckChangeListener listener;
		public final boolean isSearchable;
		public final TitleSelectionType selectionType;
		public final int key;

		public TitleItem(int key, String title, boolean isSelected, boolean isSearchable, boolean isEnabled, CheckChangeListener listener, TitleSelectionType titleSelectionType) {
			this.title = title;
			this.isSelected = isSelected;
			this.isEnabled = isEnabled;
			this.listener = listener;
			this.isSearchable = isSearchable;
			this.key = key;
			this.selectionType = titleSelectionType;
		}

		@Override
		public boolean equals(Object o) {
			if (this == o) return true;
			if (o == null || getClass() != o.getClass()) return false;
			TitleItem titleItem = (TitleItem) o;
			// selectionType is left out of equality and hashing, so two items that differ only in
			// checkbox versus radio style compare equal.
			return key == titleItem.key && Objects.equals(title, titleItem.title) && Objects.equals(isSelected, titleItem.isSelected) && Objects.equals(isSearchable, titleItem.isSearchable) && Objects.equals(isEnabled, titleItem.isEnabled) && Objects.equals(listener, titleItem.listener);
		}

		@Override
		public int hashCode() {
			return Objects.hash(key, title, isSelected, isEnabled, isSearchable, listener);
		}

		public enum TitleSelectionType {
			CHECKBOX,
			RADIO_BUTTON
		}
	}

	/**
	 * Marker items with no data; their class alone selects the separator layout.
	 */
	public static class StrongSeparatorItem implements TitleFilterItem {
	}

	public static class SeparatorItem implements TitleFilterItem {
	}

	public static class SeparatorViewHolder extends RecyclerView.ViewHolder {
		public SeparatorViewHolder(View itemView) {
			super(itemView);
		}
	}

	public static class FilterViewHolder extends RecyclerView.ViewHolder {
		private final CheckBox checkBoxView;
		private final ImageView iconView;

		public FilterViewHolder(View filterView) {
			super(filterView);
			this.checkBoxView = filterView.findViewById(R.id.item_check_box);
			this.iconView = filterView.findViewById(R.id.item_icon);
		}

		public void bind(TitleItem item) {
			// Clears the old listener first so that setChecked on a recycled holder does not fire
			// the previous item's callback and send a spurious toggle to the model.
			checkBoxView.setOnCheckedChangeListener(null);
			checkBoxView.setText(item.title);
			checkBoxView.setChecked(item.isSelected);
			checkBoxView.setEnabled(item.isEnabled);
			checkBoxView.setOnCheckedChangeListener((button, isChecked) -> item.listener.onCheckChanged(isChecked));

			// Checkbox rows always hide the icon.
			iconView.setVisibility(View.GONE);
		}
	}

	public static class RadioFilterViewHolder extends RecyclerView.ViewHolder {
		private final RadioButton radioButton;

		public RadioFilterViewHolder(View filterView) {
			super(filterView);
			this.radioButton = filterView.findViewById(R.id.item_radio_button);
		}

		public void bind(TitleItem item) {
			// Uses the same detach, update, reattach order as FilterViewHolder.bind, so a
			// programmatic setChecked never reaches a listener.
			radioButton.setOnCheckedChangeListener(null);
			radioButton.setText(item.title);
			radioButton.setChecked(item.isSelected);
			radioButton.setEnabled(item.isEnabled);
			radioButton.setOnCheckedChangeListener((button, isChecked) -> item.listener.onCheckChanged(isChecked));
		}
	}
}
