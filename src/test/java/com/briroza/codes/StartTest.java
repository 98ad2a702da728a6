/*
 * Checks app start-up: the manifest's launcher activity runs under the CouponCodesApp application,
 * opens HomeActivity and finishes. Also checks that JugadkartActivity shows its default layout and
 * the app title.
 */
package com.briroza.codes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briroza.codes.ui.HomeActivity;
import com.briroza.codes.ui.JugadkartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherOpensHomeAndFinishes() throws Exception {
		// The launcher is resolved from the manifest rather than named, so the test follows
		// whatever activity is declared there.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.briroza.codes");
		assertEquals(CouponCodesApp.class, RuntimeEnvironment.getApplication().getClass());
		Activity splash = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class),
				launch).setup().get();
		assertEquals(HomeActivity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		// The launcher finishes so that back from home does not return to it.
		assertTrue(splash.isFinishing());
	}

	@Test
	public void plainScreenShowsTheDefaultLayout() {
		Activity activity = Robolectric.buildActivity(JugadkartActivity.class).setup().get();
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		// The default layout's first child shows the app name.
		assertEquals("Coupon Codes", ((TextView) content.getChildAt(0)).getText().toString());
		assertEquals("Coupon Codes", activity.getActionBar().getTitle());
	}
}
