package com.briroza.codes.model;

/**
 * A store of the filter screen and whether it is chosen.
 */
public class StoreFilter {
	private String storeName;
	/**
	 * False until set, so a new entry starts out unchosen.
	 */
	private boolean selected;

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
