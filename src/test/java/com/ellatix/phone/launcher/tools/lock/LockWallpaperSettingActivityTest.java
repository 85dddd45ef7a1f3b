/*
 * Checks that tapping a tile in the lock wallpaper gallery saves its index and moves the selection
 * mark, and that a lock style view then draws with the saved wallpaper. Native graphics mode is
 * needed so that drawing into a bitmap makes real pixels that can be read back.
 */
package com.ellatix.phone.launcher.tools.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import com.ellatix.phone.launcher.AppTestCase;
import com.ellatix.phone.launcher.tools.lock.view.LockStyle0View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LockWallpaperSettingActivityTest extends AppTestCase {

	@Test
	public void tapSavesTheLockWallpaperThatTheLockViewDraws() {
		settings().setLockWallpaperIndex(2);
		LockWallpaperSettingActivity activity = Robolectric.setupActivity(LockWallpaperSettingActivity.class);
		// The gallery field is read straight from the activity. The selected tile is the only one
		// with a background; every other tile has none.
		ViewGroup gallery = activity.gallery;
		assertNotNull(gallery.getChildAt(2).getBackground());
		assertNull(gallery.getChildAt(4).getBackground());

		gallery.getChildAt(4).performClick();
		assertEquals(4, settings().getLockWallpaperIndex());
		assertNotNull(gallery.getChildAt(4).getBackground());
		assertNull(gallery.getChildAt(2).getBackground());

		// A style 0 view is laid out at 320 by 470 and drawn into an offscreen bitmap. The pixel
		// at 160, 300 must have the expected colour, which shows that the saved index 4 reaches
		// the lock view.
		LockStyle0View lock = new LockStyle0View(app);
		lock.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
		lock.layout(0, 0, 320, 470);
		Bitmap screen = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
		lock.draw(new Canvas(screen));
		assertEquals(0xFFEF6C00, screen.getPixel(160, 300));
	}
}
