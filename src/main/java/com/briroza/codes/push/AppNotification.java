/*
 * Builds and posts a system notification from a push payload Bundle, taking one of two paths
 * depending on whether the "wzrk_pn" key is present. With that key, an AsyncTask does the work off
 * the main thread because it may download images. It picks the title, message, style, icons,
 * optional sound and a tap intent that opens SplashActivity with the whole payload attached.
 * Without it, a plain notification shows the Bundle's text directly on the calling thread. Both
 * paths use the current time as request code and notification id.
 */
package com.briroza.codes.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.briroza.codes.ui.SplashActivity;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class AppNotification {
	public static final String SMALL_ICON_NAME = "small_not";
	public static void createAppNotification(final Context context,
			final Bundle extras) {
		// A null Bundle does nothing; on the keyed path the method returns at once while the task
		// runs in the background.
		if (extras != null) {
			Object push = extras.get("wzrk_pn");
			if (push != null) {
				new AsyncTask<Void, Void, Void>() {
					@Override
					protected Void doInBackground(Void... params) {
						try {

							// A missing "nt" title falls back to the app's label, the same
							// fallback used for the "nm" message below.
							String t = extras.getString("nt");
							if (t == null) {
								t = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
							}
							String notifMessage = extras
									.getString("nm");

							if (notifMessage == null) {
								notifMessage = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
							}
							final String icoPath = extras.getString("ico");
							Intent launchIntent;

							if (extras.containsKey("deeplink")) {
									launchIntent = new Intent(context,
											SplashActivity.class);
							} else {
								launchIntent = new Intent(context,
										SplashActivity.class);
							}

							// Bring the app to the foreground
							launchIntent
									.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

							// The full payload is copied onto the launch intent, so SplashActivity
							// receives every push key.
							launchIntent.putExtras(extras);
							// FLAG_CANCEL_CURRENT replaces any pending intent with the same
							// request code; the millisecond-based code makes a clash unlikely, so
							// each notification keeps its own extras.
							final PendingIntent pIntent = PendingIntent
									.getActivity(
											context,
											(int) System.currentTimeMillis(),
											launchIntent,
											PendingIntent.FLAG_CANCEL_CURRENT);

							NotificationCompat.Style style;

							// A big picture is used only when "wzrk_bp" starts with http and its
							// download yields a bitmap; a null bitmap is turned into an exception
							// so the catch falls back to big text, as in the other cases.
							final String bigPictureUrl = extras.getString("wzrk_bp");
							if (bigPictureUrl != null) {
								if (bigPictureUrl.startsWith("http")) {
									try {
										Bitmap bp = getNotificationBitmap(
												bigPictureUrl, false);
										if (bp != null) {
											style = new NotificationCompat.BigPictureStyle()
													.setSummaryText(notifMessage)
													.bigPicture(bp);
										} else {
											throw new Exception(
													"Failed to fetch big picture!");
										}
									} catch (Throwable t1) {
										style = new NotificationCompat.BigTextStyle()
												.bigText(notifMessage);
									}
								} else {
									style = new NotificationCompat.BigTextStyle()
											.bigText(notifMessage);
								}
							} else {
								style = new NotificationCompat.BigTextStyle()
										.bigText(notifMessage);
							}

							int smallIcon;

							// getIdentifier returns 0 when no drawable named small_not exists;
							// that case is thrown so the catch uses the app's icon instead.
							try {
								smallIcon = context
										.getResources()
										.getIdentifier(SMALL_ICON_NAME, "drawable",
												context.getPackageName());
								if (smallIcon == 0)
									throw new IllegalArgumentException();
							} catch (Throwable t1) {
								ApplicationInfo appInfo = context.getApplicationInfo();
								smallIcon = appInfo.icon;
							}

							// The large icon is fetched with the app-icon fallback on, so a
							// missing or failed "ico" still gives a bitmap, while the big picture
							// above passes false and can come back null.
							final NotificationCompat.Builder nb = new NotificationCompat.Builder(
									context).setContentTitle(t)
									.setContentText(notifMessage)
									.setLargeIcon(getNotificationBitmap(icoPath,true))
									.setContentIntent(pIntent)
									.setAutoCancel(true)
									.setStyle(style).setSmallIcon(smallIcon);

							try {
								// Sound is set only for the string "true" or Boolean true; any
								// other value, or an error here, leaves the notification silent.
								if (extras.containsKey("wzrk_sound")) {
									Object n = extras.get("wzrk_sound");
									if ((n instanceof String && ((String) n)
											.equals("true"))
											|| (n instanceof Boolean && ((Boolean) n)
													.booleanValue())) {
										Uri uri = RingtoneManager
												.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
										nb.setSound(uri);
									}
								}
							} catch (Throwable t1) {
								// Sound is optional
							}

							Notification n = nb.build();
							final NotificationManager notificationManager = (NotificationManager) context
									.getSystemService(Context.NOTIFICATION_SERVICE);

							// The time of posting gives each notification its own id.
							notificationManager.notify((int) System.currentTimeMillis(), n);

						} catch (Exception e1) {
							e1.printStackTrace();

						}
						return null;
					}

					// Null or empty icoPath gives the app icon or null, depending on
					// fallbackToAppIcon. A path not starting with http is appended to a fixed icon
					// host prefix. A failed download also falls back when allowed.
					private Bitmap getNotificationBitmap(String icoPath,boolean fallbackToAppIcon)
							throws NullPointerException,
							PackageManager.NameNotFoundException {
						Bitmap bitmap = null;
						if (icoPath == null || icoPath.equals("")) {
							if (fallbackToAppIcon) {
								bitmap = getAppIcon();
							}
						} else {
							String iconURL = icoPath;

							if (!icoPath.startsWith("http")) {
								iconURL = "http://static.wizrocket.com/android/ico/"
										+ "/" + icoPath;
							}

							bitmap = getBitmapFromURL(iconURL);
							if (bitmap == null) {
								if (fallbackToAppIcon) {
									bitmap = getAppIcon();
								}
							}
						}
						return bitmap;
					}

					// Prefers the application logo and falls back to the application icon when the
					// API level is below 9, the logo is null or the logo lookup throws.
					private Bitmap getAppIcon()
							throws NullPointerException, PackageManager.NameNotFoundException {
						Bitmap bm;
						try {
							if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
								throw new Exception(
										"API level is < 9");
							}
							Drawable appLogo = context.getPackageManager()
									.getApplicationLogo(
											context.getApplicationInfo());
							if (appLogo == null) {
								throw new Exception("Logo is null");
							}
							bm = drawableToBitmap(appLogo);
						} catch (Exception t) {
							bm = drawableToBitmap(context
									.getPackageManager()
									.getApplicationIcon(
											context.getApplicationInfo()));
						}
						return bm;
					}

					private Bitmap drawableToBitmap(Drawable drawable)
							throws NullPointerException,
							PackageManager.NameNotFoundException {
						Bitmap bitmap;

						// A BitmapDrawable already holds a bitmap; any other drawable is drawn
						// onto a new ARGB_8888 bitmap of its intrinsic size.
						if (drawable instanceof BitmapDrawable) {
							bitmap = ((BitmapDrawable) drawable).getBitmap();
						} else {
							bitmap = Bitmap
									.createBitmap(
											drawable.getIntrinsicWidth(),
											drawable.getIntrinsicHeight(),
											Bitmap.Config.ARGB_8888);
							Canvas canvas = new Canvas(bitmap);
							drawable.setBounds(0, 0, canvas.getWidth(),
									canvas.getHeight());
							drawable.draw(canvas);
						}

						return bitmap;
					}

					private Bitmap getBitmapFromURL(String srcUrl) {

						// Collapse duplicate slashes, then restore the scheme separator
						String correctedUrl = srcUrl.replace("///", "/");
						correctedUrl = correctedUrl.replace("//", "/");
						correctedUrl = correctedUrl
								.replace("http:/", "http://");
						correctedUrl = correctedUrl
								.replace("https:/", "https://");

						HttpURLConnection connection = null;
						Bitmap myBitmap = null;

						try {
							URL url = new URL(correctedUrl);
							connection = (HttpURLConnection) url
									.openConnection();
							connection.setDoInput(true);
							connection.connect();
							InputStream input = connection.getInputStream();
							myBitmap = BitmapFactory.decodeStream(input);
						} catch (IOException e) {
							return null;
						} finally {
							try {
								if (connection != null) {
									connection.disconnect();
								}
							} catch (Throwable t) {
							}
						}

						return myBitmap;
					}

				}.execute();

			}else{
				// This path runs synchronously and shows the raw Bundle text with the app icon,
				// with no style or sound.
				Intent launchIntent = new Intent(context,
						SplashActivity.class);

				// Bring the app to the foreground
				launchIntent
						.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

				launchIntent.putExtras(extras);
				final PendingIntent pIntent = PendingIntent
						.getActivity(
								context,
								(int) System.currentTimeMillis(),
								launchIntent,
								PendingIntent.FLAG_CANCEL_CURRENT);
				
				final NotificationCompat.Builder nb = new NotificationCompat.Builder(
						context).setContentTitle("Sample Deals")
						.setContentText(extras.toString())
						.setContentIntent(pIntent)
						.setAutoCancel(true)
						.setSmallIcon(context.getApplicationInfo().icon);

					Notification n = nb.build();
					final NotificationManager notificationManager = (NotificationManager) context
							.getSystemService(Context.NOTIFICATION_SERVICE);

					notificationManager.notify((int) System.currentTimeMillis(), n);

					}
		}

	}

}
