package se.synenia.media.reader.reader;

import android.speech.tts.UtteranceProgressListener;

import java.util.ArrayList;
import java.util.List;

import se.synenia.domain.model.Article;
import se.synenia.domain.model.Issue;
import se.synenia.media.reader.activity.ArticleReaderActivity;
import se.synenia.media.reader.fragment.ReaderPageFragment;
import se.synenia.media.reader.model.articlereader.DocumentFragment;
import se.synenia.media.reader.thread.Dispatch;
import se.synenia.media.reader.utils.ArticleUtil;

import unnamed.TextToSpeechManager;

/**
 * Reads the article of the reader's current page aloud, paragraph by paragraph, through the TTS
 * manager. At the end of an article the reader steps to the next page and goes on reading there;
 * on a page without an article, or at the last page, reading stops.
 */
public class Reader {

    /**
     * Posted when a link in an article's text is followed, which ends reading.
     */
    public static class URLSpanClickedEvent {
        public final String url;

        public URLSpanClickedEvent(String url) {
            this.url = url;
        }
    }

    private final ArticleReaderActivity activity;

    private boolean reading = false;
    private int articleId = -1;
    private List<String> paragraphs = new ArrayList<>();
    private int position = 0;
    /** Counts the utterances started, so the end of an earlier one is not taken for the current. */
    private int utterance = 0;

    public Reader(ArticleReaderActivity activity) {
        this.activity = activity;
    }

    public synchronized boolean isReading() {
        return reading;
    }

    /**
     * Reads the current page's article, from where the reading stopped if it is the article read
     * last, else from its start.
     */
    public synchronized void startReading() {
        int currentArticleId = activity.getCurrentArticleId();
        if (currentArticleId == -1) {
            reading = false;
            Dispatch.async.main(activity::stopPlayback);
            return;
        }
        if (currentArticleId != articleId) {
            articleId = currentArticleId;
            paragraphs = paragraphsOf(activity.getIssue(), currentArticleId);
            position = 0;
        }
        reading = true;
        speakCurrent();
    }

    public synchronized void stopReading() {
        reading = false;
        utterance++;
        TextToSpeechManager.getInstance().stop();
    }

    /**
     * Starts the current paragraph again, so a new speech rate is heard at once.
     */
    public synchronized void resetPos() {
        if (reading) {
            speakCurrent();
        }
    }

    private void speakCurrent() {
        if (position >= paragraphs.size()) {
            reading = false;
            Dispatch.async.main(this::nextArticle);
            return;
        }
        final String id = "reader-" + (++utterance);
        boolean started = TextToSpeechManager.getInstance().speak(paragraphs.get(position), id, new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
            }

            @Override
            public void onDone(String utteranceId) {
                paragraphDone(utteranceId);
            }

            @Override
            public void onError(String utteranceId) {
                if (isCurrent(utteranceId)) {
                    Dispatch.async.main(activity::stopPlayback);
                }
            }
        });
        if (!started) {
            reading = false;
            Dispatch.async.main(activity::stopPlayback);
        }
    }

    private synchronized boolean isCurrent(String utteranceId) {
        return reading && ("reader-" + utterance).equals(utteranceId);
    }

    private synchronized void paragraphDone(String utteranceId) {
        if (isCurrent(utteranceId)) {
            position++;
            speakCurrent();
        }
    }

    private void nextArticle() {
        int before = activity.getCurrentArticleId();
        activity.autoStep();
        if (activity.isReading() && activity.getCurrentArticleId() != before) {
            startReading();
        } else {
            activity.stopPlayback();
        }
    }

    /**
     * The article's name and the lines of its text, blank lines left out.
     */
    private List<String> paragraphsOf(Issue issue, int articleId) {
        List<String> result = new ArrayList<>();
        Article article = ReaderPageFragment.findArticle(issue, articleId);
        if (article == null) {
            return result;
        }
        if (article.getName() != null) {
            addLines(result, article.getName());
        }
        for (DocumentFragment fragment : ArticleUtil.INSTANCE.getFragmentsWithChildArticles(article, issue)) {
            addLines(result, fragment.getConcatenatedText(activity));
        }
        return result;
    }

    private static void addLines(List<String> result, CharSequence text) {
        for (String line : text.toString().split("\n")) {
            if (!line.trim().isEmpty()) {
                result.add(line.trim());
            }
        }
    }
}
