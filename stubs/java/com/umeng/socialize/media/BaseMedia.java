// Stands in for Umeng share's media and share-content base: the values are not sent anywhere.
package com.umeng.socialize.media;

public class BaseMedia {
	// text
	public void d(String text) {
	}

	// title
	public void a(String title) {
	}

	// target url
	public void b(String url) {
	}

	// author
	public void e(String author) {
	}

	// image or music
	public void a(BaseMedia media) {
	}
}
