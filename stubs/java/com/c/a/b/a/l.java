// Stands for the image loader's view scale type (Universal Image Loader's ViewScaleType).
package com.c.a.b.a;

public enum l {
	FIT_INSIDE, CROP
}
