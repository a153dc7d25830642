package se.synenia.media.reader.thread;

/**
 * A unit of work that can be run directly or handed to {@link Dispatch}.
 */
public interface Task extends Runnable {
}
