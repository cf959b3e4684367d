package com.c.a.b.a;

// Stands for the image loader's view scale type (Universal Image Loader's ViewScaleType).
public enum l {
	FIT_INSIDE, CROP
}
