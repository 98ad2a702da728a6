package com.briroza.codes.model;

import java.util.ArrayList;

/**
 * One page of the deal-pricer search: its products and offers, and the total the server found.
 */
public class DealPrice {
	/**
	 * Both lists start empty and are never null, so a page without products or offers can be
	 * iterated as it is.
	 */
	private ArrayList<Product> products = new ArrayList<Product>();
	private ArrayList<Offer> offers = new ArrayList<Offer>();
	/**
	 * This is the server's total, not the size of this page's products.
	 */
	private int availableProduct;

	public ArrayList<Product> getProducts() {
		return products;
	}

	public ArrayList<Offer> getOffers() {
		return offers;
	}

	public int getAvailableProduct() {
		return availableProduct;
	}

	public void setAvailableProduct(int availableProduct) {
		this.availableProduct = availableProduct;
	}
}
