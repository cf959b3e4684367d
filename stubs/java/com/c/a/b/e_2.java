// Stands for the image loader's configuration (Universal Image Loader's ImageLoaderConfiguration).
package com.c.a.b;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class e_2 {

	final ImageLoaderConfiguration a;

	private e_2(ImageLoaderConfiguration configuration) {
		a = configuration;
	}

	public static e_2 a(Context context) {
		return new e_2(ImageLoaderConfiguration.createDefault(context));
	}
}
