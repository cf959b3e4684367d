/*
 * Builds every server request URL by appending an endpoint and its URL-encoded query to the base
 * string resource, then passing the whole through AppUtils.buildUrlWithParams; the public methods
 * differ only in the endpoint and parameters.
 */
package com.mirotra.client.util;

import android.content.Context;

import com.dalmeza.client.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 服务器地址，基址为R.string.server_url，都经过AppUtils.buildUrlWithParams加上版本和渠道
 */
public class UrlBuilder {

	public static String getInitLoginUrl(Context context, String deviceId) {
		return build(context, "login?deviceid=" + encode(deviceId));
	}

	public static String getAmountUrl(Context context, String userId, String type, String value) {
		return build(context, "amount?userid=" + encode(userId) + "&type=" + encode(type) + "&value=" + encode(value));
	}

	// 首页榜单0-3或分类
	public static String buildCategoryUrl(Context context, int fid) {
		// The int is turned into decimal text first, so fid 3 and "3" give the same "list?fid=3"
		// URL.
		return buildCategoryUrl(context, String.valueOf(fid));
	}

	public static String buildCategoryUrl(Context context, String fid) {
		return build(context, "list?fid=" + encode(fid));
	}

	// 轮播图
	public static String buildAdUrl(Context context) {
		return build(context, "featured");
	}

	public static String getCategoryUrl(Context context) {
		return build(context, "categories");
	}

	public static String getSearchKeywordsUrl(Context context) {
		return build(context, "keywords");
	}

	public static String getSearchUrl(Context context, String keyword) {
		return build(context, "search?keyword=" + encode(keyword));
	}

	// 专辑列表
	public static String getListUrl(Context context) {
		return build(context, "combines");
	}

	public static String getDetailUrl(Context context, String tid) {
		return build(context, "combine?tid=" + encode(tid));
	}

	public static String getDetailPlayCountUrl(Context context, String tid) {
		return build(context, "combine_view?tid=" + encode(tid));
	}

	public static String getFavorUrl(Context context, String ids) {
		// The whole ids string is encoded as one value, so "1,2" is sent as "ids=1%2C2".
		return build(context, "favor?ids=" + encode(ids));
	}

	public static String getPlayCountUrl(Context context, String id) {
		return build(context, "play?aid=" + encode(id));
	}

	public static String buildRecommendUrl(Context context, String id, String flag) {
		return build(context, "recommend?aid=" + encode(id) + "&flag=" + encode(flag));
	}

	public static String buildHideUrl(Context context, String id) {
		return build(context, "hide?aid=" + encode(id));
	}

	private static String build(Context context, String path) {
		// The base is joined straight to the path with no separator added, so any slash must
		// already end the resource string.
		return AppUtils.buildUrlWithParams(context, context.getString(R.string.server_url) + path);
	}

	private static String encode(String value) {
		try {
			// String.valueOf turns a null value into the text "null" before encoding; spaces
			// become "+" and reserved chars become percent escapes.
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is a charset every Java platform must support, so this unencoded fallback is
			// not expected to run.
			return value;
		}
	}
}
