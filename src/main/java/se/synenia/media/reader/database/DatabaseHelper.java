/*
 * Builds both tables on a fresh install. On an existing older database, onUpgrade recreates the
 * template table when the old version is below 37, which loses its rows, and always hands the ads
 * table's upgrade to InterstitialAdsTable.
 */
package se.synenia.media.reader.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import se.synenia.media.reader.activity.SyneniaReaderApplication;

/**
 * Opens the app's database: the template infos (TemplateInfoDataSource) and the cached
 * interstitial ads (InterstitialAdsTable).
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "reader.db";
    /**
     * InterstitialAdsTable recreates its tables for any older version than 37.
     */
    private static final int DATABASE_VERSION = 37;

    private static final String TABLE_TEMPLATE_INFO = "template_info";
    private static final String CREATE_TEMPLATE_INFO = "CREATE TABLE " + TABLE_TEMPLATE_INFO + "("
            + "_id INTEGER PRIMARY KEY, "
            + "name TEXT, "
            + "checksum TEXT, "
            + "last_modified TEXT, "
            + "title_id INTEGER, "
            + "new_version_exists INTEGER)";

    public DatabaseHelper() {
        // Uses the application's context and the fixed name and version.
        super(SyneniaReaderApplication.getContext(), DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TEMPLATE_INFO);
        InterstitialAdsTable.onCreate(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Example: upgrading from 36 recreates the template table, while upgrading from 37 to a
        // later version leaves it and its rows as they are.
        if (oldVersion < 37) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_TEMPLATE_INFO);
            db.execSQL(CREATE_TEMPLATE_INFO);
        }
        InterstitialAdsTable.onUpgrade(db, oldVersion, newVersion);
    }
}
