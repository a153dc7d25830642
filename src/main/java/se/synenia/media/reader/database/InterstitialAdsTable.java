/*
 * Defines the table and column names and the SQL schema for interstitial ads, and turns query
 * cursors into ad model objects. The cache table keys rows by integer title id and stores a
 * timestamp; the ad table keys rows by a text id and refers to the cache table through title_id
 * with a cascading foreign key. onCreate builds the cache table before the ad table that
 * references it, and onUpgrade rebuilds both when coming from an older schema version. Pages and
 * parts are kept as comma-separated text and parsed back into integer lists when rows are read.
 */
package se.synenia.media.reader.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import se.synenia.media.reader.ads.model.InterstitialAd;
import se.synenia.media.reader.ads.model.TitleInterstitialAd;
import se.synenia.media.reader.utils.ArrayUtils;

public class InterstitialAdsTable {
    public static final String TABLE_INTERSTITIAL_ADS = "interstitial_ads";
    public static final String COLUMN_INTERSTITIAL_ID = "id";
    public static final String COLUMN_INTERSTITIAL_NAME = "name";
    public static final String COLUMN_INTERSTITIAL_TITLE_ID = "title_id";
    public static final String COLUMN_INTERSTITIAL_PAGES = "pages";
    public static final String COLUMN_INTERSTITIAL_PARTS = "parts";
    public static final String COLUMN_INTERSTITIAL_SCRIPT_PORTRAIT = "script_portrait";
    public static final String COLUMN_INTERSTITIAL_SCRIPT_LANDSCAPE = "script_landscape";

    public static final String TABLE_TITLE_ADS_CACHE = "title_interstitial_ads";
    public static final String COLUMN_TITLE_ID = "id";
    public static final String COLUMN_TITLE_CACHE_TIMESTAMP = "cache_timestamp";

    private static final String TAG = InterstitialAdsTable.class.getSimpleName();

    /**
     * ON CONFLICT REPLACE on the unique id makes an insert with an existing title id replace the
     * old row instead of failing.
     */
    private static final String DATABASE_TITLE_AD_CACHE = "CREATE TABLE "
            + TABLE_TITLE_ADS_CACHE + "("
            + COLUMN_TITLE_ID + " INTEGER PRIMARY KEY, "
            + COLUMN_TITLE_CACHE_TIMESTAMP + " INTEGER,"
            + "UNIQUE (" + COLUMN_TITLE_ID + ") ON CONFLICT REPLACE)";

    /**
     * Pages and parts are NOT NULL, so every ad row must carry both strings, even if empty, while
     * the two script columns may be null.
     */
    private static final String DATABASE_CREATE = "CREATE TABLE "
            + TABLE_INTERSTITIAL_ADS + "("
            + COLUMN_INTERSTITIAL_ID + " TEXT PRIMARY KEY, "
            + COLUMN_INTERSTITIAL_NAME + " TEXT NOT NULL, "
            + COLUMN_INTERSTITIAL_TITLE_ID + " TEXT NOT NULL, "
            + COLUMN_INTERSTITIAL_PAGES + " TEXT NOT NULL, "
            + COLUMN_INTERSTITIAL_PARTS + " TEXT NOT NULL, "
            + COLUMN_INTERSTITIAL_SCRIPT_PORTRAIT + " TEXT, "
            + COLUMN_INTERSTITIAL_SCRIPT_LANDSCAPE + " TEXT, "
            + "UNIQUE (" + COLUMN_INTERSTITIAL_ID + ") ON CONFLICT REPLACE, "
            + "CONSTRAINT fk_title_cache FOREIGN KEY (" + COLUMN_INTERSTITIAL_TITLE_ID
            + ")REFERENCES " + TABLE_TITLE_ADS_CACHE + "(" + COLUMN_TITLE_ID + ")"
            + "ON DELETE CASCADE)";

    /**
     * Reads the title id from each row and keeps the last one; with no rows, id stays -1. The ad
     * list is passed through unchanged, so a single row with id 42 gives TitleInterstitialAd(42,
     * interstitialAds).
     */
    public static TitleInterstitialAd cursorToAds(Cursor cursor, List<InterstitialAd> interstitialAds) {
        int id = -1;

        while (cursor.moveToNext()) {
            id = cursor.getInt(cursor.getColumnIndex(COLUMN_TITLE_ID));
        }

        return new TitleInterstitialAd(id, interstitialAds);
    }

    /**
     * Columns are looked up by name, so the query must project all seven ad columns, as both
     * queries in AdsDataSource do.
     */
    public static List<InterstitialAd> cursorToInterstitialAds(Cursor cursor) {
        List<InterstitialAd> ads = new ArrayList<>();
        while (cursor.moveToNext()) {
            final String id = cursor.getString(cursor.getColumnIndex(COLUMN_INTERSTITIAL_ID));
            final String name = cursor.getString(cursor.getColumnIndex(COLUMN_INTERSTITIAL_NAME));
            final int titleId = cursor.getInt(cursor.getColumnIndex(COLUMN_INTERSTITIAL_TITLE_ID));
            final String scriptPortrait = cursor.getString(cursor.getColumnIndex(COLUMN_INTERSTITIAL_SCRIPT_PORTRAIT));
            final String scriptLandscape = cursor.getString(cursor.getColumnIndex(COLUMN_INTERSTITIAL_SCRIPT_LANDSCAPE));
            String pagesString = cursor.getString(cursor.getColumnIndex(COLUMN_INTERSTITIAL_PAGES));
            // "2,5,9" splits into ["2", "5", "9"] and then goes through ArrayUtils.convert with
            // Integer::valueOf; an empty string splits into an empty array, so an ad saved with no
            // pages reads back with an empty list.
            final List<String> pageStrings = Arrays.asList(TextUtils.split(pagesString, ","));
            final List<Integer> pages = ArrayUtils.convert(pageStrings, Integer::valueOf);

            String partsString = cursor.getString(cursor.getColumnIndex(COLUMN_INTERSTITIAL_PARTS));
            final List<String> partStrings = Arrays.asList(TextUtils.split(partsString, ","));
            final List<Integer> parts = ArrayUtils.convert(partStrings, Integer::valueOf);

            // Rows with a null id are dropped instead of being turned into ads.
            if (id != null) {
                ads.add(new InterstitialAd(id, name, pages, parts, titleId, scriptPortrait, scriptLandscape));
            }
        }

        return ads;
    }

    /**
     * The order matters: the ad table's foreign key names the cache table, so the cache table is
     * created first.
     */
    public static void onCreate(SQLiteDatabase database) {
        database.execSQL(DATABASE_TITLE_AD_CACHE);
        database.execSQL(DATABASE_CREATE);
    }

    public static void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // From any version below 37, all cached ads are lost: both tables are dropped and
        // recreated empty, with the referencing ad table dropped first. From version 37 on, the
        // tables are left untouched.
        if (oldVersion < 37) {
            Log.i(TAG, "Upgrading database from version " + oldVersion + " to " + newVersion);
            // drop both tables instead of altering anything
            database.execSQL("DROP TABLE IF EXISTS " + TABLE_INTERSTITIAL_ADS);
            database.execSQL("DROP TABLE IF EXISTS " + TABLE_TITLE_ADS_CACHE);
            // recreate
            onCreate(database);
        }
    }

}
