// Stands in for Umeng share's music.
package com.umeng.socialize.media;

public class UMusic extends BaseMedia {
	/**
	 * The url is dropped, unlike Umeng's music, which shares it.
	 */
	public UMusic(String url) {
	}
}
