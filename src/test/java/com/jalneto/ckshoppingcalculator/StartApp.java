/*
 * Starts the app's launcher activity as a phone would and saves the screen as a PNG at
 * target/screen.png. It takes the launch intent from the package manager instead of naming
 * MainActivity, so whatever the manifest declares as launcher is shown. Native graphics mode and a
 * fixed screen size let the decor view be drawn into a real bitmap; a showing dialog is drawn
 * centred over a dimmed copy of the screen.
 */
package com.jalneto.ckshoppingcalculator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command: launches the manifest's launcher activity as the phone would, and writes what
 * the screen shows (with an open dialog on top) to target/screen.png.
 * Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp")
public class StartApp {

	@Test
	public void start() throws Exception {
		// The package manager answers from the manifest's launcher entry, so this intent names the
		// activity class to build.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		// The class is loaded by name and checked as an Activity subclass before Robolectric
		// builds it with the launch intent.
		Activity activity = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		// Half a second on the main looper lets posted start-up work, such as the first-run
		// dialog, run before the capture.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));

		View screen = activity.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size, which the fixed qualifiers above set.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		screen.draw(canvas);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Only a dialog still showing is drawn; a dismissed one would otherwise overlay a screen
		// it no longer covers.
		if (dialog != null && dialog.isShowing()) {
			View window = dialog.getWindow().getDecorView();
			// Alpha 128 of 255 draws black at about half strength over the whole screen as the dim
			// behind the dialog.
			canvas.drawARGB(128, 0, 0, 0);
			// Translating by half the size difference centres the dialog; for example, a
			// 1000-pixel screen and an 800-pixel dialog give an offset of 100.
			canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
			window.draw(canvas);
		}
		// The absolute path makes the printed location usable whatever directory the build runs
		// in.
		File png = new File("target/screen.png").getAbsoluteFile();
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen written to " + png);
	}
}
