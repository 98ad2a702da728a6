/*
 * Lets the user pick stores, a price range and a search key, then hands them back to the caller as
 * a query-string fragment. onCreate sizes a four-column grid of store toggles and fills the key
 * field from the intent. Pressing the apply button builds the fragment from the adapter's
 * selections and the price fields, then finishes with RESULT_OK and both extras.
 */
package com.briroza.codes.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import com.briroza.codes.R;
import com.briroza.codes.adapter.FilterStoreAdapter;
import com.briroza.codes.constant.Constants;
import com.briroza.codes.model.StoreFilter;
import com.briroza.codes.utils.StringUtils;

import java.util.ArrayList;

public class FilterActivity extends BaseActivity implements View.OnClickListener {

	private FilterStoreAdapter mAdapter;
	/**
	 * Pixel size of each grid cell, computed once in onCreate before the adapter is built.
	 */
	int mGridWidth, mGridHeight;
	private ArrayList<StoreFilter> storeFilters;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setTitle("Filter");
		initializeImageWidthHeight();
		storeFilters = getStoreFilter();
		// The adapter receives the list and the cell size; selections are read back from it when
		// applying.
		mAdapter = new FilterStoreAdapter(this, storeFilters, mGridWidth, mGridHeight);
		((GridView) findViewById(R.id.store_grid_view)).setAdapter(mAdapter);
		((GridView) findViewById(R.id.store_grid_view))
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {

					}
				});
		findViewById(R.id.apply_filter_btn).setOnClickListener(this);
		((EditText) findViewById(R.id.search_key)).setText(getIntent().getStringExtra(
				Constants.SEARCH_KEY));
	}

	@Override
	public int getLayoutResource() {
		return R.layout.activity_filter_layout;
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
		return true;
	}

	private void initializeImageWidthHeight() {
		int colCount = 4;

		Resources resources = getResources();
		Display display = getWindowManager().getDefaultDisplay();
		int width = display.getWidth();

		float spacing = resources.getDimension(R.dimen.item_grid_col_space);
		float margin = resources.getDimension(R.dimen.app_page_left_right_margin);

		// Removes both side margins and the three gaps between four columns, then splits the rest
		// evenly. For example, 1080 px with 16 px margins and 8 px spacing gives (1080 - 56) / 4 =
		// 256 px.
		width = (int) (width - (2 * margin + ((colCount - 1) * spacing)));
		width = width / colCount;

		mGridWidth = width;
		// square grid cells
		mGridHeight = mGridWidth;
	}

	private ArrayList<StoreFilter> getStoreFilter() {
		// Eight stores, all starting unselected; their names go into the mn parameter exactly as
		// written here.
		String[] vendorSearchKey = { "FlipKart", "Snapdeal", "Amazon", "Jabong", "Shopclues",
				"Ebay", "Myntra", "Yepme" };
		ArrayList<StoreFilter> storeFilters = new ArrayList<StoreFilter>();
		for (int i = 0; i < vendorSearchKey.length; i++) {
			StoreFilter storeFilter = new StoreFilter();
			storeFilter.setStoreName(vendorSearchKey[i]);
			storeFilter.setSelected(false);
			storeFilters.add(storeFilter);
		}
		return storeFilters;
	}

	private String getSelectedStoreUrl() {
		String storeUrl = "";
		// Selection state lives in the adapter, so the field is refreshed from it before reading.
		storeFilters = mAdapter.getStoreFilters();

		for (int i = 0; i < this.storeFilters.size(); i++) {
			if (this.storeFilters.get(i).isSelected()) {
				storeUrl += ("," + this.storeFilters.get(i).getStoreName());
			}
		}

		if (!StringUtils.isNullOrEmpty(storeUrl)) {
			// Drops the leading comma added by the loop: stores A and B give ",A,B", then "A,B",
			// then "&mn=A,B". With none selected the result is empty.
			storeUrl = storeUrl.substring(1);
			Log.e("Store Url : ", storeUrl);
			storeUrl = "&mn=" + storeUrl;
		} else {
			storeUrl = "";
		}

		return storeUrl;
	}

	private String getPriceUrl() {
		String min = ((EditText) findViewById(R.id.min_price)).getText().toString();
		String max = ((EditText) findViewById(R.id.max_price)).getText().toString();

		// Blank fields fall back to 100 and 100000, and other text passes through unchanged. For
		// example, min 500 with a blank max gives "&pmin=500&pmax=100000".
		if (StringUtils.isNullOrEmpty(min)) {
			min = "100";
		}

		if (StringUtils.isNullOrEmpty(max)) {
			max = "100000";
		}

		Log.e("Price Url : ", "&pmin=" + min + "&pmax=" + max);

		return "&pmin=" + min + "&pmax=" + max;

	}

	private String getFilterUrl() {
		Log.e("Filter Url : ", getSelectedStoreUrl() + getPriceUrl());
		// The store part comes first, then the price part, which is always present.
		return getSelectedStoreUrl() + getPriceUrl();
	}

	private String getSearchKey() {
		return ((EditText) findViewById(R.id.search_key)).getText().toString();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.apply_filter_btn:
			Intent intent = new Intent();
			intent.putExtra(Constants.FILTER_URL, getFilterUrl());
			intent.putExtra(Constants.SEARCH_KEY, getSearchKey());
			// The caller gets RESULT_OK with the filter fragment and the current key; leaving
			// through the home button sets no result data.
			setResult(Activity.RESULT_OK, intent);
			finish();
			break;

		default:
			break;
		}

	}
}
