/*
 * Static helpers for four jobs: installing a downloaded APK, formatting the current time, making
 * an audio file a system sound, and tagging request URLs with the app's version and channel.
 * setRingtone first gets a MediaStore row for the file through getOrInsertAudioUri. That row's
 * type flags are set by applyRingtoneType, and setRingtone then registers the row's URI with
 * RingtoneManager or hands it to ConcatsActivity. buildUrlWithParams combines getVersionName and
 * getChannel, and both fall back to fixed defaults when the package lookup fails.
 */
package com.mirotra.client.util;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.mirotra.client.ui.ConcatsActivity;
import com.tencent.weibo.sdk.android.component.sso.tools.Base64;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AppUtils {

	/**
	 * 获取一个安装Apk的Intent
	 * 
	 * @param file
	 *            apk包的路径
	 * @return 一个设置了包安装路径的Intent
	 */
	public static Intent createInstallIntent(String file) {
		File apk = new File(file);
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// 执行动作
		intent.setAction(Intent.ACTION_VIEW);
		// 执行的数据类型
		intent.setDataAndType(Uri.fromFile(apk),
				"application/vnd.android.package-archive");
		return intent;
	}

	/**
	 * 获取当前的系统时间的文本显示
	 * 
	 * @return 返回一个当前时间的文本字符串
	 */
	public static String getCurrentTimeText() {
		// Gives month and day followed by 24-hour time. A new formatter is made on each call, so
		// no SimpleDateFormat instance is shared between threads.
		SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH:mm",
				Locale.CHINA);
		return sdf.format(new Date());
	}

	/**
	 * ringtone_type 0, 1 and 2 set the default ringtone, notification or alarm sound. Type 3 sends
	 * the media URI string to ConcatsActivity under "uri", and any other value falls through with
	 * TYPE_ALL. If looking up or inserting the media row throws, a short failure toast is shown
	 * and nothing is set.
	 */
	public static void setRingtone(Context context, String path,
			int ringtone_type) {
		Uri resUri = null;
		try {
			resUri = getOrInsertAudioUri(context, path, ringtone_type);
		} catch (Exception ex) {
			Toast.makeText(context, "设置铃声失败", Toast.LENGTH_SHORT)
					.show();
			return;
		}
		int type = RingtoneManager.TYPE_ALL;
		switch (ringtone_type) {
		case 0:
			type = RingtoneManager.TYPE_RINGTONE;
			break;
		case 1:
			type = RingtoneManager.TYPE_NOTIFICATION;
			break;
		case 2:
			type = RingtoneManager.TYPE_ALARM;
			break;
		case 3:
			Intent intent = new Intent(context, ConcatsActivity.class);
			intent.putExtra("uri", resUri.toString());
			context.startActivity(intent);
			return;
		}
		RingtoneManager.setActualDefaultRingtoneUri(context, type, resUri);
	}

	/**
	 * Looks up the MediaStore audio row whose _data equals path. If there is none, it inserts a
	 * row titled with the file name up to its first dot, so "bell.old.mp3" gives "bell". Otherwise
	 * it updates the existing row's type flags and rebuilds its URI from the id in the first
	 * column. Either way the flags end up matching ringtone_type.
	 */
	private static Uri getOrInsertAudioUri(Context context, String path,
			int ringtone_type) {
		Uri resUri = null;
		String keyword = "_data";
		Uri rintoneUri = MediaStore.Audio.Media.getContentUriForPath(path);
		Cursor cursor = context.getContentResolver().query(rintoneUri, null,
				keyword + "=?", new String[] { path }, null);
		if (cursor == null || cursor.getCount() <= 0) {
			// 如果查询的资源不存在，则需要先插入一条数据库记录！！！
			File sdFile = new File(path);
			ContentValues values = new ContentValues();
			String name = sdFile.getName().split("\\.")[0];
			values.put(keyword, sdFile.getAbsolutePath());
			values.put("title", name);
			values.put("mime_type", "audio/*");
			applyRingtoneType(values, ringtone_type);
			resUri = context.getContentResolver().insert(rintoneUri, values);
		} else if (cursor.moveToFirst()) {
			// 如果已经存在，则更新记录的标志位！！！
			String _id = cursor.getString(0);
			ContentValues values = new ContentValues();
			applyRingtoneType(values, ringtone_type);
			context.getContentResolver().update(rintoneUri, values,
					keyword + "=?", new String[] { path });
			// Long.valueOf reads the first column as the numeric row id, which is appended to the
			// volume's content URI.
			resUri = ContentUris.withAppendedId(rintoneUri,
					Long.valueOf(_id));
		}
		// The cursor is closed after either branch. A null cursor was already sent down the insert
		// path.
		if (cursor != null)
			cursor.close();
		return resUri;
	}

	/**
	 * Types 0 to 2 set exactly one of ringtone, notification or alarm to true. Every other type,
	 * including 3, sets all four flags to false, and music is always false.
	 */
	private static void applyRingtoneType(ContentValues values,
			int ringtone_type) {
		switch (ringtone_type) {
		case 0:
			values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
			values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
			values.put(MediaStore.Audio.Media.IS_ALARM, false);
			values.put(MediaStore.Audio.Media.IS_MUSIC, false);
			break;
		case 1:
			values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
			values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
			values.put(MediaStore.Audio.Media.IS_ALARM, false);
			values.put(MediaStore.Audio.Media.IS_MUSIC, false);
			break;
		case 2:
			values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
			values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
			values.put(MediaStore.Audio.Media.IS_ALARM, true);
			values.put(MediaStore.Audio.Media.IS_MUSIC, false);
			break;
		default:
			values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
			values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
			values.put(MediaStore.Audio.Media.IS_ALARM, false);
			values.put(MediaStore.Audio.Media.IS_MUSIC, false);
			break;
		}
	}

	/**
	 * Decodes from Base64, turns the bytes into a string with the platform default charset, then
	 * decodes that string a second time. Empty input returns empty without decoding.
	 */
	public static String decodeDoubleBase64(String str) {
		String result = "";
		if (str.equals("")) {
			result = "";
		} else {
			result = new String(Base64.decode(str));
			result = new String(Base64.decode(result));
		}
		return result;
	}

	/**
	 * Returns the manifest versionName as it is, and "1.0" only when the package is not found.
	 */
	public static String getVersionName(Context context) {
		PackageManager packageManager = context.getPackageManager();
		String versionName = "1.0";
		try {
			PackageInfo packageInfo = packageManager.getPackageInfo(
					context.getPackageName(), 0);
			versionName = packageInfo.versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	/**
	 * Reads the channel string from the application's manifest meta-data. It returns "default"
	 * only when the package lookup fails.
	 */
	public static String getChannel(Context context) {
		String versionChannel = "default";
		try {
			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			versionChannel = appInfo.metaData.getString("UMENG_CHANNEL");
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionChannel;
	}

	/**
	 * Joins ver with "?" or "&" depending on whether the URL already has a query, then always
	 * appends channel. For example, "list" with version 2.1 and channel default becomes
	 * "list?ver=2.1&channel=default".
	 */
	public static String buildUrlWithParams(Context context, String url) {
		String versionName = getVersionName(context);
		String versionChannel = getChannel(context);
		if (url.indexOf("?") == -1)
			url = url + "?ver=" + versionName;
		else
			url = url + "&ver=" + versionName;
		url = url + "&channel=" + versionChannel;
		return url;
	}
}
