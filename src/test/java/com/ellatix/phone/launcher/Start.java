/*
 * Looks the named activity up among the package's declared activities and builds it through its
 * full lifecycle with a MAIN intent. It then drains the main looper so posted work finishes before
 * the view tree is printed and drawn. Native graphics mode makes draw produce real pixels in the
 * saved picture.
 */
package com.ellatix.phone.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Opens one screen as Android does when a user opens it: mvn -q test -Dtest=Start -Dscreen=NAME,
 * NAME being an activity of the manifest. Prints the views it shows and writes target/NAME.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void open() throws Exception {
		// Without -Dscreen the main lock screen is opened.
		String screen = System.getProperty("screen", "LockMainActivity");
		Context context = RuntimeEnvironment.getApplication();
		Class<?> activityClass = null;
		for (ActivityInfo info : context.getPackageManager().getPackageInfo(context.getPackageName(),
				PackageManager.GET_ACTIVITIES).activities) {
			// Matching on the dot-prefixed name stops partial class names from matching; if
			// several entries match, the last one wins.
			if (info.name.endsWith("." + screen)) {
				activityClass = Class.forName(info.name);
			}
		}
		if (activityClass == null) {
			throw new IllegalArgumentException("No activity " + screen + " in the manifest");
		}
		Intent intent = new Intent(context, activityClass).setAction(Intent.ACTION_MAIN);
		Activity activity = Robolectric.buildActivity(activityClass.asSubclass(Activity.class), intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		View root = activity.getWindow().getDecorView();
		print(root, "");
		// setup has laid out the decor view, so its size is the window size; a zero size would
		// make createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The target directory must already exist, since FileOutputStream does not create
		// directories.
		File png = new File("target", screen + ".png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Window picture: " + png.getAbsolutePath());
	}

	private static void print(View view, String indent) {
		// Views that are invisible or gone are skipped together with their whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Only ids whose top byte is the app package's 0x7f are given a name; other ids are
		// printed without one.
		String id = view.getId() > 0 && (view.getId() >>> 24) == 0x7f
				? " id/" + view.getResources().getResourceEntryName(view.getId()) : "";
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		System.out.println(indent + view.getClass().getSimpleName() + id + text);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
