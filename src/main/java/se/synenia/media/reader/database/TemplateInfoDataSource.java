/*
 * Stores and reads rows of the template_info table as TemplateInfo objects. A static initializer
 * opens one writable database that every method shares, and each public method is static
 * synchronized, so calls are serialized on the class. Writes go through
 * templateInfoToContentValues and reads through cursorToTemplateInfo, which expects columns in
 * mAllColumns order. Single-row lookups return null when nothing matches, and the list lookup
 * returns an empty list.
 */
package se.synenia.media.reader.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

import se.synenia.domain.model.TemplateInfo;

/**
 * Data source for the template_info table
 */
public class TemplateInfoDataSource {

	private static final String TAG = "TemplateInfoDataSource";
	private static final DatabaseHelper mDbHelper;
	private static final SQLiteDatabase mDatabase;
	/**
	 * Query projection for every read; cursorToTemplateInfo reads indices 0 to 4 by position, so
	 * reordering this array changes which value lands in which TemplateInfo field.
	 */
	private static final String[] mAllColumns = {"_id", "name", "checksum", "last_modified", "title_id",
			"new_version_exists"};
	private static final String GET_BY_NAME_WHERE_CLAUSE = "name=?";
	private static final String GET_BY_PRODUCT_ID_WHERE_CLAUSE = "title_id=?";
	private static final String GET_BY_ID_WHERE_CLAUSE = "_id=?";

	static {
		// Runs on the first use of the class, so the database is opened then and the same handle
		// serves all later calls.
		mDbHelper = new DatabaseHelper();
		mDatabase = mDbHelper.getWritableDatabase();
	}

	/**
	 * Saves templateInfoCollection in database table and returns the given collection.
	 * Existing rows with same id will be replaced.
	 *
	 * @param templateInfoCollection to be inserted in table.
	 *
	 * @return The given templateInfoCollection.
	 */
	public synchronized static List<TemplateInfo> addTemplateInfoCollection(List<TemplateInfo>
																				templateInfoCollection) {
		// All inserts of the batch run inside one transaction and are committed together at
		// endTransaction.
		mDatabase.beginTransaction();
		try {
			long[] insertedTemplateInfo = new long[templateInfoCollection.size()];
			int i = 0;
			for (TemplateInfo templateInfo : templateInfoCollection) {
				ContentValues values = templateInfoToContentValues(templateInfo);

				// With CONFLICT_REPLACE, a row that clashes on a unique key is deleted and the new
				// one inserted, so re-adding a template with an existing _id overwrites it.
				insertedTemplateInfo[i] = mDatabase
						.insertWithOnConflict("template_info", null, values,
								SQLiteDatabase.CONFLICT_REPLACE);

				// A failed row is only logged, with a new Exception for its stack trace; the loop
				// goes on and the transaction is still marked successful, so the other rows are
				// kept.
				if (insertedTemplateInfo[i] == -1L) { // Something went wrong
					Log.w(TAG, "Error inserting to: " + values.toString(), new Exception());
				}
				i++;
			}
			mDatabase.setTransactionSuccessful();
		} finally {
			mDatabase.endTransaction();
		}
		// Returns the very list passed in; the row ids collected in insertedTemplateInfo are not
		// returned.
		return templateInfoCollection;
	}

	public synchronized static void cleanTable() {
		// A null where clause deletes every row in the table.
		mDatabase.delete("template_info", null, null);
	}

	public synchronized static TemplateInfo createTemplateInfo(TemplateInfo templateInfo) {
		ContentValues values = templateInfoToContentValues(templateInfo);
		// insert returns the new row id, or -1 on failure; the row is then read back by comparing
		// _id with that id, and null is returned when no row matches.
		long insertId = mDatabase.insert("template_info", null, values);

		Cursor cursor = mDatabase.query("template_info", mAllColumns, GET_BY_ID_WHERE_CLAUSE,
				new String[]{Long.toString(insertId)}, null, null, null);

		if (!cursor.moveToFirst()) {
			cursor.close();
			return null;
		}
		TemplateInfo c = cursorToTemplateInfo(cursor);
		cursor.close();
		return c;
	}

