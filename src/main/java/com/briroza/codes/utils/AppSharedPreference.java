/*
 * Static helpers over the default shared preferences of the given context. Each put opens an
 * editor and commits a single value.
 */
package com.briroza.codes.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Reads and writes the app's default shared preferences.
 */
public class AppSharedPreference {

	private static SharedPreferences getPreferences(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	public static void putBoolean(String key, boolean value, Context context) {
		// commit writes on the calling thread before it returns, and its result is ignored here.
		getPreferences(context).edit().putBoolean(key, value).commit();
	}

	/**
	 * defValue is returned when the key was never stored.
	 */
	public static boolean getBoolean(String key, boolean defValue, Context context) {
		return getPreferences(context).getBoolean(key, defValue);
	}

	public static void putString(String key, String value, Context context) {
		getPreferences(context).edit().putString(key, value).commit();
	}

	public static String getString(String key, String defValue, Context context) {
		return getPreferences(context).getString(key, defValue);
	}
}
