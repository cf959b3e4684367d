/*
 * Tests the contacts picker, which writes the ring URI given as the "uri" extra into the
 * custom_ringtone of the contacts the user checks. An in-memory SQLite ContentProvider registered
 * under the contacts authority serves the activity's queries and updates, and the tests read the
 * stored values straight from its table. open registers a new provider, makes one existing
 * ringtone playable and keeps the activity's controller in a static field so each test can tear it
 * down. row finds a contact by title and scrolls to it first, because the list holds views only
 * for visible rows.
 */
package com.mirotra.client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dalmeza.client.R;
import com.mirotra.client.model.ConcatItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ConcatsTest {

	/** The phone's contacts, one table: a contact's _id is its contact_id. */
	public static class Contacts extends ContentProvider {
		/**
		 * OWN is stored for the contact with id 2 and is the only URI given media info, so it is
		 * the only stored ringtone that can play; GONE, stored for id 7, has none.
		 */
		static final String OWN = "content://media/external/audio/media/7";
		static final String GONE = "content://media/external/audio/media/8"; // its file was deleted
		/**
		 * The field is static so the instance that Robolectric creates and the static ringtone
		 * helper share one database; every onCreate replaces it.
		 */
		static SQLiteDatabase db;

		@Override
		public boolean onCreate() {
			// Passing null creates an in-memory database, so nothing survives from one open to the
			// next.
			db = SQLiteDatabase.create(null);
			db.execSQL("create table c (_id integer primary key, contact_id integer, display_name text, data1 text,"
					+ " photo_id integer, custom_ringtone text, raw_contact_id integer)");
			// name:number, 李四 with a ringtone of his own, 王五 without a number, 赵六 with one that is gone
			String[] rows = "张三:1 李四:2 Alice:3 阿明:4 123客服:5 王五: 赵六:7 周七:8 陈八:9 杨九:10 吴十:11".split(" ");
			// Ids run from 1, so the first entry is id 1, Alice is id 3 and 阿明 is id 4; the number
			// is everything after the first colon, which leaves "" for "王五:".
			for (int i = 0; i < rows.length; i++)
				db.execSQL("insert into c values (?, ?, ?, ?, 0, ?, null)", new Object[] { i + 1, i + 1,
						rows[i].split(":")[0], rows[i].substring(rows[i].indexOf(':') + 1), i == 1 ? OWN : i == 6 ? GONE : null });
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// The uri is ignored, so every contacts URI the activity queries reads this single
			// table.
			return db.query("c", projection, selection, args, null, null, order);
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			// A URI with more than one path segment names a single row by its last segment, for
			// example ".../contacts/2" updates only _id 2; any other URI uses the caller's
			// selection.
			if (uri.getPathSegments().size() > 1)
				return db.update("c", values, "_id = ?", new String[] { uri.getLastPathSegment() });
			return db.update("c", values, selection, args);
		}

		static String ringtone(int id) {
			// The result is null when the column holds null, which is what lets the tests tell an
			// untouched contact from one that was reset to "".
			return DatabaseUtils.stringForQuery(db, "select custom_ringtone from c where _id = ?",
					new String[] { String.valueOf(id) });
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}
	}

	static ActivityController<ConcatsActivity> controller;

	static ConcatsActivity open() {
		// Registering the provider again on every open runs onCreate, so writes made in one test
		// never reach the next one.
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		// Only OWN gets media info, here 5000 ms long, so a contact whose ringtone file is gone
		// cannot play it.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
				Uri.parse(Contacts.OWN)), new ShadowMediaPlayer.MediaInfo(5000, 0));
		// The extra ends in /9, unlike OWN and GONE, so the writes can be told apart from the
		// seeded values.
		Intent intent = new Intent().putExtra("uri", "content://media/external/audio/media/9");
		controller = Robolectric.buildActivity(ConcatsActivity.class, intent).setup();
		return controller.get();
	}

	/** Scrolls the list to the contact's row and gives the row shown. */
	static View row(ConcatsActivity screen, String name) {
		for (int i = 0; i < screen.adapter.getCount(); i++) {
			if (((ConcatItem) screen.adapter.getItem(i)).getTitle().equals(name)) {
				// setSelection only takes effect after a layout pass, which the idle runs; the
				// child index is then the position minus the first visible position.
				screen.listView.setSelection(i);
				shadowOf(Looper.getMainLooper()).idle();
				return screen.listView.getChildAt(i - screen.listView.getFirstVisiblePosition());
			}
		}
		throw new AssertionError("no row " + name);
	}

	static String ringtone(ConcatsActivity screen, String name) {
		return ((TextView) row(screen, name).findViewById(R.id.ringtone)).getText().toString();
	}

	@Test
	public void contactsUnderTheirLettersGetTheCheckedRingtoneAndLoseTheResetOne() {
		ConcatsActivity screen = open();
		List<String> names = new ArrayList<String>();
		List<String> letters = new ArrayList<String>();
		for (int i = 0; i < screen.adapter.getCount(); i++) {
			View row = screen.adapter.getView(i, null, screen.listView);
			names.add(((TextView) row.findViewById(R.id.title)).getText().toString());
			letters.addAll(AppTestSupport.texts(row.findViewById(R.id.catalog)));
		}
		// The contact without a number never shows up, and the name starting with a digit sorts
		// last under "#".
		assertEquals("[Alice, 阿明, 陈八, 李四, 吴十, 杨九, 张三, 赵六, 周七, 123客服]", names.toString());
		// Seven letters for ten rows: only the first row of each letter contributes a letter.
		assertEquals("[A, C, L, W, Y, Z, #]", letters.toString());
		// a contact with its own ringtone shows that one, the others all show the default label
		assertTrue(!ringtone(screen, "李四").equals(ringtone(screen, "张三")));
		assertEquals(ringtone(screen, "Alice"), ringtone(screen, "张三"));
		assertEquals(ringtone(screen, "Alice"), ringtone(screen, "赵六")); // the phone rings the default

		row(screen, "张三").performClick();
		row(screen, "Alice").performClick();
		row(screen, "阿明").performClick();
		// The second tap on the same contact unchecks it again, so only ids 1 and 3 end up
		// checked.
		row(screen, "阿明").performClick();
		assertTrue(((CheckBox) row(screen, "张三").findViewById(R.id.concats_checkbox)).isChecked());
		assertTrue(!((CheckBox) row(screen, "阿明").findViewById(R.id.concats_checkbox)).isChecked());
		// Resetting the contact with id 2 clears its own ringtone, and confirming stores "" rather
		// than null.
		row(screen, "李四").findViewById(R.id.concat_reset).performClick();
		screen.findViewById(R.id.concats_ok).performClick();

		assertNotNull(ShadowToast.getTextOfLatestToast());
		assertTrue(screen.isFinishing());
		// The checked ids 1 and 3 get the extra's URI, the reset id 2 gets "", and the unchecked
		// id 4 is left null.
		assertEquals("content://media/external/audio/media/9", Contacts.ringtone(1));
		assertEquals("content://media/external/audio/media/9", Contacts.ringtone(3));
		assertEquals("", Contacts.ringtone(2));
		assertEquals(null, Contacts.ringtone(4));
		// Destroying the activity here keeps its state from reaching the next test.
		controller.pause().stop().destroy();
	}

	@Test
	public void letterBarJumpsToItsSectionAndCancelWritesNothing() {
		ConcatsActivity screen = open();
		SideBar bar = (SideBar) screen.findViewById(R.id.sidrbar);
		TextView shown = (TextView) screen.findViewById(R.id.dialog);
		// Z is the 26th of the bar's 27 letters
		float y = bar.getHeight() * 25.5f / 27;
		long t = SystemClock.uptimeMillis();
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
		assertEquals("Z", shown.getText().toString());
		assertEquals(View.VISIBLE, shown.getVisibility());
		shadowOf(Looper.getMainLooper()).idle();
		// Position 6 is the first contact under Z: A, 阿明, 陈八, 李四, 吴十 and 杨九 fill positions 0 to 5.
		assertEquals(6, screen.listView.getFirstVisiblePosition());
		// B has no contacts: the list stays where it is
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 10, bar.getHeight() * 1.5f / 27, 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("B", shown.getText().toString());
		assertEquals(6, screen.listView.getFirstVisiblePosition());
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, y, 0));
		// Lifting the finger hides the popup letter again.
		assertEquals(View.INVISIBLE, shown.getVisibility());

		row(screen, "张三").performClick();
		// Cancel finishes the activity without writing, so id 1 keeps its null ringtone.
		screen.findViewById(R.id.concats_cancel).performClick();
		assertTrue(screen.isFinishing());
		assertEquals(null, Contacts.ringtone(1));
		// once closed, the next opening starts with nothing checked
		controller.pause().stop().destroy();
		assertTrue(ConcatsActivity.checkedIds.isEmpty());
	}
}
