/*
 * Drives the start page, opened on a chosen tab, through four features: an archive search and its
 * title filter, opening and then deleting a download in My content, automatic delete run by the
 * application's start, and the rating prompt after four read issues. The @Before starts the local
 * content server and takes a snapshot of the preferences. The @After deletes both downloads,
 * unmarks the read issues and restores that snapshot. The helpers open the activity, download an
 * issue and wait until it is done, poll the UI while running the main looper, and find visible
 * text in the view tree.
 */
package se.synenia.media.reader.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import se.synenia.domain.model.IssueIdentifier;
import se.synenia.domain.model.IssueInfo;
import se.synenia.media.reader.R;
import se.synenia.media.reader.activity.StartPageActivity;
import se.synenia.media.reader.activity.SyneniaReaderApplication;
import se.synenia.media.reader.api.LocalContentServer;
import se.synenia.media.reader.database.IssueInfoCache;
import se.synenia.media.reader.database.IssueInfoWriter;
import se.synenia.media.reader.issuemanager.IssueManager;
import se.synenia.media.reader.issuemanager.PrenlyIssueManager;
import se.synenia.media.reader.screens.settings.automaticdelete.AutomaticDeleteActivity;
import se.synenia.media.reader.titlemanager.TitleManagerImpl;
import se.synenia.media.reader.utils.Preferences;

/**
 * From the start page's tabs: an archive search and its title filter, opening and removing a
 * download in My content, automatic delete at start, and the rating prompt. Preferences, downloads
 * and read marks are put back after each test.
 */
@RunWith(RobolectricTestRunner.class)
public class ArchiveMyContentAndStartTest {

    /**
     * DAILY is the issue downloaded and opened; the other three issues of title 1 serve as read
     * marks, and putBack unmarks all four.
     */
    private static final IssueIdentifier DAILY = new IssueIdentifier(1, "1001");
    private static final IssueIdentifier WEEKEND = new IssueIdentifier(2, "2001");
    private static final IssueIdentifier[] READ = {DAILY, new IssueIdentifier(1, "read-1"),
            new IssueIdentifier(1, "read-2"), new IssueIdentifier(1, "read-3")};

    /**
     * Snapshot of every preference, taken before the test changes anything, and written back by
     * putBack.
     */
    private Map<String, ?> preferences;

    @Before
    public void setUp() throws Exception {
        LocalContentServer.start();
        preferences = Preferences.getPreferences().getAll();
    }

    @After
    public void putBack() {
        PrenlyIssueManager.getInstance().deleteDownloadedIssue(DAILY);
        PrenlyIssueManager.getInstance().deleteDownloadedIssue(WEEKEND);
        for (IssueIdentifier issue : READ) {
            // getWriterOrNull returns null for an issue that is not cached, and such issues are
            // skipped.
            IssueInfoWriter writer = IssueInfoCache.getWriterOrNull(issue);
            if (writer != null) writer.setRead(false).commit();
        }
        // Clears every key before rewriting the snapshot, so keys added during the test disappear
        // as well.
        SharedPreferences.Editor editor = Preferences.getPreferences().edit().clear();
        preferences.forEach((key, value) -> {
            if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
            else if (value instanceof Integer) editor.putInt(key, (Integer) value);
            else if (value instanceof Long) editor.putLong(key, (Long) value);
            else if (value instanceof String) editor.putString(key, (String) value);
            else if (value instanceof Set) editor.putStringSet(key, (Set<String>) value);
        });
        // commit writes synchronously, so the next test reads the restored values.
        editor.commit();
    }

