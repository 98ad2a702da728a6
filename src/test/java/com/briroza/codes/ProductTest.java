/*
 * Tests the product search screens against the local web API that WebApiTestBase starts, with
 * waitUntil pumping the main looper until responses arrive. They cover the paged result list with
 * its show-more row, the round trip to the filter screen and back, the deal-pricer screen, and how
 * ProductAdapter draws discount, footer and placeholder rows.
 */
package com.briroza.codes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.briroza.codes.adapter.DealAdapter;
import com.briroza.codes.adapter.ProductAdapter;
import com.briroza.codes.constant.Constants;
import com.briroza.codes.model.Offer;
import com.briroza.codes.model.Product;
import com.briroza.codes.ui.DealPricerActivity;
import com.briroza.codes.ui.FilterActivity;
import com.briroza.codes.ui.SearchResultActivity;
import com.briroza.codes.ui.WebviewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

public class ProductTest extends WebApiTestBase {

	private static Intent merchant(String name) {
		return new Intent().putExtra(Constants.MERCHANT_NAME, name);
	}

	/**
	 * Only a list price above the selling price gives a discount; equal prices give none.
	 */
	private static Product product(double price, double msrp) {
		Product product = new Product();
		product.setTitle("Shoes");
		product.setPrice(price);
		product.setMsrp(msrp);
		return product;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void storeProductsListWithShowMoreAndOpenInTheWebView() throws Exception {
		SearchResultActivity activity = Robolectric
				.buildActivity(SearchResultActivity.class, merchant("Amazon")).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.product_list_view);
		// The adapter is set only once the first response has been delivered.
		waitUntil(() -> list.getAdapter() != null);
		// That is the ten products of the first page plus the show-more row.
		assertEquals(11, list.getAdapter().getCount());
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("Redmi Note 4", text(first, R.id.product_title));
		// Prices are shown as "Rs. " followed by the double value, and the list price appears as
		// the crossed-out stashed price.
		assertEquals("Rs. 9999.0", text(first, R.id.price_textv));
		assertEquals("Rs. 10999.0", text(first, R.id.stashed_price));

		// Position 10 is the show-more row, so tapping it requests the next page and appends it.
		list.performItemClick(null, 10, 0);
		// 13 rows means 12 products plus the footer, so the second page brought two products.
		waitUntil(() -> list.getAdapter().getCount() == 13);

		// Position 11 is the first product of the second page; tapping it opens its deeplink in
		// the web view and passes the product itself.
		list.performItemClick(null, 11, 0);
		Intent web = shadowOf(activity).getNextStartedActivity();
		assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://www.amazon.in/smart-watch", web.getStringExtra(Constants.WEB_VIEW_URL));
		assertEquals("Smart Watch",
				((Product) web.getSerializableExtra(Constants.PRODUCT_INSTANCE)).getTitle());
	}

	@Test
	public void filterReturnsStoresPricesAndKeyAndResultsReload() throws Exception {
		SearchResultActivity results = Robolectric
				.buildActivity(SearchResultActivity.class, merchant("Amazon")).setup().get();
		ListView list = (ListView) results.findViewById(R.id.product_list_view);
		waitUntil(() -> list.getAdapter() != null);
		results.onOptionsItemSelected(new RoboMenuItem(R.id.action_filter));
		ShadowActivity.IntentForResult request = shadowOf(results).getNextStartedActivityForResult();
		// The filter screen is started for a result, so its answer comes back through the request
		// code.
		assertEquals(FilterActivity.class.getName(), request.intent.getComponent().getClassName());

		FilterActivity filter = Robolectric.buildActivity(FilterActivity.class, request.intent)
				.setup().get();
		GridView stores = (GridView) filter.findViewById(R.id.store_grid_view);
		// The taps land on each tile's card_parent_layout, the part that toggles the store.
		stores.getChildAt(2).findViewById(R.id.card_parent_layout).performClick();
		stores.getChildAt(1).findViewById(R.id.card_parent_layout).performClick();
		((EditText) filter.findViewById(R.id.min_price)).setText("2000");
		((EditText) filter.findViewById(R.id.max_price)).setText("15000");
		((EditText) filter.findViewById(R.id.search_key)).setText("mobiles");
		filter.findViewById(R.id.apply_filter_btn).performClick();
		Intent data = shadowOf(filter).getResultIntent();
		assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());
		// The selected stores are joined by commas under mn, followed by the two price bounds.
		assertEquals("&mn=Snapdeal,Amazon&pmin=2000&pmax=15000",
				data.getStringExtra(Constants.FILTER_URL));
		assertEquals("mobiles", data.getStringExtra(Constants.SEARCH_KEY));

