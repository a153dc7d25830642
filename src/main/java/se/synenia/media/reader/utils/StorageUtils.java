package se.synenia.media.reader.utils;

import se.synenia.media.reader.activity.SyneniaReaderApplication;

import android.text.format.Formatter;
import android.util.Log;

import com.fasterxml.jackson.databind.type.TypeFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import se.synenia.domain.model.AppConfig;
import se.synenia.domain.model.Article;
import se.synenia.domain.model.Issue;
import se.synenia.domain.model.IssueIdentifier;
import se.synenia.domain.model.Media;
import se.synenia.domain.model.TemplateInfo;
import se.synenia.domain.model.Title;
import se.synenia.media.reader.database.TemplateInfoDataSource;

import unnamed.JsonUtils;

/**
 * The app's files, under the application's files directory:
 * <ul>
 * <li>appconfig.json, titles.json, titlegroups.json, custom_content.json: the stored
 * configuration, title list, title groups and custom strings;</li>
 * <li>issues/&lt;issue id&gt;/: one folder per downloaded issue (issue.json, articles.json,
 * media/, thumbnails/);</li>
 * <li>templates/&lt;template id&gt;/: the unzipped templates; schemas/: the document schemas;</li>
 * <li>issueinfo/: the issue infos of IssueInfoCache.</li>
 * </ul>
 * Every directory path returned ends in "/". The relative paths are relative to the files
 * directory, so a template page in templates/&lt;template id&gt;/ reaches the media with "../../".
 */
public class StorageUtils {

    private static final String TAG = "StorageUtils";

    public static final String CUSTOM_CONTENT_FILE = "custom_content.json";
    private static final String APP_CONFIG_FILE = "appconfig.json";
    private static final String TITLES_FILE = "titles.json";
    private static final String TITLE_GROUPS_FILE = "titlegroups.json";
    private static final String ISSUE_FILE = "issue.json";
    private static final String ARTICLES_FILE = "articles.json";
    private static final String ISSUES_DIR = "issues/";
    private static final String TEMPLATES_DIR = "templates/";
    private static final String SCHEMAS_DIR = "schemas/";
    private static final String ISSUE_INFO_DIR = "issueinfo/";
    private static final String MEDIA_DIR = "media/";
    private static final String THUMBNAILS_DIR = "thumbnails/";

    private StorageUtils() {
    }

    private static String getFilesDir() {
        return SyneniaReaderApplication.getContext().getFilesDir().getAbsolutePath() + "/";
    }

    public static void saveAppConfig(AppConfig appConfig) {
        FileUtility.filePutContents(getFilesDir() + APP_CONFIG_FILE,
                AppConfigUtil.INSTANCE.appConfigToStorageJson(appConfig));
    }

    /**
     * The stored configuration's JSON, or null if none is stored.
     */
    public static String loadAppConfig() {
        return FileUtility.fileGetContents(getFilesDir() + APP_CONFIG_FILE, true);
    }

    public static void saveTitleList(List<Title> titles) {
        try {
            FileUtility.filePutContents(getFilesDir() + TITLES_FILE,
                    JsonUtils.getObjectMapper().writeValueAsString(titles));
        } catch (IOException e) {
            Log.e(TAG, "Could not save the titles", e);
        }
    }

    public static String loadTitlesList() {
        return FileUtility.fileGetContents(getFilesDir() + TITLES_FILE, true);
    }

    public static void saveTitleGroupList(String json) {
        FileUtility.filePutContents(getFilesDir() + TITLE_GROUPS_FILE, json);
    }

    public static String loadTitleGroupList() {
        return FileUtility.fileGetContents(getFilesDir() + TITLE_GROUPS_FILE, true);
    }

    /**
     * The custom strings written by CacheManager, or "" if none are stored.
     */
    public static String loadCustomContent() {
        String json = FileUtility.fileGetContents(getFilesDir() + CUSTOM_CONTENT_FILE, true);
        return json != null ? json : "";
    }

    public static String getIssueDir(IssueIdentifier issueIdentifier) {
        return getFilesDir() + ISSUES_DIR + issueIdentifier.getIssueId() + "/";
    }

    public static String getMediaDir(IssueIdentifier issueIdentifier) {
        return getIssueDir(issueIdentifier) + MEDIA_DIR;
    }

    public static String getRelativeMediaDir(String issueId) {
        return ISSUES_DIR + issueId + "/" + MEDIA_DIR;
    }

    public static String getMediaPath(IssueIdentifier issueIdentifier, Media media) {
        return getMediaDir(issueIdentifier) + media.getId();
    }

