package se.synenia.media.reader.utils;

/**
 * A callback taking one argument.
 */
public interface OneArgFunction<A> {
    void apply(A a);
}
