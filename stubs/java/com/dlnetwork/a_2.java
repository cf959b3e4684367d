// Stands in for Dianle's offer wall: keeps the total it is told; opening the wall shows a notice and awards nothing.
package com.dlnetwork;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class a_2 {
	private static long total;

	// init with the app id, or set the user id
	public static void a(Context context, String id) {
		Log.e("DianleWall", "init " + id);
	}

	// set the total
	public static void a(Context context, int amount, t listener) {
		total = amount;
		listener.b("", total);
	}

	// get the total
	public static void a(Context context, r listener) {
		listener.a("", total);
	}

	// open the wall
	public static void a(Context context) {
		Toast.makeText(context, "积分墙暂未开放", Toast.LENGTH_SHORT).show();
	}
}
