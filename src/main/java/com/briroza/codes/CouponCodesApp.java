/*
 * Application entry point that adds nothing to the SDK Application's own startup.
 */
package com.briroza.codes;

import com.clevertap.android.sdk.Application;

public class CouponCodesApp extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
	}
}
