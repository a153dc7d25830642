/*
 * Shows a bottom sheet listing titles from which the user picks a preferred one. onCreate obtains
 * the view model and the list adapter, onViewCreated wires the RecyclerView and header text, and
 * onResume subscribes to the view model's title, close and error streams and to the adapter's
 * clicks. A click goes to viewModel.titleClicked, which later emits either a close signal that
 * dismisses the sheet or an error message shown as a toast. Subscriptions are bound through
 * AutoDispose to the scope field of the base class.
 */
package se.synenia.media.reader.screens.usertitlepicker;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Locale;

import se.synenia.media.reader.R;
import se.synenia.media.reader.fragment.RxBottomSheetDialogFragment;
import se.synenia.media.reader.screens.usertitlepicker.adapter.TitleAdapter;
import se.synenia.media.reader.utils.CustomContentCollectionUtil;

import com.uber.autodispose.AutoDispose;
import androidx.lifecycle.ViewModelProvider;

public class UserTitlePickerDialog extends RxBottomSheetDialogFragment {

    private UserTitlePickerViewModel viewModel;
    private TitleAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewModel = new ViewModelProvider(this)
                .get(UserTitlePickerViewModel.class);
        adapter = new TitleAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Uses the dialog layout when shown as a dialog and the fragment layout when embedded
        // without one.
        int layout = getDialog() != null ? R.layout.dialog_user_title_picker :
                R.layout.fragment_user_title_picker;
        return inflater.inflate(layout, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // These subscriptions are made on every resume, so this relies on scope ending before the
        // next onResume; otherwise subscribers would pile up and a click could be handled twice.
        viewModel.closePageEffect
                .as(AutoDispose.autoDisposable(scope))
                .subscribe(ignore -> close());
        viewModel.titlesFlow
                .as(AutoDispose.autoDisposable(scope))
                .subscribe(this::updateTitles);
        viewModel.errorStream
                .as(AutoDispose.autoDisposable(scope))
                .subscribe(this::toast);
        adapter.titleClickFlow
                .as(AutoDispose.autoDisposable(scope))
                .subscribe(viewModel::titleClicked);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RecyclerView recyclerView = view.findViewById(R.id.title_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        TextView headerView = view.findViewById(R.id.title_label);
        // Takes the locale from the resource configuration and passes the app's own choose_title
        // string together with the lookup key to CustomContentCollectionUtil.
        Locale locale = getResources().getConfiguration().locale;
        headerView.setText(CustomContentCollectionUtil.INSTANCE.getString("text_select_preferred_title_header",
                getString(R.string.choose_title), locale));
    }

    private void updateTitles(List<UserTitlePickerViewModel.DisplayTitle> displayTitles) {
        adapter.setItems(displayTitles);
        // The whole list is replaced, so a full refresh is used instead of per-item change
        // notices.
        adapter.notifyDataSetChanged();
    }

    private void close() {
        dismiss();
    }

    private void toast(String message) {
        Context context = getContext();
        // An error can arrive after the fragment is detached; with no context the toast is
        // skipped.
        if (context == null) return;

        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
