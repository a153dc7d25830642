/*
 * Serves as the process-wide Application: a static singleton that other code reaches through
 * static getters for the context, app config, device id, current activity and open issues.
 * onCreate wires the app in a fixed order: a security provider update on old devices, render cache
 * and font, device id, flavor migration, text-to-speech, app config, then one API router shared by
 * the title, issue, user and ads managers, and last a pending data migration. The app config loads
 * lazily from storage, and if that fails the process schedules a restart into StartPageActivity
 * and exits. It also hands WorkManager its configuration.
 */
package se.synenia.media.reader.activity;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.UUID;

import javax.inject.Inject;

import androidx.work.Configuration;

import se.synenia.domain.model.AppConfig;
import se.synenia.domain.model.Font;
import se.synenia.domain.model.FontWeight;
import se.synenia.domain.model.Issue;
import se.synenia.domain.model.IssueInfo;
import se.synenia.media.reader.FlavorConfig;
import se.synenia.media.reader.ads.AdsManager;
import se.synenia.media.reader.ads.api.AdsRouterApi;
import se.synenia.media.reader.ads.hasadsloader.AppConfigHasAdsLoader;
import se.synenia.media.reader.ads.storage.AdsDbStorage;
import se.synenia.media.reader.api.ApiFactory;
import se.synenia.media.reader.api.router.PrenlyApiRouter;
import se.synenia.media.reader.appconfigurationmanager.AppConfigurationManager;
import se.synenia.media.reader.appupdatemanager.SyneniaUpdateManager;
import se.synenia.media.reader.appupdatemanager.storage.SyneniaUpdateManagerStorage;
import se.synenia.media.reader.archivefiltermanager.ArchiveFilterManagerImpl;
import se.synenia.media.reader.automaticdownloadmanager.AutomaticDownloadManagerImpl;
import se.synenia.media.reader.automaticdownloadmanager.storage.AutomaticDownloadPreferenceStorage;
import se.synenia.media.reader.database.TitleCache;
import se.synenia.media.reader.database.IssueInfoCache;
import se.synenia.media.reader.issuemanager.PrenlyIssueManager;
import se.synenia.media.reader.net.authorization.AuthorityFactory;
import se.synenia.media.reader.replica.renderer.cache.RenderCache;
import se.synenia.media.reader.time.SystemTimeManager;
import se.synenia.media.reader.titlemanager.TitleManagerImpl;
import se.synenia.media.reader.titlemanager.api.TitleApiImpl;
import se.synenia.media.reader.titlemanager.storage.TitleStoragePreferences;
import se.synenia.media.reader.usermanager.UserManager;
import se.synenia.media.reader.utils.AppConfigUtil;
import se.synenia.media.reader.utils.DeviceUuidFactory;
import se.synenia.media.reader.utils.Preferences;
import se.synenia.media.reader.utils.StorageUtils;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import unnamed.TextToSpeechManager;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;
import unnamed.LogWriterImpl;
import unnamed.LogWriter;

public class SyneniaReaderApplication extends Hilt_SyneniaReaderApplication implements Configuration.Provider {

    @Inject
    public UserManager userManager;

    // Singleton
    private static SyneniaReaderApplication instance;
    private static final String TAG = SyneniaReaderApplication.class.getSimpleName();


    private DeviceUuidFactory deviceUuidFactory = null;
    private UUID deviceUuid = null;
    private Activity currentActivity = null;
    /**
     * contextIssue and currentIssue are written together, and only by setCurrentIssue.
     */
    private Issue contextIssue = null;
    private Issue currentIssue = null;
    private AppConfig appConfig = null;
    private TextToSpeechManager ttsManager = null;
    /**
     * Public and null until onCreate builds it.
     */
    public AdsManager adsManager = null;

    private LogWriter logger = new LogWriterImpl();

    public SyneniaReaderApplication() {
        super();
        // Any construction, including the one Android performs at startup, overwrites the static
        // reference, so getInstance returns the most recently constructed instance.
        instance = this;
    }

