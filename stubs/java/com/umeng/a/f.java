// Stands in for Umeng analytics and online settings: settings kept in memory, sessions and pages logged.
package com.umeng.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONObject;

public class f {
	private static JSONObject settings = new JSONObject();
	private static com.umeng.a.a.a_2 listener;

	// test only: the settings the service would hold
	public static void setSettings(JSONObject data) {
		settings = data;
	}

	public static String e(Context context, String key) {
		return settings.optString(key);
	}

	public static void a(com.umeng.a.a.a_2 l) {
		listener = l;
	}

	// update the settings: the listener gets them later on the main thread
	public static void d(Context context) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null)
					listener.a(settings);
			}
		});
	}

	public static void b(Context context) {
		Log.e("umeng", "resume " + context);
	}

	public static void a(Context context) {
		Log.e("umeng", "pause " + context);
	}

	public static void a(String page) {
		Log.e("umeng", "page start " + page);
	}

	public static void b(String page) {
		Log.e("umeng", "page end " + page);
	}
}
