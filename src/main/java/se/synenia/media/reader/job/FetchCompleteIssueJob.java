/*
 * Downloads a whole issue in stages on the calling thread: an access check, the main issue with
 * its inserted issues, articles, document schemas and templates, and then, if media download was
 * requested, a queue of media download jobs. Each stage is a sub-task kept in currentTask and run
 * synchronously, and all of them share the progress record, the restart hook and the fail
 * strategy. The job checks between stages whether it has been stopped. While the pages are walked,
 * maps from spread and article positions to media ids are built under the object's lock; the
 * public prioritize methods use these maps to move matching jobs to the front of the queue, and a
 * request made before the queue exists is kept and applied once the queue is built. The finally
 * block always closes the progress record, deregisters the job and notifies the callback on the
 * main thread.
 */
package se.synenia.media.reader.job;

import android.app.Activity;
import android.util.Log;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.joda.time.DateTime;

import se.synenia.domain.model.InsertIssue;
import se.synenia.domain.model.Issue;
import se.synenia.domain.model.IssueIdentifier;
import se.synenia.domain.model.IssueMedia;
import se.synenia.domain.model.Media;
import se.synenia.domain.model.Page;
import se.synenia.domain.model.ReadingMode;
import se.synenia.domain.model.ReplicaPage;
import se.synenia.domain.model.ReplicaSpread;
import se.synenia.media.reader.activity.StartPageActivity;
import se.synenia.media.reader.activity.SyneniaReaderApplication;
import se.synenia.media.reader.database.IssueInfoCache;
import se.synenia.media.reader.event.IssueFetchFailedEvent;
import se.synenia.media.reader.event.MediaFetchedEvent;
import se.synenia.media.reader.event.net.NoInternetConnectionEvent;
import se.synenia.media.reader.model.IssueProgressRecord;
import se.synenia.media.reader.replica.ReplicaPageCallback;
import se.synenia.media.reader.replica.ReplicaPageMediaCallback;
import se.synenia.media.reader.service.OnPageMediaListener;
import se.synenia.media.reader.service.issuedownloadservice.IssueDownloadService;
import se.synenia.media.reader.thread.Dispatch;
import se.synenia.media.reader.thread.EventBus;
import se.synenia.media.reader.thread.Task;
import se.synenia.media.reader.utils.ArrayUtils;
import se.synenia.media.reader.utils.IssueUtil;
import se.synenia.media.reader.utils.StorageUtils;

import unnamed.Logger;

public class FetchCompleteIssueJob extends FetchIssueBase {
  public static final String TAG = FetchCompleteIssueJob.class.getSimpleName();

  private final Callback callback;
  private final boolean downloadMedia;
  private final boolean backgroundCall;

  /**
   * Sub-task running now; the fail strategy logs it when a stage fails.
   */
  private Task currentTask = null;
  /**
   * Spread position to the ids of the replica page images on that spread. It is filled in run and
   * read by prioritizeReplicaSpread, always under this object's lock.
   */
  private final SparseArray<List<String>> spreadPosToMediaIdMap = new SparseArray<>();
  /**
   * Article or section id to a media id, read by prioritizeArticleJobs. Each put for the same
   * position replaces the earlier one, so the map holds the last media seen for that position.
   */
  private final SparseArray<String> partIdToChecksumMap = new SparseArray<>();
  /**
   * Media id to the first queued job containing that media. It is filled once, after the queue is
   * built, so a media shared by two jobs maps to the one earlier in queue order.
   */
  private final Map<String, DownloadMediaJob> checksumToJobMap = new HashMap<>();

  /**
   * Pending media jobs in run order. nextMediaJob takes from the head and prioritizeMediaJobs
   * rebuilds the list, both under the lock.
   */
  private List<DownloadMediaJob> mediaJobs = new LinkedList<>();
  /**
   * Becomes true once the queue and the checksum map are built; until then, priority requests are
   * only stored.
   */
  private boolean downloadingMedia = false;
  /**
   * Last priority request made before downloading began; a later request replaces it.
   */
  private Collection<String> prerunPrioritizedChecksums;

