package se.synenia.media.reader.utils;

import android.text.Html;

/**
 * Turns HTML snippets from the server (search excerpts, headlines) into plain text.
 */
public final class HtmlStringUtil {

    private HtmlStringUtil() {
    }

    /**
     * Drops the markup, decodes entities and collapses white space. Null stays null.
     */
    public static String cleanup(String html) {
        if (html == null) return null;
        String text = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).toString();
        return text.replace('\u00a0', ' ').replaceAll("\\s+", " ").trim();
    }
}
