/*
 * Checks which screens show the bottom banner under the JSON passed to setSettings, and that a
 * later partial update changes only the keys it carries. banner opens one screen and reports
 * whether the banner container is shown, so each pass builds a 12-character string of 1s and 0s in
 * page order.
 */
package com.mirotra.client.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.dalmeza.client.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@After
	public void operatorSettings() {
		com.umeng.a.f.setSettings(null);
	}

	/** Opens a bottom tab (a layout id) or a detail page (100-106) and tells whether the bottom banner shows. */
	static boolean banner(MainTabActivity main, int page) {
		// Values above 106 are treated as view ids and clicked as tabs; the rest open detail pages
		// with fixed arguments.
		if (page <= 106) {
			Bundle args = new Bundle();
			args.putString("fid", "165");
			args.putString("tid", "1");
			args.putString("text", "钢琴");
			MainTabActivity.showTabWithArgs(page, args);
		} else
			main.findViewById(page).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return main.findViewById(R.id.ad_container_bottom).isShown();
	}

	@Test
	public void onlineSettingsChooseTheScreensThatShowTheBanner() throws Exception {
		com.umeng.a.f.setSettings(new JSONObject("{\"ad_home_bottom\":\"1\",\"ad_category_bottom\":\"1\","
				+ "\"ad_category_detail_bottom\":\"1\",\"ad_search_bottom\":\"0\",\"ad_myfavor_bottom\":\"1\"}"));
		MainTabActivity main = AppTestSupport.launch();
		int[] pages = { R.id.m_t_home, R.id.m_t_cate, 100, R.id.m_t_search, 101, R.id.m_t_combine, 102,
				R.id.m_t_center, 103, 104, 105, 106 };
		String shown = "";
		for (int page : pages)
			shown += banner(main, page) ? "1" : "0";
		// In page order: home, the category tab and page 100 are 1; search is 0; page 105 follows
		// the favourites key; screens with no key stay 0.
		assertEquals("111000000010", shown);

		// an update from the service: the keys it sends change, the ones it leaves out stay
		com.umeng.a.f.setSettings(new JSONObject("{\"ad_home_bottom\":\"0\",\"ad_search_bottom\":\"1\","
				+ "\"ad_combine_detail_bottom\":\"1\",\"ad_mydownload_bottom\":\"1\"}"));
		com.umeng.a.f.d(main);
		shadowOf(Looper.getMainLooper()).idle();
		shown = "";
		for (int page : pages)
			shown += banner(main, page) ? "1" : "0";
		// Home drops to 0, while search, page 102 and page 104 turn on. The category keys and page
		// 105 keep their earlier 1, and page 101 stays 0 although the search key is now 1.
		assertEquals("011100100110", shown);
	}
}
