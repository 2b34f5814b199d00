/*
 * Builds and reads a local region table. onCreate fills the area table with one row per name the
 * first time city.db is opened. The query methods return names in the order the asset file lists
 * them.
 */
package com.ixvavel.au.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * The region database of the city picker, built on first use from assets/city.txt. Each line of
 * that file is "province:kind:name,name,...": kind "city" lists the districts of a municipality,
 * "town" the cities of a province.
 */
public class SqliteHandler extends SQLiteOpenHelper {
	private final Context context;

	public SqliteHandler(Context context) {
		super(context, "city.db", null, 1);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE area (province TEXT, kind TEXT, name TEXT)");
		try {
			// Runs only when city.db is first created. A changed asset reaches an installed
			// database only with a new version, and onUpgrade does nothing.
			BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("city.txt"), "UTF-8"));
			for (String line = reader.readLine(); line != null; line = reader.readLine()) {
				// A line with fewer than three colon-separated parts throws, and the creation
				// fails. Example: "A:town:B,C" adds the rows (A, town, B) and (A, town, C).
				String[] parts = line.split(":");
				for (String name : parts[2].split(",")) {
					ContentValues values = new ContentValues();
					values.put("province", parts[0]);
					values.put("kind", parts[1]);
					values.put("name", name);
					db.insert("area", null, values);
				}
			}
			reader.close();
		} catch (IOException e) {
			// Rethrown unchecked, so SQLiteOpenHelper rolls back the creation and a later open
			// tries again.
			throw new IllegalStateException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public ArrayList<String> queryProvince() {
		// MIN(rowid) orders provinces by their first appearance in the file.
		return query("SELECT province FROM area GROUP BY province ORDER BY MIN(rowid)");
	}

	public ArrayList<String> queryCity(String province) {
		return query("SELECT name FROM area WHERE province = ? AND kind = ? ORDER BY rowid", province, "city");
	}

	public ArrayList<String> queryTown(String province) {
		return query("SELECT name FROM area WHERE province = ? AND kind = ? ORDER BY rowid", province, "town");
	}

	private ArrayList<String> query(String sql, String... args) {
		ArrayList<String> names = new ArrayList<String>();
		// The args are bound to the ? placeholders in order. A query that matches nothing returns
		// an empty list.
		Cursor cursor = getReadableDatabase().rawQuery(sql, args);
		while (cursor.moveToNext()) {
			names.add(cursor.getString(0));
		}
		cursor.close();
		return names;
	}
}
