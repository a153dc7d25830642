/*
 * Downloads an issue's content bundle as a zip over HTTP, unpacks it into storage, and marks the
 * issue and any issues carried inside it as downloaded. run first checks access. It then asks the
 * repository for a bundle token and URL, sending the previously stored token, and saves the new
 * token. downloadCompressedIssue streams the response into unzipStream, which sends each entry to
 * issue, media, schema or template storage. Start, progress, success and failure go to the
 * Callback, and every failure also runs the fail strategy. inflateEntry and readEntry reuse one
 * read buffer per instance.
 */
package se.synenia.media.reader.job;

import android.net.Uri;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.joda.time.DateTime;

import se.synenia.domain.model.BundleResponse;
import se.synenia.domain.model.Issue;
import se.synenia.domain.model.IssueIdentifier;
import se.synenia.domain.model.IssueInfo;
import se.synenia.domain.model.TemplateInfo;
import se.synenia.domain.model.net.DataResult;
import se.synenia.media.reader.activity.SyneniaReaderApplication;
import se.synenia.media.reader.database.IssueInfoCache;
import se.synenia.media.reader.database.IssueInfoWriter;
import se.synenia.media.reader.database.TemplateInfoDataSource;
import se.synenia.media.reader.event.IssueBundleDownloadFailedEvent;
import se.synenia.media.reader.event.net.NoInternetConnectionEvent;
import se.synenia.media.reader.thread.EventBus;
import se.synenia.media.reader.utils.ArrayUtils;
import se.synenia.media.reader.utils.ByteArray;
import se.synenia.media.reader.utils.CountingInputStream;
import se.synenia.media.reader.utils.FileUtility;
import se.synenia.media.reader.utils.IssueInfoUtil;
import se.synenia.media.reader.utils.PdfUtils;
import se.synenia.media.reader.utils.Preferences;
import se.synenia.media.reader.utils.RepositoryFactory;
import se.synenia.media.reader.utils.StorageUtils;

import unnamed.IssueParser;
import unnamed.Logger;

public class DownloadIssueBundleJob extends FetchIssueBase {
    public static final String TAG = DownloadIssueBundleJob.class.getSimpleName();

    /**
     * Chunk size in bytes (64 KiB) for copying zip entry data.
     */
    static final int BUFFER_SIZE = 65536;
    /**
     * Shared by inflateEntry and readEntry; each call drains its entry fully before another copy
     * reuses the buffer.
     */
    private final byte[] READ_BUFFER = new byte[BUFFER_SIZE];
    private final Callback callback;

    /**
     * Passed to the bundle token request and sent as a true/false header on the bundle download.
     */
    private final boolean backgroundCall;

    public DownloadIssueBundleJob(IssueIdentifier issueIdentifier, boolean backgroundCall, Callback callback) {
        // Evaluating the method reference callback::restart throws NullPointerException when
        // callback is null, so this constructor needs a non-null callback even though the notify
        // helpers check for null.
        super(issueIdentifier, callback::restart);
        this.backgroundCall = backgroundCall;
        this.callback = callback;
    }

    private void notifyDownloadStarted() {
        if (callback != null) {
            callback.onDownloadStarted();
        }
    }

    private void notifyDownloaded(IssueIdentifier[] downloadedIssues) {
        if (callback != null) {
            callback.onDownloaded(downloadedIssues);
        }
    }

    /**
     * Besides telling the callback, it runs the fail strategy. That stops the job and posts a
     * failure event. The code 42 passed here is not the one that triggers the no-internet event.
     */
    private void notifyDownloadFailed(Throwable error) {
        if (callback != null) {
            callback.onFail(error);
        }

        getFailStrategy().invoke(42);
    }

