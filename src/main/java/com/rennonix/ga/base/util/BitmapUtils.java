package com.rennonix.ga.base.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;

import java.io.IOException;

/**
 * Bitmap sampling, scaling and rotation.
 */
public final class BitmapUtils {

    private static final String TAG = "BitmapUtils";

    private BitmapUtils() {
    }

    /**
     * The sample size that brings a width x height picture near minSideLength on its short side
     * and under maxNumOfPixels: the larger of short-side / minSideLength and
     * ceil(sqrt(pixels / maxNumOfPixels)), rounded up to a power of two up to 8 and to a multiple
     * of 8 above. A limit of 0 or less is no limit; never less than 1.
     */
    public static int computeSampleSize(int width, int height, int minSideLength, int maxNumOfPixels) {
        int lowerBound = 1;
        if (maxNumOfPixels > 0 && width > 0 && height > 0) {
            lowerBound = (int) Math.ceil(Math.sqrt((double) width * height / maxNumOfPixels));
        }
        int initial = lowerBound;
        if (minSideLength > 0) {
            initial = Math.max(Math.min(width / minSideLength, height / minSideLength), lowerBound);
        }
        if (initial <= 1) {
            return 1;
        }
        if (initial <= 8) {
            return Integer.highestOneBit(initial - 1) << 1;
        }
        return (initial + 7) / 8 * 8;
    }

    /** The clockwise rotation the picture's EXIF orientation records: 0, 90, 180 or 270. */
    public static int readPictureDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            Log.w(TAG, "no exif for %s: %s", path, e.getMessage());
            return 0;
        }
    }

    /**
     * The bitmap turned clockwise by degrees; with recycle the source is recycled when a new
     * bitmap is made. A null bitmap or 0 degrees gives the source back.
     */
    public static Bitmap rotateBitmap(Bitmap source, int degrees, boolean recycle) {
        if (source == null || degrees % 360 == 0) {
            return source;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees, source.getWidth() / 2f, source.getHeight() / 2f);
        Bitmap rotated = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        if (recycle && rotated != source) {
            source.recycle();
        }
        return rotated;
    }

    /**
     * The bitmap scaled by scale (sides rounded); the same size gives the source back. With
     * recycle the source is recycled when a new bitmap is made.
     */
    public static Bitmap resizeBitmapByScale(Bitmap source, float scale, boolean recycle) {
        int width = Math.round(source.getWidth() * scale);
        int height = Math.round(source.getHeight() * scale);
        if (width == source.getWidth() && height == source.getHeight()) {
            return source;
        }
        Bitmap.Config config = source.getConfig() != null ? source.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap target = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), config);
        Canvas canvas = new Canvas(target);
        canvas.scale(scale, scale);
        canvas.drawBitmap(source, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG));
        if (recycle) {
            source.recycle();
        }
        return target;
    }
}
