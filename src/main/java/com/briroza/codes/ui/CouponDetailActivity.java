/*
 * Shows coupons for one search key as a list that loads further pages as the user scrolls to the
 * bottom. searchCoupon sends an event-1 request with a RequestModel that holds the page number. On
 * a page of results, updateUi shows it through setResult. On an empty or failed result, it asks
 * for a fresh API key as an event-2 request and repeats the same page once with the retry flag
 * set. A second failure clears the list and offers to send a report. The scroll listener and the
 * response handling share pageNo, mTotalSearchResult and isShowMoreInProgress.
 */
package com.briroza.codes.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ListView;

import com.briroza.codes.R;
import com.briroza.codes.adapter.OfferAdapter;
import com.briroza.codes.analytics.Analytics;
import com.briroza.codes.model.RequestModel;
import com.briroza.codes.model.SearchResult;
import com.briroza.codes.network.ServiceResponse;
import com.briroza.codes.utils.StringUtils;
import com.briroza.codes.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class CouponDetailActivity extends BaseActivity {

	/**
	 * Key for both the intent extra and the saved state; HomeActivity uses it to pass the search
	 * text in.
	 */
	public static final String SEARCH_KEY = "search_key";
	private OfferAdapter mOfferAdapter;
	private ListView mListView;
	private String mSearchCouponKey;
	/**
	 * Total reported by the last successful page. It stays 0 until then, which keeps the scroll
	 * listener from asking for more pages.
	 */
	private int mTotalSearchResult;
	/**
	 * Page last requested; searchCoupon overwrites it, and a failed key fetch steps it back by
	 * one.
	 */
	private int pageNo = 1;

	// whether loading of more items are in progress or not
	private boolean isShowMoreInProgress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mListView = (ListView) findViewById(R.id.offer_list_view);
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {

				// Fires when the last row is visible, fewer rows are loaded than the total, and no
				// page is pending. For example, 10 visible rows starting at index 10 in a 20-row
				// list with a total of 57 asks for page 2. The flag stops repeated scroll
				// callbacks from sending the same request twice.
				if ((firstVisibleItem + visibleItemCount == totalItemCount)
						&& (totalItemCount < mTotalSearchResult) && !isShowMoreInProgress) {
					isShowMoreInProgress = true;
					pageNo++;
					searchCoupon(pageNo, false);
					Analytics.trackGAEvent(null, getTracker(),
							"Coupon List", "ShowMore", "PageNo|"
									+ pageNo);
				}
			}
		});

		// A recreated activity keeps the key it was showing, which after doSearch can differ from
		// the intent's.
		if (savedInstanceState != null) {
			mSearchCouponKey = savedInstanceState.getString(SEARCH_KEY);
		} else {
			mSearchCouponKey = getIntent().getStringExtra(SEARCH_KEY);
		}

		// Always starts at page 1, so after recreation the list is rebuilt from the first page.
		searchCoupon(1, false);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean consumed = false;
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			consumed = true;
			break;
		default:
			consumed = super.onOptionsItemSelected(item);
			break;
		}
		return consumed;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(SEARCH_KEY, mSearchCouponKey);
	}

	@Override
	public int getLayoutResource() {
		return R.layout.activity_coupon_detail_layout;
	}

	@Override
	public void updateUi(ServiceResponse response) {
		// Cleared on every response, success or not, so scrolling can request another page.
		isShowMoreInProgress = false;
		if (response.getEvent() == 1) {
			// Only a 200 with a non-empty list counts as results; anything else is treated as
			// needing a fresh API key.
			if (response.getResponseCode() == 200
					&& response.getResponse() != null
					&& ((ArrayList<SearchResult>) response.getResponse()).size() > 0) {
				ArrayList<SearchResult> searchResults = (ArrayList<SearchResult>) response
						.getResponse();
				mTotalSearchResult = response.getTotalResult();
				// The page number comes from the request echoed back rather than the field, so
				// setResult knows whether to replace or append.
				setResult(searchResults, ((RequestModel) response.getRequestObj()).getPageNo());
			} else {
				RequestModel requestModel = (RequestModel) response.getRequestObj();
				// Set only on the request sent after a key refresh, so a failed search refreshes
				// the key at most once.
				if (requestModel.isRetrying()) {
					mTotalSearchResult = 0;
					// Page 1 makes setResult install an empty adapter, and a total of 0 stops
					// further paging.
					setResult(new ArrayList<SearchResult>(), 1);
					reportToUs();
				} else {
					// fetch a fresh api key and retry the search
					fetchData("http://apikey-host.example/2015/03/key.html",
							2, null, requestModel, this, this, this, true);
				}
			}
		} else if (response.getEvent() == 2) {
			if (response.getResponseCode() == 200
					&& !StringUtils.isNullOrEmpty((String) response.getResponse())) {
				RequestModel requestModel = (RequestModel) response.getRequestObj();
				requestModel.setRetrying(true);
				String apiKey = (String) response.getResponse();
				Utils.setApiKey(this, apiKey);
				// The new key is saved before the search repeats. The repeated request carries
				// retrying true, so another failure ends in reportToUs.
				searchCoupon(requestModel.getPageNo(), true);
			} else {
				// The page stays unloaded, so the next scroll asks for it again.
				pageNo = ((RequestModel) response.getRequestObj()).getPageNo() - 1;
				showToast(response.getErrorMessage());
			}
		} else {
			showToast(response.getErrorMessage());
		}
	}

	private void searchCoupon(int pageNo, boolean isTrying) {
		getSupportActionBar().setTitle(mSearchCouponKey);
		// If encoding fails, the store parameter is sent empty.
		String query = "";
		try {
			query = URLEncoder.encode(mSearchCouponKey, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// The parameter shadows the field, so this keeps the field in step with the page being
		// requested.
		this.pageNo = pageNo;
		// For example, key "shoes" on page 3 gives the base URL followed by "&store=shoes&page=3".
		String composeSearchUrl = Utils.getFinalUrl(this) + "&store=" + query
				+ "&page=" + pageNo;

		RequestModel requestModel = new RequestModel();
		requestModel.setPageNo(pageNo);
		requestModel.setRetrying(isTrying);
		fetchData(composeSearchUrl, 1, null, requestModel, this, this,
				this, true);
	}

	private void setResult(ArrayList<SearchResult> searchResults, int requestPageNo) {

		// Page 1, or no adapter yet, replaces the whole list; later pages are appended to the
		// existing adapter.
		if (mOfferAdapter != null && requestPageNo != 1) {
			mOfferAdapter.addMoreResult(searchResults);
		} else {
			mOfferAdapter = new OfferAdapter(this, searchResults);
			mListView.setAdapter(mOfferAdapter);
		}
		// Shows loaded over total, for example "Coupons 40/57" after two pages of 20.
		getSupportActionBar().setSubtitle(
				"Coupons " + mOfferAdapter.getCount() + "/" + mTotalSearchResult);
	}

	@Override
	public void doSearch(String search) {
		super.doSearch(search);
		// Resetting to page 1 makes the first response replace the old list rather than append to
		// it.
		pageNo = 1;
		mSearchCouponKey = search;
		searchCoupon(pageNo, false);
	}

	@Override
	protected void onStart() {
		super.onStart();
		Analytics.trackScreenView(getTracker(), "Coupon List");
	}

	private void reportToUs() {
		// getCurrentFocus can return null when no view has focus. The resulting exception is
		// caught and only printed, so the dialog still appears.
		try {
			// Hide keyboard
			InputMethodManager inputManager = (InputMethodManager) this
					.getSystemService(Context.INPUT_METHOD_SERVICE);

			inputManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
			e.printStackTrace();
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Report");
		builder.setMessage("There seems to be an error with our servers right now. Try again in some time. Want to report?");

		builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// The report carries the search key that failed.
				Utils.sendReportEmail(CouponDetailActivity.this, mSearchCouponKey);

			}
		});
		builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.show();

	}

}
