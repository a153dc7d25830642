package se.synenia.prenlyapi.api.model.request;

import java.util.List;

/**
 * Query value that Retrofit sends through toString(): the items joined with ",", e.g. "1,2,3".
 */
public class CommaSeparatedList<T> {
    private final List<T> items;

    public CommaSeparatedList(List<T> items) {
        this.items = items;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        String separator = "";
        for (T item : items) {
            builder.append(separator).append(item);
            separator = ",";
        }
        return builder.toString();
    }
}