    public static String getThumbnailDir(IssueIdentifier issueIdentifier) {
        return getIssueDir(issueIdentifier) + THUMBNAILS_DIR;
    }

    public static String getSchemasDir() {
        return getFilesDir() + SCHEMAS_DIR;
    }

    public static String getSchemaPath(String schemaName) {
        return getSchemasDir() + schemaName;
    }

    /**
     * Templates are unzipped by id (unzipTemplate); a page names its template, so the id is looked
     * up by name in template_info. A name not found there is used as it is.
     */
    public static String getRelativeTemplateDir(String templateName) {
        TemplateInfo templateInfo = TemplateInfoDataSource.getTemplateInfo(templateName);
        return templateDir(templateInfo != null ? templateInfo.getId() : templateName);
    }

    private static String templateDir(String templateId) {
        return TEMPLATES_DIR + templateId + "/";
    }

    public static String getIssueInfoDir() {
        return getFilesDir() + ISSUE_INFO_DIR;
    }

    public static void saveIssueToDisk(IssueIdentifier issueIdentifier, String json) {
        FileUtility.filePutContents(getIssueDir(issueIdentifier) + ISSUE_FILE, json);
    }

    /**
     * The issue from its issue.json, or null if it has none or it can't be read.
     */
    public static Issue loadIssueFromDisk(IssueIdentifier issueIdentifier) throws FileNotFoundException {
        File file = new File(getIssueDir(issueIdentifier) + ISSUE_FILE);
        if (!file.isFile()) {
            return null;
        }
        try {
            return JsonUtils.getObjectMapper().readValue(file, Issue.class);
        } catch (IOException e) {
            Log.e(TAG, "Could not read " + file, e);
            return null;
        }
    }

    /**
     * The articles stored with the issue (articles.json, a JSON array), or none.
     */
    public static List<Article> getArticlesFromDisk(IssueIdentifier issueIdentifier) {
        String json = FileUtility.fileGetContents(getIssueDir(issueIdentifier) + ARTICLES_FILE, true);
        if (json == null) {
            return new ArrayList<>();
        }
        try {
            return JsonUtils.getObjectMapper().readValue(json,
                    TypeFactory.defaultInstance().constructCollectionType(List.class, Article.class));
        } catch (IOException e) {
            Log.e(TAG, "Could not read the articles of " + issueIdentifier, e);
            return new ArrayList<>();
        }
    }

    /**
     * Deletes the issue's folder.
     */
    public static void deleteIssue(IssueIdentifier issueIdentifier) {
        deleteRecursively(new File(getIssueDir(issueIdentifier)));
    }

    /**
     * Deletes the folders of all downloaded issues, of every title.
     */
    public static void deleteAllTitlesOnDisk() {
        deleteRecursively(new File(getFilesDir() + ISSUES_DIR));
    }

    /**
     * The size of all downloaded issues, formatted for display (e.g. "12 MB").
     */
    public static String getIssuesStorageSizeInFormat() {
        return Formatter.formatShortFileSize(SyneniaReaderApplication.getContext(), sizeOf(new File(getFilesDir() + ISSUES_DIR)));
    }

    /**
     * Writes the template zip read from zipStream into templates/templateId/. The stream is closed
     * only with closeStream: a caller reading the template from an entry of its own zip passes
     * false and goes on with its next entry.
     */
    public static void unzipTemplate(int titleId, String templateId, ZipInputStream zipStream,
                                     boolean closeStream) throws IOException {
        File targetDir = new File(getFilesDir() + templateDir(templateId));
        String targetPath = targetDir.getCanonicalPath() + File.separator;
        ZipInputStream templateStream = new ZipInputStream(zipStream);
        byte[] buffer = new byte[8192];
        for (ZipEntry entry; (entry = templateStream.getNextEntry()) != null; ) {
            File dst = new File(targetDir, entry.getName());
            // Entries that would land outside the template folder are skipped.
            if (!dst.getCanonicalPath().startsWith(targetPath)) {
                Log.w(TAG, "Skipping template entry " + entry.getName() + " of title " + titleId);
                continue;
            }
            if (entry.isDirectory()) {
                dst.mkdirs();
                continue;
            }
            File parent = dst.getParentFile();
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                Log.w(TAG, "Could not make " + parent);
            }
            try (OutputStream out = new FileOutputStream(dst, false)) {
                for (int n; (n = templateStream.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            }
        }
        if (closeStream) {
            templateStream.close();
        }
    }

    private static long sizeOf(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        if (file.exists() && !file.delete()) {
            Log.w(TAG, "Could not delete " + file);
        }
    }
}
