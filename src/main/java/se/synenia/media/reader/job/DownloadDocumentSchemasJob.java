/*
 * A Task that first collects the distinct schema names from the issue's article pages and their
 * child articles. For each name it downloads the file unless it already exists, then marks the
 * schema fetched in the progress record. The first failure is logged, reports code 42 to the fail
 * strategy and ends the job, so onSchemas runs only when every schema is on disk. Each request
 * carries the background flag as a header.
 */
package se.synenia.media.reader.job;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import se.synenia.domain.model.Article;
import se.synenia.domain.model.Issue;
import se.synenia.domain.model.Page;
import se.synenia.media.reader.Config;
import se.synenia.media.reader.model.IssueProgressRecord;
import se.synenia.media.reader.thread.Task;
import se.synenia.media.reader.utils.OneArgFunction;
import se.synenia.media.reader.utils.StorageUtils;

import unnamed.Logger;

/**
 * Downloads the document schemas the issue's articles name ({baseJsonRpcUrl}schemas/&lt;name&gt;)
 * into the schemas folder, skipping those already there. Each schema counts in the progress
 * record under its name.
 */
public class DownloadDocumentSchemasJob implements Task {

    private final Issue issue;
    private final IssueProgressRecord progressRecord;
    private final Runnable restart;
    /**
     * Receives the set of schema names once every file is in place.
     */
    private final OneArgFunction<Set<String>> onSchemas;
    /**
     * Called with 42 when a schema can't be fetched.
     */
    private final FetchIssueBase.FailStrategy failStrategy;
    private final boolean backgroundCall;

    public DownloadDocumentSchemasJob(Issue issue, IssueProgressRecord progressRecord, Runnable restart,
                                      OneArgFunction<Set<String>> onSchemas, FetchIssueBase.FailStrategy failStrategy, boolean backgroundCall) {
        this.issue = issue;
        this.progressRecord = progressRecord;
        this.restart = restart;
        this.onSchemas = onSchemas;
        this.failStrategy = failStrategy;
        this.backgroundCall = backgroundCall;
    }

    /**
     * The schema names of the issue's article pages and their child articles; needs the pages.
     */
    public static Set<String> collectSchemas(Issue issue) {
        // The linked set drops duplicates but keeps first-seen page order; pages with schemas a,
        // b, a give [a, b].
        Set<String> schemas = new LinkedHashSet<>();
        // Child articles are looked up by the parent article's id.
        Map<Integer, List<Article>> children = issue.getArticleChildrenMap();
        for (int i = 0; i < issue.getPageCount(); i++) {
            Page page = issue.getPageByPosition(i);
            // Only article pages carry a document; other pages add nothing.
            if (!page.isArticle()) {
                continue;
            }
            addSchema(schemas, page.getArticle());
            List<Article> childArticles = children.get(page.getArticle().getId());
            if (childArticles != null) {
                for (Article child : childArticles) {
                    addSchema(schemas, child);
                }
            }
        }
        return schemas;
    }

    private static void addSchema(Set<String> schemas, Article article) {
        String schema = article.getDocumentSchema();
        // Null or empty schema names are skipped, so no request is made for them.
        if (schema != null && !schema.isEmpty()) {
            schemas.add(schema);
        }
    }

    @Override
    public void run() {
        Set<String> schemas = collectSchemas(issue);
        for (String schema : schemas) {
            File target = new File(StorageUtils.getSchemaPath(schema));
            try {
                // A schema already on disk counts as fetched without a request; isFile is false
                // for a directory.
                if (!target.isFile()) {
                    download(Config.baseJsonRpcUrl + "schemas/" + schema, target);
                }
                // Marked only once the file exists, keyed by issue and schema name.
                progressRecord.setMediaFetched(issue.getIdentifier(), schema);
            } catch (IOException e) {
                Logger.error(e, "Failed to fetch document schema " + schema);
                // Any IOException, including a non-200 status from download, ends the job here.
                // The schemas after this one are neither fetched nor marked, and onSchemas is not
                // called.
                failStrategy.invoke(42);
                return;
            }
        }
        onSchemas.apply(schemas);
    }

    private void download(String url, File target) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // Tells the server whether this fetch is a background one.
        conn.setRequestProperty("X-Prenly-Background-Call", backgroundCall ? "true" : "false");
        try {
            // Any status other than 200 fails before anything is written.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("Status " + conn.getResponseCode() + " for " + url);
            }
            File parent = target.getParentFile();
            // A failed mkdirs is only logged; the FileOutputStream below then throws, which ends
            // the job through the catch in run.
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                Logger.warn("Couldn't create directory: %s", parent);
            }
            byte[] buffer = new byte[8192];
            // Overwrites any earlier file; both streams close even when copying fails.
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(target, false)) {
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                // Removes the partly written file, so the isFile check in run won't take it for a
                // complete schema next time.
                target.delete();
                throw e;
            }
        } finally {
            // Disconnects on every path, including after an error status.
            conn.disconnect();
        }
    }

    @Override
    public String toString() {
        return "DownloadDocumentSchemasJob(" + issue.getIdentifier() + ")";
    }
}
