/*
 * Callback through which a host pushes fresh data into a fragment.
 */
package com.briroza.codes.listener;

public interface UpdateFragmentUi {
	public void onUpdateUI(Object data);
}
