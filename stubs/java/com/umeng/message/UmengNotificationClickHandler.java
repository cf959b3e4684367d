// Stands in for Umeng's notification tap handler: a message with custom text goes to the custom action, else the app opens.
package com.umeng.message;

import android.content.Context;
import android.content.Intent;

public class UmengNotificationClickHandler {
	/**
	 * Umeng chooses the action by after_open; this stub checks only whether custom is set.
	 */
	void handle(Context context, com.umeng.message.entity.UMessage msg) {
		if (msg.custom != null)
			dealWithCustomAction(context, msg);
		else
			launchApp(context, msg);
	}

	public void launchApp(Context context, com.umeng.message.entity.UMessage msg) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public void dealWithCustomAction(Context context, com.umeng.message.entity.UMessage msg) {
	}
}