    @Test
    public void anArchiveSearchShowsItsHitsAndATitleFilterNarrowsThem() throws Exception {
        // The titles, as the application loads them when it starts.
        TitleManagerImpl.getInstance().loadTitles().blockingFirst();
        StartPageActivity activity = start("ARCHIVE").get();
        EditText search = await(() -> activity.findViewById(R.id.searchView));
        RecyclerView hits = activity.findViewById(R.id.content_layout);
        search.setText("harbour");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The title preselected for the archive: its two hits.
        await(() -> texts(hits).contains("Harbour bridge reopens") && texts(hits).contains("Bridge traffic doubles") ? hits : null);
        // The message argument prints the collected texts if the check fails; "2 hits" together
        // with no "Harbour FC" shows that only one title was searched.
        assertTrue(texts(hits), texts(hits).contains("2 hits") && !texts(hits).contains("Harbour FC"));

        // The titles chip opens the picker: Sports Extra instead, and its one hit.
        await(() -> viewWithText(activity.findViewById(R.id.filter_list), "Titles")).performClick();
        // The chip opens a dialog; the latest shown dialog is taken as the title picker.
        Dialog picker = await(ShadowDialog::getLatestDialog);
        // Tapping the preselected title and then Sports Extra swaps the selection; after the
        // dismiss, the test waits for the new hit.
        await(() -> viewWithText(picker.getWindow().getDecorView(), "The Daily Harbour")).performClick();
        viewWithText(picker.getWindow().getDecorView(), "Sports Extra").performClick();
        picker.dismiss();
        await(() -> texts(hits).contains("Harbour FC wins derby") ? hits : null);
        assertTrue(texts(hits), texts(hits).contains("1 hit") && !texts(hits).contains("Harbour bridge reopens"));
    }

    @Test
    public void aDownloadOpensFromMyContentAndIsRemovedAfterItsConfirmation() throws Exception {
        download(DAILY);
        StartPageActivity activity = start("MY_CONTENT").get();
        RecyclerView list = downloadedList(activity);
        // cellOf climbs to the row that is a direct child of the list, so that the row's own
        // buttons can be found.
        View cell = cellOf(list, await(() -> viewWithText(list, "The Daily Harbour 2024-05-01")));

        cell.findViewById(R.id.archive_cell_inner_holder).performClick();
        Intent reader = await(() -> shadowOf(activity).getNextStartedActivity());
        // The check only requires "Replica" in the started activity's class name.
        assertTrue(reader.getComponent().getClassName(), reader.getComponent().getClassName().contains("Replica"));

        cell.findViewById(R.id.download_button).performClick();
        // Deletion asks for confirmation first; the latest dialog's OK button confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();
        // Waits until the row is gone, then checks that the cache no longer marks the issue as
        // offline.
        await(() -> viewWithText(list, "The Daily Harbour 2024-05-01") == null ? list : null);
        assertFalse(IssueInfoCache.get(DAILY).isAvailableOffline());
    }

    @Test
    public void automaticDeleteRemovesOldDownloadsWhenTheAppStarts() throws Exception {
        download(DAILY);
        download(WEEKEND);
        // Backdates DAILY's download by 10 days, past the 7-day limit, while WEEKEND keeps today's
        // date.
        IssueInfoCache.getWriter(DAILY).setDownloadedDate(DateTime.now().minusDays(10)).commit();
        // Settings: automatic delete on, after the preselected seven days.
        Robolectric.buildActivity(AutomaticDeleteActivity.class).setup().get()
                .findViewById(R.id.automatic_delete_switch).performClick();
        // One tap on the switch turns automatic delete on, with the default of 7 days.
        assertEquals(7, Preferences.getAutoDeleteDays());

        ((SyneniaReaderApplication) RuntimeEnvironment.getApplication()).onCreate();
        assertFalse(IssueInfoCache.get(DAILY).isAvailableOffline());
        assertTrue(IssueInfoCache.get(WEEKEND).isAvailableOffline());
    }

