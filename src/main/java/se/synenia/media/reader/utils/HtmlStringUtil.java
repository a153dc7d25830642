package se.synenia.media.reader.utils;

/**
 * Tidies HTML snippets from the server (search excerpts and headlines) before Html.fromHtml.
 */
public class HtmlStringUtil {

    /**
     * Line breaks become spaces, runs of whitespace one space, and the ends are trimmed, since HTML
     * ignores raw line breaks anyway. A null input gives an empty string.
     */
    public static String cleanup(String html) {
        if (html == null) {
            return "";
        }
        return html.replaceAll("[\\r\\n\\t]+", " ").replaceAll(" {2,}", " ").trim();
    }
}