    /**
     * Returns only true. Every failure is thrown, either as an Exception for a non-200 status or
     * as an IOException or RuntimeException from reading and unzipping, and run catches them all.
     */
    private boolean downloadCompressedIssue(String bundleUrl, IssueIdentifier issueIdentifier, Set<IssueIdentifier> insertedIssues) throws Exception {
        // Round-trips the URL through Uri without adding any parameters, so the request goes to
        // bundleUrl as Uri rebuilds it.
        Uri.Builder uriBuilder = Uri.parse(bundleUrl).buildUpon();
        String downloadUrl = uriBuilder.build().toString();

        HttpURLConnection conn = (HttpURLConnection) new URL(downloadUrl).openConnection();

        // Fails fast on connect (2 s) but allows up to 300000 ms (5 min) between reads of the
        // large stream.
        conn.setConnectTimeout(2000);
        conn.setReadTimeout(300000);
        conn.setRequestMethod("GET");
        // Client credentials are sent Base64-encoded in one header; NO_WRAP keeps the value free
        // of line breaks.
        conn.setRequestProperty("X-Synenia-Content-Client-Authorize", Base64.encodeToString("YOUR_CLIENT_ID|YOUR_CLIENT_SECRET".getBytes(), Base64.NO_WRAP));
        conn.setRequestProperty("Authorization", "Bearer " + Preferences.getToken());
        conn.setRequestProperty("X-Synenia-Content-Device-Id", SyneniaReaderApplication.getDeviceUuidString());
        conn.setRequestProperty("Accept-Encoding", "gzip, deflate");
        boolean supportsPdf = PdfUtils.supportsPdf();
        // The zip variant that includes PDF content is requested only when the device reports PDF
        // support.
        conn.setRequestProperty("Accept", supportsPdf ? "application/zip+pdf" : "application/zip");
        conn.setRequestProperty("X-Prenly-Background-Call", backgroundCall ? "true" : "false");

        // getResponseCode sends the request. Any status other than 200, including other 2xx codes,
        // is treated as a failure.
        int statusCode = conn.getResponseCode();
        if (statusCode != HttpURLConnection.HTTP_OK) {
            String msg;
            if (statusCode == HttpURLConnection.HTTP_NOT_FOUND) {
                msg = "Requested non existing media at " + bundleUrl;
            } else if (statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                msg = "Requested media we don't have access to";
            } else {
                msg = "Error fetching media: " + statusCode;
            }

            Exception excp = new Exception(msg);
            Logger.logThrowable(excp);
            throw excp;
        }

        try {
            // Stays -1 when the server sends no Content-Length, and the progress callback then
            // receives -1 as the total.
            long totalContentLength = -1;
            String clString = conn.getHeaderField("Content-Length");
            if (clString != null) {
                totalContentLength = Integer.parseInt(clString);
            }
            // unzipStream wraps its own IOExceptions in RuntimeException, so this catch only sees
            // IOExceptions from getInputStream. The wrapped ones reach run's catch of Exception.
            unzipStream(conn.getInputStream(), (int)totalContentLength, issueIdentifier, insertedIssues);
        } catch (IOException excp) {
            Logger.logThrowable(excp);
            throw excp;
        }

        return true;
    }