  public FetchCompleteIssueJob(IssueIdentifier issueIdentifier, boolean backgroundCall, boolean downloadMedia, Callback callback) {
    // The callback must not be null here, because the bound method reference throws
    // NullPointerException on a null receiver.
    super(issueIdentifier, callback::restart);
    this.backgroundCall = backgroundCall;
    this.downloadMedia = downloadMedia;
    this.callback = callback;
  }

  /**
   * Builds the handler that sub-tasks receive through getFailStrategy; it is called with an error
   * code.
   */
  @Override public FailStrategy createFailStrategy() {
    return c -> {
      // error code reported when there is no connection
      if(c == 31414) {
        EventBus.getDefault().post(NoInternetConnectionEvent.autoDetermineCause());
      }
      // Failure handling runs only while the download service still holds a record for this issue;
      // otherwise only the connection event above can be posted.
      if(IssueDownloadService.getRecord(getIssueIdentifier()) != null) {
        Logger.error("Tasks failed: %s", currentTask);
        // Marks the issue as not available offline, removes the job from the service, tells the
        // callback, stops this job so that run exits at its next check, and then announces the
        // failure.
        IssueInfoCache.getWriter(getIssueIdentifier()).setAvailableOffline(false).commit();
        IssueDownloadService.removeJob(this);
        if(callback != null) {
          callback.onFail();
        }
        stop();
        EventBus.getDefault().post(new IssueFetchFailedEvent(getIssueIdentifier()));
      }
    };
  }