		// Handing the result back makes the list reload with the filter URL and the new search
		// key.
		shadowOf(results).receiveResult(request.intent, Activity.RESULT_OK, data);
		// Amazon's mobiles from 2000 to 15000: Redmi Note 4, Galaxy J7 and Moto G5
		waitUntil(() -> list.getAdapter().getCount() == 4);
		// The search key becomes the screen title.
		assertEquals("mobiles", results.getActionBar().getTitle());
	}

	@Test
	public void emptyFilterSendsTheDefaultPricesAndNoStores() {
		FilterActivity filter = Robolectric.buildActivity(FilterActivity.class).setup().get();
		filter.findViewById(R.id.apply_filter_btn).performClick();
		// Empty price fields fall back to 100 and 100000, and with no store chosen the mn part is
		// left out.
		assertEquals("&pmin=100&pmax=100000",
				shadowOf(filter).getResultIntent().getStringExtra(Constants.FILTER_URL));
	}

	@Test
	public void dealPricerTabsShowPagedProductsAndTheNoOffersText() throws Exception {
		DealPricerActivity activity = Robolectric
				.buildActivity(DealPricerActivity.class, merchant("Amazon")).setup().get();
		assertEquals("Amazon", activity.getActionBar().getTitle());
		ListView products = (ListView) activity.findViewById(R.id.product_list_view);
		waitUntil(() -> products.getAdapter() != null);
		assertEquals(11, products.getAdapter().getCount());
		// The products fill their list while the offers side shows the no-offers text and hides
		// its own list.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.no_offer_textv).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.deal_list_view).getVisibility());

		products.performItemClick(null, 10, 0);
		// Paging works as on the search-results screen: ten products and the footer, then two
		// more.
		waitUntil(() -> products.getAdapter().getCount() == 13);
	}

	@Test
	public void productRowsShowTheDiscountAndTheLastRowShowsMore() {
		ArrayList<Product> products = new ArrayList<Product>();
		products.add(product(749, 999));
		products.add(product(500, 500));
		ProductAdapter adapter = new ProductAdapter(RuntimeEnvironment.getApplication(), products);
		// Two products plus the footer row.
		assertEquals(3, adapter.getCount());
		View discounted = adapter.getView(0, null, null);
		// A price of 749 against a list price of 999 is (999 - 749) / 999 = 0.2503 off, shown as
		// 25%.
		assertEquals("25%", text(discounted, R.id.off_price));
		assertEquals(View.VISIBLE, discounted.findViewById(R.id.stashed_price_layout).getVisibility());
		View fullPrice = adapter.getView(1, null, null);
		assertEquals(View.GONE, fullPrice.findViewById(R.id.stashed_price_layout).getVisibility());
		// The footer view is built from a recycled product row, so the adapter must switch the
		// layouts on a converted view instead of relying on a fresh one.
		View footer = adapter.getView(2, fullPrice, null);
		assertEquals(View.VISIBLE, footer.findViewById(R.id.show_more_layout).getVisibility());
		assertEquals(View.GONE, footer.findViewById(R.id.main_layout).getVisibility());
		adapter.setProducts(null);
		// A null list gives no rows at all, not even the footer.
		assertEquals(0, adapter.getCount());
	}

	@Test
	public void rowsWithoutAnImageShowThePlaceholder() {
		ArrayList<Product> products = new ArrayList<Product>();
		products.add(product(500, 500));
		ProductAdapter adapter = new ProductAdapter(RuntimeEnvironment.getApplication(), products);
		View row = adapter.getView(0, null, null);
		ImageView image = (ImageView) row.findViewById(R.id.product_img);
		image.setImageDrawable(new ColorDrawable(Color.RED));
		adapter.getView(0, row, null);
		// Rebinding a recycled row without an image resets it to the placeholder, so no other
		// product's image stays behind.
		assertEquals(R.drawable.placeholder, shadowOf(image.getDrawable()).getCreatedFromResId());

		ArrayList<Offer> offers = new ArrayList<Offer>();
		offers.add(new Offer());
		// The offer's image URL is set to an empty string directly through reflection.
		ReflectionHelpers.setField(offers.get(0), "imageUrl", "");
		View deal = new DealAdapter(RuntimeEnvironment.getApplication(), offers).getView(0, null, null);
		assertEquals(R.drawable.placeholder, shadowOf(((ImageView) deal
				.findViewById(R.id.merchant_img)).getDrawable()).getCreatedFromResId());
	}
}
