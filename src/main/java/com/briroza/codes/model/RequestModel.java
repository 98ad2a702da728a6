/*
 * Mutable holder for request state: a retry flag, a start-from offset and a page number, each read
 * and written through plain accessors.
 */
package com.briroza.codes.model;

public class RequestModel {
	private boolean isRetrying;
	private int startFromNo;
	private int pageNo;

	public int getStartFromNo() {
		return startFromNo;
	}

	public void setStartFromNo(int startFromNo) {
		this.startFromNo = startFromNo;
	}

	public int getPageNo() {
		return pageNo;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public boolean isRetrying() {
		return isRetrying;
	}

	public void setRetrying(boolean isRetrying) {
		this.isRetrying = isRetrying;
	}

}
