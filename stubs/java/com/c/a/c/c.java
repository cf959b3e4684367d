// Stands for the image loader's log (Universal Image Loader's L).
package com.c.a.c;

import com.nostra13.universalimageloader.utils.L;

public final class c {

	private c() {
	}

	public static void a(Throwable e) {
		L.e(e);
	}
}
