package se.synenia.media.reader.database;

import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import se.synenia.domain.model.IssueIdentifier;
import se.synenia.domain.model.IssueInfo;
import se.synenia.media.reader.utils.FileUtility;
import se.synenia.media.reader.utils.IssueInfoUtil;
import se.synenia.media.reader.utils.StorageUtils;

import unnamed.JsonUtils;

/**
 * The stored IssueInfo of every issue the app has written through an IssueInfoWriter, kept in
 * memory per title and saved as one JSON list per title (StorageUtils.getIssueInfoDir()).
 * The cache owns its IssueInfo objects: update copies into the cached one.
 */
public class IssueInfoCache {

    private static final String TAG = "IssueInfoCache";
    private static final String FILE_SUFFIX = ".json";

    private static final Map<Integer, List<IssueInfo>> issuesPerTitle = new HashMap<>();

    private IssueInfoCache() {
    }

    /**
     * The cached info of the issue, or null if none is stored.
     */
    public static synchronized IssueInfo get(IssueIdentifier issueIdentifier) {
        if (issueIdentifier == null) {
            return null;
        }
        for (IssueInfo info : titleList(issueIdentifier.getTitleId())) {
            if (Objects.equals(info.getId(), issueIdentifier.getIssueId())) {
                return info;
            }
        }
        return null;
    }

    /**
     * Stores the info, replacing the cached info of the same issue, and saves its title's list.
     */
    public static synchronized void update(IssueInfo issueInfo) {
        int titleId = issueInfo.getIdentifier().getTitleId();
        IssueInfo cached = get(issueInfo.getIdentifier());
        if (cached == null) {
            cached = new IssueInfo();
            titleList(titleId).add(cached);
        }
        cached.set(issueInfo);
        save(titleId);
    }

    /**
     * Reads the title's stored list, unless it is already in memory.
     */
    public static synchronized void load(int titleId) {
        titleList(titleId);
    }

    public static synchronized List<IssueInfo> getIssueListCopy(int titleId) {
        return new ArrayList<>(titleList(titleId));
    }

    /**
     * Every stored issue that is available offline, over all titles.
     */
    public static synchronized List<IssueInfo> getDownloadedIssues() {
        List<IssueInfo> downloaded = new ArrayList<>();
        for (int titleId : getStoredTitleIds()) {
            for (IssueInfo info : titleList(titleId)) {
                if (info.isAvailableOffline()) {
                    downloaded.add(info);
                }
            }
        }
        return downloaded;
    }

    /**
     * A writer on the cached info; for an issue not stored yet, on a new info for it, which the
     * commit stores.
     */
    public static synchronized IssueInfoWriter getWriter(IssueIdentifier issueIdentifier) {
        IssueInfo info = get(issueIdentifier);
        if (info == null) {
            info = new IssueInfo();
            info.uid = issueIdentifier.getIssueId();
            info.mTitleId = issueIdentifier.getTitleId();
            info.identifier = new IssueIdentifier(issueIdentifier.getTitleId(), issueIdentifier.getIssueId());
        }
        return new IssueInfoWriter(info);
    }

    public static synchronized IssueInfoWriter getWriterOrNull(IssueIdentifier issueIdentifier) {
        IssueInfo info = get(issueIdentifier);
        return info != null ? new IssueInfoWriter(info) : null;
    }

    /**
     * The titles with a stored list, in memory or on disk.
     */
    static synchronized List<Integer> getStoredTitleIds() {
        List<Integer> titleIds = new ArrayList<>(issuesPerTitle.keySet());
        File[] files = new File(StorageUtils.getIssueInfoDir()).listFiles();
        if (files != null) {
            for (File file : files) {
                String name = file.getName();
                if (!name.endsWith(FILE_SUFFIX)) {
                    continue;
                }
                try {
                    Integer titleId = Integer.valueOf(name.substring(0, name.length() - FILE_SUFFIX.length()));
                    if (!titleIds.contains(titleId)) {
                        titleIds.add(titleId);
                    }
                } catch (NumberFormatException e) {
                    Log.w(TAG, "Skipping " + name);
                }
            }
        }
        return titleIds;
    }

    private static List<IssueInfo> titleList(int titleId) {
        List<IssueInfo> list = issuesPerTitle.get(titleId);
        if (list == null) {
            list = new ArrayList<>();
            String json = FileUtility.fileGetContents(titlePath(titleId), true);
            if (json != null && !json.isEmpty()) {
                try {
                    list.addAll(IssueInfoUtil.INSTANCE.readJsonList(json));
                } catch (Exception e) {
                    Log.e(TAG, "Could not read the issue infos of title " + titleId, e);
                }
            }
            issuesPerTitle.put(titleId, list);
        }
        return list;
    }

    private static void save(int titleId) {
        try {
            String json = JsonUtils.getObjectMapper().writeValueAsString(issuesPerTitle.get(titleId));
            FileUtility.filePutContents(titlePath(titleId), json);
        } catch (Exception e) {
            Log.e(TAG, "Could not save the issue infos of title " + titleId, e);
        }
    }

    private static String titlePath(int titleId) {
        return StorageUtils.getIssueInfoDir() + titleId + FILE_SUFFIX;
    }
}