	private static TemplateInfo cursorToTemplateInfo(Cursor cursor) {
		// Column indices follow the order of mAllColumns
		DateTime lastModified = new DateTime(cursor.getString(3));
		TemplateInfo templateInfo = new TemplateInfo(cursor.getString(0),
				cursor.getString(1),
				cursor.getString(2),
				lastModified, cursor.getInt(4));

		int columnIndex = cursor.getColumnIndex("new_version_exists");
		// Only a stored 1 gives true; 0 or any other value gives false.
		boolean hasNewVersion = (cursor.getInt(columnIndex) == 1);
		templateInfo.setHasNewVersion(hasNewVersion);

		return templateInfo;
	}

	/**
	 * Gets the template info with the given name
	 *
	 * @param id The name of the template
	 */
	public synchronized static TemplateInfo getTemplateInfo(String id) {
		// Matches on the name column, not _id, despite the parameter name; if several rows share a
		// name, only the first row returned is used.
		Cursor cursor = mDatabase.query("template_info", mAllColumns,
				GET_BY_NAME_WHERE_CLAUSE, new String[]{id}, null, null, null);
		cursor.moveToFirst();

		// If required TemplateInfo not found, return null
		if (cursor.isAfterLast()) {
			cursor.close();
			return null;
		}
		TemplateInfo templateInfo = cursorToTemplateInfo(cursor);
		cursor.close();
		return templateInfo;
	}

	/**
	 * Gets all template infos for product
	 *
	 * @param productId The title id of the product
	 *
	 * @return A list with all templates info for the product
	 */
	public synchronized static List<TemplateInfo> getTemplateInfoList(int productId) {
		List<TemplateInfo> templateInfoList = new ArrayList<>();
		Cursor cursor = mDatabase.query("template_info", mAllColumns,
				GET_BY_PRODUCT_ID_WHERE_CLAUSE, new String[]{Integer.toString(productId)}, null,
				null, null);

		// On an empty result moveToFirst leaves the cursor past the end, so the loop never runs
		// and an empty list is returned.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			templateInfoList.add(cursorToTemplateInfo(cursor));
			cursor.moveToNext();
		}
		cursor.close();
		return templateInfoList;
	}

	private static ContentValues templateInfoToContentValues(TemplateInfo templateInfo) {
		// 3 is only the initial capacity; six values are put and the map grows as needed.
		ContentValues values = new ContentValues(3);
		values.put("last_modified", templateInfo.getLastModified().toString());
		values.put("_id", templateInfo.getId());
		values.put("checksum", templateInfo.getChecksum());
		values.put("name", templateInfo.getName());
		values.put("title_id", templateInfo.getTitleId());
		// SQLite stores the boolean as integer 1 or 0, which cursorToTemplateInfo maps back to a
		// boolean.
		values.put("new_version_exists", templateInfo.hasNewVersion());
		return values;
	}

	public synchronized static void updateTemplateInfo(TemplateInfo templateInfo) {
		ContentValues values = templateInfoToContentValues(templateInfo);
		// Both title id and template id must match the stored row, and the values also rewrite
		// title_id, so the row is found only if its stored title_id already equals the new one.
		String whereClause = "title_id = ? AND _id = ?";
		String[] whereArgs = {Integer.toString(templateInfo.getTitleId()), templateInfo.getId()};

		int rowsUpdated = mDatabase.update("template_info", values, whereClause,
				whereArgs);

		// Zero or several updated rows are only logged, with a fresh Exception to capture the call
		// stack; nothing is thrown and no insert follows.
		if (rowsUpdated != 1) {
			Exception exception = new Exception();
			Log.w(TAG, "Expected only one updated row but updated " + rowsUpdated + " rows.",
					exception);
		}
	}
}
