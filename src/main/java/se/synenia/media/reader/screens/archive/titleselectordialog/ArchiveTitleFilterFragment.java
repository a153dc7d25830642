/*
 * Shows a bottom sheet of archive titles as checkboxes or radio buttons and stores the chosen
 * archive title filter when the sheet closes. onCreate reads the mode and selection style from the
 * arguments and passes them to a fragment-scoped TitleFilterViewModel, which builds the first
 * list. onResume subscribes to the model's list stream and rebuilds the adapter on every emission.
 * Each row toggle goes back to the model, which emits a new list. Dismissing calls applyFilters,
 * whose close event notifies the optional listener and dismisses the sheet.
 */
package se.synenia.media.reader.screens.archive.titleselectordialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.uber.autodispose.AutoDispose;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import se.synenia.media.reader.R;
import se.synenia.media.reader.fragment.RxBottomSheetDialogFragment;
import se.synenia.media.reader.screens.archive.titleselectordialog.TitleFilter.Type;
import se.synenia.media.reader.screens.archive.titleselectordialog.TitleFilterAdapter.CheckChangeListener;
import se.synenia.media.reader.screens.archive.titleselectordialog.TitleFilterAdapter.SeparatorItem;
import se.synenia.media.reader.screens.archive.titleselectordialog.TitleFilterAdapter.StrongSeparatorItem;
import se.synenia.media.reader.screens.archive.titleselectordialog.TitleFilterAdapter.TitleFilterItem;
import se.synenia.media.reader.screens.archive.titleselectordialog.TitleFilterAdapter.TitleItem;

public class ArchiveTitleFilterFragment extends RxBottomSheetDialogFragment {

	public static final String ARG_FILTER_MODE = "filtermode";
	public static final String ARG_IS_SINGLE_TITLE_SELECTION = "singleTitleSelection";
	public static final int MODE_ALL = 1;
	public static final int MODE_SEARCH = 2;
	private final TitleFilterAdapter filterTitleAdapter = new TitleFilterAdapter();
	private boolean filterSearch = false;
	private boolean isSingleTitleSelection = false;
	private TitleFilterViewModel viewModel;
	private TitlesSelectListener listener;

	/**
	 * Adds each filter's row followed by its separator, so the result is twice the filter count.
	 * For the all-titles entry plus titles A and B it is [All, strong separator, A, separator, B,
	 * separator]. Without a context it returns an empty list.
	 */
	private List<TitleFilterItem> createFilterItems(TitleFilterList filterList) {
		if (getContext() == null) {
			return Collections.emptyList();
		}
		List<TitleFilterItem> filters = new ArrayList<>();
		for (TitleFilter titleFilter : filterList.getTitleFilters()) {
			// Each row's listener captures its own filter id, so a toggle reports which title
			// changed together with the new checked state.
			filters.add(titleFilterToFilterItem(filterList.isSingleTitleSelection, titleFilter, (selected) -> {
				titleClicked(titleFilter.id(), selected);
			}));
			filters.add(separatorForFilterType(titleFilter.getType()));
		}
		return filters;
	}

	/**
	 * Only TITLE filters get the plain separator; any other type, such as the virtual all-titles
	 * entry, is followed by a strong one.
	 */
	private TitleFilterItem separatorForFilterType(Type type) {
		return type == Type.TITLE
				? new SeparatorItem()
				: new StrongSeparatorItem();
	}

	private void titleClicked(int titleId, boolean selected) {
		// Passes the fragment's flag, read from the arguments in onCreate, rather than the flag
		// carried by the emitted list.
		viewModel.setFilterTitleState(titleId, selected, isSingleTitleSelection);
	}

	private TitleFilterItem titleFilterToFilterItem(boolean isSingleTitleSelection, TitleFilter titleFilter, CheckChangeListener listener) {
		TitleFilterItem titleItem = new TitleItem(
				titleFilter.id(),
				titleFilter.displayName(),
				titleFilter.isSelected(),
				titleFilter.isUserSearchable(),
				titleFilter.isEnabled(),
				listener,
				isSingleTitleSelection
						? TitleItem.TitleSelectionType.RADIO_BUTTON
						: TitleItem.TitleSelectionType.CHECKBOX);
		return titleItem;
	}

	private void updateList(TitleFilterList filterList) {
		List<TitleFilterItem> filters = createFilterItems(filterList);

		filterTitleAdapter.setItems(filters);
		filterTitleAdapter.notifyDataSetChanged();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (getActivity() == null) {
			return;
		}

		// A missing or unknown mode falls back to MODE_ALL. MODE_SEARCH makes the model enable
		// only user-searchable titles.
		int filterMode = getArguments().getInt(ARG_FILTER_MODE, MODE_ALL);
		switch (filterMode) {
		case MODE_SEARCH:
			filterSearch = true;
			break;
		case MODE_ALL:
		default:
			filterSearch = false;
			break;
		}

		isSingleTitleSelection = getArguments().getBoolean(ARG_IS_SINGLE_TITLE_SELECTION);

		// setConfig builds and emits the first list at once, so a list is already waiting when
		// onResume subscribes.
		viewModel = new ViewModelProvider(this).get(TitleFilterViewModel.class);
		viewModel.setConfig(new TitleFiltersConfiguration(filterSearch, isSingleTitleSelection));
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_filter_archive_titles, container, false);
	}

	@Override
	public void onDismiss(@NonNull DialogInterface dialog) {
		// applyFilters saves the current selection and then fires the close event handled in
		// onResume.
		viewModel.applyFilters();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Subscriptions are made on every resume and disposed through the fragment's scope.
		// Because the model keeps its latest list, each new subscription redraws the current state
		// immediately.
		viewModel.titleFilter.as(AutoDispose.autoDisposable(scope)).subscribe(this::updateList);
		viewModel.closeEventStream.as(AutoDispose.autoDisposable(scope)).subscribe(o -> {
			if (listener != null) {
				listener.onTitlesSelected();
			}
			dismiss();
		});
	}

	@Override
	public void onStart() {
		super.onStart();
		if (getDialog() != null && getDialog().getWindow() != null) {
			// Lets the sheet span the full width while its height follows the list content.
			getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		RecyclerView filterList = view.findViewById(R.id.filter_list);
		filterList.setAdapter(filterTitleAdapter);
	}

	public void setTitlesSelectListener(ArchiveTitleFilterFragment.TitlesSelectListener listener) {
		this.listener = listener;
	}

	public interface TitlesSelectListener {
		void onTitlesSelected();
	}
}
