/*
 * Every screen inherits a layout hook, a tracker made on first use, the search box, and a shared
 * request path. fetchData records the event and starts a ServiceRequest. When this activity is
 * passed as the parser, it parses the reply by that event on the background thread, and updateUi
 * receives the result on the main thread. Searches typed or picked in the box go to doSearch. One
 * progress dialog is reused by showProgressDialog and removeProgressDialog.
 */
package com.briroza.codes.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;
import android.widget.Toast;

import com.briroza.codes.R;
import com.briroza.codes.adapter.SearchSuggestionAdapter;
import com.briroza.codes.network.ServiceRequest;
import com.briroza.codes.network.ServiceResponse;
import com.briroza.codes.parser.IParser;
import com.briroza.codes.parser.JsonParser;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import org.json.JSONObject;

/**
 * Base of every screen: its layout, the action-bar search box, the analytics tracker, requests
 * and their parsing by event (1 coupons, 2 the api key page, 3 the deal-pricer search).
 */
public class BaseActivity extends ActionBarActivity implements IParser {

	protected Menu mMenu;
	private Tracker mTracker;
	private ProgressDialog mProgressDialog;
	/**
	 * The event of the request last started; requests run one after another, so its reply is
	 * parsed by this event.
	 */
	private int mEvent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Subclasses choose their layout by overriding getLayoutResource, which runs here before
		// any view lookup is possible.
		setContentView(getLayoutResource());
	}

	public int getLayoutResource() {
		return R.layout.activity_base_layout;
	}

	public Tracker getTracker() {
		// Made on first use and reused afterwards, so all hits from this screen go through one
		// tracker.
		if (mTracker == null) {
			mTracker = GoogleAnalytics.getInstance(this).newTracker("UA-YOUR-TRACKING-ID");
		}
		return mTracker;
	}

	public void setActionBarIcon(int iconRes) {
		getSupportActionBar().setHomeAsUpIndicator(iconRes);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	public void fetchData(String url, int event, String postData, Object requestObj,
			IParser parser, BaseActivity screen, Context context, boolean showProgress) {
		// Recorded before the task starts, because parseData reads it on the background thread to
		// pick the reply format.
		mEvent = event;
		new ServiceRequest(url, event, requestObj, parser, screen, context, showProgress)
				.execute();
	}

	@Override
	public ServiceResponse parseData(int code, String dataToParse) {
		ServiceResponse response = new ServiceResponse();
		response.setResponseCode(code);
		try {
			// Event 1 reads a JSON object: its list becomes the response and its count becomes the
			// total. Event 2 passes the raw text on, and event 3 reads a JSON object. Any other
			// event leaves the response null.
			if (mEvent == 1) {
				JSONObject json = new JSONObject(dataToParse);
				response.setResponse(JsonParser.parseSearchResult(json));
				response.setTotalResult(json.optInt("count"));
			} else if (mEvent == 2) {
				response.setResponse(JsonParser.parseApiKeyString(dataToParse));
			} else if (mEvent == 3) {
				response.setResponse(JsonParser.parseDealPricerApiJson(new JSONObject(dataToParse)));
			}
			// Success depends only on the code. A 404 with valid JSON gets its parsed body,
			// success false and "Server error 404". A 200 with broken JSON throws before this
			// line, so success stays false and the read-error message is set.
			response.setSuccess(code == 200);
			if (code != 200) {
				response.setErrorMessage("Server error " + code);
			}
		} catch (Exception e) {
			e.printStackTrace();
			response.setErrorMessage("Could not read the server's reply");
		}
		return response;
	}

	/**
	 * Called with each reply of fetchData; screens that request data override it.
	 */
	public void updateUi(ServiceResponse response) {
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		mMenu = menu;
		getMenuInflater().inflate(R.menu.menu_search, menu);
		final AutoCompleteTextView searchView = (AutoCompleteTextView) menu.findItem(
				R.id.action_search).getActionView();
		final SearchSuggestionAdapter adapter = new SearchSuggestionAdapter(this);
		searchView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		searchView.setSingleLine();
		// A threshold of 1 shows suggestions after the first typed character.
		searchView.setThreshold(1);
		searchView.setAdapter(adapter);
		searchView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				doSearch(adapter.getItem(position));
			}
		});
		searchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the keyboard's search action runs a search. Other actions return false, so
				// their default handling still applies.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					doSearch(v.getText().toString());
					return true;
				}
				return false;
			}
		});
		return true;
	}

	/**
	 * Closes the search box; screens that search override it to run the search.
	 */
	public void doSearch(String search) {
		// mMenu is null until the options menu is built, so a call before then does nothing.
		MenuItem searchItem = mMenu == null ? null : mMenu.findItem(R.id.action_search);
		if (searchItem != null) {
			searchItem.collapseActionView();
		}
	}

	public void showToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	public void showProgressDialog(boolean isCancelable) {
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setMessage("Loading...");
		}
		mProgressDialog.setCancelable(isCancelable);
		// The dialog is never shown twice, and is not shown while the activity is finishing, which
		// would leave a window with no live activity.
		if (!mProgressDialog.isShowing() && !isFinishing()) {
			mProgressDialog.show();
		}
	}

	public void removeProgressDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}
}
