/*
 * Parses a download request from a URI's query string, starts it through DownloadManager and
 * reports its progress in the notification bar. The url parameter is required, and rt chooses the
 * Pictures or the Resource folder; a file name is worked out only for images. Each request gets
 * its own FetchCallback with a notification id from nextId. onStart posts the notification,
 * onProgress rewrites it, and onFinished or onError cancels it. A finished or already existing
 * file goes as a Message to ResultHandler on the main looper.
 */
package app.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import app.download.service.DownloadService;
import app.fetch.DownloadException;
import app.fetch.DownloadException.ErrorType;
import app.fetch.DownloadListener;
import app.fetch.DownloadManager;
import app.util.DrawableUtils;
import app.util.Logger;
import app.util.MediaUtils;

import java.io.File;
import java.util.HashMap;

public class ResourceDownloader {
	private static Logger LOGGER = new Logger(DownloadService.class.getSimpleName());

	private static final String URL_KEY = "url";
	
	private static final String NAME_KEY = "name";

	/**
	 * Value of rt that marks an image request, compared case-insensitively; any other rt,
	 * including a missing one, is handled as a general resource.
	 */
	public static final String IMAGE_TYPE = "0";

	private static final String RT_KEY = "rt";

	public static final String PICTURE_DIR = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/Pictures";

	public static final String RESOURCE_DIR = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/Resource";

	/**
	 * The message codes that ResultHandler switches on.
	 */
	static final int MSG_IMAGE_SAVED = 0;

	static final int MSG_RESOURCE_SAVED = 1;

	static final int MSG_IMAGE_EXISTS = 2;

	static final int MSG_RESOURCE_EXISTS = 3;

	Context context;

	private NotificationManager notificationManager;

	/**
	 * Source of per-download notification ids for this instance, handed out as 0, 1, 2 and so on.
	 */
	private int nextId = 0;

	public ResourceDownloader(Context _context) {
		context = _context;
	}

	/**
	 * Bound to the main looper, so ResultHandler runs on the main thread whatever thread the
	 * download callbacks use.
	 */
	private Handler handler = new ResultHandler(this, Looper.getMainLooper());

	public void startDownload(Uri uri) {
		if (uri == null) {
			return;
		}
		// The query is parsed in its encoded form; without a url value the method only logs an
		// error and starts nothing.
		HashMap<String, String> params = MediaUtils.parseQuery(uri
				.getEncodedQuery());

		String fetchUrl = params.get(URL_KEY);
		if (TextUtils.isEmpty(fetchUrl)) {
			LOGGER.e("fetchUrl is null");
		} else {
			String fileName = null;
			final String rt = params.get(RT_KEY);
			String saveDir = null;
			if (IMAGE_TYPE.equalsIgnoreCase(rt)) {
				saveDir = PICTURE_DIR;
				fileName = params.get(NAME_KEY);
				if (fileName != null) {
					// Keeps only the last path segment of the given name, so a/b/c.png becomes
					// c.png; a bare dot or double dot is dropped and replaced by a generated name.
					fileName = new File(fileName).getName();
					if (".".equals(fileName) || "..".equals(fileName)) {
						fileName = null;
					}
				}
				if(TextUtils.isEmpty(fileName)) {
					// With no usable name, DrawableUtils derives one from the URL and .jpg is
					// appended.
					fileName = DrawableUtils.nameForUrl(fetchUrl) + ".jpg";
				}
			} else {
				// Non-image downloads leave fileName null and pass that to DownloadManager.
				saveDir = RESOURCE_DIR;
			}
			// nextId++ gives the callback the current id and then advances the counter.
			DownloadManager.getInstance().download(context,
					fetchUrl, saveDir, fileName, false, null, rt,
					new FetchCallback(nextId++, fileName, rt));
		}
	}

	/**
	 * Returns whole-percent text: a zero or negative value gives 0%, current at or past total is
	 * capped at 100%, and anything else is truncated, so 1 of 3 gives 33%.
	 */
	public String formatProgress(long current, long total) {
		int progress = 0;
		if (current > 0 && total > 0) {
			if(current >= total) {
				progress = 100;
			} else {
				progress = (int) (current / (double) total * 100);
			}
		}
		return progress + "%";
	}

	private Notification showStartNotification(int notifyId, String fileName) {
		Notification notification = new Notification();
		notification.icon = android.R.drawable.stat_sys_download;
		notification.tickerText = fileName + "开始下载";
		notification.setLatestEventInfo(context, fileName + "正在下载，请稍候...",
				"", null);
		// The manager is fetched on the first start and reused; until then it stays null, so
		// updates and cancels are skipped.
		if (notificationManager == null) {
			notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		notificationManager.notify(notifyId, notification);
		return notification;
	}

	private void updateNotification(Notification notification, int notifyId,
			String fileName, String progress) {
		// Does nothing until onStart has stored this download's notification.
		if (notificationManager != null && notification != null) {
			notification.setLatestEventInfo(context, fileName + "正在下载", "已下载"
					+ progress, null);
			notificationManager.notify(notifyId, notification);
		}
	}

	private class FetchCallback implements DownloadListener {
		Notification notification;

		int notificationId;

		String fileName;
		String type;

		public FetchCallback(int notifyId, String fileName, String fileType) {
			this.notificationId = notifyId;
			this.fileName = fileName;
			this.type = fileType;
		}

		@Override
		public void onProgress(long current, long total) {
			updateNotification(notification, notificationId, fileName,
					formatProgress(current, total));
		}

		@Override
		public void onStart(String url) {
			notification = showStartNotification(notificationId, fileName);
		}

		@Override
		public void onFinished(String url, String name, File targetFile) {
			if (notificationManager != null) {
				notificationManager.cancel(notificationId);
			}
			// Only an existing regular file sends a message; otherwise the download ends with just
			// the notification cancelled.
			if (targetFile.isFile()) {
				Message msg = handler.obtainMessage();
				msg.obj = targetFile;
				if (IMAGE_TYPE.equalsIgnoreCase(type)) {
					msg.what = MSG_IMAGE_SAVED;
				} else {
					msg.what = MSG_RESOURCE_SAVED;
				}
				handler.sendMessage(msg);
			}

		}

		@Override
		public void onError(DownloadException e) {
			LOGGER.e("action fetch error :" + e.getErrorMessage());
			if (notificationManager != null) {
				notificationManager.cancel(notificationId);
			}
			// Only the already-existing error reaches the user, using the file carried by the
			// exception; other errors are only logged.
			if (ErrorType.DOWNLOADFILE_EXISTING == e.getErrorType()) {
				File targetFile = e.getFile();
				if (targetFile.isFile()) {
					Message msg = handler.obtainMessage();
					msg.obj = targetFile;
					if (IMAGE_TYPE.equalsIgnoreCase(this.type)) {
						msg.what = MSG_IMAGE_EXISTS;
					} else {
						msg.what = MSG_RESOURCE_EXISTS;
					}
					handler.sendMessage(msg);
				}
			}
		}
	}

}
