/*
 * Groups pixel counts into size buckets 1 to 5 and maps buckets back to pixel budgets. It also
 * caches the bucket of the current screen and converts dp to pixels. For buckets 1 to 4 the
 * budgets equal the upper thresholds, and bucket 5 allows 1440*1440.
 */
package android.launcher;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtil {

    /**
     * 0 means the bucket has not been computed yet; because the field is public, resetting it to 0
     * makes the next call measure again.
     */
    public static int sizeBucket = 0;

    public static int getScreenBucket(Context context) {
        if (sizeBucket > 0) {
            return sizeBucket;
        } else {
            sizeBucket = 2;
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            int w = metrics.widthPixels;
            int h = metrics.heightPixels;
            // Width times height gives the same product in either orientation, for example
            // 720x1280 = 921600, which is bucket 4.
            sizeBucket = bucketForPixels(w * h);
            return sizeBucket;
        }
    }

    public static int bucketForPixels(int pixels) {
        if (pixels <= 153600) {
            return 1;
        } else if (pixels <= 307200) {
            return 2;
        } else if (pixels <= 480000) {
            return 3;
        } else if (pixels <= 1296000) {
            return 4;
        } else {
            return 5;
        }
    }

    public static int pixelsForBucket(int bucket) {
        switch (bucket) {
            case 1:
                return 160 * 960;
            case 2:
                return 320 * 960;
            case 3:
                return 500 * 960;
            case 4:
                return 900 * 1440;
            case 5:
                return 1440 * 1440;
            default:
                // Any bucket outside 1 to 5 gets a zero budget, which the decoders treat as
                // failure.
                return 0;
        }
    }

    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to the nearest pixel: 3 dp at
        // density 1.5 is 4.5, which becomes 5.
        return (int) (dp * scale + 0.5f);
    }

}
