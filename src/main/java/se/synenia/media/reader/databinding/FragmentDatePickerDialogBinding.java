/*
 * Gives typed access to the date picker dialog layout: a title, a DatePicker, and clear and save
 * buttons, with the LinearLayout root also exposed as archivePage. inflate produces the view tree
 * and hands it to bind. bind casts the root first, then looks up the four children in order,
 * throwing with the resource name of the first missing ID.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import se.synenia.media.reader.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentDatePickerDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView. It comes from the root cast rather than from a lookup by ID.
   */
  @NonNull
  public final LinearLayout archivePage;

  @NonNull
  public final Button clearButton;

  @NonNull
  public final DatePicker datePicker;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final TextView titleText;

  private FragmentDatePickerDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout archivePage, @NonNull Button clearButton,
      @NonNull DatePicker datePicker, @NonNull Button saveButton, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.archivePage = archivePage;
    this.clearButton = clearButton;
    this.datePicker = datePicker;
    this.saveButton = saveButton;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDatePickerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDatePickerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_date_picker_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDatePickerDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so the failure message can name the missing view.
    int id;
    missingId: {
      // This cast runs before id is first assigned, which compiles because every break follows an
      // assignment. A root of another type throws ClassCastException here, before any lookup is
      // attempted.
      LinearLayout archivePage = (LinearLayout) rootView;

      id = R.id.clear_button;
      Button clearButton = rootView.findViewById(id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.date_picker;
      // findViewById is generic, so the declared type decides the cast. A view with this ID but of
      // another class throws ClassCastException rather than yielding null and the missing-view
      // message.
      DatePicker datePicker = rootView.findViewById(id);
      if (datePicker == null) {
        break missingId;
      }

      id = R.id.save_button;
      Button saveButton = rootView.findViewById(id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      return new FragmentDatePickerDialogBinding((LinearLayout) rootView, archivePage,
          clearButton, datePicker, saveButton, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