    @Test
    public void theStartPageAsksForARatingOnceFourIssuesOfATitleAreRead() throws Exception {
        // Of title 1, three read (besides the data's issues, none read).
        for (IssueInfo info : IssueInfoCache.getIssueListCopy(1)) {
            // Clears read marks on every cached issue of title 1, so only the marks set below
            // count.
            IssueInfoCache.getWriter(info.getIdentifier()).setRead(false).commit();
        }
        for (int i = 1; i <= 3; i++) {
            // Marks READ[1] to READ[3] as read with names and dates, leaving DAILY at index 0 to
            // become the fourth read issue.
            IssueInfoCache.getWriter(READ[i]).setName("Read " + i).setPublicationDate(new LocalDate(2024, 4, i)).setRead(true).commit();
        }
        ActivityController<StartPageActivity> controller = start("START_PAGE");
        StartPageActivity activity = controller.get();
        activity.findViewById(R.id.get_started_button).performClick();
        // Three read: no prompt.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertNull(ratingDialog());

        // The fourth is opened in the reader from My content; back on the start page, the prompt.
        download(DAILY);
        activity.openMyContentTab();
        RecyclerView list = downloadedList(activity);
        cellOf(list, await(() -> viewWithText(list, "The Daily Harbour 2024-05-01")))
                .findViewById(R.id.archive_cell_inner_holder).performClick();
        // Waits for the reader's intent; the reader is only recorded, never actually started.
        await(() -> shadowOf(activity).getNextStartedActivity());
        // Pausing and resuming stands in for leaving for the reader and coming back.
        controller.pause().resume();
        activity.onBackPressed();
        Dialog prompt = await(ArchiveMyContentAndStartTest::ratingDialog);
        prompt.findViewById(R.id.ok_button).performClick();
        // OK starts an activity whose data holds the store's details path for the app's package,
        // and the time of showing is stored under last_time_rate_app_showed.
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().contains("details?id=se.synenia.media.reader"));
        assertTrue(Preferences.getPreferences().getLong("last_time_rate_app_showed", 0) > 0);
    }

    /** My content's "Downloaded" tab, tapped. */
    private static RecyclerView downloadedList(StartPageActivity activity) throws InterruptedException {
        ((View) await(() -> viewWithText(activity.findViewById(R.id.my_content_tab_layout), "Downloaded")).getParent()).performClick();
        return await(() -> activity.findViewById(R.id.my_content_list));
    }

    private static ActivityController<StartPageActivity> start(String tab) {
        // Sets the screen height to 1000 dp before the activity is built, so its layout uses that
        // height.
        RuntimeEnvironment.setQualifiers("h1000dp");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StartPageActivity.class)
                .putExtra(StartPageActivity.ARG_OPEN_TAB, tab);
        return Robolectric.buildActivity(StartPageActivity.class, intent).setup();
    }

    private static void download(IssueIdentifier issue) throws InterruptedException {
        PrenlyIssueManager.getInstance().downloadIssue(issue);
        await(() -> {
            // blockingFirst gives the current status map; the issue's entry stays null or not
            // DOWNLOADED until the download finishes.
            PrenlyIssueManager.DownloadProgress status =
                    PrenlyIssueManager.getInstance().getIssueDownloadStatusFlow().blockingFirst().get(issue);
            return status != null && status.downloadStatus == IssueManager.DownloadStatus.DOWNLOADED ? status : null;
        });
    }

    private static View cellOf(RecyclerView list, View view) {
        // Recurses up the parents until the parent is the list; the view given must lie inside the
        // list.
        return view.getParent() == list ? view : cellOf(list, (View) view.getParent());
    }

    private static Dialog ratingDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // A dialog counts as the rating prompt only while showing and while a visible view
            // holds the phrase.
            if (dialog.isShowing() && viewWithText(dialog.getWindow().getDecorView(), "rate it in the store") != null) {
                return dialog;
            }
        }
        return null;
    }

    /** Waits, running the main looper, until found gives a value; at most 20 s. */
    private static <T> T await(Supplier<T> found) throws InterruptedException {
        // Deadline of 20,000 ms; each round checks first, then idles the main looper and sleeps 20
        // ms.
        long end = System.currentTimeMillis() + 20000;
        T value;
        while ((value = found.get()) == null) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        return value;
    }

    /** The first visible text view whose text holds the text, depth first. */
    private static TextView viewWithText(View view, String text) {
        // Invisible and gone subtrees are skipped entirely, so hidden text is never matched.
        if (view == null || view.getVisibility() != View.VISIBLE) return null;
        // Matching uses contains, so "The Daily Harbour" also finds a cell labelled "The Daily
        // Harbour 2024-05-01".
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return (TextView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = viewWithText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private static String texts(View view) {
        // Joins every visible text, one per line, so a single contains check can look across all
        // of a list's rows.
        StringBuilder texts = new StringBuilder();
        collect(view, texts);
        return texts.toString();
    }

    private static void collect(View view, StringBuilder texts) {
        // Hidden subtrees add nothing, so texts reflect only what is on screen.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) texts.append(((TextView) view).getText()).append('\n');
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
