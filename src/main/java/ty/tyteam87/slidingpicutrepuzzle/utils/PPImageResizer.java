package ty.tyteam87.slidingpicutrepuzzle.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * Decodes pictures no larger than needed and scales them to the screen.
 */
public class PPImageResizer {

    /**
     * The largest power of two that keeps the decoded picture at least the requested size, e.g.
     * 2000x2000 for 480x800 -> 2.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        while (options.outWidth / (inSampleSize * 2) >= reqWidth
                && options.outHeight / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }

    /**
     * Gives null when there is no such file or it is not a picture.
     */
    public static Bitmap decodeSampledBitmapFromFile(String path, int reqWidth, int reqHeight) {
        if (!new File(path).isFile()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Scales with one factor for both axes so the picture fits the size, e.g. 240x320 into
     * 480x800 -> 480x640.
     */
    public static Bitmap decodeSampledBitmapFromBitmapByMatrixScale(Bitmap bitmap, int reqWidth, int reqHeight) {
        float scale = Math.min((float) reqWidth / bitmap.getWidth(), (float) reqHeight / bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * scale),
                (int) (bitmap.getHeight() * scale), true);
    }

    public static Bitmap decodeSampledBitmapFromResourceByMatrixScale(Resources res, int resId, int reqWidth,
                                                                       int reqHeight) {
        return decodeSampledBitmapFromBitmapByMatrixScale(
                decodeSampledBitmapFromResource(res, resId, reqWidth, reqHeight), reqWidth, reqHeight);
    }
}
