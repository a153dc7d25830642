/*
 * A Task within an issue fetch that asks the repository, in one request, for every article listed
 * in the issue's article info, along with their documents. On success the articles are put into
 * the issue, the issue creates its pages, the list is written as JSON to articles.json in the
 * issue directory, and onArticles receives it. On failure the fail strategy gets the code that
 * FetchIssueJob.failCode derives from the error, and nothing else happens.
 */
package se.synenia.media.reader.job;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import se.synenia.domain.model.Article;
import se.synenia.domain.model.ArticleInfo;
import se.synenia.domain.model.Issue;
import se.synenia.domain.model.net.DataResult;
import se.synenia.media.reader.model.IssueProgressRecord;
import se.synenia.media.reader.thread.Task;
import se.synenia.media.reader.utils.FileUtility;
import se.synenia.media.reader.utils.OneArgFunction;
import se.synenia.media.reader.utils.RepositoryFactory;
import se.synenia.media.reader.utils.StorageUtils;

import unnamed.JsonUtils;
import unnamed.Logger;

/**
 * Fetches the articles of an issue with their content and documents, puts them into the issue,
 * builds its pages and stores them beside issue.json (articles.json).
 */
public class FetchArticlesJob implements Task {

    private final Issue issue;
    private final IssueProgressRecord progressRecord;
    private final Runnable restart;
    private final OneArgFunction<List<Article>> onArticles;
    private final FetchIssueBase.FailStrategy failStrategy;
    private final boolean backgroundCall;

    public FetchArticlesJob(Issue issue, IssueProgressRecord progressRecord, Runnable restart,
                            OneArgFunction<List<Article>> onArticles, FetchIssueBase.FailStrategy failStrategy, boolean backgroundCall) {
        this.issue = issue;
        this.progressRecord = progressRecord;
        this.restart = restart;
        this.onArticles = onArticles;
        this.failStrategy = failStrategy;
        this.backgroundCall = backgroundCall;
    }

    @Override
    public void run() {
        // IDs are sent in the order of the issue's article info.
        List<Integer> articleIds = new ArrayList<>();
        for (ArticleInfo info : issue.getArticlesInfo()) {
            articleIds.add(info.getId());
        }
        // backgroundCall is passed through to the repository request.
        DataResult<List<Article>> result = RepositoryFactory.INSTANCE.obtainRepo()
                .requestArticleWithDocument(issue.getId(), articleIds, backgroundCall);
        // A successful result without data also counts as a failure.
        if (!result.indicatesSuccess() || result.getData() == null) {
            Logger.error(result.getError(), "Failed to fetch the articles of " + issue.getIdentifier());
            failStrategy.invoke(FetchIssueJob.failCode(result.getError()));
            return;
        }

        List<Article> articles = result.getData();
        // The articles go into the issue before createPages runs.
        issue.putArticles(articles);
        issue.createPages();
        // A failed write is only logged; the articles are already in the issue, so onArticles
        // still runs.
        try {
            FileUtility.filePutContents(StorageUtils.getIssueDir(issue.getIdentifier()) + "articles.json",
                    JsonUtils.getObjectMapper().writeValueAsString(articles));
        } catch (IOException e) {
            Logger.logThrowable(e);
        }
        onArticles.apply(articles);
    }

    @Override
    public String toString() {
        return "FetchArticlesJob(" + issue.getIdentifier() + ")";
    }
}