    /**
     * Routes each file entry by path. "issue.json" splits to one part, so index 0 >= 0 and it
     * lands in the main issue dir. "inserts/12/34/media/a.jpg" gives parts
     * [inserts,12,34,media,a.jpg], sets the target issue to (12,34), moves the index to 3, and
     * writes a.jpg to that issue's media dir.
     */
    private void unzipStream(InputStream inputStream, int totalContentLength, IssueIdentifier issueIdentifier, Set<IssueIdentifier> insertedIssues) {
        // One mutable identifier is reused for every entry and reset by set() before each use.
        IssueIdentifier fileIssueIdentifier = new IssueIdentifier();

        // Counts compressed bytes taken from the network, which is what progress reports against
        // Content-Length.
        CountingInputStream countingInputStream = new CountingInputStream(inputStream);
        try (ZipInputStream zipStream = new ZipInputStream(countingInputStream)) {

            for (ZipEntry entry; (entry = zipStream.getNextEntry()) != null; ) {
                if (entry.isDirectory()) {
                    continue;
                }

                // Splits on both forward and back slashes, so either separator style in entry
                // names is handled.
                String[] filename = entry.getName().split("[\\\\/]");
                int filenameArrayIndex = 0;
                // Entries under "inserts" belong to another issue, given by the next two path parts
                if (filename[0].equals("inserts")) {
                    // Skips insert entries whose issue parts are empty, "." or "..".
                    if (!isPlainName(filename[1]) || !isPlainName(filename[2])) {
                        Logger.warn("Skipping bundle entry: %s", entry.getName());
                        continue;
                    }
                    // Collected across all entries; run later adds them to the downloaded list
                    // after the main issue.
                    insertedIssues.add(new IssueIdentifier(filename[1], filename[2]));
                    fileIssueIdentifier.set(filename[1], filename[2]);
                    filenameArrayIndex = 3;
                } else {
                    fileIssueIdentifier.set(issueIdentifier);
                }

                // Only the last part names the file. Folders between the routing part and the name
                // are dropped, so "media/sub/a.jpg" is written as a.jpg in the media dir.
                String baseFilename = filename[filename.length - 1];
                if (!isPlainName(baseFilename)) {
                    Logger.warn("Skipping bundle entry: %s", entry.getName());
                    continue;
                }
                // Files directly at the bundle root, or directly under inserts/<a>/<b>, go to that
                // issue's own dir.
                if (filenameArrayIndex >= (filename.length - 1)) {
                    String targetDir = StorageUtils.getIssueDir(fileIssueIdentifier);
                    inflateEntry(zipStream, new File(targetDir, baseFilename));
                } else {
                    // Folder names not matched by a case write nothing, but the entry is still
                    // closed and progress is still reported.
                    switch (filename[filenameArrayIndex]) {
                        case "media": {
                            String targetDir = StorageUtils.getMediaDir(fileIssueIdentifier);
                            File dst = new File(targetDir);
                            if (!dst.exists() && !dst.mkdirs()) {
                                Logger.warn("Couldn't create directory: %s", targetDir);
                            }
                            inflateEntry(zipStream, new File(targetDir, baseFilename));
                            break;
                        }
                        case "schemas": {
                            // Schemas go to one shared dir, not to a per-issue dir.
                            String targetDir = StorageUtils.getSchemasDir();
                            File dst = new File(targetDir);
                            if (!dst.exists() && !dst.mkdirs()) {
                                Logger.warn("Couldn't create directory: %s", targetDir);
                            }
                            // Drops the last five characters, so "article.json" is stored as
                            // "article".
                            String schemaFilename = baseFilename.substring(0, baseFilename.length() - 5);
                            if (isPlainName(schemaFilename)) {
                                inflateEntry(zipStream, new File(targetDir, schemaFilename));
                            }
                            break;
                        }
                        // "templates.json" is parsed into the database, and "template_<id>.<ext>"
                        // is handed to StorageUtils; "template_7.zip", or "template_7" with no
                        // dot, gives id "7".
                        case "templates":
                            if (baseFilename.equals("templates.json")) {
                                onTemplatesJson(fileIssueIdentifier, zipStream);
                            } else if (baseFilename.startsWith("template_")) {
                                int lastDot = baseFilename.lastIndexOf('.');
                                if (lastDot < 0) {
                                    lastDot = baseFilename.length();
                                }
                                String templateId = baseFilename.substring("template_".length(), lastDot);
                                if (isPlainName(templateId)) {
                                    StorageUtils.unzipTemplate(fileIssueIdentifier.getTitleId(), templateId,
                                            zipStream, false);
                                }
                            }
                            break;
                    }
                }

                // Runs after every file entry, whether it was written or skipped by the switch.
                // Directory entries and entries skipped for bad names never get here.
                zipStream.closeEntry();
                callback.onDownloadProgress(countingInputStream.getCount(), totalContentLength);
            }
        } catch (IOException e) {
            Logger.logThrowable(e);
            throw new RuntimeException(e);
        }
    }

