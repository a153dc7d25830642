/*
 * Shows filter chips in a RecyclerView and turns clicks into a stream of chip ids. setItems swaps
 * the list the adapter reads. onBindViewHolder hands each FilterItem and the shared click subject
 * to its holder, and the holder sets the chip's text, colour, enabled state and click listener.
 * FilterItem values are made with its Builder, which replaces null strings with empty ones, so
 * getDisplayText can test them without null checks.
 */
package se.synenia.media.reader.screens.archive.filteradapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import se.synenia.media.reader.R;
import se.synenia.media.reader.databinding.ItemFilterBinding;

/**
 * The row of filter chips above the archive list. A click on an enabled chip emits the chip's id.
 */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> {
    /**
     * A PublishSubject passes clicks only to current subscribers; a click made before anyone
     * subscribes is lost.
     */
    private final PublishSubject<Integer> itemClickSubject = PublishSubject.create();
    public final Observable<Integer> itemClickStream = itemClickSubject.hide();

    /**
     * Starts empty, so getItemCount returns 0 before the first setItems.
     */
    private List<FilterItem> items = new ArrayList<>();

    /**
     * Does not notify; the caller calls notifyDataSetChanged afterwards.
     */
    public void setItems(List<FilterItem> items) {
        // The list is kept as given, not copied, so a later change to it shows up at the next
        // bind.
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public FilterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FilterViewHolder(ItemFilterBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FilterViewHolder holder, int position) {
        holder.bind(items.get(position), itemClickSubject);
    }

    public static class FilterViewHolder extends RecyclerView.ViewHolder {
        private final ItemFilterBinding binding;

        FilterViewHolder(ItemFilterBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        void bind(FilterItem item, PublishSubject<Integer> clicks) {
            binding.filterText.setText(item.getDisplayText());
            binding.filterText.setTextColor(item.textColor);
            // A disabled chip is drawn as disabled and gets no listener below, so it emits
            // nothing.
            binding.filterText.setEnabled(item.isEnabled);
            // Reset on every bind, so a recycled chip never reports the previous item's id.
            if (item.isEnabled) {
                binding.filterText.setOnClickListener(v -> clicks.onNext(item.id));
            } else {
                binding.filterText.setOnClickListener(null);
            }
        }
    }

    /**
     * A chip: "label value", or "label placeholder" while the value is empty.
     */
    public static class FilterItem {
        public final int id;
        public final String label;
        public final String value;
        public final String placeholder;
        public final int textColor;
        public final boolean isEnabled;

        /**
         * Copies every field out of the builder, so later builder calls do not change an item
         * already built.
         */
        private FilterItem(Builder builder) {
            this.id = builder.id;
            this.label = builder.label;
            this.value = builder.value;
            this.placeholder = builder.placeholder;
            this.textColor = builder.textColor;
            this.isEnabled = builder.isEnabled;
        }

        public String getDisplayText() {
            // For example, label "Title" with an empty value and placeholder "All" gives "Title
            // All"; if the placeholder is also empty, it gives just "Title".
            String shownValue = value.isEmpty() ? placeholder : value;
            if (shownValue.isEmpty()) {
                return label;
            }
            return label + " " + shownValue;
        }

        public static class Builder {
            private final int id;
            private String label = "";
            private String value = "";
            private String placeholder = "";
            private int textColor;
            /**
             * Chips are enabled unless setEnabled(false) is called.
             */
            private boolean isEnabled = true;

            public Builder(Context context, int id) {
                this.id = id;
                // The default colour is resolved once, from the context given here; setTextColor
                // overrides it.
                this.textColor = ContextCompat.getColor(context, R.color.text_primary);
            }

            public Builder setLabel(String label) {
                this.label = label != null ? label : "";
                return this;
            }

            public Builder setValue(String value) {
                this.value = value != null ? value : "";
                return this;
            }

            public Builder setPlaceholder(String placeholder) {
                this.placeholder = placeholder != null ? placeholder : "";
                return this;
            }

            public Builder setTextColor(int textColor) {
                this.textColor = textColor;
                return this;
            }

            public Builder setEnabled(boolean enabled) {
                this.isEnabled = enabled;
                return this;
            }

            public FilterItem build() {
                return new FilterItem(this);
            }
        }
    }
}
