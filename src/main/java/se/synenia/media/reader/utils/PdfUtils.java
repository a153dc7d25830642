package se.synenia.media.reader.utils;

import android.os.Build;

/**
 * PDF support of the device.
 */
public class PdfUtils {

    private PdfUtils() {
    }

    /**
     * True where the platform can render PDF pages (android.graphics.pdf.PdfRenderer, API 21).
     */
    public static boolean supportsPdf() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