    /**
     * Rejects only empty, "." and ".."; any other characters pass.
     */
    private static boolean isPlainName(String name) {
        return !name.isEmpty() && !name.equals(".") && !name.equals("..");
    }

    /**
     * Creates missing parent dirs and truncates any existing file (append is false). It then
     * copies until read returns -1, which marks the end of the current entry, not of the whole
     * zip.
     */
    private void inflateEntry(ZipInputStream zipStream, File dstFile) throws IOException {
        File tmpParent = dstFile.getParentFile();
        if (tmpParent != null && !tmpParent.exists() && !tmpParent.mkdirs()) {
            Logger.warn("Failed to make dirs: %s", tmpParent.getCanonicalPath());
        }

        // A failed createNewFile is only logged; FileOutputStream then throws if the file still
        // cannot be opened.
        if (!dstFile.exists() && !dstFile.createNewFile()) {
            Logger.warn("Failed to create file: %s", dstFile.getCanonicalPath());
        }

        try (FileOutputStream fileOutputStream = new FileOutputStream(dstFile, false)) {
            for (int readBytes; (readBytes = zipStream.read(READ_BUFFER)) != -1;) {
                fileOutputStream.write(READ_BUFFER, 0, readBytes);
            }
        }
    }

    /**
     * Gives each parsed template the title id of the issue the entry belongs to before the list is
     * stored.
     */
    private void onTemplatesJson(IssueIdentifier issueIdentifier, ZipInputStream zipStream) throws IOException {
        String jsonString = new String(readEntry(zipStream), StandardCharsets.UTF_8);
        List<TemplateInfo> templates = TemplateInfo.listFromJson(jsonString);
        for (TemplateInfo tmp : templates) {
            tmp.setTitleId(issueIdentifier.getTitleId());
        }
        TemplateInfoDataSource.addTemplateInfoCollection(templates);
    }

    /**
     * Holds the whole entry in memory; it is used only for templates.json.
     */
    private byte[] readEntry(ZipInputStream zipStream) throws IOException {
        ByteArray byteArray = new ByteArray();
        for (int readBytes; (readBytes = zipStream.read(READ_BUFFER)) != -1;) {
            byteArray.add(READ_BUFFER, readBytes);
        }

        return byteArray.getBytes();
    }

    /**
     * Updates only issues whose dir holds issue.json. On a cache miss it parses that file, and an
     * issue that fails to parse is skipped. Each updated issue is then marked as media downloaded,
     * available offline, and downloaded now.
     */
    private void updateIssueInfo(List<IssueIdentifier> downloadedIssues) {
        for (IssueIdentifier downloadedIssue : downloadedIssues) {
            String issuePath = StorageUtils.getIssueDir(downloadedIssue);
            if (!FileUtility.filesExist(issuePath, "issue.json")) {
                continue;
            }

            IssueInfo issueInfo = IssueInfoCache.get(downloadedIssue);
            if (issueInfo == null) {
                String issueFile = issuePath + "issue.json";
                Issue issue;
                try {
                    issue = IssueParser.INSTANCE.parse(new FileInputStream(issueFile));
                    issueInfo = new IssueInfo(issue);
                } catch (IOException excp) {
                    Logger.logThrowable(excp);
                    continue;
                }
            }

            IssueInfoUtil.INSTANCE.getWriter(issueInfo).setTitleId(downloadedIssue.getTitleId())
                    .setMediaDownloaded(true)
                    .setDownloadedDate(new DateTime())
                    .setAvailableOffline(true)
                    .commit();
        }
    }

    @Override
    public FailStrategy createFailStrategy() {
        // Every invocation marks the issue not available offline if it is cached, stops the job
        // and posts a failure event.
        return (statusCode) -> {
            // Only this status code also posts a no-internet event, with its cause left to the
            // event itself.
            if (statusCode == 31414) {
                EventBus.getDefault().post(NoInternetConnectionEvent
                        .autoDetermineCause());
            }
            Logger.error("Failed to fetch issue bundle: %s", getIssueIdentifier());
            IssueInfoWriter writer = IssueInfoCache.getWriterOrNull(getIssueIdentifier());
            if (writer != null) {
                writer.setAvailableOffline(false).commit();
            }
            stop();
            EventBus.getDefault().post(new IssueBundleDownloadFailedEvent(getIssueIdentifier()));
        };
    }