  @Override
  public void run() {
    try {
      // The access check blocks on the first value of the access observable; a denial has already
      // stopped the job, so the finally block skips the offline marking.
      if(handleAccessDenied()) return;

      Issue issue = fetchMainIssue();
      // A null issue stops the job, so no later stage runs and the finally block reports failure
      // through setSuccess(false).
      if(issue == null) stop();
      if(!isStopped() && issue != null) {
        List<Issue> issues = new ArrayList<>();
        issues.add(issue);
        // The main issue comes first, followed by its inserted issues, and every later stage
        // processes this list in that order.
        issues.addAll(issue.getInsertedIssues());

        fetchArticles(issues);
        if(isStopped()) return;

        // Registers every expected media item in the progress record (replica page images, article
        // media, and schemas at a fixed size of 256) and fills the priority lookup maps.
        for(Issue fetchedIssue : issues) {
          if(isStopped()) return;

          final IssueIdentifier issueId = fetchedIssue.getIdentifier();

          iterateReplicaPages(fetchedIssue, new ReplicaPageMediaCallback() {
            @Override public void onMedia(ReplicaSpread spread, ReplicaPage page, Media media) {
              getProgressRecord().addMediaEntry(issueId, media.getId(), (int) media.getSize());
              int spreadPosition = fetchedIssue.getReplicaSpreadPosition(spread);
              // Locked to match the synchronized prioritize methods that read these maps.
              synchronized(FetchCompleteIssueJob.this) {
                List<String> mediaIds = spreadPosToMediaIdMap.get(spreadPosition);
                if(mediaIds == null) {
                  mediaIds = new ArrayList<>();
                  spreadPosToMediaIdMap.put(spreadPosition, mediaIds);
                }
                mediaIds.add(media.getId());
              }
            }
          });

          iterateArticleMedia(fetchedIssue, (pos, articleMedia) -> {
            for(Media m : articleMedia) {
              getProgressRecord().addMediaEntry(issueId, m.getId(), (int) m.getSize());
              synchronized(FetchCompleteIssueJob.this) {
                partIdToChecksumMap.put(pos, m.getId());
              }
            }
          });

          for(String checksum : DownloadDocumentSchemasJob.collectSchemas(fetchedIssue)) {
            getProgressRecord().addMediaEntry(issueId, checksum, 256);
          }
        }

        // A replica issue is reported ready once its media is registered, before schemas and
        // templates; an HTML issue is reported only after templates, further below.
        if(IssueUtil.INSTANCE.getReadingMode(issue) == ReadingMode.REPLICA) {
          if(callback != null) {
            callback.onIssueReady(issue);
          }
        }

        fetchDocumentSchemas(issues);
        if(isStopped()) return;

        fetchTemplates(issues);
        if(isStopped()) return;

        if(IssueUtil.INSTANCE.getReadingMode(issue) == ReadingMode.HTML) {
          if(callback != null) {
            callback.onIssueReady(issue);
          }
        }

        // The reading mode sets the queue order: page images first for replica issues, article
        // media first for HTML issues. Any other mode leaves the queue empty, so no media job
        // runs.
        if(downloadMedia) {
          SparseArray<List<IssueMedia>> articleMedia = collectArticleMedia(issues);
          final List<DownloadArticleMediaJob> articleJobs = createArticleMediaJobs(getProgressRecord(), articleMedia);

          List<List<IssueMedia>> replicaMedia = collectReplicaMedia(issues);
          final List<DownloadIssueMediaJob> replicaJobs = createReplicaMediaJobs(getProgressRecord(), replicaMedia);

          Job job;
          synchronized(this) {
            switch(IssueUtil.INSTANCE.getReadingMode(issue)) {
              case REPLICA:
                mediaJobs.addAll(replicaJobs);
                mediaJobs.addAll(articleJobs);
                break;
              case HTML:
                mediaJobs.addAll(articleJobs);
                mediaJobs.addAll(replicaJobs);
                break;
            }

            for(DownloadMediaJob mediaJob : mediaJobs) {
              for(Media m : mediaJob.getMediaList()) {
                if(!checksumToJobMap.containsKey(m.getId())) {
                  checksumToJobMap.put(m.getId(), mediaJob);
                }
              }
            }

            downloadingMedia = true;
            // The flag is set first so that prioritizeMediaJobs reorders the new queue instead of
            // storing the request again, and all of this happens inside the same lock.
            if(prerunPrioritizedChecksums != null && !prerunPrioritizedChecksums.isEmpty()) {
              prioritizeMediaJobs(prerunPrioritizedChecksums);
            }
          }

          // Jobs are taken one at a time from the head under the lock, so a priority request made
          // while a job runs changes which job comes next. Stopping ends the loop only between
          // jobs.
          while((job = nextMediaJob()) != null && !isStopped()) {
            job.run();
          }
        }
      }
    } catch(Exception e) {
      // Exceptions are logged and stop the job, and the finally block still runs.
      Logger.info(Log.getStackTraceString(e));
      stop();
    } finally {
      // This block also runs after access denial, a stop or an exception. Only a job that was not
      // stopped (a denial or failure stops it) marks the issue downloaded and offline.
      if(downloadMedia && !isStopped()) {
        IssueInfoCache.getWriter(getIssueIdentifier())
                .setMediaDownloaded(true)
                .setAvailableOffline(true)
                .setDownloadedDate(new DateTime()).commit();
      }

      // These steps run whatever the outcome: progress is closed, the job leaves the service, and
      // success means the job was never stopped.
      getProgressRecord().setAllFetched();
      IssueDownloadService.removeJob(this);
      setSuccess(!isStopped());
      // Hiding the dialog and calling onDownloaded are posted to the main thread, so onDownloaded
      // is called after a failure as well.
      Dispatch.async.main(() -> {
        Activity currentActivity = SyneniaReaderApplication.getCurrentActivity();
        if (currentActivity instanceof StartPageActivity) {
          ((StartPageActivity) currentActivity).hideProgressDialog();
        }

        if(callback != null) {
          callback.onDownloaded();
        }
      });
    }
  }

  /**
   * Runs a template fetch only for issues that need templates; each success marks that issue's
   * text as downloaded in the cache.
   */
  private void fetchTemplates(List<Issue> issues) {
    for(Issue issue : issues) {
      if(isStopped()) {
        return;
      }

      if(!IssueUtil.INSTANCE.requiresTemplates(issue)) {
        continue;
      }

      currentTask = new FetchTemplatesJob(issue, getProgressRecord(), this::restart,
              d -> IssueInfoCache.getWriter(issue.getIdentifier()).setTextDownloaded(true).commit(),
              getFailStrategy(), backgroundCall);
      currentTask.run();
    }
  }

