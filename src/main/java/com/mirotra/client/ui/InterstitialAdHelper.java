package com.mirotra.client.ui;

import android.app.Activity;
import android.util.Log;

/**
 * Counts visits per entry level and shows an interstitial on every interval-th visit, capped at
 * maxAdRate shows.
 */
public class InterstitialAdHelper {
	static a.a.a.b.am ad;
	static String frequency;
	static int firstCount = 0;
	static int secondCount = 0;
	static int shownCount = 0;// 计数器用于比较是否到达停止间隔

	/**
	 * 插屏广告 interval 控制间隔
	 *
	 */
	static void showAd(Activity activity, int level) {
		int interval = 0; // 显示间隔
		int showCount = 0;// 计数器用于比较是否到达间隔
		int stopInterval = 0; // 停止间隔
		try {
			// A missing or non-numeric maxAdRate leaves 0, which means no cap.
			stopInterval = Integer.parseInt(MainTabActivity.maxAdRate);
		} catch (NumberFormatException e) {
		}
		if (level == 1) { // 第一入口
			firstCount++;
			showCount = firstCount;
			frequency = MainTabActivity.adInterstitialRate;

		} else if (level == 2) {//  第二入口
			secondCount++;
			showCount = secondCount;
			frequency = MainTabActivity.adInterstitialStopRate;
		} else { // 默认第一入口
			frequency = MainTabActivity.adInterstitialRate;

		}

		try {
			// 获取间隔
			interval = Integer.parseInt(frequency);
		} catch (NumberFormatException e) {
		}
		// 广告
		ad = PlaybackState.getInterstitialAd(activity);
		// Always invoked this method before show ad view.
		ad.a();
		if (ad.b()) {// 是否显示广告
			// With interval 3, level 1 shows on its 3rd, 6th and 9th call. An interval of 0 or an
			// unparseable one never shows. Other levels keep showCount at 0, so they match
			// whenever interval is nonzero.
			if (interval != 0 && showCount % interval == 0) {
				if (stopInterval == 0) {// 无停止间隔
					ad.a(activity);
				} else {// 有停止间隔
					if (shownCount < stopInterval) {
						ad.a(activity);
					}
				}
				shownCount++;
			}// if 结束
		} else {

			Log.i("DomobSDKDemo", "Interstitial Ad is not ready");
			// Always invoked this method to prepare a new ad.
			ad.a();
		}
	}

}
