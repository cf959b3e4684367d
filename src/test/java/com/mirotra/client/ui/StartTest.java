package com.mirotra.client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.dalmeza.client.R;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void splashFadesThenOpensMainTabOnHome() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		final MainTabActivity main = AppTestSupport.launch();
		assertEquals("首页", MainTabActivity.titleText.getText().toString());
		AppTestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return main.getSharedPreferences("mirotra", 0).getString("userid", null) != null;
			}
		});
		final ListView list = (ListView) main.findViewById(R.id.home_xlistview);
		AppTestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getCount() > 2;
			}
		});
		System.out.println(AppTestSupport.texts(list));
	}
}
