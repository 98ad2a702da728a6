package com.briroza.codes.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The launcher screen: opens the home screen and leaves the back stack.
 */
public class SplashActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startActivity(new Intent(this, HomeActivity.class));
		// Finished right after starting the home screen, so Back from home leaves the app instead
		// of returning here.
		finish();
	}
}
