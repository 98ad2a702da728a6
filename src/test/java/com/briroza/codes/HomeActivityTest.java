/*
 * Robolectric tests of the home screen: the top-store grid, the coupon or product search mode and
 * the screen that mode leads to, the action-bar search box with its store suggestions, the
 * navigation drawer, and the download alert. Each test gets a freshly built HomeActivity from
 * startHome. Tests check navigation by reading the intents the activity started, in order, through
 * nextStarted and screenOf.
 */
package com.briroza.codes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.briroza.codes.adapter.SearchSuggestionAdapter;
import com.briroza.codes.constant.Constants;
import com.briroza.codes.ui.CouponDetailActivity;
import com.briroza.codes.ui.HomeActivity;
import com.briroza.codes.ui.SearchResultActivity;
import com.briroza.codes.ui.WebviewActivity;
import com.briroza.codes.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	private HomeActivity home;

	@Before
	public void startHome() {
		// setup() runs the activity through create, start, resume and visible, so views are laid
		// out and anything shown at start-up, such as the download alert, is already up when a
		// test begins.
		home = Robolectric.buildActivity(HomeActivity.class).setup().get();
	}

	/**
	 * Robolectric removes the intent it returns, so each call yields the next started activity, or
	 * null once none is left.
	 */
	private Intent nextStarted() {
		return shadowOf(home).getNextStartedActivity();
	}

	/**
	 * Works only for explicit intents; an implicit intent has no component and this would throw,
	 * which is why the drawer test checks getComponent first.
	 */
	private static String screenOf(Intent intent) {
		return intent.getComponent().getClassName();
	}

	@Test
	public void topStoresShowEightSquareLogosAndATapSearchesTheStore() {
		GridView grid = (GridView) home.findViewById(R.id.gridView);
		assertEquals(8, grid.getAdapter().getCount());
		// The third tile is Amazon, as the extra asserted below shows.
		View amazon = grid.getChildAt(2);
		assertEquals(amazon.getWidth(), amazon.getHeight());
		// A positive width shows that layout really ran, so the equality above is not just 0 == 0.
		assertTrue(amazon.getWidth() > 0);
		amazon.performClick();
		Intent intent = nextStarted();
		assertEquals(CouponDetailActivity.class.getName(), screenOf(intent));
		assertEquals("Amazon", intent.getStringExtra(CouponDetailActivity.SEARCH_KEY));
	}

	@Test
	public void searchModeIsStoredAndDecidesTheNextScreen() {
		// Preferences are empty in a new test, so coupon mode is the default.
		assertFalse(Utils.isProductSearchActive(home));
		assertTrue(((RadioButton) home.findViewById(R.id.coupon_radio_btn)).isChecked());
		home.findViewById(R.id.product_radio_btn).performClick();
		assertTrue(Utils.isProductSearchActive(home));
		// In product mode the next screen is the product search with MERCHANT_NAME set, whereas
		// coupon mode, as in the grid test, opens CouponDetailActivity with SEARCH_KEY.
		home.navigateToNextScreen("Ebay");
		Intent intent = nextStarted();
		assertEquals(SearchResultActivity.class.getName(), screenOf(intent));
		assertEquals("Ebay", intent.getStringExtra(Constants.MERCHANT_NAME));

		// A second instance restores its radio buttons from the stored mode.
		HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
		assertTrue(((RadioButton) again.findViewById(R.id.product_radio_btn)).isChecked());
		again.findViewById(R.id.coupon_radio_btn).performClick();
		// The flag is read through the first activity, which shows that the mode lives in shared
		// app preferences rather than in either instance.
		assertFalse(Utils.isProductSearchActive(home));
	}

	@Test
	public void searchBoxSuggestsStoresAndSubmitNavigates() {
		// The options menu is reached through the activity's private mMenu field.
		MenuItem item = ((Menu) ReflectionHelpers.getField(home, "mMenu"))
				.findItem(R.id.action_search);
		item.expandActionView();
		AutoCompleteTextView box = (AutoCompleteTextView) item.getActionView();
		box.setText("DEAL");
		// The filtering result is published on the main looper, so it must be idled before the
		// adapter changes.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, box.getAdapter().getCount());
		// "DEAL" matches only Snapdeal, so matching ignores case.
		assertEquals("Snapdeal", box.getAdapter().getItem(0));
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertFalse(item.isActionViewExpanded());
		Intent intent = nextStarted();
		assertEquals(CouponDetailActivity.class.getName(), screenOf(intent));
		// The search key is the typed text, not the suggestion, and submitting also collapses the
		// search view.
		assertEquals("DEAL", intent.getStringExtra(CouponDetailActivity.SEARCH_KEY));
	}

	@Test
	public void suggestionsMatchAnywhereIgnoringCaseAndNoneForEmptyText() {
		SearchSuggestionAdapter adapter = new SearchSuggestionAdapter(home);
		// The worker thread's step leaves the shown list alone; only publishing on the UI thread
		// replaces it.
		ReflectionHelpers.callInstanceMethod(adapter.getFilter(), "performFiltering",
				ReflectionHelpers.ClassParameter.from(CharSequence.class, "o"));
		assertEquals(0, adapter.getCount());
		adapter.getFilter().filter("o");
		shadowOf(Looper.getMainLooper()).idle();
		// "o" appears somewhere in each of the three names, so matching is not limited to a
		// prefix.
		assertEquals("[Amazon, Jabong, Shopclues]", adapter.resultList.toString());
		adapter.getFilter().filter("");
		shadowOf(Looper.getMainLooper()).idle();
		// Empty text clears the list instead of listing every store.
		assertEquals(0, adapter.getCount());
	}

	@Test
	public void drawerOptionsOpenTheirScreens() {
		ListView drawer = (ListView) home.findViewById(R.id.drawer_listview);
		assertEquals(View.GONE, drawer.getVisibility());
		home.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		// The home button toggles the drawer list's visibility directly.
		assertEquals(View.VISIBLE, drawer.getVisibility());
		assertEquals(6, drawer.getAdapter().getCount());

		// For each of the six rows this holds the URL expected for web-view rows or the intent
		// action expected for the others.
		String[] expected = { Constants.ABOUT_US_URL, Intent.ACTION_SENDTO, Intent.ACTION_SEND,
				Intent.ACTION_SENDTO, Intent.ACTION_VIEW, Constants.TNC_URL };
		for (int i = 0; i < expected.length; i++) {
			drawer.performItemClick(null, i, 0);
			assertEquals(View.GONE, drawer.getVisibility());
			Intent intent = nextStarted();
			// Rows that open a chooser wrap the real intent in EXTRA_INTENT, so it is unwrapped
			// before checking.
			if (Intent.ACTION_CHOOSER.equals(intent.getAction())) {
				intent = intent.getParcelableExtra(Intent.EXTRA_INTENT);
			}
			if (intent.getComponent() != null) {
				assertEquals(WebviewActivity.class.getName(), screenOf(intent));
				assertEquals(expected[i], intent.getStringExtra(Constants.WEB_VIEW_URL));
			} else {
				assertEquals(expected[i], intent.getAction());
			}
		}
	}

	@Test
	public void downloadAlertOpensTheMarketOrDismisses() {
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(alert.isShowing());
		alert.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(alert.isShowing());
		// Dismissing the alert starts nothing.
		assertEquals(null, nextStarted());

		home.showDownloadAlertDialog();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE)
				.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("market://details?id=com.bargainbox.app", nextStarted().getDataString());
		// Opening the market page leaves the home screen running.
		assertFalse(home.isFinishing());
	}
}
