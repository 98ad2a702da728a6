/*
 * Holds one coupon's title, description, link, code and verified flag, all as strings set by
 * whoever parses the coupon reply. The verified flag is kept as text rather than a boolean, so its
 * exact wording is whatever the reply sent.
 */
package com.briroza.codes.model;

/**
 * One coupon of the coupon API's search result.
 */
public class SearchResult {
	private String couponTitle;
	private String couponDes;
	private String couponLink;
	private String couponCode;
	private String couponVerified;

	public void setCouponTitle(String couponTitle) {
		this.couponTitle = couponTitle;
	}

	public String getCouponDes() {
		return couponDes;
	}

	public void setCouponDes(String couponDes) {
		this.couponDes = couponDes;
	}

	public String getCouponLink() {
		return couponLink;
	}

	public void setCouponLink(String couponLink) {
		this.couponLink = couponLink;
	}

	public String getCouponCode() {
		return couponCode;
	}

	public void setCouponCode(String couponCode) {
		this.couponCode = couponCode;
	}

	public String getCouponVerified() {
		return couponVerified;
	}

	public void setCouponVerified(String couponVerified) {
		this.couponVerified = couponVerified;
	}
}
