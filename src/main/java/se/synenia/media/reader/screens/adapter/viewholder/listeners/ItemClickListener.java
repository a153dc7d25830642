package se.synenia.media.reader.screens.adapter.viewholder.listeners;

/**
 * Click callback of a row, given the clicked item.
 */
public interface ItemClickListener<T> {
    void onClick(T item);
}
