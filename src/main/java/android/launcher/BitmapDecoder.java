/*
 * Decodes an image from a resource or a file and scales it to fit inside a requested width and
 * height. Decoding runs in two passes: a bounds-only pass reads the image size, then a pixel
 * budget is chosen from the ScreenUtil buckets of the screen and of the image. That budget sets a
 * sampling factor through calculateInSampleSize and computeSampleSize. A uniform matrix scale then
 * keeps the aspect ratio, and any exception or OutOfMemoryError ends in a null return.
 */
package android.launcher;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.ellatix.phone.launcher.LauncherApplication;

import java.io.File;

public class BitmapDecoder {

    public static Bitmap decodeSampledResource(Resources res, int resId, int reqWidth, int reqHeight) {
        // Non-positive sizes return null before any decoding is done.
        if (reqWidth <= 0 || reqHeight <= 0) {
            return null;
        }
        try {
            // First decode with inJustDecodeBounds=true to check dimensions
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(res, resId, options);

            // Limit the pixel budget by the smaller of the screen and image size buckets
            int screenBucket = ScreenUtil.getScreenBucket(LauncherApplication.getContext());
            int drawableBucket = ScreenUtil.bucketForPixels(options.outWidth * options.outHeight);
            // An image above 1296000 pixels is treated as bucket 4, so its budget is never larger
            // than 900*1440, even on a bucket-5 screen.
            if (drawableBucket == 5) {
                drawableBucket = 4;
            }

            int maxPixels = 0;
            // The budget comes from the smaller bucket: a 1080x1920 screen is bucket 5 and a
            // 600x800 image is bucket 3, which gives 500*960 = 480000 pixels.
            if (drawableBucket > screenBucket) {
                maxPixels = ScreenUtil.pixelsForBucket(screenBucket);
            } else {
                maxPixels = ScreenUtil.pixelsForBucket(drawableBucket);
            }
            // pixelsForBucket returns zero only for a bucket outside 1 to 5.
            if (maxPixels <= 0) {
                return null;
            }

            // The budget is also capped at the requested area, for example 60000 for a 200x300
            // request, so sampling keeps no more pixels than the target can show.
            maxPixels = Math.min(maxPixels, reqWidth * reqHeight);

            // Calculate inSampleSize
            options.inSampleSize = calculateInSampleSize(options, -1, maxPixels);

            // Decode bitmap with inSampleSize set
            options.inJustDecodeBounds = false;
            // If decoding returns null, the next line throws, and the catch below turns that into
            // a null return.
            Bitmap bitmap = BitmapFactory.decodeResource(res, resId, options);

            float scaleY = (float) reqHeight / (float) bitmap.getHeight();
            float scaleX = (float) reqWidth / (float) bitmap.getWidth();

            Matrix matrix = new Matrix();
            // Taking the smaller ratio makes the image fit inside the box: a 400x300 bitmap in a
            // 200x200 box gives scaleX 0.5 and scaleY 0.667, so 0.5 is used and the result is
            // 200x150.
            float scale = scaleX;
            if (!(scaleY > scaleX)) {
                scale = scaleY;
            }

            matrix.postScale(scale, scale);

            // Filtering is on, and when the sampled bitmap is smaller than the box the scale is
            // above 1, so the image is enlarged.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Bitmap decodeSampledFile(String imagePath, float reqWidth, float reqHeight) {
        // A null path, a non-positive size or a missing file returns null without decoding.
        if ((imagePath == null || reqWidth <= 0 || reqHeight <= 0 || !(new File(imagePath)
                .exists()))) {
            return null;
        }
        try {
            // First decode with inJustDecodeBounds=true to check dimensions
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath, options);

            // Limit the pixel budget by the smaller of the screen and image size buckets
            int screenBucket = ScreenUtil.getScreenBucket(LauncherApplication.getContext());
            int drawableBucket = ScreenUtil.bucketForPixels(options.outWidth * options.outHeight);
            if (drawableBucket == 5) {
                drawableBucket = 4;
            }

            int maxPixels = 0;
            if (drawableBucket > screenBucket) {
                maxPixels = ScreenUtil.pixelsForBucket(screenBucket);
            } else {
                maxPixels = ScreenUtil.pixelsForBucket(drawableBucket);
            }
            // Unlike the resource path, this budget is not capped at reqWidth * reqHeight, so the
            // sampled bitmap may hold more pixels than the target before the matrix scale.
            if (maxPixels <= 0) {
                return null;
            }

            // Calculate inSampleSize
            options.inSampleSize = calculateInSampleSize(options, -1, maxPixels);

            // Decode bitmap with inSampleSize set
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);

            float scaleY = reqHeight / (float) bitmap.getHeight();
            float scaleX = reqWidth / (float) bitmap.getWidth();
            Matrix matrix = new Matrix();
            float scale = scaleX;
            if (!(scaleY > scaleX)) {
                scale = scaleY;
            }

            matrix.postScale(scale, scale);

            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Rounds the raw sample size up to a power of two when it is 8 or less, and to a multiple of 8
     * above that: 3 becomes 4, and 10 becomes 16. Pass -1 for either bound to turn it off.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        int initialSize = computeSampleSize(options, minSideLength, maxNumOfPixels);

        int roundedSize;
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            // For 17, (17 + 7) / 8 * 8 gives 24.
            roundedSize = (initialSize + 7) / 8 * 8;
        }

        return roundedSize;
    }

    /**
     * The lower bound is the smallest factor s with w*h/s² within the pixel budget. The upper
     * bound limits how far the shorter side may shrink below minSideLength, and it is 128 when no
     * side length is given.
     */
    private static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        int initialSize;

        double w = options.outWidth;
        double h = options.outHeight;

        // For a 2000x1500 image and a budget of 480000, sqrt(3000000 / 480000) = 2.5, which rounds
        // up to 3; calculateInSampleSize then makes it 4.
        int lowerBound = (maxNumOfPixels == -1) ? 1 :
                (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));

        int upperBound = (minSideLength == -1) ? 128 :
                (int) Math.min(Math.floor(w / minSideLength),
                        Math.floor(h / minSideLength));

        // When both bounds conflict, the pixel budget wins.
        if (upperBound < lowerBound) {
			/* return the larger one when there is no overlapping zone.*/
            return lowerBound;
        }

        if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
            initialSize = 1;
        } else if (minSideLength == -1) {
            initialSize = lowerBound;
        } else {
            initialSize = upperBound;
        }

        return initialSize;
    }

}
