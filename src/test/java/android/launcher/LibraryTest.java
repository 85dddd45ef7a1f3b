/*
 * Unit tests of the shared helpers against a fresh test application: settings defaults and
 * persistence, the preferences singleton, bitmap sample sizes and sampled decoding, screen size
 * buckets and dp rounding, object pools, and the animation frame guard.
 */
package android.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.ellatix.phone.launcher.AnimationFrameGuard;
import com.ellatix.phone.launcher.AppTestCase;
import com.freecup.launcher.R;

import org.junit.Test;

public class LibraryTest extends AppTestCase {

	@Test
	public void launcherSettingsDefaultsAndSavedValuesShareOneFile() {
		LauncherSettings settings = LauncherSettings.getInstance();
		assertTrue(settings.isLockEnabled() && settings.isUnlockSoundEnabled() && settings.isUnlockVibrateEnabled());
		assertNull(settings.getSecurityPasscode());
		assertEquals(0, settings.getLastShowRateTime());

		settings.setSecurityPasscode("4321");
		settings.setLockEnabled(false);
		// A second LauncherSettings on the same application sees values written through the
		// singleton, so both read one stored file.
		LauncherSettings other = new LauncherSettings(app);
		assertEquals("4321", other.getSecurityPasscode());
		assertFalse(other.isLockEnabled());
	}

	@Test
	public void appPreferencesKeepTheFirstContextAndThePackageFile() {
		AppPreferences preferences = AppPreferences.getInstance(app);
		// Once the instance exists, getInstance ignores its argument, even null, and returns the
		// first instance.
		assertSame(preferences, AppPreferences.getInstance(null));
		preferences.putInt("count", 3);
		preferences.putBoolean("seen", true);
		assertEquals(3, app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).getInt("count", 0));
		assertTrue(preferences.getBoolean("seen", false));
		assertEquals(7, preferences.getInt("missing", 7));
	}

	@Test
	public void sampleSizeRoundsUpToPowersOfTwoThenMultiplesOfEight() {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.outWidth = 4000;
		options.outHeight = 3000;
		// The image is 4000 by 3000, or 12,000,000 pixels. Sample 2 leaves 3,000,000, which is
		// over 1,296,000, while sample 4 leaves 1000 by 750 = 750,000, so the result is 4.
		assertEquals(4, BitmapDecoder.calculateInSampleSize(options, -1, 1296000));
		// The limit here is about 148,148. Sample 8 leaves 187,500, which is too many, so the
		// result is the next power of two, 16, which leaves 46,875.
		assertEquals(16, BitmapDecoder.calculateInSampleSize(options, -1, 12000000 / 81));
		// The limit here is about 41,522. Sample 16 leaves 46,875, still too many, so the result
		// steps to the next multiple of eight, 24, which leaves about 20,833.
		assertEquals(24, BitmapDecoder.calculateInSampleSize(options, -1, 12000000 / 289));
		// -1 for both limits means no constraint, so there is no downsampling.
		assertEquals(1, BitmapDecoder.calculateInSampleSize(options, -1, -1));
		// A width limit of 500 with no pixel limit gives 4000 / 500 = 8.
		assertEquals(8, BitmapDecoder.calculateInSampleSize(options, 500, -1));
	}

	@Test
	public void decodedResourceFitsTheBoxWithItsAspectKept() {
		Bitmap bitmap = BitmapDecoder.decodeSampledResource(app.getResources(), R.drawable.wallpaper_0, 45, 45);
		assertEquals(45, bitmap.getHeight());
		// The height fills the 45-pixel box and the width follows the image's aspect, allowing one
		// pixel of rounding.
		assertTrue(bitmap.getWidth() <= 26 && bitmap.getWidth() >= 25);
		// A zero box side and a missing file both yield null rather than an exception.
		assertNull(BitmapDecoder.decodeSampledResource(app.getResources(), R.drawable.wallpaper_0, 0, 45));
		assertNull(BitmapDecoder.decodeSampledFile("/no/such/file.png", 45, 45));
	}

	@Test
	public void screenBucketsAndDensityRounding() {
		// 153,600 pixels is the top of bucket 1, and one pixel more moves to bucket 2.
		assertEquals(1, ScreenUtil.bucketForPixels(153600));
		assertEquals(2, ScreenUtil.bucketForPixels(153601));
		assertEquals(4, ScreenUtil.bucketForPixels(1296000));
		assertEquals(5, ScreenUtil.bucketForPixels(1920 * 1080));
		// pixelsForBucket gives each bucket's upper bound and 0 past the last bucket.
		assertEquals(1296000, ScreenUtil.pixelsForBucket(4));
		assertEquals(0, ScreenUtil.pixelsForBucket(6));
		int bucket = ScreenUtil.getScreenBucket(app);
		// After the first measurement getScreenBucket returns the nonzero sizeBucket field instead
		// of measuring again.
		ScreenUtil.sizeBucket = 5;
		assertEquals(5, ScreenUtil.getScreenBucket(app));
		assertEquals(ScreenUtil.bucketForPixels(app.getResources().getDisplayMetrics().widthPixels
				* app.getResources().getDisplayMetrics().heightPixels), bucket);
		app.getResources().getDisplayMetrics().density = 1.5f;
		// 3 dp at density 1.5 is 4.5 px, which rounds to 5.
		assertEquals(5, ScreenUtil.dpToPx(app, 3));
	}

	@Test
	public void poolsHandOutTheLastReleasedAndRefuseDoublesAndOverflow() {
		// With capacity 2, releasing the same object twice throws, a third object is refused, and
		// acquire returns the most recently released object first.
		Pools.Pool<Object> pool = new Pools.SynchronizedPool<>(2);
		Object first = new Object();
		Object second = new Object();
		assertNull(pool.acquire());
		assertTrue(pool.release(first));
		try {
			pool.release(first);
			fail("released twice");
		} catch (IllegalStateException expected) {
		}
		assertTrue(pool.release(second));
		assertFalse(pool.release(new Object()));
		assertSame(second, pool.acquire());
		assertSame(first, pool.acquire());
		try {
			new Pools.SimplePool<Object>(0);
			fail("empty pool");
		} catch (IllegalArgumentException expected) {
		}
	}

	@Test
	public void frameGuardHoldsTheAnimationAtItsStartUntilFramesAreDrawn() {
		View view = new View(app);
		// While tracking is on, the guarded animator stays at play time 0 when set to 500; once
		// tracking is off the set time holds.
		AnimationFrameGuard.install(view);
		ValueAnimator animator = ValueAnimator.ofFloat(0, 1).setDuration(1000);
		new AnimationFrameGuard(animator, view);
		animator.setCurrentPlayTime(500);
		assertEquals(0, animator.getCurrentPlayTime());

		AnimationFrameGuard.setTracking(false);
		animator.setCurrentPlayTime(500);
		assertEquals(500, animator.getCurrentPlayTime());
	}
}
