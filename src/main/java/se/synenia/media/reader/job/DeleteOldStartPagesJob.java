package se.synenia.media.reader.job;

import java.io.File;

import se.synenia.media.reader.thread.Dispatch;
import se.synenia.media.reader.activity.SyneniaReaderApplication;

/**
 * Deletes the start pages stored for other configurations: every entry of the files folder's
 * startpages/ not named by the current start page's checksum.
 */
public class DeleteOldStartPagesJob extends Job {

    private final String checksum;

    public DeleteOldStartPagesJob(String checksum) {
        this.checksum = checksum;
    }

    /**
     * Runs the job in the background.
     */
    public void execute() {
        Dispatch.async.bg(this);
    }

    @Override
    public boolean onRun() {
        File[] entries = new File(SyneniaReaderApplication.getContext().getFilesDir(), "startpages").listFiles();
        if (entries == null) {
            return false;
        }
        for (File entry : entries) {
            if (!entry.getName().equals(checksum)) {
                delete(entry);
            }
        }
        return true;
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
