package se.synenia.media.reader.utils;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Small file helpers over UTF-8 text files.
 */
public class FileUtility {

    private static final String TAG = "FileUtility";

    private FileUtility() {
    }

    /**
     * True if every named file exists in dir.
     */
    public static boolean filesExist(String dir, String... names) {
        for (String name : names) {
            if (!new File(dir, name).isFile()) {
                return false;
            }
        }
        return true;
    }

    /**
     * The file's text, or null if it is missing or unreadable.
     */
    public static String fileGetContents(String path) {
        return fileGetContents(path, false);
    }

    /**
     * The file's text, or null if it is missing or unreadable; with silent, a missing file is not
     * logged.
     */
    public static String fileGetContents(String path, boolean silent) {
        File file = new File(path);
        if (!file.isFile()) {
            if (!silent) {
                Log.w(TAG, "No such file: " + path);
            }
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
            return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            Log.e(TAG, "Could not read " + path, e);
            return null;
        }
    }

    /**
     * Replaces the file's content with contents (a null writes an empty file), making its folders
     * first. A failure is logged.
     */
    public static void filePutContents(String path, String contents) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            Log.w(TAG, "Could not make " + parent);
        }
        try (OutputStream out = new FileOutputStream(file, false)) {
            out.write((contents != null ? contents : "").getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log.e(TAG, "Could not write " + path, e);
        }
    }
}
