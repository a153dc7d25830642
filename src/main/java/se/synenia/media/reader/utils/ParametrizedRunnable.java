package se.synenia.media.reader.utils;

/**
 * A Runnable that the code running it may hand an argument first.
 */
public abstract class ParametrizedRunnable<T> implements Runnable {

    private T args;

    public void setArgs(T args) {
        this.args = args;
    }

    public T getArgs() {
        return args;
    }

    public boolean hasArgs() {
        return args != null;
    }
}
