/*
 * Provides blocking HTTP helpers and file paths in one folder on external storage. open issues a
 * GET and yields a stream only for status 200. copy pumps that stream into a buffer or a file and
 * closes both sides. httpGet and downloadFile are built on these two. The path helpers create the
 * folder on every call before naming a file in it. Every network call blocks, so these helpers
 * belong off the main thread.
 */
package com.mirotra.client.util;

import android.os.Environment;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class CommonUtil {

	// 铃声和下载的软件都保存在这里
	public static String saveDir = Environment.getExternalStorageDirectory() + "/mirotra/";

	/**
	 * GET请求，返回UTF-8文本，失败或非200返回null
	 */
	public static String httpGet(String url) {
		try {
			InputStream in = open(url);
			if (in == null)
				return null;
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			copy(in, out);
			return out.toString("UTF-8");
		} catch (Exception e) {
			Log.e("CommonUtil", ">>>>httpGet " + url + " " + e);
			return null;
		}
	}

	/**
	 * 铃声的本地文件：名称加上地址的扩展名
	 */
	public static String getFilePath(String url, String name) {
		new File(saveDir).mkdirs();
		// For a URL ending in /a/song.mp3 and the name ring1, this gives saveDir plus ring1.mp3;
		// if the last segment has no dot, no extension is added.
		String last = url.substring(url.lastIndexOf('/') + 1);
		int dot = last.lastIndexOf('.');
		return saveDir + name + (dot == -1 ? "" : last.substring(dot));
	}

	/**
	 * 软件的本地文件：地址的最后一段
	 */
	public static String getLocalPath(String url) {
		new File(saveDir).mkdirs();
		// A URL that ends in a slash yields the folder path itself.
		return saveDir + url.substring(url.lastIndexOf('/') + 1);
	}

	public static boolean fileExists(String path) {
		return new File(path).exists();
	}

	/**
	 * 下载到getLocalPath(url)，返回路径，失败返回null
	 */
	public static String downloadFile(String url) {
		String path = null;
		try {
			InputStream in = open(url);
			if (in == null)
				return null;
			path = getLocalPath(url);
			// An existing file at that path is overwritten.
			copy(in, new FileOutputStream(path));
			return path;
		} catch (Exception e) {
			Log.e("CommonUtil", ">>>>downloadFile " + url + " " + e);
			// 不留下不完整的文件
			if (path != null)
				deleteFile(path);
			return null;
		}
	}

	public static boolean deleteFile(String path) {
		return new File(path).delete();
	}

	private static InputStream open(String url) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		// Any other status gives null without reading the body, and the callers turn that null
		// into a null result.
		return conn.getResponseCode() == 200 ? conn.getInputStream() : null;
	}

	private static void copy(InputStream in, OutputStream out) throws Exception {
		try {
			byte[] buffer = new byte[4096];
			int len;
			// Reads in 4096-byte chunks until read returns -1.
			while ((len = in.read(buffer)) != -1)
				out.write(buffer, 0, len);
		} finally {
			// Both streams are closed even when the copy fails, so callers need not close them
			// again.
			in.close();
			out.close();
		}
	}
}
