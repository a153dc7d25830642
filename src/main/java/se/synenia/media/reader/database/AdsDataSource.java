/*
 * Reads and writes cached interstitial ads in the two SQLite tables defined by
 * InterstitialAdsTable: a per-title cache row holding a timestamp, and ad rows linked to it by
 * title id. saveAds writes the cache row and then each ad, replacing rows that have the same key.
 * getAds returns a title's ads only when that title's cache row has a timestamp inside the given
 * window, and clearEntriesRange deletes cache rows outside a window. Foreign keys are switched on
 * in the constructor so that the ON DELETE CASCADE declared on the ad table is enforced. All data
 * methods are synchronized on the instance.
 */
package se.synenia.media.reader.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.List;

import se.synenia.media.reader.ads.model.InterstitialAd;
import se.synenia.media.reader.ads.model.TitleInterstitialAd;

public class AdsDataSource {

    private final SQLiteDatabase database;
    private final DatabaseHelper dbHelper;

    public AdsDataSource() {
        this(new DatabaseHelper());
    }

    public AdsDataSource(DatabaseHelper dbHelper) {
        this.dbHelper = dbHelper;
        this.database = dbHelper.getWritableDatabase();
        // SQLite leaves foreign key enforcement off on each connection unless it is enabled;
        // without this the declared constraint and cascade on the ad table are not applied.
        this.database.setForeignKeyConstraintsEnabled(true);
    }

