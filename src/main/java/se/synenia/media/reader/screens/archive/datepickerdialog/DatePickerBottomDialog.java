/*
 * Shows a date picker in a bottom sheet and reports the chosen date, or a clear, back to the host
 * through two optional listeners. The Builder packs the selected, earliest and latest dates as
 * strings, plus a title resource, into the fragment arguments. onViewCreated reads them back to
 * set the title, the picker's range and its starting date. The save and clear buttons call their
 * listener if one is set and then dismiss the sheet.
 */
package se.synenia.media.reader.screens.archive.datepickerdialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import org.joda.time.LocalDate;

import se.synenia.media.reader.databinding.FragmentDatePickerDialogBinding;

/**
 * Bottom sheet with a date picker. Save reports the picked date, clear reports that the date was
 * removed; both close the sheet. The dates live in the arguments, so they survive recreation; the
 * listeners do not and are set again by the host.
 */
public class DatePickerBottomDialog extends BottomSheetDialogFragment {
    /**
     * The date keys hold LocalDate.toString output, which readDate reads back with
     * LocalDate.parse.
     */
    private static final String ARG_SELECTED = "selected_date";
    private static final String ARG_START = "start_date";
    private static final String ARG_END = "end_date";
    /**
     * Holds a string resource id; 0 means no title, and the layout's own text is left in place.
     */
    private static final String ARG_TITLE = "title_text";

    public interface DatePickListener {
        void onDatePicked(LocalDate date);
    }

    public interface ClearListener {
        void onClear();
    }

    private FragmentDatePickerDialogBinding binding;
    private DatePickListener datePickListener;
    private ClearListener clearListener;

    public void setDatePickListener(DatePickListener datePickListener) {
        this.datePickListener = datePickListener;
    }

    public void setClearListener(ClearListener clearListener) {
        this.clearListener = clearListener;
    }

    /**
     * Returns null when there are no arguments or the key is absent, which is how an unset date is
     * passed along.
     */
    @Nullable
    private LocalDate readDate(String key) {
        Bundle arguments = getArguments();
        String value = arguments != null ? arguments.getString(key) : null;
        return value != null ? LocalDate.parse(value) : null;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentDatePickerDialogBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle arguments = getArguments();
        int titleRes = arguments != null ? arguments.getInt(ARG_TITLE, 0) : 0;
        if (titleRes != 0) {
            binding.titleText.setText(titleRes);
        }

        LocalDate start = readDate(ARG_START);
        LocalDate end = readDate(ARG_END);
        if (start != null) {
            // Each bound is the start of its day in the device's time zone, as LocalDate.toDate
            // gives it.
            binding.datePicker.setMinDate(start.toDate().getTime());
        }
        if (end != null) {
            binding.datePicker.setMaxDate(end.toDate().getTime());
        }

        // On recreation the picker restores its own state, so the selected date is set only once.
        LocalDate selected = readDate(ARG_SELECTED);
        if (savedInstanceState == null) {
            // Falls back from the selected date to the end of the range, then to today; with no
            // selected date and an end set, the picker opens on the last allowed day.
            LocalDate initial = selected != null ? selected : end != null ? end : LocalDate.now();
            // DatePicker months count from 0.
            binding.datePicker.updateDate(initial.getYear(), initial.getMonthOfYear() - 1, initial.getDayOfMonth());
        }

        binding.saveButton.setOnClickListener(v -> {
            // Adds 1 to turn the picker's 0-based month back into Joda's 1 to 12 month; March is
            // read as 2 and stored as 3.
            LocalDate picked = new LocalDate(binding.datePicker.getYear(), binding.datePicker.getMonth() + 1,
                    binding.datePicker.getDayOfMonth());
            // With a null listener the click only closes the sheet.
            if (datePickListener != null) {
                datePickListener.onDatePicked(picked);
            }
            dismiss();
        });
        binding.clearButton.setOnClickListener(v -> {
            if (clearListener != null) {
                clearListener.onClear();
            }
            dismiss();
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the binding so the fragment holds no views after they are destroyed; the binding
        // is only valid between onCreateView and onDestroyView.
        binding = null;
    }

    public static class Builder {
        private LocalDate selectedDate;
        private LocalDate start;
        private LocalDate end;
        @StringRes
        private int titleText;

        public Builder setSelectedDate(LocalDate selectedDate) {
            this.selectedDate = selectedDate;
            return this;
        }

        public Builder setStart(LocalDate start) {
            this.start = start;
            return this;
        }

        public Builder setEnd(LocalDate end) {
            this.end = end;
            return this;
        }

        public Builder setTitleText(@StringRes int titleText) {
            this.titleText = titleText;
            return this;
        }

        public DatePickerBottomDialog build() {
            Bundle arguments = new Bundle();
            if (selectedDate != null) arguments.putString(ARG_SELECTED, selectedDate.toString());
            if (start != null) arguments.putString(ARG_START, start.toString());
            if (end != null) arguments.putString(ARG_END, end.toString());
            // The title is always written, so an unset one arrives as 0 and onViewCreated skips
            // it.
            arguments.putInt(ARG_TITLE, titleText);

            DatePickerBottomDialog dialog = new DatePickerBottomDialog();
            dialog.setArguments(arguments);
            return dialog;
        }
    }
}
