/*
 * Sizes image decoding for views. One method picks a target width and height for an ImageView
 * through a chain of fallbacks, and it reads the view's private max width and height by
 * reflection. A second method turns the image size and target size into an integer sample size for
 * decoding. A third gives the float scale that maps the image onto a target whose aspect ratio has
 * been matched to the image. The last two take a target size, such as the first method's result,
 * and a ViewScaleType.
 */
package com.c.a.c;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.utils.L;

import java.lang.reflect.Field;

public final class ImageSizeUtils {

	private ImageSizeUtils() {
	}

	/**
	 * Resolves the target size for an ImageView. For each dimension the first
	 * positive value is taken from: the view's current size (unless the layout
	 * wraps its content), the layout size, the view's max size, the given
	 * maximum and finally the screen size.
	 */
	public static ImageSize defineTargetSizeForView(ImageView imageView,
			int maxImageWidth, int maxImageHeight) {
		Resources r = imageView.getContext().getResources();

		DisplayMetrics dm = r.getDisplayMetrics();
		// getLayoutParams is not checked for null, so the view must already have layout params.
		android.view.ViewGroup.LayoutParams params = imageView
				.getLayoutParams();
		// A wrap-content view's measured size is ignored. params.width is then WRAP_CONTENT (-2),
		// which also fails the > 0 test, so resolution falls through to the max width.
		// MATCH_PARENT (-1) falls through the same way.
		int width = params.width == ViewGroup.LayoutParams.WRAP_CONTENT ? 0
				: imageView.getWidth(); // Get actual image width
		if (width <= 0)
			width = params.width; // Get layout width parameter
		if (width <= 0)
			width = getImageViewFieldValue(imageView, "mMaxWidth"); // Check for max width
		if (width <= 0)
			width = maxImageWidth;
		if (width <= 0)
			width = dm.widthPixels;

		// Height follows the same chain as width. For example, a view that is not yet laid out
		// reports 0, so a layout height of 300 resolves to 300.
		int height = params.height == ViewGroup.LayoutParams.WRAP_CONTENT ? 0
				: imageView.getHeight();// Get actual image height
		if (height <= 0)
			height = params.height; // Get layout height parameter
		if (height <= 0)
			height = getImageViewFieldValue(imageView, "mMaxHeight"); // Check for max
															// height
		if (height <= 0)
			height = maxImageHeight;
		if (height <= 0)
			height = dm.heightPixels;

		return new ImageSize(width, height);
	}

	/**
	 * Reads an int field of an ImageView with reflection
	 * 
	 * @param object
	 *            Target object to read property
	 * @param fieldName
	 *            Name of field which value must be read
	 * @return Returns field value. <b>0</b> - if there is no field with
	 *         specified name or its value isn't a positive integer below
	 *         Integer.MAX_VALUE
	 */
	private static int getImageViewFieldValue(Object object, String fieldName) {
		try {
			// The field is looked up on ImageView itself, so subclasses are read through the
			// inherited field. A missing field or a failed cast is logged, and 0 is returned so
			// the caller tries the next fallback.
			Field f = ImageView.class.getDeclaredField(fieldName);
			f.setAccessible(true);
			int fieldValue = (Integer) f.get(object);
			// Integer.MAX_VALUE is rejected just like 0 or negatives.
			if (fieldValue > 0 && fieldValue < Integer.MAX_VALUE) {
				return fieldValue;
			}
		} catch (Exception e) {
			L.e(e);
		}
		return 0;
	}

	/**
	 * Computes an integer decode sample size, never below 1. Example: image 1000x600 and target
	 * 200x200. Power of 2 with FIT_INSIDE gives 4, because halving stops only when both sides drop
	 * below the target. Power of 2 with CROP gives 2, because halving stops when either side
	 * would. Without power of 2, FIT_INSIDE gives max(5,3)=5 and CROP gives min(5,3)=3. A zero
	 * target dimension throws ArithmeticException here.
	 */
	public static int computeImageSampleSize(ImageSize imageSize,
			ImageSize targetSize, ViewScaleType scaleType, boolean powerOf2Scale) {
		int sampleSize = 1;

		int width = imageSize.getWidth();
		int height = imageSize.getHeight();
		int targetWidth = targetSize.getWidth();
		int targetHeight = targetSize.getHeight();
		// Integer division truncates, for example 1000/300 gives 3 rather than 3.33, so a sample
		// size that is not a power of 2 never exceeds the true ratio.
		int widthScale = width / targetWidth;
		int heightScale = height / targetHeight;

		if (powerOf2Scale) {
			switch (scaleType) {
			case FIT_INSIDE:
				while ((width / 2 >= targetWidth)
						|| (height / 2 >= targetHeight)) {
					// Width and height are halved together with integer division, so an odd size
					// loses a pixel at each step; 601 becomes 300.
					width /= 2;
					height /= 2;
					sampleSize *= 2;
				}
				break;
			case CROP:
				while ((width / 2 >= targetWidth)
						&& (height / 2 >= targetHeight)) {
					width /= 2;
					height /= 2;
					sampleSize *= 2;
				}
				break;
			}
		} else {
			switch (scaleType) {
			case FIT_INSIDE:
				sampleSize = Math.max(widthScale, heightScale);
				break;
			case CROP:
				sampleSize = Math.min(widthScale, heightScale);
				break;
			}
		}

		// Covers an image smaller than its target, where the ratios truncate to 0. For example,
		// 100x100 into 200x200 gives 0, which is raised to 1.
		if (sampleSize < 1) {
			sampleSize = 1;
		}
		return sampleSize;
	}

	/**
	 * Fits the target to the image's aspect ratio, then returns the width ratio. Example: 1000x600
	 * into 200x200 with FIT_INSIDE shrinks the target to 200x120, giving 0.2. Without power of 2
	 * the result is never above 1. With power of 2, any mismatch on both sides yields the ratio,
	 * which can exceed 1.
	 */
	public static float computeImageScale(ImageSize imageSize,
			ImageSize targetSize, ViewScaleType scaleType, boolean powerOf2Scale) {
		int width = imageSize.getWidth();
		int height = imageSize.getHeight();
		int targetWidth = targetSize.getWidth();
		int targetHeight = targetSize.getHeight();
		float scale;
		// Float division keeps fractions; 1000x600 into 200x200 gives 5.0 and 3.0.
		float widthScale = (float) width / targetWidth;
		float heightScale = (float) height / targetHeight;
		// The side whose ratio decides the fit keeps its target, and the other target side is
		// recomputed from the image's aspect ratio. For CROP with 1000x600 into 200x200, 5.0 is
		// not below 3.0, so the else branch sets targetWidth to 1000/3.0, which truncates to 333.
		// The non-power-of-2 scale is then 333/1000, about 0.333.
		if ((scaleType == ViewScaleType.FIT_INSIDE && widthScale >= heightScale)
				|| (scaleType == ViewScaleType.CROP && widthScale < heightScale)) {
			targetHeight = (int) (height / widthScale);
		} else {
			targetWidth = (int) (width / heightScale);
		}
		// For example, 100x60 into 200x200 with FIT_INSIDE gives a target of 200x120. That target
		// is not smaller than the image, so the scale stays 1.
		if ((!powerOf2Scale && targetWidth < width && targetHeight < height)
				|| (powerOf2Scale && targetWidth != width && targetHeight != height)) {
			scale = (float) targetWidth / width;
		} else {
			scale = 1;
		}
		return scale;
	}
}
