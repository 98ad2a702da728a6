/*
 * Writes each message to the Android error log under one fixed tag.
 */
package com.briroza.codes.utils;

import android.util.Log;

public class Logger {

	public static void print(String msg) {
		Log.e("Exp", msg);
	}
}
