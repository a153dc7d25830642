package se.synenia.media.reader.job;

import se.synenia.media.reader.thread.Task;

/**
 * A unit of background work. run() calls onRun(); subclasses override one or the other.
 */
public abstract class Job implements Task {

    @Override
    public void run() {
        onRun();
    }

    /**
     * The job's work. The result tells whether the job did it; run() ignores it.
     */
    public boolean onRun() {
        return false;
    }
}