    /**
     * Get a static reference to the application, creating one if none exists.
     *
     * @return the application instance.
     */
    public static SyneniaReaderApplication getInstance() {
        // Normally the constructor has already set instance; this branch covers access before
        // that, and the log line records that it happened.
        if (instance == null) {
            instance = new SyneniaReaderApplication();
            LogWriter logger = new LogWriterImpl();
            logger.log(TAG, "Application was create in an unconventional way.");

        }
        return instance;
    }

    /**
     * @return the application context
     */
    public static Context getContext() {
        return getInstance().getApplicationContext();
    }

    /**
     * Returns the app config, loading it from storage if it has not been set yet.
     * If no stored config can be loaded, the app is restarted.
     *
     * @return the app config
     */
    public static AppConfig getAppConfig() {
        return getInstance().doGetAppConfig();
    }

    public static void setAppConfig(AppConfig appConfig) {
        getInstance().appConfig = appConfig;
        // Keeps the authorization setup in step with the new config; doGetAppConfig does the same
        // after a lazy load.
        AuthorityFactory.updateAuthorityFromConfig(appConfig);
    }

    private AppConfig doGetAppConfig() {

        // Only a call that finds the field null reads storage; later calls return the cached
        // object. Any exception from loading or parsing takes the restart path, which ends the
        // process instead of returning.
        if (appConfig == null) {
            try {
                // Load the app config from storage
                String jsonAppConfig = StorageUtils.loadAppConfig();
                appConfig = AppConfigUtil.INSTANCE.domainAppConfigFromJson(jsonAppConfig);
                AuthorityFactory.updateAuthorityFromConfig(appConfig);
            }
            catch (Exception e) {
                // No usable stored app config, restart the app
                doHandleMissingAppConfig();
            }
        }
        return appConfig;
    }

    private void doHandleMissingAppConfig() {

        // Relaunches StartPageActivity in a fresh task, with a "crash" extra set to true so the
        // start page can tell this launch apart.
        Intent intent = new Intent(getApplicationContext(), StartPageActivity.class);
        intent.putExtra("crash", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TASK |
                Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(
                SyneniaReaderApplication.getInstance().getBaseContext(), 0, intent,
                PendingIntent.FLAG_ONE_SHOT);
        AlarmManager alarmManager = (AlarmManager)SyneniaReaderApplication.getInstance().getBaseContext()
                .getSystemService(ALARM_SERVICE);
        // The alarm fires 100 ms from now, after the exit below; RTC does not wake a sleeping
        // device.
        alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 100,
                pendingIntent);
        // Closes the tracked activity's task affinity when there is one, then exits with status 2
        // so the alarm starts a new process.
        Activity activity = getCurrentActivity();
        if (activity != null) {
            activity.finishAffinity();
        }
        System.exit(2);
    }

    public static void handleMissingAppConfig() {
        getInstance().doHandleMissingAppConfig();
    }

    private void setupTimberDebugTree() {
    }

    /**
     * Get a static reference to the application deviceUuid.
     *
     * @return the deviceUuid
     */
    public static String getDeviceUuidString() {
        // Needs deviceUuid, which onCreate sets from DeviceUuidFactory; a fixed suffix is appended
        // to the UUID text.
        return getInstance().deviceUuid.toString() + "_26be1687614d6a67";
    }


    /**
     * Get a static reference to the context issue.
     *
     * @return the last context issue set via setCurrentIssue.
     */
    public static Issue getContextIssue() {
        return getInstance().contextIssue;
    }

    public static void setCurrentActivity(Activity activity) {
        getInstance().currentActivity = activity;
    }

    public static Activity getCurrentActivity() {
        return getInstance().currentActivity;
    }

    public static void setCurrentIssue(Issue contextIssue, Issue currentIssue) {
        getInstance().contextIssue = contextIssue;
        getInstance().currentIssue = currentIssue;
    }

    public static Issue getCurrentIssue() {
        return getInstance().currentIssue;
    }

    /**
     * Runs any pending migration of app data.
     */
    private void updateAppIfNeeded() {
        // Built fresh on each call with the configuration manager singleton; migrateIfNeeded
        // decides whether anything runs.
        SyneniaUpdateManager updateManager =
                new SyneniaUpdateManager(logger, new SyneniaUpdateManagerStorage(), AppConfigurationManager.getInstance());
        updateManager.migrateIfNeeded();
    }

