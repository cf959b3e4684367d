// Stands in for Umeng analytics and online settings: settings kept in memory, sessions and pages logged.
package com.umeng.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class f {
	// the operator's settings: the offer-wall points rules on, with the values the app's own defaults name
	private static final String OPERATOR = "{\"dianle_ad\":\"1\",\"dianle_amount_spend\":\"15\",\"dianle_ad_max_amount\":\"100\"}";
	private static JSONObject settings;
	private static com.umeng.a.a.a_2 listener;

	static {
		setSettings(null);
	}

	// test only: the settings the service would hold; null gives the operator's again
	public static void setSettings(JSONObject data) {
		try {
			settings = data != null ? data : new JSONObject(OPERATOR);
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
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
		// Only writes a log line; Umeng's analytics agent records the session for upload instead.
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
