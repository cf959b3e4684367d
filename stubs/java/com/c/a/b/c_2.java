// Stands for the image loader's display options and their builder (Universal Image Loader's
// DisplayImageOptions and DisplayImageOptions.Builder).
package com.c.a.b;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class c_2 {

	final DisplayImageOptions a;

	c_2(DisplayImageOptions options) {
		a = options;
	}

	public static class a_2 {

		private final DisplayImageOptions.Builder a = new DisplayImageOptions.Builder();

		// image shown while loading
		public a_2 a(int imageRes) {
			a.showImageOnLoading(imageRes);
			return this;
		}

		// image shown for an empty uri
		public a_2 b(int imageRes) {
			a.showImageForEmptyUri(imageRes);
			return this;
		}

		// image shown when loading fails
		public a_2 c(int imageRes) {
			a.showImageOnFail(imageRes);
			return this;
		}

		public a_2 b() {
			a.cacheInMemory(true);
			return this;
		}

		public a_2 c() {
			a.cacheOnDisk(true);
			return this;
		}

		public c_2 d() {
			return new c_2(a.build());
		}
	}
}
