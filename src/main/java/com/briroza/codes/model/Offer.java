/*
 * Holds one offer's coupon, title, expiry text, image URL and deep link. It has getters only, so
 * nothing in this class changes an offer once it is built.
 */
package com.briroza.codes.model;

/**
 * One offer of a deal-pricer page, shown by DealAdapter.
 */
public class Offer {
	private String coupon;
	private String title;
	private String validToDate;
	private String imageUrl;
	private String deeplink;

	public String getCoupon() {
		return coupon;
	}

	public String getTitle() {
		return title;
	}

	public String getValidToDate() {
		return validToDate;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getDeeplink() {
		return deeplink;
	}
}
