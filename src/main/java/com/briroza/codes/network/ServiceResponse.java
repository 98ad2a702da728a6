/*
 * A plain holder that is filled partly by the parser (code, parsed object, total, success, error)
 * and partly by ServiceRequest (event, request object) before the screen reads it in updateUi.
 */
package com.briroza.codes.network;

/**
 * The outcome of one request: its event, HTTP code, parsed response and the request's own model.
 */
public class ServiceResponse {
	private int event;
	private int responseCode;
	private Object response;
	private Object requestObj;
	/**
	 * The total number of results the server reported; it stays 0 unless the parser sets it.
	 */
	private int totalResult;
	/**
	 * Defaults to false, so a response built after an exception reads as failed without anyone
	 * setting it.
	 */
	private boolean success;
	private String errorMessage;

	public int getEvent() {
		return event;
	}

	public void setEvent(int event) {
		this.event = event;
	}

	public int getResponseCode() {
		return responseCode;
	}

	public void setResponseCode(int responseCode) {
		this.responseCode = responseCode;
	}

	public Object getResponse() {
		return response;
	}

	public void setResponse(Object response) {
		this.response = response;
	}

	public Object getRequestObj() {
		return requestObj;
	}

	public void setRequestObj(Object requestObj) {
		this.requestObj = requestObj;
	}

	public int getTotalResult() {
		return totalResult;
	}

	public void setTotalResult(int totalResult) {
		this.totalResult = totalResult;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
}
