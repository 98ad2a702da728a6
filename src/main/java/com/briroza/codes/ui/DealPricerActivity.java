/*
 * Shows price results for a merchant or search key in swipeable tabs. onCreate builds the tabs
 * from the deal_tabs string array, reads both values from the intent and sends one event-3
 * request. updateUi hands the parsed DealPrice to the pager adapter and keeps a start offset for a
 * later request.
 */
package com.briroza.codes.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

import com.briroza.codes.R;
import com.briroza.codes.adapter.DealPricerAdapter;
import com.briroza.codes.constant.Constants;
import com.briroza.codes.model.DealPrice;
import com.briroza.codes.model.RequestModel;
import com.briroza.codes.network.ServiceResponse;
import com.briroza.codes.ui.widget.SlidingTabLayout;
import com.briroza.codes.utils.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class DealPricerActivity extends BaseActivity {

	private SlidingTabLayout slidingTabLayout;
	private ViewPager viewPager;
	private String merchantName;
	private String searchKey;
	/**
	 * Offset sent as the sf parameter. It is replaced after each successful response and is also
	 * exposed through the getter and setter.
	 */
	private int startFrom = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		viewPager = (ViewPager) findViewById(R.id.pager);
		DealPricerAdapter dealPricerAdapter = new DealPricerAdapter(getSupportFragmentManager(),
				getResources().getStringArray(R.array.deal_tabs));
		viewPager.setAdapter(dealPricerAdapter);
		slidingTabLayout = (SlidingTabLayout) findViewById(R.id.sliding_tabs);
		slidingTabLayout.setDistributeEvenly(false);
		slidingTabLayout.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {

			@Override
			public int getIndicatorColor(int position) {
				// Every tab gets the same indicator colour, whatever its position.
				return getResources().getColor(R.color.indicator_color);
			}
		});
		slidingTabLayout.setViewPager(viewPager);
		merchantName = getIntent().getStringExtra(Constants.MERCHANT_NAME);
		searchKey = getIntent().getStringExtra(Constants.SEARCH_KEY);
		getSupportActionBar().setTitle(merchantName);

		// Request for dealPricer Data
		requestForDealPricerData();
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
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without calling super, so this screen adds no menu items of its own.
		return true;
	}

	@Override
	public int getLayoutResource() {
		return R.layout.activity_deal_pricer_layout;
	}

	public void requestForDealPricerData() {

		String query = "";
		String merchName = "";

		// A null or empty value is not encoded, which leaves its q parameter out of the URL.
		if (!StringUtils.isNullOrEmpty(searchKey)) {
			try {
				query = URLEncoder.encode(searchKey, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

		if (!StringUtils.isNullOrEmpty(merchantName)) {
			try {
				merchName = URLEncoder.encode(merchantName, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

		String composeSearchUrl = "http://dp-in-products.dealspricer.net/search/?apikey=YOUR_API_KEY&pub=YOUR_PUBLISHER_ID";

		// Each non-empty value adds its own q and sf pair, so with both set the URL carries two
		// pairs, the merchant's first.
		if (!StringUtils.isNullOrEmpty(merchName)) {
			composeSearchUrl += "&q=" + merchName + "&sf=" + startFrom;
		}

		if (!StringUtils.isNullOrEmpty(query)) {
			composeSearchUrl += "&q=" + query + "&sf=" + startFrom;
		}

		RequestModel requestModel = new RequestModel();
		requestModel.setStartFromNo(startFrom);
		fetchData(composeSearchUrl, 3, null, requestModel, this,
				this, this, true);
	}

	@Override
	public void updateUi(ServiceResponse response) {
		// The superclass handler runs first for every response.
		super.updateUi(response);
		if (response.isSuccess()) {
			DealPrice dealPrice = (DealPrice) response.getResponse();
			((DealPricerAdapter) viewPager.getAdapter()).setData(dealPrice);
			// The next offset comes from getAvailableProduct of this response; a value of 0 keeps
			// requests at the start.
			startFrom = dealPrice.getAvailableProduct();
		} else {
			showToast(response.getErrorMessage());
		}
	}

	public int getStartFrom() {
		return startFrom;
	}

	public void setStartFrom(int startFrom) {
		this.startFrom = startFrom;
	}
}
