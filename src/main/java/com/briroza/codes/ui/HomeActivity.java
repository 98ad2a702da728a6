/*
 * Main screen with a tabbed pager, a navigation drawer, and a radio choice between product and
 * coupon search. onCreate builds the tabs and drawer, sets the radio buttons from
 * Utils.isProductSearchActive, then listens for changes to save the choice, and shows a download
 * prompt. doSearch passes the text to navigateToNextScreen, which opens SearchResultActivity or
 * CouponDetailActivity depending on the current mode.
 */
package com.briroza.codes.ui;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.briroza.codes.R;
import com.briroza.codes.adapter.DrawerAdapter;
import com.briroza.codes.adapter.HomeViewPagerAdapter;
import com.briroza.codes.analytics.Analytics;
import com.briroza.codes.constant.Constants;
import com.briroza.codes.network.ServiceResponse;
import com.briroza.codes.ui.widget.SlidingTabLayout;
import com.briroza.codes.utils.AppSharedPreference;
import com.briroza.codes.utils.Utils;

public class HomeActivity extends BaseActivity {

	private SlidingTabLayout slidingTabLayout;
	private ViewPager viewPager;
	private DrawerLayout drawer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBarIcon(R.drawable.ic_ab_drawer);
		viewPager = (ViewPager) findViewById(R.id.pager);
		HomeViewPagerAdapter homeViewPagerAdapter = new HomeViewPagerAdapter(
				getSupportFragmentManager(), getResources().getStringArray(R.array.tabs));
		viewPager.setAdapter(homeViewPagerAdapter);
		slidingTabLayout = (SlidingTabLayout) findViewById(R.id.sliding_tabs);
		slidingTabLayout.setDistributeEvenly(false);
		slidingTabLayout.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {

			@Override
			public int getIndicatorColor(int position) {
				return getResources().getColor(R.color.indicator_color);
			}
		});
		slidingTabLayout.setViewPager(viewPager);
		drawer = (DrawerLayout) findViewById(R.id.drawer);
		// The shadow is drawn on the start edge, where the drawer opens.
		drawer.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);

		((ListView) findViewById(R.id.drawer_listview)).setAdapter(new DrawerAdapter());
		((ListView) findViewById(R.id.drawer_listview)).setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// The row position indexes Constants.drawerMenuOptions directly, so the
						// drawer rows must follow that array's order.
						String option = Constants.drawerMenuOptions[position];
						drawer.closeDrawers();
						// Labels match ignoring case. Feedback and Help open the same email, and a
						// label with no branch only closes the drawer.
						if (option.equalsIgnoreCase("About Us")) {
							Intent intent = new Intent(HomeActivity.this,
									WebviewActivity.class);
							intent.putExtra(Constants.WEB_VIEW_URL, Constants.ABOUT_US_URL);
							startActivity(intent);
						} else if (option.equalsIgnoreCase("Feedback")) {
							Utils.sendEmail(HomeActivity.this);
						} else if (option.equalsIgnoreCase("Share with Friends")) {
							Utils.shareWithFriends(HomeActivity.this);
						} else if (option.equalsIgnoreCase("Help")) {
							Utils.sendEmail(HomeActivity.this);
						} else if (option.equalsIgnoreCase("Rate this App")) {
							Utils.rateTheApp(HomeActivity.this);
						} else if (option.equalsIgnoreCase("Terms & Condition")) {
							Intent intent = new Intent(HomeActivity.this,
									WebviewActivity.class);
							intent.putExtra(Constants.WEB_VIEW_URL, Constants.TNC_URL);
							startActivity(intent);
						}
						// Every tap is logged with its label, whether or not a branch matched.
						Analytics.trackGAEvent(null, getTracker(),
								"Home", "Drawer", option);

					}
				});
		
		// Applied before the listener below is attached, so setting the initial state does not
		// write the preference.
		setSearchDefaultOption(Utils.isProductSearchActive(this));
		((RadioGroup)findViewById(R.id.search_radio_group)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Stores true only when the product button is checked; any other id stores false.
				AppSharedPreference.putBoolean("search_product", checkedId==R.id.product_radio_btn, HomeActivity.this);
			}
		});
		// Runs on every onCreate, so the prompt appears again each time the activity is recreated.
		showDownloadAlertDialog();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean consumed = false;
		switch (item.getItemId()) {
		case android.R.id.home:
			// Here the home icon opens the drawer instead of finishing.
			drawer.openDrawer(Gravity.START);
			consumed = true;
			break;
		default:
			consumed = super.onOptionsItemSelected(item);
			break;
		}
		return consumed;
	}

	@Override
	public int getLayoutResource() {
		return R.layout.activity_home_layout;
	}

	@Override
	public void updateUi(ServiceResponse response) {

	}

	@Override
	public void doSearch(String searchKey) {
		super.doSearch(searchKey);
		navigateToNextScreen(searchKey);
	}

	public void navigateToNextScreen(String merchantName) {
		// Product mode passes the text as MERCHANT_NAME, and coupon mode passes it as
		// CouponDetailActivity.SEARCH_KEY. Each branch logs a different analytics action.
		if (Utils.isProductSearchActive(this)) {
			Analytics.trackGAEvent(null, getTracker(), "Home",
					"DealPricerApi", merchantName);
			Intent intent = new Intent(this, SearchResultActivity.class);
			intent.putExtra(Constants.MERCHANT_NAME, merchantName);
			startActivity(intent);
		} else {
			Analytics.trackGAEvent(null, getTracker(), "Home",
					"DataWeave", merchantName);
			Intent intent = new Intent(this, CouponDetailActivity.class);
			intent.putExtra(CouponDetailActivity.SEARCH_KEY, merchantName);
			startActivity(intent);
		}

	}

	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Logged on every resume, including when returning from another screen.
		Analytics.trackScreenView(getTracker(), "Home");
	}

	private void setSearchDefaultOption(boolean isProductActive) {
		((RadioButton) findViewById(R.id.product_radio_btn)).setChecked(isProductActive);
		((RadioButton) findViewById(R.id.coupon_radio_btn)).setChecked(!isProductActive);
	}
	public void showDownloadAlertDialog(){

		ContextThemeWrapper themedContext;
			// Picks a dialog theme by platform level: Material from Lollipop, Holo from Honeycomb,
			// otherwise the plain light no-title theme.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			    themedContext = new ContextThemeWrapper(this, android.R.style.Theme_Material_Light_Dialog_NoActionBar);
			}else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				themedContext = new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
			}else{
				themedContext = new ContextThemeWrapper(this, android.R.style.Theme_Light_NoTitleBar);
			}

			if (themedContext == null){
				themedContext = this;
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(themedContext);
			builder.setTitle("Alert");
			builder.setMessage("Please download our another application bargainbox.example for more Products, Coupons and Offers. Do you want to download application?");
			builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					openJugadkart();
				}
			});
			builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.show();

		}
	private void openJugadkart(){
		Uri uri = Uri.parse("market://details?id=com.bargainbox.app");
		Intent appLinkToPlayStore = new Intent(Intent.ACTION_VIEW, uri);
		try {
		    // A market: link needs an app that handles it; if none does, the exception is caught
		    // and the tap does nothing.
		    startActivity(appLinkToPlayStore);
		} catch (ActivityNotFoundException e) {
		    return ;
		}
	}
}