  /**
   * Runs the schema download for each issue in order; its result callback does nothing.
   */
  private void fetchDocumentSchemas(List<Issue> issues) {
    for(Issue issue : issues) {
      if(isStopped()) {
        return;
      }

      currentTask = new DownloadDocumentSchemasJob(issue, getProgressRecord(), this::restart, d -> {}, getFailStrategy(), backgroundCall);
      currentTask.run();
    }
  }

  /**
   * Runs the article fetch for each issue in order, stopping early once the job is stopped; its
   * result callback does nothing.
   */
  private void fetchArticles(List<Issue> issues) {
    for(Issue issue : issues) {
      if(isStopped()) {
        return;
      }
      currentTask = new FetchArticlesJob(issue, getProgressRecord(),
              this::restart, d -> {}, getFailStrategy(), backgroundCall);
      currentTask.run();
    }
  }

  /**
   * The one-element array lets the lambda store the fetched issue. It stays null if the fetch
   * never delivers one, which run treats as a failure.
   */
  private Issue fetchMainIssue() {
    Issue[] issue = new Issue[1];
    currentTask = new FetchIssueJob(getIssueIdentifier(), getProgressRecord(), this::restart,
            i -> issue[0] = i, getFailStrategy(), backgroundCall);
    currentTask.run();
    return issue[0];
  }

  /**
   * Fetches each insert issue in turn and then attaches the results to the issue. If the job is
   * stopped partway, it returns without attaching any of them.
   */
  private void fetchInsertIssues(Issue issue) {
    List<Issue> insertIssues = new ArrayList<>();
    for(InsertIssue insertIssue : issue.getInsertIssues()) {
      if(isStopped()) {
        return;
      }
      currentTask = new FetchIssueJob(insertIssue.getIssueIdentifier(), getProgressRecord(),
              this::restart, insertIssues::add, getFailStrategy(), backgroundCall);
      currentTask.run();
    }
    issue.setInsertedIssues(insertIssues);
  }

  /**
   * Returns true when access is denied, after stopping the job and telling the callback about the
   * denial and to hide its progress bar.
   */
  private boolean handleAccessDenied() {
    //Early check if we have access to the issue
    boolean hasAccess = checkAccessForIssue().blockingFirst();
    if(!hasAccess) {
      stop();
      if(callback != null) {
        callback.onAccessDenied();
        callback.hideProgressBar();
      }
      return true;
    }
    return false;
  }

  /**
   * Calls the listener once per article page, keyed by article id, with the article's media plus
   * its child articles' media, and once per section page with the section's media, keyed by
   * section id; other pages are skipped. The same list object is cleared and reused for each
   * article, so a listener must copy whatever it keeps.
   */
  private static void iterateArticleMedia(Issue issue, OnPageMediaListener callback) {
    Map<Integer, List<se.synenia.domain.model.Article>> articleChildrenMap = issue.getArticleChildrenMap();
    List<Media> medias = new ArrayList<>();

    for(int i = 0; i < issue.getPageCount(); i++) {
      Page page = issue.getPageByPosition(i);
      if(page.isArticle()) {
        int articleId = page.getArticle().getId();
        medias.clear();
        medias.addAll(page.getArticle().getMedia());
        if(articleChildrenMap.containsKey(articleId)) {
          for(se.synenia.domain.model.Article childArticle : articleChildrenMap.get(articleId)) {
            medias.addAll(childArticle.getMedia());
          }
        }
        callback.onPageMedia(articleId, medias);
      } else if(page.isSection()) {
        callback.onPageMedia(page.getSection().getId(), page.getSection().getMedia());
      }
    }
  }

  /**
   * Notifications at the start and end of each spread bracket it. Pages without image media are
   * skipped, so a spread may produce no onMedia calls.
   */
  private static void iterateReplicaPages(Issue issue, ReplicaPageCallback callback) {
    for(ReplicaSpread spread : issue.getReplicaSpreads()) {
      callback.onNewSpread();
      for(ReplicaPage page : spread.getPages()) {
        Media image = page.getImageMedia();
        if(image != null) {
          callback.onMedia(spread, page, image);
        }
      }
      callback.onEndSpread();
    }
  }

