/*
 * Checks pure rules of the ad module under Robolectric: cutting a scene id to a byte limit, splash
 * sizes scaled by screen density, splash sizes and heights that depend on mode and orientation,
 * and which fields make an AdInfo valid.
 */
package app.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class AdRulesTest {

	Context context = RuntimeEnvironment.getApplication();

	/**
	 * Builds long inputs, for example repeat("a", 40) for a 40-byte id.
	 */
	static String repeat(String s, int n) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < n; i++) {
			b.append(s);
		}
		return b.toString();
	}

	@Test
	public void sceneIdIsCutToAtMostThirtyTwoBytesOfWholeCharacters() {
		AdLayoutConfig config = new AdLayoutConfig();
		config.setSceneId(repeat("a", 40));
		assertEquals(repeat("a", 32), config.getSceneId());
		// Twenty three-byte chars make 60 bytes; ten of them fit in 32 (30 bytes), and an eleventh
		// would need 33, so no char is split.
		config.setSceneId(repeat("中", 20));
		assertEquals(repeat("中", 10), config.getSceneId()); // three bytes each
		config.setSceneId(null);
		assertNull(config.getSceneId());
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void splashSizeDefaultsToTenDpUntilSetEvenToZero() {
		SplashSize size = new SplashSize();
		size.setContext(context);
		// xhdpi has density 2, so the unset default of 10 dp reads back as 20 px.
		assertEquals(20, size.getWidth());
		assertEquals(20, size.getHeight());
		// Zero is kept as an explicit value and does not fall back to the default.
		size.setWidth(0);
		size.setHeight(7);
		assertEquals(0, size.getWidth());
		assertEquals(7, size.getHeight());
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
	public void embeddedSplashSizesFollowWindowHeightInPortraitOnly() {
		assertEquals("640x480", SplashSizeUtil.computeSplashSize(context, SplashOptions.SplashMode.SplashModeSmallEmbed));
		assertEquals("640x800", SplashSizeUtil.computeSplashSize(context, SplashOptions.SplashMode.SplashModeBigEmbed));
		// Full-screen mode asks for no size at all.
		assertNull(SplashSizeUtil.computeSplashSize(context, SplashOptions.SplashMode.SplashModeFullScreen));
		SplashScreen screen = new SplashScreen();
		screen.splashMode = SplashOptions.SplashMode.SplashModeSmallEmbed;
		SplashSizeUtil.applySplashHeight(context, screen, 300);
		assertEquals(300, screen.splashHeight);
		screen.splashMode = SplashOptions.SplashMode.SplashModeFullScreen;
		SplashSizeUtil.applySplashHeight(context, screen, 300);
		// Outside the embedded modes, the given height is dropped to zero.
		assertEquals(0, screen.splashHeight);
	}

	@Test
	@Config(qualifiers = "w640dp-h360dp-land-xxhdpi")
	public void landscapeAsksFullScreen() {
		// In landscape even an embedded mode asks for no size and gets no height.
		assertNull(SplashSizeUtil.computeSplashSize(context, SplashOptions.SplashMode.SplashModeSmallEmbed));
		SplashScreen screen = new SplashScreen();
		screen.splashMode = SplashOptions.SplashMode.SplashModeBigEmbed;
		SplashSizeUtil.applySplashHeight(context, screen, 300);
		assertEquals(0, screen.splashHeight);
	}

	@Test
	public void adInfoNeedsIdContentTypeAndExpiry() {
		AdInfo info = new AdInfo();
		assertFalse(info.isValid());
		info.setAdId("1");
		info.setAdContent("<html/>");
		info.setAdType("f");
		assertFalse(info.isValid());
		// An expiry of 0 is enough to count as set; without any expiry, the first three fields
		// alone do not make the info valid.
		info.setAdExpire(0);
		assertTrue(info.isValid());
		// A type made only of blanks counts as missing.
		info.setAdType("  ");
		assertFalse(info.isValid());
	}
}
