/*
 * Stand-in for the support library's action-bar activity (android.support.v7.app), which no
 * registry here serves: a FragmentActivity of support-v4 r7 whose support action bar is the
 * framework ActionBar that the app's theme provides.
 */
package android.support.v7.app;

import android.app.ActionBar;
import android.support.v4.app.FragmentActivity;

public class ActionBarActivity extends FragmentActivity {

	/**
	 * Framework ActionBar, not the support type.
	 */
	public ActionBar getSupportActionBar() {
		return getActionBar();
	}
}
