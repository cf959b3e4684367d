/*
 * Checks under Robolectric that each UrlBuilder method returns a path on the local test server
 * with its query values URL-encoded, by comparing it with the same path passed through
 * AppUtils.buildUrlWithParams with the application context.
 */
package com.mirotra.client.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UrlBuilderTest {

	Context context = RuntimeEnvironment.getApplication();

	String url(String path) {
		return AppUtils.buildUrlWithParams(context, "http://localhost:8765/" + path);
	}

	@Test
	public void urlsAreServerPathsWithEncodedParameters() {
		assertEquals(url("list?fid=2"), UrlBuilder.buildCategoryUrl(context, 2));
		// Form encoding in UTF-8: the character's three bytes give %E9%93%83, the space gives +
		// and & gives %26, so the keyword stays one parameter.
		assertEquals(url("search?keyword=%E9%93%83+a%26b"), UrlBuilder.getSearchUrl(context, "铃 a&b"));
		// The comma in the id list is encoded too, as %2C.
		assertEquals(url("favor?ids=3%2C7"), UrlBuilder.getFavorUrl(context, "3,7"));
		assertEquals(url("amount?userid=10001&type=2&value=5"), UrlBuilder.getAmountUrl(context, "10001", "2", "5"));
		assertEquals(url("play?aid=1001"), UrlBuilder.getPlayCountUrl(context, "1001"));
		assertEquals(url("featured"), UrlBuilder.buildAdUrl(context));
	}
}