  /**
   * Groups downloadable media ids by article or section id in sets, so a media repeated within one
   * position is queued once; media that cannot be downloaded is logged and left out. Each id maps
   * to the last IssueMedia seen for it. Example: positions 5 and 9 that share media a yield 5 ->
   * [a] and 9 -> [a].
   */
  private SparseArray<List<IssueMedia>> collectArticleMedia(List<Issue> issues) {
    final SparseArray<Set<String>> spreadPosToMedia = new SparseArray<>();
    final Map<String, IssueMedia> idToMedia = new HashMap<>();

    for(Issue issue : issues) {
      iterateArticleMedia(issue, (pos, parts) -> {
        Set<String> collection = spreadPosToMedia.get(pos);
        if(collection == null) {
          collection = new HashSet<>();
          spreadPosToMedia.put(pos, collection);
        }

        for(Media part : parts) {
          if(!part.canBeDownloaded()) {
            Logger.warn(new Exception(), "Article contains media which cannot be downloaded!");
          } else {
            collection.add(part.getId());
            idToMedia.put(part.getId(), new IssueMedia(issue.getIdentifier(), part));
          }
        }
      });
    }

    // Converts each set into a list. A position whose media all failed the download check becomes
    // an empty list, which createArticleMediaJobs skips.
    SparseArray<List<IssueMedia>> ret = new SparseArray<>();
    for(int i = 0; i < spreadPosToMedia.size(); i++) {
      int spreadPos = spreadPosToMedia.keyAt(i);
      Set<String> mediaIdentifiers = spreadPosToMedia.get(spreadPos);
      List<IssueMedia> issueMediaList = new ArrayList<>();
      for(String mediaIdentifier : mediaIdentifiers) {
        issueMediaList.add(idToMedia.get(mediaIdentifier));
      }
      ret.put(spreadPos, issueMediaList);
    }

    return ret;
  }

  /**
   * Creates one job per position, named by the position number. The job's issue identifier comes
   * from the first media in the list.
   */
  private List<DownloadArticleMediaJob> createArticleMediaJobs(IssueProgressRecord progressRecord, SparseArray<List<IssueMedia>> spreadToMediaMap) {
    List<DownloadArticleMediaJob> jobs = new ArrayList<>();
    for(int i = 0; i < spreadToMediaMap.size(); i++) {
      final int spreadPos = spreadToMediaMap.keyAt(i);
      List<IssueMedia> mediaList = spreadToMediaMap.get(spreadPos);

      if(mediaList.isEmpty()) {
        continue;
      }

      IssueIdentifier issueIdentifier = mediaList.get(0).issueId;
      List<Media> media = ArrayUtils.convert(mediaList, issueMedia -> issueMedia.media);
      jobs.add(new DownloadArticleMediaJob(issueIdentifier, "" + spreadPos, media, backgroundCall) {

        // When the base check returns true, the media is marked fetched in the progress record and
        // a fetched event is posted.
        @Override public boolean mediaDownloaded(Media media) {
          if(super.mediaDownloaded(media)) {
            progressRecord.setMediaFetched(issueIdentifier, media.getId());
            MediaFetchedEvent.post(media, false);
            return true;
          }
          return false;
        }

        @Override public void onMediaFetched(Media media, boolean thumb) {
          progressRecord.setMediaFetched(issueIdentifier, media.getId());
        }

        @Override public void onFailed(Throwable t) {
          Logger.error("Article media download failed: %s", Log.getStackTraceString(t));
        }

        @Override public void onDone() {
        }
      });
    }

    return jobs;
  }

  /**
   * Builds one batch per spread holding its page images; a spread with no images adds no batch.
   */
  private List<List<IssueMedia>> collectReplicaMedia(List<Issue> issues) {
    final List<List<IssueMedia>> batches = new ArrayList<>();

    for(Issue issue : issues) {
      iterateReplicaPages(issue, new ReplicaPageCallback() {
        private List<IssueMedia> batch = new ArrayList<>();

        @Override public void onNewSpread() {
          if(!batch.isEmpty()) {
            batch = new ArrayList<>();
          }
        }

        @Override public void onMedia(ReplicaSpread spread, ReplicaPage page, Media media) {
          batch.add(new IssueMedia(issue.getIdentifier(), media));
        }

        @Override public void onEndSpread() {
          if(!batch.isEmpty()) {
            batches.add(batch);
            batch = new ArrayList<>();
          }
        }
      });
    }

    return batches;
  }

