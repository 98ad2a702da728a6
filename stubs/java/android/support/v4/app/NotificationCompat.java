/*
 * Stand-in for the support library's NotificationCompat, whose support-v4 r7 version lacks the
 * big styles: the builder and the styles hand on to android.app.Notification.Builder and its
 * styles.
 */
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

public class NotificationCompat {

	public static class Builder {
		private final Notification.Builder builder;

		@SuppressWarnings("deprecation")
		public Builder(Context context) {
			// Unlike the support library, which falls back on older platforms, this stub needs the
			// framework Notification.Builder and the styles that the platform must provide.
			builder = new Notification.Builder(context);
		}

		public Builder setContentTitle(CharSequence title) {
			builder.setContentTitle(title);
			return this;
		}

		public Builder setContentText(CharSequence text) {
			builder.setContentText(text);
			return this;
		}

		public Builder setLargeIcon(Bitmap icon) {
			builder.setLargeIcon(icon);
			return this;
		}

		public Builder setContentIntent(PendingIntent intent) {
			builder.setContentIntent(intent);
			return this;
		}

		public Builder setAutoCancel(boolean autoCancel) {
			builder.setAutoCancel(autoCancel);
			return this;
		}

		public Builder setStyle(Style style) {
			// A null style throws here, while the support builder accepts it.
			builder.setStyle(style.style);
			return this;
		}

		public Builder setSmallIcon(int icon) {
			builder.setSmallIcon(icon);
			return this;
		}

		@SuppressWarnings("deprecation")
		public Builder setSound(Uri sound) {
			builder.setSound(sound);
			return this;
		}

		public Notification build() {
			return builder.build();
		}
	}

	public abstract static class Style {
		final Notification.Style style;

		Style(Notification.Style style) {
			this.style = style;
		}
	}

	public static class BigTextStyle extends Style {
		public BigTextStyle() {
			super(new Notification.BigTextStyle());
		}

		public BigTextStyle bigText(CharSequence text) {
			((Notification.BigTextStyle) style).bigText(text);
			return this;
		}
	}

	public static class BigPictureStyle extends Style {
		public BigPictureStyle() {
			super(new Notification.BigPictureStyle());
		}

		public BigPictureStyle setSummaryText(CharSequence text) {
			((Notification.BigPictureStyle) style).setSummaryText(text);
			return this;
		}

		public BigPictureStyle bigPicture(Bitmap picture) {
			((Notification.BigPictureStyle) style).bigPicture(picture);
			return this;
		}
	}
}
