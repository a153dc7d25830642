package se.synenia.media.reader.activity;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import java.io.FileNotFoundException;

import se.synenia.domain.model.Issue;
import se.synenia.domain.model.IssueIdentifier;
import se.synenia.media.reader.utils.StorageUtils;

import unnamed.Logger;

/**
 * Base of the reading screens of a downloaded issue. The issue and the issue it was opened from
 * (the context issue, the same one unless an insert is read) are named in the extras
 * (IssueContainer) and read from disk, articles included.
 */
public abstract class ReadingModeActivity extends BaseFragmentActivity {

    protected ViewPager viewPager;

    private Issue issue;
    private Issue contextIssue;

    /**
     * The issue identifiers in a Bundle, as the reading screens are started with and save them.
     */
    public static final class IssueContainer {
        private static final String CONTEXT_TITLE_ID = "reading_context_title_id";
        private static final String CONTEXT_ISSUE_ID = "reading_context_issue_id";
        private static final String TITLE_ID = "reading_title_id";
        private static final String ISSUE_ID = "reading_issue_id";

        private IssueContainer() {
        }

        public static void putExtras(Bundle bundle, IssueIdentifier contextIssueIdentifier,
                                     IssueIdentifier issueIdentifier) {
            bundle.putInt(CONTEXT_TITLE_ID, contextIssueIdentifier.getTitleId());
            bundle.putString(CONTEXT_ISSUE_ID, contextIssueIdentifier.getIssueId());
            bundle.putInt(TITLE_ID, issueIdentifier.getTitleId());
            bundle.putString(ISSUE_ID, issueIdentifier.getIssueId());
        }

        static IssueIdentifier getContextIssueIdentifier(Bundle bundle) {
            return bundle.containsKey(CONTEXT_ISSUE_ID)
                    ? new IssueIdentifier(bundle.getInt(CONTEXT_TITLE_ID), bundle.getString(CONTEXT_ISSUE_ID))
                    : null;
        }

        static IssueIdentifier getIssueIdentifier(Bundle bundle) {
            return bundle.containsKey(ISSUE_ID)
                    ? new IssueIdentifier(bundle.getInt(TITLE_ID), bundle.getString(ISSUE_ID))
                    : null;
        }
    }

    /**
     * Takes the issues named in the state; an issue already shown is not read again.
     */
    public void setState(Bundle state) {
        IssueIdentifier issueIdentifier = IssueContainer.getIssueIdentifier(state);
        if (issueIdentifier == null) {
            return;
        }
        if (issue == null || !issue.getIdentifier().equals(issueIdentifier)) {
            issue = loadIssue(issueIdentifier);
        }
        IssueIdentifier contextIdentifier = IssueContainer.getContextIssueIdentifier(state);
        if (contextIdentifier == null || contextIdentifier.equals(issueIdentifier)) {
            contextIssue = issue;
        } else if (contextIssue == null || !contextIssue.getIdentifier().equals(contextIdentifier)) {
            contextIssue = loadIssue(contextIdentifier);
        }
    }

    private static Issue loadIssue(IssueIdentifier issueIdentifier) {
        Issue loaded = null;
        try {
            loaded = StorageUtils.loadIssueFromDisk(issueIdentifier);
        } catch (FileNotFoundException e) {
            Logger.error(e, "Issue " + issueIdentifier + " is not on disk");
        }
        if (loaded != null) {
            loaded.putArticles(StorageUtils.getArticlesFromDisk(issueIdentifier));
            loaded.createPages();
        }
        return loaded;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (issue != null) {
            IssueContainer.putExtras(outState,
                    contextIssue != null ? contextIssue.getIdentifier() : issue.getIdentifier(),
                    issue.getIdentifier());
        }
        super.onSaveInstanceState(outState);
    }

    public Issue getIssue() {
        return issue;
    }

    /**
     * The issue the reading started from; the issue itself unless an insert is read.
     */
    public Issue getContextIssue() {
        return contextIssue != null ? contextIssue : issue;
    }

    public void setCurrentPage(int newPage, boolean smoothScroll) {
        if (viewPager != null) {
            viewPager.setCurrentItem(newPage, smoothScroll);
        }
    }

    /**
     * The id of the article shown, or -1.
     */
    public abstract int getCurrentArticleId();

    public abstract void setCurrentArticleId(int articleId);
}
