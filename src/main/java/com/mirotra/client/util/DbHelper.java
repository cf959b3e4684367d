/*
 * Manages the app's local SQLite database of four tables (categories, search history, favourites
 * and downloads) and maps their rows to and from model objects by column position. Categories and
 * searches are replaced as a whole. Callers clear the table and then save the full list, whose
 * indexes become the ids, so reading in ascending id order gives back the saved order. Favourites
 * and downloads are keyed by aid, stored only when that aid is absent, and listed newest first.
 * Any version change drops every table and recreates them empty.
 */
package com.mirotra.client.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.mirotra.client.model.Ringtone;
import com.mirotra.client.model.SearchResult;
import com.mirotra.client.model.Tag;
import com.mirotra.client.model.Track;

import java.util.ArrayList;
import java.util.List;

public class DbHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "mirotra_ring.db"; // 数据库名称
	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade, which discards all stored rows.
	 */
	private static final int DB_VERSION = 1; // 数据库版本

	private static final String TABLE_CATEGORY = "categroy"; // 分类表
	private static final String TABLE_SEARCH = "search"; // 搜索表
	private static final String TABLE_FAVOR = "favor"; // 收藏表
	private static final String TABLE_DOWNLOAD = "download"; // 下载表

	public DbHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	/**
	 * Runs once when the database file is first created. The id columns are INTEGER PRIMARY KEY,
	 * so a row inserted without an id gets the next rowid.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.e("DB", ">>>>>>>>onCreate");
		String sql = "CREATE TABLE " + TABLE_CATEGORY
				+ " (id INTEGER PRIMARY KEY, " + "fid INTEGER,"
				+ "img varchar(200)," + "text varchar(50), "
				+ "combine_uri varchar(50)" + ");";
		db.execSQL(sql);
		sql = "CREATE TABLE " + TABLE_SEARCH
				+ " (id INTEGER PRIMARY KEY," + "text varchar(500)" + ");";
		db.execSQL(sql);
		sql = "CREATE TABLE " + TABLE_FAVOR
				+ " (id INTEGER PRIMARY KEY, " + "aid INTEGER" + ");";
		db.execSQL(sql);
		sql = "CREATE TABLE " + TABLE_DOWNLOAD
				+ " (id INTEGER PRIMARY KEY, " + "aid INTEGER, "
				+ "title varchar(300)," + "duration varchar(10), "
				+ "author varchar(50), " + "play_num varchar(10), "
				+ "att varchar(300)" + ");";
		db.execSQL(sql);
	}

	/**
	 * Drops all four tables and rebuilds them through onCreate, so categories, searches,
	 * favourites and downloads are all lost.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.e("onUpgrade", "delete DB");
		String sql = "DROP TABLE IF EXISTS " + TABLE_CATEGORY;
		db.execSQL(sql);
		sql = "DROP TABLE IF EXISTS " + TABLE_SEARCH;
		db.execSQL(sql);
		sql = "DROP TABLE IF EXISTS " + TABLE_FAVOR;
		db.execSQL(sql);
		sql = "DROP TABLE IF EXISTS " + TABLE_DOWNLOAD;
		db.execSQL(sql);
		onCreate(db);
	}

	/**
	 * Reads columns by position: fid goes to artist, img to id, text to title and combine_uri to
	 * album. This reverses saveCategories and depends on the column order in onCreate.
	 */
	public List<Track> getCategories() {
		List<Track> categories = new ArrayList<Track>();
		SQLiteDatabase db = this.getReadableDatabase();
		String sql = "select * from " + TABLE_CATEGORY + " order by id asc";
		Cursor cursor = db.rawQuery(sql, null);
		// On an empty cursor moveToFirst just returns false. The count check stops the do-while
		// from reading a row that isn't there.
		cursor.moveToFirst();
		if (cursor.getCount() > 0) {
			do {
				Track m = new Track();
				m.setArtist(cursor.getString(1));
				m.setId(cursor.getString(2));
				m.setTitle(cursor.getString(3));
				m.setAlbum(cursor.getString(4));
				categories.add(m);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return categories;
	}

	/**
	 * Each list position is used as the id. Saving over rows that already exist hits the primary
	 * key, and SQLiteDatabase.insert then returns -1 for them instead of throwing, so call
	 * clearCategories first. Each insert commits separately, with no surrounding transaction.
	 */
	public void saveCategories(List<Track> ts) {
		SQLiteDatabase db = this.getWritableDatabase();
		for (int i = 0; i < ts.size(); i++) {
			Track t = ts.get(i);
			ContentValues values = new ContentValues();
			values.put("id", i);
			values.put("fid", t.getArtist());
			values.put("img", t.getId());
			values.put("text", t.getTitle());
			values.put("combine_uri", t.getAlbum());
			db.insert(TABLE_CATEGORY, null, values);
		}
	}

	public void clearCategories() {
		SQLiteDatabase db = this.getWritableDatabase();
		db.execSQL("delete from " + TABLE_CATEGORY);
	}

	/**
	 * Reads only the text column. Ascending id gives back the order the list had when it was
	 * saved.
	 */
	public List<SearchResult> getSearches() {
		List<SearchResult> searches = new ArrayList<SearchResult>();
		SQLiteDatabase db = this.getReadableDatabase();
		String sql = "select * from " + TABLE_SEARCH + " order by id asc";
		Cursor cursor = db.rawQuery(sql, null);
		cursor.moveToFirst();
		if (cursor.getCount() > 0) {
			do {
				SearchResult m = new SearchResult();
				m.setText(cursor.getString(1));
				searches.add(m);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return searches;
	}

	/**
	 * Uses the same index-as-id scheme as saveCategories, so clearSearches must run before a new
	 * list is saved.
	 */
	public void saveSearches(List<SearchResult> ts) {
		SQLiteDatabase db = this.getWritableDatabase();
		for (int i = 0; i < ts.size(); i++) {
			SearchResult t = ts.get(i);
			ContentValues values = new ContentValues();
			values.put("id", i);
			values.put("text", t.getText());
			db.insert(TABLE_SEARCH, null, values);
		}
	}

	public void clearSearches() {
		SQLiteDatabase db = this.getWritableDatabase();
		db.execSQL("delete from " + TABLE_SEARCH);
	}

	/**
	 * Descending id puts the most recently added favourite first, because saveFavor lets SQLite
	 * assign ids. Column 1 is aid, which is returned as the Tag label.
	 */
	public List<Tag> getFavors() {
		List<Tag> favors = new ArrayList<Tag>();
		SQLiteDatabase db = this.getReadableDatabase();
		String sql = "select * from " + TABLE_FAVOR + " order by id desc";
		Cursor cursor = db.rawQuery(sql, null);
		cursor.moveToFirst();
		if (cursor.getCount() > 0) {
			do {
				Tag m = new Tag();
				m.setLabel(cursor.getString(1));
				favors.add(m);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return favors;
	}
	
	/**
	 * True when at least one favourite row has this aid. The aid is bound as a query argument, not
	 * spliced into the SQL text.
	 */
	public Boolean isFavor(String aid) {
		// a null aid matches no row
		if (aid == null) {
			return false;
		}
		SQLiteDatabase db = this.getReadableDatabase();
		String sql = "select * from " + TABLE_FAVOR + " where aid= ? order by id desc";
		Cursor cursor = db.rawQuery(sql, new String[] { aid });
		int count = cursor.getCount();
		cursor.close();
		if(count > 0){
			return true;
		}
		return false;
	}

	/**
	 * The isFavor check keeps one row per aid, so saving the same label again does nothing.
	 */
	public void saveFavor(Tag t) {
		if(!isFavor(t.getLabel())){
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("aid", t.getLabel());
			db.insert(TABLE_FAVOR, null, values);
		}
	}

	public void clearFavors() {
		SQLiteDatabase db = this.getWritableDatabase();
		db.execSQL("delete from " + TABLE_FAVOR);
	}

	/**
	 * Returns the number of rows deleted, which is 0 when aid was not a favourite.
	 */
	public int removeFavor(String aid){
		SQLiteDatabase db = this.getWritableDatabase();
		return db.delete(TABLE_FAVOR, "aid=?", new String[] { aid });
	}
	
	/**
	 * Maps aid, title, duration, author, play_num and att, in that order, to id, url, size, path,
	 * date and duration. This mirrors saveDownload, and the newest download comes first.
	 */
	public List<Ringtone> getDownloads() {
		List<Ringtone> downloads = new ArrayList<Ringtone>();
		SQLiteDatabase db = this.getReadableDatabase();
		String sql = "select * from " + TABLE_DOWNLOAD + " order by id desc";
		Cursor cursor = db.rawQuery(sql, null);
		cursor.moveToFirst();
		if (cursor.getCount() > 0) {
			do {
				Ringtone m = new Ringtone();
				m.setId(cursor.getString(1));
				m.setUrl(cursor.getString(2));
				m.setSize(cursor.getString(3));
				m.setPath(cursor.getString(4));
				m.setDate(cursor.getString(5));
				m.setDuration(cursor.getString(6));
				downloads.add(m);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return downloads;
	}
	
	/**
	 * The same existence check as isFavor, run against the download table.
	 */
	public Boolean isDownloaded(String aid) {
		// a null aid matches no row
		if (aid == null) {
			return false;
		}
		SQLiteDatabase db = this.getReadableDatabase();
		String sql = "select * from " + TABLE_DOWNLOAD + " where aid= ? order by id desc";
		Cursor cursor = db.rawQuery(sql, new String[] { aid });
		int count = cursor.getCount();
		cursor.close();
		if(count > 0){
			return true;
		}
		return false;
	}

	/**
	 * Each Ringtone field goes into the column that getDownloads reads back into the same field. A
	 * Ringtone whose id is already stored is skipped.
	 */
	public void saveDownload(Ringtone t) {
		if(!isDownloaded(t.getId())){
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("aid", t.getId());
			values.put("title", t.getUrl());
			values.put("duration", t.getSize());
			values.put("author", t.getPath());
			values.put("play_num", t.getDate());
			values.put("att", t.getDuration());
			db.insert(TABLE_DOWNLOAD, null, values);
		}
	}

	/**
	 * Returns the number of rows deleted, which is 0 when aid was not stored.
	 */
	public int removeDownload(String aid){
		SQLiteDatabase db = this.getWritableDatabase();
		return db.delete(TABLE_DOWNLOAD, "aid=?", new String[] { aid });
	}

}
