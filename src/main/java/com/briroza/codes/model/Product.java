/*
 * Holds one product's links, text, merchant details and two prices, msrp and price. It has setters
 * for filling every field and getters for some of them.
 */
package com.briroza.codes.model;

import java.io.Serializable;

/**
 * One product of the deal-pricer search; Serializable because it travels in an Intent.
 */
public class Product implements Serializable {
	/**
	 * Fixed version number for Java serialization, which Intent extras use. A form written with
	 * this number reads back only into a class with compatible field types.
	 */
	private static final long serialVersionUID = 1L;
	private String deeplink;
	private String imageUrl;
	private String title;
	private String brand;
	private String category;
	private String description;
	private double merchantAvgRating;
	private String merchantLogourl;
	private String merchantName;
	/**
	 * Both prices are kept as the doubles they were set to. Nothing here checks that price is at
	 * most msrp or that either value is positive.
	 */
	private double msrp;
	private double price;

	public String getDeeplink() {
		return deeplink;
	}

	public void setDeeplink(String deeplink) {
		this.deeplink = deeplink;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setMerchantAvgRating(double merchantAvgRating) {
		this.merchantAvgRating = merchantAvgRating;
	}

	public String getMerchantLogourl() {
		return merchantLogourl;
	}

	public void setMerchantLogourl(String merchantLogourl) {
		this.merchantLogourl = merchantLogourl;
	}

	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}

	public double getMsrp() {
		return msrp;
	}

	public void setMsrp(double msrp) {
		this.msrp = msrp;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}
}
