// Stands in for Youmi's ad manager.
package net.youmi.android;

import android.content.Context;

public class AdManager {
	private static AdManager instance = new AdManager();

	public static AdManager getInstance(Context context) {
		return instance;
	}

	/**
	 * Ignores its arguments; Youmi's init sets up its SDK with them.
	 */
	public void init(String appId, String appSecret, boolean test) {
	}
}
