// Stands in for Umeng's update checker: there is never a newer version.
package com.umeng.update;

import android.content.Context;
import android.widget.Toast;

public class c {
	// silent check
	public static void c(Context context) {
	}

	// asked check
	public static void b(Context context) {
		Toast.makeText(context, "已是最新版本", Toast.LENGTH_SHORT).show();
	}
}
