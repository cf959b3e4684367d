// Stands for the image loader's flushed stream (Universal Image Loader's FlushedInputStream).
package com.c.a.b.a;

import com.nostra13.universalimageloader.core.assist.FlushedInputStream;

import java.io.InputStream;

public class c extends FlushedInputStream {

	public c(InputStream inputStream) {
		super(inputStream);
	}
}
