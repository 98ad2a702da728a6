/*
 * Tests the web-view screen's loading dialogs and close prompt, the notifications built from
 * incoming push broadcasts, and the analytics hits that screens and taps log. Page loading is
 * driven by calling the WebViewClient callbacks directly, and tracking is checked by searching the
 * hits text for parameters. Push tests broadcast a message intent and wait on the notification
 * manager.
 */
package com.briroza.codes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;

import com.briroza.codes.constant.Constants;
import com.briroza.codes.model.Product;
import com.briroza.codes.ui.HomeActivity;
import com.briroza.codes.ui.SplashActivity;
import com.briroza.codes.ui.WebviewActivity;
import com.briroza.codes.utils.AppSharedPreference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

public class WebPushAnalyticsTest extends WebApiTestBase {

	private static final String PAGE = "http://www.amazon.in/smart-watch";

	private static WebviewActivity openWebView(Product product) {
		Intent intent = new Intent().putExtra("webviewurl", PAGE)
				.putExtra(Constants.PRODUCT_INSTANCE, product);
		return Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();
	}

	/**
	 * Joins every message logged under the GAv4 tag, one per line, so tests can search the
	 * tracker's hit parameters as text.
	 */
	private static String hits() {
		StringBuilder hits = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GAv4")) {
			hits.append(item.msg).append('\n');
		}
		return hits.toString();
	}

	@Test
	public void webViewLoadsShowsTheProductWhileLoadingAndAsksBeforeClosing() {
		// With product search on and a product passed, loading shows a dialog carrying the
		// product's title.
		AppSharedPreference.putBoolean("search_product", true, RuntimeEnvironment.getApplication());
		Product product = new Product();
		product.setTitle("Smart Watch");
		WebviewActivity activity = openWebView(product);
		WebView webView = (WebView) activity.findViewById(R.id.webview);
		assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());
		WebViewClient client = shadowOf(webView).getWebViewClient();
		// Robolectric's WebView loads no pages, so the client's callbacks are called by hand.
		client.onPageStarted(webView, PAGE, null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Smart Watch",
				((TextView) dialog.findViewById(R.id.product_title)).getText().toString());
		client.onPageFinished(webView, PAGE);
		assertFalse(dialog.isShowing());

		activity.findViewById(R.id.close_web_view).performClick();
		android.app.AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do you want to close the web view?",
				shadowOf(alert).getMessage().toString());
		// The close button only asks; confirming finishes the activity.
		alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void pagesWithoutAProductShowProgressAndLoadErrorsAreTracked() {
		WebviewActivity activity = openWebView(null);
		WebView webView = (WebView) activity.findViewById(R.id.webview);
		WebViewClient client = shadowOf(webView).getWebViewClient();
		client.onPageStarted(webView, PAGE, null);
		Dialog progress = ShadowDialog.getLatestDialog();
		// Without a product the loading dialog is a plain ProgressDialog.
		assertTrue(progress instanceof ProgressDialog && progress.isShowing());
		client.onPageFinished(webView, PAGE);
		assertFalse(progress.isShowing());
		client.onReceivedError(webView, WebViewClient.ERROR_CONNECT, "refused", PAGE);
		// A connection error is tracked with a readable reason rather than its error code.
		assertTrue(hits().contains("Load Failure Reason : Failed to connect to the server"));

		// Turning product search on later changes nothing without a product: the same
		// ProgressDialog shows again.
		AppSharedPreference.putBoolean("search_product", true, activity);
		client.onPageStarted(webView, PAGE, null);
		assertTrue(progress.isShowing());
		client.onPageFinished(webView, PAGE);
		assertFalse(progress.isShowing());
	}

	private static List<Notification> push(Intent push) throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// The app receives the push as a broadcast with the message-receive action.
		app.sendBroadcast(push.setAction("com.google.android.c2dm.intent.RECEIVE"));
		NotificationManager manager = (NotificationManager) app
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification may be posted asynchronously, so this waits for exactly one.
		waitUntil(() -> shadowOf(manager).getAllNotifications().size() == 1);
		return shadowOf(manager).getAllNotifications();
	}

	private static String openedBy(Notification notification) {
		// The activity that the notification's content PendingIntent opens.
		return shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName();
	}

	@Test
	public void styledPushPostsItsTitleAndTextAndOpensTheApp() throws Exception {
		// The wzrk_pn extra selects the styled notification, taking its title from nt and its text
		// from nm.
		Notification notification = push(new Intent().putExtra("wzrk_pn", "true")
				.putExtra("nt", "Big sale").putExtra("nm", "Half price today")).get(0);
		assertEquals("Big sale", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Half price today",
				notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(SplashActivity.class.getName(), openedBy(notification));
	}

	@Test
	public void styledPushWithoutTextFallsBackToTheAppName() throws Exception {
		Notification notification = push(new Intent().putExtra("wzrk_pn", "true")).get(0);
		// Without nt or nm, the app name fills both title and text.
		assertEquals("Coupon Codes", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Coupon Codes",
				notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
	}

	@Test
	public void plainPushPostsTheSampleDealsNotification() throws Exception {
		// Without wzrk_pn the push gets the fixed "Sample Deals" title and the launcher icon.
		Notification notification = push(new Intent().putExtra("id", "7")).get(0);
		assertEquals("Sample Deals", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals(R.drawable.ic_launcher, notification.getSmallIcon().getResId());
		assertEquals(SplashActivity.class.getName(), openedBy(notification));
	}

	@Test
	public void screensAndEventsReachTheTracker() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		((ListView) home.findViewById(R.id.drawer_listview)).performItemClick(null, 0, 0);
		String hits = hits();
		// cd carries the screen name, t the hit type, ea the event action and el the event label;
		// drawer row 0 is tracked with the label About Us.
		assertTrue(hits.contains("&cd=Home"));
		assertTrue(hits.contains("&t=screenview"));
		assertTrue(hits.contains("&ea=TopStore"));
		assertTrue(hits.contains("&ea=Drawer") && hits.contains("&el=About Us"));
	}
}
