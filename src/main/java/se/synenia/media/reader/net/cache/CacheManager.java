package se.synenia.media.reader.net.cache;

import android.content.Context;

import java.io.File;

import se.synenia.media.reader.utils.FileUtility;
import se.synenia.media.reader.utils.StorageUtils;

/**
 * Caches the custom strings in the file that StorageUtils.loadCustomContent reads.
 */
public class CacheManager {

    private final File customContentFile;

    public CacheManager(Context context) {
        customContentFile = new File(context.getFilesDir(), StorageUtils.CUSTOM_CONTENT_FILE);
    }

    /**
     * The cached custom strings, or null if none are cached.
     */
    public String getCustomStrings() {
        return FileUtility.fileGetContents(customContentFile.getAbsolutePath(), true);
    }

    /**
     * Caches the custom strings; null removes them.
     */
    public void saveCustomContent(String customContent) {
        if (customContent == null) {
            customContentFile.delete();
        } else {
            FileUtility.filePutContents(customContentFile.getAbsolutePath(), customContent);
        }
    }
}
