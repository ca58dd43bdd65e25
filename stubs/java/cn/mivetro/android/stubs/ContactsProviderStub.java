/*
 * Stand-in for the device's call log and contacts providers, which the Robolectric host lacks: an in-memory SQLite store
 * that holds the rows a caller inserts and answers the queries ContactsTool makes. Compiled with the tests only; tests
 * register it under the authorities call_log and com.android.contacts.
 */
package cn.mivetro.android.stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class ContactsProviderStub extends ContentProvider {
	public static final String AUTHORITIES = "call_log;com.android.contacts";

	private static final int CALLS = 0, PHONES = 1, DATA = 2, PHONES_FILTER = 3, CONTACT_PHOTO = 4;
	/** Tables of the plain URIs, by match code. */
	private static final String[] TABLES = { "calls", "phones", "data" };
	private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		MATCHER.addURI("call_log", "calls", CALLS);
		MATCHER.addURI("com.android.contacts", "data/phones", PHONES);
		MATCHER.addURI("com.android.contacts", "data", DATA);
		MATCHER.addURI("com.android.contacts", "data/phones/filter/*", PHONES_FILTER);
		MATCHER.addURI("com.android.contacts", "contacts/#/photo", CONTACT_PHOTO);
	}

	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE calls (_id INTEGER PRIMARY KEY, number TEXT, date INTEGER, name TEXT, type INTEGER)");
		db.execSQL("CREATE TABLE phones (_id INTEGER PRIMARY KEY, display_name TEXT, data1 TEXT, photo_id INTEGER,"
				+ " contact_id INTEGER, sort_key TEXT)");
		db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY, data15 BLOB)");
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		int code = MATCHER.match(uri);
		if (code == PHONES_FILTER) {
			return db.query("phones", projection, "display_name = ?", new String[] { uri.getLastPathSegment() }, null, null,
					sortOrder);
		}
		if (code == CONTACT_PHOTO) {
			return db.query("data", projection, "_id = (SELECT photo_id FROM phones WHERE contact_id = ?)",
					new String[] { uri.getPathSegments().get(1) }, null, null, null);
		}
		return db.query(TABLES[code], projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return ContentUris.withAppendedId(uri, db.insert(TABLES[MATCHER.match(uri)], null, values));
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}
}
