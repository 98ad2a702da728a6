/*
 * Starts the app under Robolectric, its host here, with the web-API stand-in running: the
 * manifest's launcher activity opens, the screen it starts is followed, drawn to
 * target/home.png, and its title printed. Run by the README's start command, not by the tests.
 */
package webapi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

	@Test
	public void start() throws Exception {
		WebApiServer server = WebApiServer.start();
		try {
			Context app = RuntimeEnvironment.getApplication();
			Activity launcher = launch(app.getPackageManager().getLaunchIntentForPackage(
					app.getPackageName()));
			Activity screen = launch(shadowOf(launcher).getNextStartedActivity());
			View decor = screen.getWindow().getDecorView();
			int width = app.getResources().getDisplayMetrics().widthPixels;
			int height = app.getResources().getDisplayMetrics().heightPixels;
			decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
			decor.layout(0, 0, width, height);
			Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			decor.draw(new Canvas(bitmap));
			try (FileOutputStream out = new FileOutputStream("target/home.png")) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println(launcher.getClass().getSimpleName() + " opened "
					+ screen.getClass().getSimpleName() + ", titled \""
					+ screen.getActionBar().getTitle() + "\"; its screen is in target/home.png");
		} finally {
			server.stop();
		}
	}

	private static Activity launch(Intent intent) throws Exception {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup().get();
	}
}
