// Stands for the image loader's image size (Universal Image Loader's ImageSize).
package com.c.a.b.a;

import com.nostra13.universalimageloader.core.assist.ImageSize;

public class f extends ImageSize {

	public f(int width, int height) {
		super(width, height);
	}

	public int a() {
		return getWidth();
	}

	public int b() {
		return getHeight();
	}
}
