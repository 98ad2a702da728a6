/*
 * An AsyncTask run once per request. onPreExecute may show a dialog on the main thread,
 * doInBackground reads the whole reply and calls the IParser off the main thread, and
 * onPostExecute closes the dialog and calls the screen's updateUi. The event and the request
 * object ride along untouched, so the screen can tell which call a reply answers.
 */
package com.briroza.codes.network;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.briroza.codes.parser.IParser;
import com.briroza.codes.ui.BaseActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * GETs a URL off the main thread, has the parser turn the reply into a ServiceResponse and hands
 * that to the screen on the main thread. A failed connection gives an unsuccessful response.
 */
public class ServiceRequest extends AsyncTask<Void, Void, ServiceResponse> {

	private final String url;
	private final int event;
	private final Object requestObj;
	private final IParser parser;
	private final BaseActivity screen;
	private final Context context;
	private final boolean showProgress;
	private ProgressDialog progressDialog;

	public ServiceRequest(String url, int event, Object requestObj, IParser parser,
			BaseActivity screen, Context context, boolean showProgress) {
		this.url = url;
		this.event = event;
		this.requestObj = requestObj;
		this.parser = parser;
		this.screen = screen;
		this.context = context;
		this.showProgress = showProgress;
	}

	@Override
	protected void onPreExecute() {
		if (showProgress) {
			progressDialog = ProgressDialog.show(context, null, "Loading...", true);
		}
	}

	@Override
	protected ServiceResponse doInBackground(Void... params) {
		ServiceResponse response;
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			// Getting the code sends the request. A code of 400 or above reads the error stream,
			// so the server's error body still reaches the parser together with its code.
			int code = connection.getResponseCode();
			InputStream input = code < 400 ? connection.getInputStream()
					: connection.getErrorStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// getErrorStream can return null, which leaves the body empty instead of throwing.
			for (int read; input != null && (read = input.read(buffer)) != -1;) {
				body.write(buffer, 0, read);
			}
			response = parser.parseData(code, body.toString("UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
			response = new ServiceResponse();
			response.setErrorMessage("Could not connect to the server: " + e.getMessage());
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
		// These are set on both paths and after parsing, so they always match this request even if
		// the parser had set them.
		response.setEvent(event);
		response.setRequestObj(requestObj);
		return response;
	}

	@Override
	protected void onPostExecute(ServiceResponse response) {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		screen.updateUi(response);
	}
}
