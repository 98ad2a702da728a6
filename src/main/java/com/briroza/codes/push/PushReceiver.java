package com.briroza.codes.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives push messages (com.google.android.c2dm.intent.RECEIVE) and posts them as
 * notifications.
 */
public class PushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// Passes the message's extras unchanged, and the notification is built from them.
		AppNotification.createAppNotification(context, intent.getExtras());
	}
}
