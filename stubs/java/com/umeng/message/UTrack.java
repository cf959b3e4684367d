// Stands in for Umeng's push statistics: taps are only logged.
package com.umeng.message;

import android.content.Context;
import android.util.Log;

public class UTrack {
	private static UTrack instance = new UTrack();

	public static UTrack getInstance(Context context) {
		return instance;
	}

	public void trackMsgClick(com.umeng.message.entity.UMessage msg) {
		Log.e("push", "click " + msg.custom);
	}
}