    /**
     * Returns every ad row whose title_id equals titleId, or an empty list; the cursor is closed
     * even if mapping the rows throws.
     */
    private synchronized List<InterstitialAd> getInterstitialAds(int titleId) {
        List<InterstitialAd> ads;
        Cursor cursor = null;
        try {
            String selection = InterstitialAdsTable.COLUMN_INTERSTITIAL_TITLE_ID + " = ? ";
            String[] selectionArgs = {String.valueOf(titleId)};

            String[] allColumns = {
                    InterstitialAdsTable.COLUMN_INTERSTITIAL_ID,
                    InterstitialAdsTable.COLUMN_INTERSTITIAL_NAME,
                    InterstitialAdsTable.COLUMN_INTERSTITIAL_TITLE_ID,
                    InterstitialAdsTable.COLUMN_INTERSTITIAL_SCRIPT_PORTRAIT,
                    InterstitialAdsTable.COLUMN_INTERSTITIAL_SCRIPT_LANDSCAPE,
                    InterstitialAdsTable.COLUMN_INTERSTITIAL_PAGES,
                    InterstitialAdsTable.COLUMN_INTERSTITIAL_PARTS
            };

            cursor = database.query(InterstitialAdsTable.TABLE_INTERSTITIAL_ADS,
                    allColumns, selection, selectionArgs, null, null, null);

            ads = InterstitialAdsTable.cursorToInterstitialAds(cursor);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return ads;
    }

    public static ContentValues interstitialAdValues(InterstitialAd interstitialAd) {
        // Pages and parts lists are stored as comma-joined strings, so [2, 5, 9] becomes "2,5,9",
        // which cursorToInterstitialAds splits back into integers; an empty list becomes "", which
        // still satisfies the NOT NULL columns.
        String pages = TextUtils.join(",", interstitialAd.getPages());
        String parts = TextUtils.join(",", interstitialAd.getParts());
        ContentValues values = new ContentValues();
        values.put(InterstitialAdsTable.COLUMN_INTERSTITIAL_ID, interstitialAd.getId());
        values.put(InterstitialAdsTable.COLUMN_INTERSTITIAL_NAME, interstitialAd.getName());
        values.put(InterstitialAdsTable.COLUMN_INTERSTITIAL_PAGES, pages);
        values.put(InterstitialAdsTable.COLUMN_INTERSTITIAL_PARTS, parts);
        values.put(InterstitialAdsTable.COLUMN_INTERSTITIAL_TITLE_ID, interstitialAd.getTitleId());
        values.put(InterstitialAdsTable.COLUMN_INTERSTITIAL_SCRIPT_PORTRAIT, interstitialAd.getScriptPortrait());
        values.put(InterstitialAdsTable.COLUMN_INTERSTITIAL_SCRIPT_LANDSCAPE, interstitialAd.getScriptLandscape());
        return values;
    }

    /**
     * Holds only the title id and timestamp; the ads themselves are written separately through
     * interstitialAdValues.
     */
    public static ContentValues titleAdsValues(TitleInterstitialAd titleAds, long timestamp) {
        ContentValues values = new ContentValues();
        values.put(InterstitialAdsTable.COLUMN_TITLE_ID, titleAds.getTitleId());
        values.put(InterstitialAdsTable.COLUMN_TITLE_CACHE_TIMESTAMP, timestamp);
        return values;
    }

    /**
     * Deletes cache rows stamped at or below firstDate or at or above lastDate, keeping only those
     * strictly between the two; with firstDate 100 and lastDate 200, a row stamped 150 stays and
     * rows stamped 100 or 200 go. The return value is the number of cache rows deleted.
     */
    public synchronized int clearEntriesRange(long firstDate, long lastDate) {
        String[] args = {Long.toString(firstDate), Long.toString(lastDate)};
        return this.database.delete(InterstitialAdsTable.TABLE_TITLE_ADS_CACHE,
                InterstitialAdsTable.COLUMN_TITLE_CACHE_TIMESTAMP + " <= ? OR " +
                        InterstitialAdsTable.COLUMN_TITLE_CACHE_TIMESTAMP + " >= ?",
                args);
    }

    /**
     * The ads are read first in every case, but a TitleInterstitialAd is built only when the
     * title's cache row is stamped between queryTimestamp and maxTimeout inclusive; otherwise the
     * method returns null. Because the title id is the primary key, the count can only be 0 or 1.
     * For a row stamped 150, a window of 100 to 200 returns the ads, and a window of 160 to 200
     * returns null.
     */
    public synchronized TitleInterstitialAd getAds(int titleId, long queryTimestamp, long maxTimeout) {
        TitleInterstitialAd titleAd = null;

        Cursor cursor = null;
        try {
            // getInterstitialAds also synchronizes on this object; Java monitors are reentrant, so
            // this nested call does not block.
            final List<InterstitialAd> interstitialAds = getInterstitialAds(titleId);

            String selection = InterstitialAdsTable.COLUMN_TITLE_ID + " = ? AND " +
                    InterstitialAdsTable.COLUMN_TITLE_CACHE_TIMESTAMP + " >= ? AND " +
                    InterstitialAdsTable.COLUMN_TITLE_CACHE_TIMESTAMP + " <= ?";
            String[] selectionArgs = {String.valueOf(titleId), String.valueOf(queryTimestamp), String.valueOf(maxTimeout)};

            String[] allColumns = {
                    InterstitialAdsTable.COLUMN_TITLE_ID,
            };

            cursor = database.query(InterstitialAdsTable.TABLE_TITLE_ADS_CACHE,
                    allColumns, selection, selectionArgs, null, null, null);

            if (cursor.getCount() == 1) {
                // query was specific threshold, we assume only one entry will return
                titleAd = InterstitialAdsTable.cursorToAds(cursor, interstitialAds);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return titleAd;
    }

    /**
     * Looks up one ad by its text id and returns null when no row matches; since id is the primary
     * key, the first row is the only one.
     */
    public synchronized InterstitialAd getInterstitialAd(String id) {
        InterstitialAd interstitialAd;
        Cursor cursor = null;
        try {
            String selection = InterstitialAdsTable.COLUMN_INTERSTITIAL_ID + " = ? ";
            String[] selectionArgs = {String.valueOf(id)};

            String[] allColumns = {
                    InterstitialAdsTable.COLUMN_INTERSTITIAL_ID,
                    InterstitialAdsTable.COLUMN_INTERSTITIAL_NAME,
                    InterstitialAdsTable.COLUMN_INTERSTITIAL_TITLE_ID,
                    InterstitialAdsTable.COLUMN_INTERSTITIAL_SCRIPT_PORTRAIT,
                    InterstitialAdsTable.COLUMN_INTERSTITIAL_SCRIPT_LANDSCAPE,
                    InterstitialAdsTable.COLUMN_INTERSTITIAL_PAGES,
                    InterstitialAdsTable.COLUMN_INTERSTITIAL_PARTS
            };

            cursor = database.query(InterstitialAdsTable.TABLE_INTERSTITIAL_ADS,
                    allColumns, selection, selectionArgs, null, null, null);

            List<InterstitialAd> ads = InterstitialAdsTable.cursorToInterstitialAds(cursor);

            if (ads.isEmpty()) {
                interstitialAd = null;
            } else {
                interstitialAd = ads.get(0);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return interstitialAd;
    }

    /**
     * The cache row is written before the ads so that each ad's foreign key on title_id finds its
     * parent row while constraints are enforced. CONFLICT_REPLACE overwrites an existing row with
     * the same key instead of failing.
     */
    public synchronized void saveAds(TitleInterstitialAd titleAds, long timestamp) {
        ContentValues values = titleAdsValues(titleAds, timestamp);
        database.insertWithOnConflict(InterstitialAdsTable.TABLE_TITLE_ADS_CACHE, null,
                values, SQLiteDatabase.CONFLICT_REPLACE);
        for (InterstitialAd ia : titleAds.getInterstitialAds()) {
            ContentValues interstitial = interstitialAdValues(ia);
            database.insertWithOnConflict(InterstitialAdsTable.TABLE_INTERSTITIAL_ADS, null,
                    interstitial, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }
}
