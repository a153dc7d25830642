/*
 * Binds a list of display titles to rows showing a name and a check mark, and turns each row tap
 * into an emission of that row's title. The list is held by reference and replaced whole through
 * setItems. Selection is read from each title's isSelected, so moving the selection means passing
 * titles with new flags and redrawing. Taps go through a subject that subscribers see only as an
 * observable.
 */
package se.synenia.media.reader.screens.usertitlepicker.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import se.synenia.media.reader.databinding.ListitemTitlepickerBinding;
import se.synenia.media.reader.screens.usertitlepicker.UserTitlePickerViewModel.DisplayTitle;

/**
 * The titles to choose the preferred one from; the selected title shows a check mark. A tap emits
 * the title on titleClickFlow.
 */
public class TitleAdapter extends RecyclerView.Adapter<TitleAdapter.TitleViewHolder> {
    private final PublishSubject<DisplayTitle> titleClickSubject = PublishSubject.create();
    /**
     * hide keeps subscribers from pushing titles into the subject themselves.
     */
    public final Observable<DisplayTitle> titleClickFlow = titleClickSubject.hide();

    private List<DisplayTitle> items = new ArrayList<>();

    /**
     * Does not notify; the caller calls notifyDataSetChanged afterwards.
     */
    public void setItems(List<DisplayTitle> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public TitleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TitleViewHolder(ListitemTitlepickerBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TitleViewHolder holder, int position) {
        DisplayTitle title = items.get(position);
        holder.binding.itemText.setText(title.name);
        holder.binding.checkImage.setVisibility(title.isSelected ? View.VISIBLE : View.INVISIBLE);
        holder.binding.getRoot().setSelected(title.isSelected);
        // The listener is set again on every bind, so a recycled row emits the title it shows now,
        // not one it showed earlier.
        holder.binding.getRoot().setOnClickListener(v -> titleClickSubject.onNext(title));
    }

    public static class TitleViewHolder extends RecyclerView.ViewHolder {
        final ListitemTitlepickerBinding binding;

        TitleViewHolder(ListitemTitlepickerBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
