/*
 * Robolectric tests of the coupon screen against WebApiServer's replies. They cover fetching the
 * key after a refused request, paging on scroll, starting a new search, reporting a failure,
 * tapping a coupon, and the parser and affiliate-link rules. Each screen test builds
 * CouponDetailActivity with a store as its search key and waits until the action-bar subtitle
 * appears, which marks the first handled reply.
 */
package com.briroza.codes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.briroza.codes.constant.Constants;
import com.briroza.codes.model.SearchResult;
import com.briroza.codes.parser.JsonParser;
import com.briroza.codes.ui.CouponDetailActivity;
import com.briroza.codes.ui.WebviewActivity;
import com.briroza.codes.utils.SmartLinkUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import webapi.WebApiServer;

public class CouponTest extends WebApiTestBase {

	private CouponDetailActivity activity;
	private ListView list;

	private void searchCoupons(String store) throws Exception {
		Intent intent = new Intent().putExtra(CouponDetailActivity.SEARCH_KEY, store);
		activity = Robolectric.buildActivity(CouponDetailActivity.class, intent).setup().get();
		list = (ListView) activity.findViewById(R.id.offer_list_view);
		waitUntil(() -> activity.getActionBar().getSubtitle() != null);
	}

	@Test
	public void refusedKeyIsFetchedThenPagesLoadOnScroll() throws Exception {
		searchCoupons("Amazon");
		// The first request uses the placeholder key and is refused, and afterwards the test
		// server's key is stored under api_key.
		assertEquals(WebApiServer.API_KEY, android.preference.PreferenceManager
				.getDefaultSharedPreferences(activity).getString("api_key", null));
		assertEquals("Amazon", activity.getActionBar().getTitle());
		// 10 coupons are loaded out of a total count of 13.
		assertEquals("Coupons 10/13", activity.getActionBar().getSubtitle());

		// A first visible row of 0 with 10 of 10 items visible means the end of the list is on
		// screen, which should request the next page.
		shadowOf(list).getOnScrollListener().onScroll(list, 0, 10, 10);
		waitUntil(() -> list.getAdapter().getCount() == 13);
		assertEquals("Coupons 13/13", activity.getActionBar().getSubtitle());

		// a new search from the search box starts over from page 1
		activity.doSearch("FlipKart");
		// String.valueOf turns a null subtitle into text, so the wait condition cannot throw while
		// the new search is in flight.
		waitUntil(() -> "Coupons 4/4".equals(String.valueOf(activity.getActionBar().getSubtitle())));
		assertEquals("FlipKart", activity.getActionBar().getTitle());
	}

	@Test
	public void secondFailureEmptiesTheListAndOffersTheReportOnce() throws Exception {
		searchCoupons("Yepme");
		assertEquals(0, list.getAdapter().getCount());
		assertEquals("Coupons 0/0", activity.getActionBar().getSubtitle());
		android.app.AlertDialog report = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(report.isShowing());
		// The positive button opens an email chooser. Its wrapped intent, found in EXTRA_INTENT,
		// names the store in its text.
		report.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent email = shadowOf(activity).getNextStartedActivity()
				.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SENDTO, email.getAction());
		assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).contains("Yepme"));
		// no further key fetch or search follows the report
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(report, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void couponTapOpensTheSmartLinkAndCopiesTheCode() throws Exception {
		searchCoupons("Amazon");
		list.getAdapter().getView(0, null, list).findViewById(R.id.card_parent_layout)
				.performClick();
		Intent web = shadowOf(activity).getNextStartedActivity();
		assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
		// The coupon's link reaches the web screen rewritten with the store's affiliate tag.
		assertEquals("http://www.amazon.in/electronics?tag=YOUR_AMAZON_TAG",
				web.getStringExtra(Constants.WEB_VIEW_URL));
		ClipboardManager clipboard = (ClipboardManager) activity
				.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("AMZ10", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("Coupon code 'AMZ10' is copied to clipboard", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void parserKeepsWhatItReadAndNeverReturnsNull() throws Exception {
		assertEquals(0, JsonParser.parseSearchResult(new JSONObject("{}")).size());
		ArrayList<SearchResult> results = JsonParser.parseSearchResult(new JSONObject(
				"{\"data\": [{\"coupon_code\": \"A1\"}, 5, {\"coupon_code\": \"B2\"}]}"));
		assertEquals(1, results.size());
		assertEquals("A1", results.get(0).getCouponCode());
		// A missing link comes back as an empty string, not null.
		assertEquals("", results.get(0).getCouponLink());
		assertEquals(0, JsonParser.parseDealPricerApiJson(new JSONObject("{}")).getProducts().size());
		// The key is the text between the two colons of the page.
		assertEquals("k-1", JsonParser.parseApiKeyString("<p>Test:k-1:Test</p>"));
	}

	@Test
	public void smartLinksCarryTheStoresAffiliateIds() {
		// Per-store rewriting: a www host moves to the deep-link host and path, and an existing
		// affiliate parameter keeps its place but takes the app's value.
		assertEquals("http://dl.flipkart.com/dl/p?x=1&affid=YOUR_FLIPKART_AFF_ID",
				SmartLinkUtil.generateSmartLink("http://www.flipkart.com/p?x=1"));
		assertEquals("http://dl.flipkart.com/dl/p?affid=YOUR_FLIPKART_AFF_ID&x=1",
				SmartLinkUtil.generateSmartLink("http://www.flipkart.com/p?affid=abc&x=1"));
		assertEquals("http://m.flipkart.com/p?affid=YOUR_FLIPKART_AFF_ID&y=2",
				SmartLinkUtil.generateSmartLink("http://m.flipkart.com/p?affid=abc&y=2"));
		assertEquals("http://www.snapdeal.com/o?aff_id=YOUR_SNAPDEAL_AFF_ID",
				SmartLinkUtil.generateSmartLink("http://www.snapdeal.com/o?aff_id=12823"));
		// A bare trailing ? still receives the affiliate parameter.
		assertEquals("http://www.snapdeal.com/o?aff_id=YOUR_SNAPDEAL_AFF_ID",
				SmartLinkUtil.generateSmartLink("http://www.snapdeal.com/o?"));
		assertEquals("http://www.amazon.in/b?tag=YOUR_AMAZON_TAG&k=1",
				SmartLinkUtil.generateSmartLink("http://www.amazon.in/b?tag=old-21&k=1"));
		// A store without its own rule is wrapped in a redirect link that carries the publisher
		// id, with the original URL percent-encoded as the url parameter.
		assertEquals("http://linksredirect.com?pub_id=YOUR_PUB_ID&url="
				+ "http%3A%2F%2Fwww.myntra.com%2Fs%3Fq%3Dshoes%26page%3D2",
				SmartLinkUtil.generateSmartLink("http://www.myntra.com/s?q=shoes&page=2"));
	}
}
