// Stands in for Umeng share's image.
package com.umeng.socialize.media;

import android.content.Context;

/**
 * The constructors drop the url or resource that Umeng's image would share.
 */
public class UMImage extends BaseMedia {
	public UMImage(Context context, String url) {
	}

	public UMImage(Context context, int resId) {
	}
}
