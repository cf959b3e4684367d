// Stands in for Umeng share's service: sharing opens Android's share chooser with the set text.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.bean.ShareSettings;
import com.umeng.socialize.media.BaseMedia;

public class UMSocialService {
	private ShareSettings settings = new ShareSettings();
	private String text;

	public ShareSettings c() {
		return settings;
	}

	public void a(String text) {
		this.text = text;
	}

	// image or platform content
	public void a(BaseMedia media) {
	}

	/**
	 * Ignores the boolean and any media; Umeng opens its own share panel instead.
	 */
	public void a(Activity activity, boolean forceLogin) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, text);
		activity.startActivity(Intent.createChooser(intent, "分享到"));
	}
}
