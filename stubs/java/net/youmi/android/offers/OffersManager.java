// Stands in for Youmi's offer wall: opening it shows a notice and awards nothing.
package net.youmi.android.offers;

import android.content.Context;
import android.widget.Toast;

public class OffersManager {
	private static OffersManager instance;
	private Context context;

	public static OffersManager getInstance(Context context) {
		if (instance == null) {
			instance = new OffersManager();
			instance.context = context.getApplicationContext();
		}
		return instance;
	}

	public void onAppLaunch() {
	}

	public void onAppExit() {
	}

	public void setCustomUserId(String userId) {
	}

	public void setUsingServerCallBack(boolean serverCallBack) {
	}

	/**
	 * Always true here; Youmi's check returns false when the offer wall is not set up.
	 */
	public boolean checkOffersAdConfig() {
		return true;
	}

	public void showOffersWall() {
		Toast.makeText(context, "积分墙暂未开放", Toast.LENGTH_SHORT).show();
	}
}