  /**
   * Creates one download job per spread batch. It saves into the media directory of the first
   * media's issue and marks each downloaded image as fetched in the progress record.
   */
  private List<DownloadIssueMediaJob> createReplicaMediaJobs(IssueProgressRecord progressRecord, List<List<IssueMedia>> batches) {
    List<DownloadIssueMediaJob> jobs = new ArrayList<>();
    for(List<IssueMedia> batch : batches) {
      if(batch.isEmpty()) {
        continue;
      }

      IssueIdentifier issueIdentifier = batch.get(0).issueId;

      jobs.add(new DownloadIssueMediaJob(issueIdentifier.getTitleId(), 0, backgroundCall, batch,
              new DownloadIssueMediaJob.Adapter() {
                @Override public String getTargetPathForSavingFile() {
                  return StorageUtils.getMediaDir(issueIdentifier);
                }

                @Override public void onMediaCompleted(Media media, boolean thumb) {
                }

                @Override public void onMediaDownloaded(Media media) {
                  progressRecord.setMediaFetched(issueIdentifier, media.getId());
                  MediaFetchedEvent.post(media, false);
                }

                @Override public void onJobFinished() {
                }
              }, false));
    }
    return jobs;
  }

  /**
   * Maps article positions to their recorded media id, skipping unknown positions, and then
   * reorders the queue.
   */
  public synchronized void prioritizeArticleJobs(Collection<Integer> articlePositions) {
    Set<String> checksums = new HashSet<>();
    for(Integer pos : articlePositions) {
      String checksum = partIdToChecksumMap.get(pos);
      if(checksum == null) {
        continue;
      }
      checksums.add(checksum);
    }
    prioritizeMediaJobs(checksums);
  }

  /**
   * Unknown spread positions are ignored.
   */
  public synchronized void prioritizeReplicaSpread(final int spreadPosition) {
    List<String> mediaIdentifiers = spreadPosToMediaIdMap.get(spreadPosition);
    if(mediaIdentifiers != null) {
      prioritizeMediaJobs(mediaIdentifiers);
    }
  }

  /**
   * Moves the jobs that own the given ids to the front, in the order the ids arrive, and keeps the
   * rest in their former order. Jobs already taken, or already moved by an earlier id, are skipped
   * because remove returns false. Example: a queue of [A,B,C] with ids mapping to C and then A
   * gives [C,A,B].
   */
  public synchronized void prioritizeMediaJobs(Collection<String> mediaIdentifiers) {
    if(mediaIdentifiers == null) {
      return;
    }

    // Before the queue exists, the request is only remembered, replacing any earlier one.
    if(!downloadingMedia) {
      prerunPrioritizedChecksums = mediaIdentifiers;
      return;
    }

    List<DownloadMediaJob> jobs = new ArrayList<>();
    for(String mediaIdentifier : mediaIdentifiers) {
      DownloadMediaJob job = checksumToJobMap.get(mediaIdentifier);
      if(job != null && mediaJobs.remove(job)) {
        jobs.add(job);
      }
    }
    jobs.addAll(mediaJobs);
    mediaJobs = jobs;
  }

  private synchronized DownloadMediaJob nextMediaJob() {
    return mediaJobs.isEmpty() ? null : mediaJobs.remove(0);
  }

  /**
   * Restart hook handed to each sub-task; it relays to the callback when one is set.
   */
  private void restart() {
    if(callback != null) {
      callback.restart();
    }
  }

  /**
   * Receiver for the job's outcome. onDownloaded runs on the main thread, while the other calls
   * come directly from run or from the fail strategy.
   */
  public interface Callback {
    void restart();
    void onAccessDenied();
    void onIssueReady(Issue issue);
    void onDownloaded();
    void onFail();
    void hideProgressBar();
  }
}
