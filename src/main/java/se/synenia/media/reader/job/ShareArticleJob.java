/*
 * Runs the blocking share request on the calling thread, then posts every outcome to the main
 * thread through Dispatch.async.main, so onFail, the chooser and onDone all run there. The
 * activity reference is held from construction until the posted block starts the chooser.
 */
package se.synenia.media.reader.job;

import android.app.Activity;
import android.content.Intent;

import se.synenia.domain.model.net.DataResult;
import se.synenia.media.reader.thread.Dispatch;
import se.synenia.media.reader.utils.ParametrizedRunnable;
import se.synenia.media.reader.utils.RepositoryFactory;

import unnamed.Logger;

/**
 * Asks the server for an article's share link and offers it to the apps that share text. On the
 * main thread afterwards: onDone on success, onFail on failure.
 */
public class ShareArticleJob implements Runnable {

    private final Activity activity;
    private final String issueId;
    private final int articleId;
    private final Runnable onFail;
    private final ParametrizedRunnable<String> onDone;

    public ShareArticleJob(Activity activity, String issueId, int articleId, Runnable onFail, ParametrizedRunnable<String> onDone) {
        this.activity = activity;
        this.issueId = issueId;
        this.articleId = articleId;
        this.onFail = onFail;
        this.onDone = onDone;
    }

    @Override
    public void run() {
        DataResult<String> result = RepositoryFactory.INSTANCE.obtainRepo().shareArticle(issueId, articleId);
        // A success without a link counts as a failure, so the chooser never gets null text.
        if (!result.indicatesSuccess() || result.getData() == null) {
            Logger.error(result.getError(), "Failed to share article " + articleId + " of issue " + issueId);
            Dispatch.async.main(onFail);
            return;
        }
        Dispatch.async.main(() -> {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, result.getData());
            // A null chooser title leaves the title to the system. onDone runs as soon as the
            // chooser has been started, not after the user picks an app.
            activity.startActivity(Intent.createChooser(intent, null));
            onDone.run();
        });
    }
}
