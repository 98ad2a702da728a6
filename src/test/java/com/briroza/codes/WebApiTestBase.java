package com.briroza.codes;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import webapi.WebApiServer;

/**
 * Runs each test with the web-API stand-in of stubs/ answering the app's requests.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class WebApiTestBase {

	private WebApiServer server;

	@Before
	public void startServer() throws Exception {
		server = WebApiServer.start();
	}

	@After
	public void stopServer() {
		// Stopping here lets the next test start its own server.
		server.stop();
	}

	/** Runs the main looper until the requests in flight have delivered what done waits for. */
	protected static void waitUntil(Callable<Boolean> done) throws Exception {
		// Fails after 10 seconds instead of hanging on a request that never answers.
		long end = System.currentTimeMillis() + 10000;
		// Responses come back on other threads and post to the paused main looper, so it is idled
		// before each check.
		shadowOf(Looper.getMainLooper()).idle();
		while (!done.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for the request");
			}
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
