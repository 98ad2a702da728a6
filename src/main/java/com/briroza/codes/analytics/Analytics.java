/*
 * Wraps the analytics Tracker calls. A screen view sets the tracker's screen name and sends a hit,
 * and an event sends its category, action and label.
 */
package com.briroza.codes.analytics;

import android.content.Context;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * Sends screen views and events to Google Analytics through a screen's tracker.
 */
public class Analytics {

	/**
	 * The screen name stays set on the tracker, so later hits sent through it carry that name too.
	 */
	public static void trackScreenView(Tracker tracker, String screenName) {
		tracker.setScreenName(screenName);
		tracker.send(new HitBuilders.ScreenViewBuilder().build());
	}

	public static void trackGAEvent(Context context, Tracker tracker, String category,
			String action, String label) {
		tracker.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action)
				.setLabel(label).build());
	}
}
