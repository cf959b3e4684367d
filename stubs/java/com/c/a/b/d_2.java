// Stands for the image loader singleton (Universal Image Loader's ImageLoader); hands on to it.
package com.c.a.b;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class d_2 {

	private static d_2 b;

	private final ImageLoader a = ImageLoader.getInstance();

	public static d_2 a() {
		if (b == null) {
			b = new d_2();
		}
		return b;
	}

	public void a(e_2 configuration) {
		a.init(configuration.a);
	}

	public void a(String uri, ImageView imageView, c_2 options) {
		a.displayImage(uri, imageView, options.a);
	}

	public void j() {
		a.destroy();
	}
}