    /**
     * Deletes the issues downloaded longer ago than the automatic-delete age (off at -1).
     */
    private void deleteOldDownloads(PrenlyIssueManager issueManager) {
        int days = Preferences.getAutoDeleteDays();
        // A value of -1 turns deletion off. Otherwise an issue is deleted once its download date
        // plus days lies in the past: with days = 7, an issue downloaded 10 days ago has a cutoff
        // 3 days ago and is deleted, while one downloaded 5 days ago stays 2 more days. Issues
        // without a download date are skipped.
        if (days == -1) return;
        for (IssueInfo info : IssueInfoCache.getDownloadedIssues()) {
            if (info.getDownloadedDate() != null && info.getDownloadedDate().plusDays(days).isBeforeNow()) {
                issueManager.deleteDownloadedIssue(info.getIdentifier());
            }
        }
    }

    @Override
    public void onCreate() {
        // Hilt's base class injects fields inside super.onCreate(), so userManager is only usable
        // after this call.
        super.onCreate();

        setupTimberDebugTree();

        // API 19 and below only; a failure is logged and startup continues.
        if (Build.VERSION.SDK_INT <= 19) {
            // Update the security provider on old Android versions
            try {
                ProviderInstaller.installIfNeeded(this);
            } catch (GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException e) {
                logger.error(TAG, "ProviderInstaller failed", e);
            }
        }

        // Archive filters are reset at every process start.
        new ArchiveFilterManagerImpl().resetIssueFilters();

        RenderCache.instance.init(this);
        // Screens read Lato in field initializers, before they have a context.
        Font.LATO.getTypeface(this, FontWeight.REGULAR);
        // The device id is read before the config and managers start, so getDeviceUuidString works
        // for the steps that follow.
        deviceUuidFactory = new DeviceUuidFactory(this);
        deviceUuid = deviceUuidFactory.getDeviceUuid();

        // Flavor migration runs before text-to-speech, the app config and the managers start.
        new FlavorConfig().getAppMigrator(this)
                .migrate();

        ttsManager = TextToSpeechManager.getInstance();
        ttsManager.start(this, Preferences.getVoice());

        // May restart the process if no stored config is usable; the API below is built from this
        // config.
        AppConfig appConfig = getAppConfig();

        // One router instance is shared by the title, issue, user and ads setup below, so it is
        // set up before any of them.
        PrenlyApiRouter prenlyApiRouter = PrenlyApiRouter.getInstance();
        prenlyApiRouter.setup(ApiFactory.createApi(appConfig));

        TitleManagerImpl titleManager = TitleManagerImpl.getInstance();
        titleManager.setup(new TitleStoragePreferences(getContext()),
                new AutomaticDownloadManagerImpl(new AutomaticDownloadPreferenceStorage()),
                new TitleApiImpl(prenlyApiRouter));
        // The server's titles, for the start page's title choice and the screens that name titles.
        TitleCache.update(false, (titles, titleGroups) -> { });

        // The issue manager needs the router before deleteOldDownloads deletes through it.
        PrenlyIssueManager issueManager = PrenlyIssueManager.getInstance();
        issueManager.setup(prenlyApiRouter);
        deleteOldDownloads(issueManager);

        userManager.setup(prenlyApiRouter);

        AdsDbStorage adsDb = new AdsDbStorage(new SystemTimeManager());
        adsManager = new AdsManager(new LogWriterImpl(),
                new AdsRouterApi(prenlyApiRouter),
                adsDb,
                new AppConfigHasAdsLoader(AppConfigurationManager.getInstance()));

        // Runs last, after the router and every manager above are set up.
        updateAppIfNeeded();
    }

    /** WorkManager starts from this on its first use (the build merges no library initializer). */
    @Override
    public Configuration getWorkManagerConfiguration() {
        // Default settings: no custom worker factory, executor or logging level.
        return new Configuration.Builder().build();
    }
}
