/*
 * Checks ImageSizeUtils: the sample size and scale used to shrink a 1000×600 image toward a
 * 200×200 target for fit-inside and crop views, and how a view's target size falls back step by
 * step.
 */
package com.c.a.c;

import static org.junit.Assert.assertEquals;

import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageSizeRulesTest {

	static final ImageSize IMAGE = new ImageSize(1000, 600);
	static final ImageSize TARGET = new ImageSize(200, 200);

	@Test
	public void powerOfTwoHalvesUntilBothSidesFitInsideOrEitherSideCrops() {
		// The ratios are 1000/200 = 5 and 600/200 = 3; with powers of two the results are 4 and 2,
		// the largest powers of two not above 5 and 3.
		assertEquals(4, ImageSizeUtils.computeImageSampleSize(IMAGE, TARGET, ViewScaleType.FIT_INSIDE, true));
		assertEquals(2, ImageSizeUtils.computeImageSampleSize(IMAGE, TARGET, ViewScaleType.CROP, true));
	}

	@Test
	public void plainScaleTakesLargerRatioToFitAndSmallerToCrop() {
		// Fitting inside needs the larger ratio, 5; cropping needs the smaller, 3.
		assertEquals(5, ImageSizeUtils.computeImageSampleSize(IMAGE, TARGET, ViewScaleType.FIT_INSIDE, false));
		assertEquals(3, ImageSizeUtils.computeImageSampleSize(IMAGE, TARGET, ViewScaleType.CROP, false));
	}

	@Test
	public void sampleSizeIsNeverBelowOne() {
		// 100×50 is already below the target, yet the sample size stays at 1.
		assertEquals(1, ImageSizeUtils.computeImageSampleSize(new ImageSize(100, 50), TARGET, ViewScaleType.CROP, false));
		assertEquals(1, ImageSizeUtils.computeImageSampleSize(new ImageSize(100, 50), TARGET, ViewScaleType.FIT_INSIDE, true));
	}

	@Test
	public void scaleFitsTargetToAspectAndOnlyPowerOfTwoEnlarges() {
		// 200/1000 = 0.2 fits the width; cropping fills the height at 200/600 ≈ 0.333.
		assertEquals(0.2f, ImageSizeUtils.computeImageScale(IMAGE, TARGET, ViewScaleType.FIT_INSIDE, false), 1e-6);
		assertEquals(0.333f, ImageSizeUtils.computeImageScale(IMAGE, TARGET, ViewScaleType.CROP, false), 1e-3);
		// A small image is not enlarged (scale 1) unless power-of-two scaling is on, which gives
		// 200/100 = 2.
		assertEquals(1f, ImageSizeUtils.computeImageScale(new ImageSize(100, 50), TARGET, ViewScaleType.FIT_INSIDE, false), 0);
		assertEquals(2f, ImageSizeUtils.computeImageScale(new ImageSize(100, 50), TARGET, ViewScaleType.FIT_INSIDE, true), 0);
	}

	@Test
	public void viewSizeFallsBackFromLayoutToMaxSizeToGivenMaxToScreen() {
		ImageView view = new ImageView(RuntimeEnvironment.getApplication());
		view.setLayoutParams(new ViewGroup.LayoutParams(120, 80));
		ImageSize size = ImageSizeUtils.defineTargetSizeForView(view, 500, 400);
		assertEquals(120, size.getWidth());
		assertEquals(80, size.getHeight());

		// Wrap and match sizes give no pixels, so the width comes from the max width of 300 and
		// the height from the given 400.
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		view.setMaxWidth(300);
		size = ImageSizeUtils.defineTargetSizeForView(view, 500, 400);
		assertEquals(300, size.getWidth());
		assertEquals(400, size.getHeight());

		DisplayMetrics dm = view.getResources().getDisplayMetrics();
		// With no view limit and zero given maxima, the height falls back to the screen's.
		assertEquals(dm.heightPixels, ImageSizeUtils.defineTargetSizeForView(view, 0, 0).getHeight());
	}
}
