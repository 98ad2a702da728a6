/*
 * Activity that adds no behaviour beyond what BaseActivity provides.
 */
package com.briroza.codes.ui;

import android.os.Bundle;

public class JugadkartActivity extends BaseActivity{
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
