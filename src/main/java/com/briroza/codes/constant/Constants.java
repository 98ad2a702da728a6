package com.briroza.codes.constant;

/**
 * Shared intent keys, page URLs, and the fixed lists of drawer labels and top stores.
 */
public class Constants {

	/**
	 * These are intent extra keys, so sender and receiver must use the same constant.
	 */
	public static final String WEB_VIEW_URL = "webviewurl";
	public static final String SEARCH_KEY = "search_key";
	public static final String MERCHANT_NAME = "merchant_name";
	public static final String PRODUCT_INSTANCE = "product_instance";
	public static final String FILTER_URL = "filter_url";
	public static final int FILTER_REQUEST_CODE = 101;

	public static final String ABOUT_US_URL = "http://coupon-codes.example/about-us.html";
	public static final String TNC_URL = "http://coupon-codes.example/terms.html";

	/**
	 * Drawer labels, in the order the drawer lists them.
	 */
	public static final String[] drawerMenuOptions = { "About Us", "Feedback",
			"Share with Friends", "Help", "Rate this App", "Terms & Condition" };

	/**
	 * The top stores, in the order of their logos.
	 */
	public static final String[] store = { "FlipKart", "Snapdeal", "Amazon",
			"Jabong", "Shopclues", "Ebay", "Myntra", "Yepme" };
}