    @Override
    public void run() {
        // blockingFirst blocks this job's thread until the access check emits its first value.
        if (!checkAccessForIssue().blockingFirst()) {
            if (callback != null) {
                callback.hideProgressBar();
                callback.onAccessDenied();
            }
            notifyDownloadFailed(new Exception("No access for the issue"));
            return;
        }

        boolean success = false;
        List<IssueIdentifier> downloadedIssues = new ArrayList<>();

        try {
            IssueIdentifier issueIdentifier = getIssueIdentifier();
            String issueDir = StorageUtils.getIssueDir(issueIdentifier);
            // Sent with the token request; the token the server returns replaces it once a
            // response with data arrives.
            String previousToken = FileUtility.fileGetContents(issueDir + "prev_bundle_token.txt", true);

            File dstFile = new File(issueDir);
            // Failure to create the dir is only logged; later writes into it would then fail and
            // be caught below.
            if (!dstFile.exists() && !dstFile.mkdirs()) {
                Logger.warn("Failed to create dir: %s", issueDir);
            }

            DataResult<BundleResponse> issueBundleResult = RepositoryFactory.INSTANCE.obtainRepo()
                    .requestBundleToken(issueIdentifier, previousToken, backgroundCall);

            if (issueBundleResult.indicatesSuccess()) {
                BundleResponse bundleResponse = issueBundleResult.getData();
                // A result that reports success but carries no data is still treated as a failure.
                if (bundleResponse == null) {
                    Throwable error = issueBundleResult.getError();
                    Logger.logThrowableWithMessage(error, "Failed to fetch issue bundle");
                    notifyDownloadFailed(error);
                } else {
                    // The new token is saved before the download, so a later failed download still
                    // leaves it in place for the next request.
                    FileUtility.filePutContents(issueDir + "prev_bundle_token.txt", bundleResponse.getToken());
                    String bundleUrl = bundleResponse.getUrl();

                    notifyDownloadStarted();

                    final Set<IssueIdentifier> insertedIssues = new HashSet<>();
                    // A job stopped during the download is not counted as a success, even though
                    // the unpacked files remain on disk.
                    if (downloadCompressedIssue(bundleUrl, getIssueIdentifier(), insertedIssues) && !isStopped()) {
                        success = true;
                        downloadedIssues.add(getIssueIdentifier());
                        downloadedIssues.addAll(insertedIssues);
                        updateIssueInfo(downloadedIssues);
                    }
                }
            } else {
                Throwable error = issueBundleResult.getError();
                Logger.logThrowable(error);
                notifyDownloadFailed(error);
            }
        } catch (Exception error) {
            Logger.logThrowable(error);
            notifyDownloadFailed(error);
        }

        // Reports only issues that are cached and available offline. An insert with no issue.json
        // was never updated, so it is dropped unless its cached info is already marked offline.
        if (success) {
            setSuccess(true);
            ArrayUtils.removeAll(downloadedIssues,
                    (issue) -> {
                        IssueInfo info = IssueInfoCache.get(issue);
                        return info == null || !info.isAvailableOffline();
                    });
            notifyDownloaded(downloadedIssues.toArray(new IssueIdentifier[0]));
        } else {
            setSuccess(false);
        }
    }

    /**
     * Receives the job's events; onDownloadProgress fires once per unpacked entry with bytes so
     * far and the total, which may be -1.
     */
    public interface Callback {
        void onDownloadProgress(long downloadedSize, long totalContentSize);

        void onDownloadStarted();

        void onDownloaded(IssueIdentifier[] downloadedIssues);

        void onAccessDenied();

        void onFail(Throwable throwable);

        void restart();

        void hideProgressBar();
    }
}
