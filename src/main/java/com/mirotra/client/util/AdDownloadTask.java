/*
 * When run, downloads the file at adUrl, clears that URL's entry in PlaybackState.downloadingFlags
 * whatever the outcome, and, if a local path came back, opens the system package installer for it.
 */
package com.mirotra.client.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.mirotra.client.ui.PlaybackState;

public class AdDownloadTask implements Runnable {
	String adUrl;
	Context appContext;
	public AdDownloadTask(String url, Context context) {
		adUrl = url;
		appContext = context;
	}
	@Override
	@SuppressLint("ShowToast")
	public void run() {
		Log.e("DownLoadADRunnable", ">>>>>>>start");
		String path = CommonUtil.downloadFile(adUrl);
		// a failed download can be tried again
		PlaybackState.downloadingFlags.put(adUrl, false);
		if(path != null) {
			// The intent carries FLAG_ACTIVITY_NEW_TASK, so appContext does not have to be an
			// activity.
			Intent intent = AppUtils.createInstallIntent(path);
			Log.e("DownLoadADRunnable", ">>>>>>>finish"+path);
			appContext.startActivity(intent);
		}
	}
}
