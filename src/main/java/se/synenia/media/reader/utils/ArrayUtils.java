package se.synenia.media.reader.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * List helpers.
 */
public class ArrayUtils {

    public interface Converter<A, B> {
        B convert(A item);
    }

    public interface Predicate<T> {
        boolean test(T item);
    }

    /**
     * Returns a new, modifiable list with each item converted; a null collection gives an empty
     * list.
     */
    public static <A, B> List<B> convert(Collection<? extends A> items, Converter<? super A, ? extends B> converter) {
        List<B> result = new ArrayList<>();
        if (items != null) {
            for (A item : items) {
                result.add(converter.convert(item));
            }
        }
        return result;
    }

    /**
     * Removes from the list every item that matches.
     */
    public static <T> void removeAll(Collection<T> items, Predicate<? super T> predicate) {
        Iterator<T> iterator = items.iterator();
        while (iterator.hasNext()) {
            if (predicate.test(iterator.next())) {
                iterator.remove();
            }
        }
    }
}
