package com.c.a.c;

import static org.junit.Assert.assertEquals;

import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.c.a.b.a.f;
import com.c.a.b.a.l;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageSizeRulesTest {

	static final f IMAGE = new f(1000, 600);
	static final f TARGET = new f(200, 200);

	@Test
	public void powerOfTwoHalvesUntilBothSidesFitInsideOrEitherSideCrops() {
		assertEquals(4, a_2.a(IMAGE, TARGET, l.FIT_INSIDE, true));
		assertEquals(2, a_2.a(IMAGE, TARGET, l.CROP, true));
	}

	@Test
	public void plainScaleTakesLargerRatioToFitAndSmallerToCrop() {
		assertEquals(5, a_2.a(IMAGE, TARGET, l.FIT_INSIDE, false));
		assertEquals(3, a_2.a(IMAGE, TARGET, l.CROP, false));
	}

	@Test
	public void sampleSizeIsNeverBelowOne() {
		assertEquals(1, a_2.a(new f(100, 50), TARGET, l.CROP, false));
		assertEquals(1, a_2.a(new f(100, 50), TARGET, l.FIT_INSIDE, true));
	}

	@Test
	public void scaleFitsTargetToAspectAndOnlyPowerOfTwoEnlarges() {
		assertEquals(0.2f, a_2.b(IMAGE, TARGET, l.FIT_INSIDE, false), 1e-6);
		assertEquals(0.333f, a_2.b(IMAGE, TARGET, l.CROP, false), 1e-3);
		assertEquals(1f, a_2.b(new f(100, 50), TARGET, l.FIT_INSIDE, false), 0);
		assertEquals(2f, a_2.b(new f(100, 50), TARGET, l.FIT_INSIDE, true), 0);
	}

	@Test
	public void viewSizeFallsBackFromLayoutToMaxSizeToGivenMaxToScreen() {
		ImageView view = new ImageView(RuntimeEnvironment.getApplication());
		view.setLayoutParams(new ViewGroup.LayoutParams(120, 80));
		f size = a_2.a(view, 500, 400);
		assertEquals(120, size.a());
		assertEquals(80, size.b());

		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		view.setMaxWidth(300);
		size = a_2.a(view, 500, 400);
		assertEquals(300, size.a());
		assertEquals(400, size.b());

		DisplayMetrics dm = view.getResources().getDisplayMetrics();
		assertEquals(dm.heightPixels, a_2.a(view, 0, 0).b());
	}
}
