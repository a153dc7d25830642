/*
 * Collects the distinct template names used by the issue's sections and article pages and asks the
 * API router for their infos. It then downloads and unpacks each template before storing the infos
 * and handing them on. Any failure stops the job before the database, the issue or onTemplates is
 * touched: a failed info request gets its code from FetchIssueJob.failCode, and a failed download
 * gets 42. The job changes the issue it was given, setting its title id on each info and the info
 * list on the issue.
 */
package se.synenia.media.reader.job;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipInputStream;

import se.synenia.domain.model.Issue;
import se.synenia.domain.model.Page;
import se.synenia.domain.model.Section;
import se.synenia.domain.model.TemplateInfo;
import se.synenia.domain.model.net.DataResult;
import se.synenia.media.reader.Config;
import se.synenia.media.reader.api.router.PrenlyApiRouter;
import se.synenia.media.reader.database.TemplateInfoDataSource;
import se.synenia.media.reader.model.IssueProgressRecord;
import se.synenia.media.reader.thread.Task;
import se.synenia.media.reader.utils.OneArgFunction;
import se.synenia.media.reader.utils.StorageUtils;

import unnamed.Logger;

/**
 * Fetches the templates the issue's sections and articles name: their infos from the server
 * (stored in template_info and on the issue), then each template's zip
 * ({baseJsonRpcUrl}templates/&lt;id&gt;, packed as in a bundle), unpacked into the templates folder.
 */
public class FetchTemplatesJob implements Task {

    private final Issue issue;
    private final IssueProgressRecord progressRecord;
    private final Runnable restart;
    private final OneArgFunction<List<TemplateInfo>> onTemplates;
    private final FetchIssueBase.FailStrategy failStrategy;
    private final boolean backgroundCall;

    public FetchTemplatesJob(Issue issue, IssueProgressRecord progressRecord, Runnable restart,
                             OneArgFunction<List<TemplateInfo>> onTemplates, FetchIssueBase.FailStrategy failStrategy, boolean backgroundCall) {
        this.issue = issue;
        this.progressRecord = progressRecord;
        this.restart = restart;
        this.onTemplates = onTemplates;
        this.failStrategy = failStrategy;
        this.backgroundCall = backgroundCall;
    }

    @Override
    public void run() {
        // LinkedHashSet drops names shared by sections and articles and keeps first-seen order.
        // For example, sections [a, b] and articles [b, c] give [a, b, c].
        Set<String> names = new LinkedHashSet<>();
        for (Section section : issue.getSections()) {
            if (section.getTemplateName() != null) {
                names.add(section.getTemplateName());
            }
        }
        // Pages are walked by position from 0 to getPageCount() - 1, and non-article pages are
        // skipped.
        for (int i = 0; i < issue.getPageCount(); i++) {
            Page page = issue.getPageByPosition(i);
            if (page.isArticle() && page.getArticle().getTemplateName() != null) {
                names.add(page.getArticle().getTemplateName());
            }
        }

        // The name set is copied into a list for the request, and blockingFirst holds this thread
        // until the router emits.
        DataResult<List<TemplateInfo>> result = PrenlyApiRouter.getInstance()
                .requestTemplateInfo(issue.getIdentifier(), new ArrayList<>(names), false).blockingFirst();
        if (!result.indicatesSuccess() || result.getData() == null) {
            Logger.error(result.getError(), "Failed to fetch the templates of " + issue.getIdentifier());
            failStrategy.invoke(FetchIssueJob.failCode(result.getError()));
            return;
        }

        List<TemplateInfo> templates = result.getData();
        try {
            for (TemplateInfo template : templates) {
                // The title id must be set before download, because unzipTemplate files the
                // template under the info's title id.
                template.setTitleId(issue.getTitleId());
                download(template);
            }
        } catch (IOException e) {
            Logger.error(e, "Failed to fetch a template of " + issue.getIdentifier());
            // One failed template fails the whole job. Templates unpacked before it stay on disk,
            // but no info is stored and onTemplates is not called.
            failStrategy.invoke(42);
            return;
        }
        // Reached only when every template was downloaded and unpacked.
        TemplateInfoDataSource.addTemplateInfoCollection(templates);
        issue.setTemplateInfoList(templates);
        onTemplates.apply(templates);
    }

    private void download(TemplateInfo template) throws IOException {
        String url = Config.baseJsonRpcUrl + "templates/" + template.getId();
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // Sends the constructor's background flag to the server as a header on each template
        // request.
        conn.setRequestProperty("X-Prenly-Background-Call", backgroundCall ? "true" : "false");
        try {
            // Any status other than 200 becomes an IOException, which run turns into fail code 42.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("Status " + conn.getResponseCode() + " for " + url);
            }
            // The answer packs the template as a bundle does: one entry, template_<id>.zip.
            ZipInputStream zipStream = new ZipInputStream(conn.getInputStream());
            // getNextEntry positions the stream at the first entry's data, which unzipTemplate
            // then reads; a package with no entry is an error.
            if (zipStream.getNextEntry() == null) {
                throw new IOException("Empty template package " + url);
            }
            StorageUtils.unzipTemplate(template.getTitleId(), template.getId(), zipStream, true);
        } finally {
            // Runs on success and on every throw, so the connection is released either way.
            conn.disconnect();
        }
    }

    @Override
    public String toString() {
        return "FetchTemplatesJob(" + issue.getIdentifier() + ")";
    }
}
