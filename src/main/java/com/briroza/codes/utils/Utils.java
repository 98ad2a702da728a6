/*
 * Static helpers for the screens: copying a coupon code, opening email, share and market intents,
 * and reading or storing the coupon API key and a product-search flag in shared preferences.
 * getFinalUrl and setApiKey share the "api_key" entry, so a key stored by setApiKey is used in the
 * next URL built.
 */
package com.briroza.codes.utils;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class Utils {

	private static final String SUPPORT_EMAIL = "support@coupon-codes.example";
	private static final String COUPON_API_URL = "http://coupon-api.example/api/coupons/?api_key=";

	public static boolean copyToClipboard(Context context, String text) {
		try {
			ClipboardManager clipboard = (ClipboardManager) context
					.getSystemService(Context.CLIPBOARD_SERVICE);
			clipboard.setPrimaryClip(ClipData.newPlainText("Coupon code", text));
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public static void sendEmail(Context context) {
		startEmail(context, "Coupon Codes Feedback", "");
	}

	public static void sendReportEmail(Context context, String searchKey) {
		startEmail(context, "Coupon Codes Report",
				"No coupons could be loaded for the search: " + searchKey);
	}

	private static void startEmail(Context context, String subject, String body) {
		// SENDTO with a mailto URI limits the choice to email apps and addresses the message to
		// the support address.
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + SUPPORT_EMAIL));
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, body);
		// The chooser lets the user pick an app, and both the feedback and the report emails open
		// it.
		context.startActivity(Intent.createChooser(intent, "Send email"));
	}

	public static void shareWithFriends(Context context) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, "Find coupon codes and deals for top Indian stores: "
				+ "https://play.google.com/store/apps/details?id=" + context.getPackageName());
		context.startActivity(Intent.createChooser(intent, "Share with Friends"));
	}

	/**
	 * Opens the app's market page; a device with nothing to handle market links stays where it
	 * is.
	 */
	public static void rateTheApp(Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + context.getPackageName()));
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			return;
		}
	}

	public static boolean isProductSearchActive(Context context) {
		// Returns false when the flag was never stored.
		return AppSharedPreference.getBoolean("search_product", false, context);
	}

	/**
	 * The coupon API's URL with the stored key; before a key is stored it carries a placeholder
	 * that the server refuses, which makes the caller fetch the key.
	 */
	public static String getFinalUrl(Context context) {
		// With the key k-1 stored, the URL ends in api_key=k-1. The key is appended as is, so it
		// must already be URL-safe.
		return COUPON_API_URL
				+ AppSharedPreference.getString("api_key", "YOUR_API_KEY", context);
	}

	public static void setApiKey(Context context, String apiKey) {
		AppSharedPreference.putString("api_key", apiKey, context);
	}
}
