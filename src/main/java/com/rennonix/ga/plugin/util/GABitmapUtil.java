/*
 * Holds static helpers that decode, downsample, resize and encode bitmaps and write them out as
 * upload and thumbnail files. Most decoders read only the bounds in a first pass, work out a
 * sample factor from the width and height, then decode for real with that factor.
 * compressAndSaveUploadImage is the main upload path: it decodes a scaled image, writes it as a
 * "_big" JPEG in the app thumbnail directory and hands the same bitmap to saveSmallImage, which
 * shrinks it if needed and writes the "_small" JPEG. The channel variants do the same into a
 * directory the caller chooses. Some methods recycle the bitmaps they write, so callers must not
 * reuse those bitmaps afterwards.
 */
package com.rennonix.ga.plugin.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;

import com.rennonix.ga.base.config.AppConfig;
import com.rennonix.ga.base.util.BitmapUtils;
import com.rennonix.ga.base.util.FileUtils;
import com.rennonix.ga.base.util.Log;
import com.rennonix.ga.base.util.ResourceHelper;
import com.rennonix.ga.base.util.StringUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import unnamed.ExceptionReporter;

public class GABitmapUtil {

    public static final String TAG = "GABitmapUtil";
    /**
     * JPEG quality used when no quality is given; thumbnails are written at 100 instead.
     */
    public static final int DEFAULT_JPEG_QUALITY = 70;
    // 游戏圈，图片最大限制
    public static final int MAX_LIMIT_BOUND_FOR_GAME_CIRCLE = 720;
    // 普通图片，图片最大限制
    public static final int MAX_LIMIT_BOUND = 1080;
    /**
     * Lower limit for the target long side in computeMinSideLength; smaller requests are raised to
     * 160.
     */
    public static final int MIN_LIMIT_BOUND = 160;
    /**
     * saveSmallImage scales any image wider or taller than the 320 maxima, passing 320 as the side
     * length and 160 * 160 * 8 = 204800 as the pixel bound.
     */
    public static final int SMALL_IMAGE_MIN_WIDTH = 160;
    public static final int SMALL_IMAGE_MIN_HEIGHT = 160;
    public static final int SMALL_IMAGE_MAX_WIDTH = 320;
    public static final int SMALL_IMAGE_MAX_HEIGHT = 320;
    /**
     * Appended to a shared base name, so one upload yields base + "_big" and base + "_small".
     */
    public static final String UPLOAD_SMALL_IMAGE_SUFFIX = "_small";
    public static final String UPLOAD_BIG_IMAGE_SUFFIX = "_big";

    public static byte[] bitmapToJPEGBytes(Bitmap bitmap, int quality) {
        if (bitmap == null) {
            Log.e(TAG, "bitmapToJPEGBytes null bitmap");
            return null;
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // Quality runs from 0 to 100; the compressed bytes collect in memory, and the bitmap
        // itself is not recycled.
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream);
        return byteArrayOutputStream.toByteArray();
    }

    public static byte[] bitmapToJPEGBytes(Bitmap bitmap) {
        return bitmapToJPEGBytes(bitmap, DEFAULT_JPEG_QUALITY);
    }

    /**
     * 将图片按照某个尺寸比例压缩
     */
    public static Bitmap decodeScaledBitmap(final String path) {
        // by default use min side to decide bitmap size
        return decodeScaledBitmap(path, 0 /* maxSideLength */);
    }

    /**
     * Needs two decodes: the first only fills outWidth and outHeight. With maxSideLength 0, a
     * 4000x3000 photo gets computeMinSideLength = 810 and a pixel bound of 810 * 810 * 2 =
     * 1312200. The result is then rotated by the orientation angle read from the file.
     */
    public static Bitmap decodeScaledBitmap(String path, int maxSideLength) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int originalWidth = opts.outWidth;
        int originalHeight = opts.outHeight;

        if (maxSideLength == 0) {
            maxSideLength = computeMinSideLength(originalWidth, originalHeight);
        }

        opts.inSampleSize = BitmapUtils
            .computeSampleSize(originalWidth, originalHeight, maxSideLength, maxSideLength * maxSideLength * 2);
        opts.inJustDecodeBounds = false;
        Bitmap b = BitmapFactory.decodeFile(path, opts);
        return BitmapUtils.rotateBitmap(b, BitmapUtils.readPictureDegree(path), true);
    }

    public static Bitmap resizeImageMaxSize(String filename, int MAX_IMAGE_SIZE) throws IOException {
        BufferedInputStream in1 =
            new BufferedInputStream(new FileInputStream(new File(filename))); // 获取原始文件输入流
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true; // 设置只返回图片的实际大小，而不返回实际内容
        // The first stream is consumed by the bounds pass, so a second stream is opened for the
        // real decode.
        BitmapFactory.decodeStream(in1, null, opts); // 获取文件实际大小
        in1.close();
        int st = 0;
        // 获取压缩比例
        while ((opts.outWidth >> st) > MAX_IMAGE_SIZE || (opts.outHeight >> st) > MAX_IMAGE_SIZE)
            st++;
        BufferedInputStream in2 = new BufferedInputStream(new FileInputStream(new File(filename)));
        opts.inSampleSize = (int)Math.pow(2.0D, st);
        opts.inJustDecodeBounds = false; // 重新返回图片实际内容
        Bitmap bmp = BitmapFactory.decodeStream(in2, null, opts);
        try {
            in2.close();
        } catch (Exception e) {
            ExceptionReporter.report(e);
        }
        return BitmapUtils.rotateBitmap(bmp, BitmapUtils.readPictureDegree(filename), true);
    }

    /**
     * Given a resId, resize that image to given size
     */
    public static Bitmap resizeImageSize(int resId, int size) {
        Resources resources = ResourceHelper.getRes();

        Bitmap bitmapOrg = BitmapFactory.decodeResource(resources, resId);
        if (null == bitmapOrg) {
            return null;
        }

        int width = bitmapOrg.getWidth();
        int height = bitmapOrg.getHeight();
        float scaleWidth = (float)size / width;
        float scaleHeight = (float)size / height;

        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);

        // 创建新的图片
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmapOrg, 0, 0, width, height, matrix, true);
        // createBitmap may return the source when no change is needed, so the original is recycled
        // only when a new bitmap was produced.
        if (resizedBitmap != bitmapOrg) {
            bitmapOrg.recycle();
        }
        return resizedBitmap;
    }

    /**
     * given an image and a pair of dimensions, return a scaled version of the image that fits
     * inside that rectangle.
     */
    public static Bitmap scaleBitmap(final Bitmap original, int maxSideLength, int maxPixels,
        boolean shouldResize) {
        if (original == null) {
            Log.w(TAG, "invalid original bitmap");
            return null;
        }

        // 如果没有指定参数，都设置为图片宽高度中较小者
        if (maxSideLength == 0)
            maxSideLength = computeMinSideLength(original.getWidth(), original.getHeight());
        // With both arguments 0, the bound becomes twice the square of the computed side length.
        if (maxPixels == 0) maxPixels = maxSideLength * maxSideLength * 2;

        int inSampleSize = BitmapUtils
            .computeSampleSize(original.getWidth(), original.getHeight(), maxSideLength, maxPixels);
        // An inSampleSize of 2 gives a scale of 0.5.
        float scale = 1.0f / inSampleSize;

        return BitmapUtils.resizeBitmapByScale(original, scale, shouldResize);
    }

    /**
     * 计算图片的最短边
     */

    public static int computeMinSideLength(int width, int height, int sharpLength) {
        // Scales the short side by the same ratio that brings the long side to sharpLength. With
        // the default of 1080, 4000x3000 gives ratio 3.70 and 810, while 800x600 gives ratio 0.74
        // and 810, which is larger than the original short side.
        sharpLength = sharpLength > MIN_LIMIT_BOUND ? sharpLength : MIN_LIMIT_BOUND;
        int res = width > height ? height : width;
        int longSide = (width > height ? width : height) * 1;
        float ratio = longSide / (float) sharpLength;
        int result = (int) (res / ratio);
        return result;
    }

    public static int computeMinSideLength(int width, int height) {
        return computeMinSideLength(width, height, MAX_LIMIT_BOUND);
    }

    /**
     * 用于获取图片的大小
     *
     * @param imagePath the path of image
     * @param size      receives the width and height of image
     */
    public static void getBitmapSize(String imagePath, int[] size) {
        // Arrays shorter than two elements are left untouched; no pixel data is decoded.
        if (size != null && size.length >= 2) {
            BitmapFactory.Options newOpts = new BitmapFactory.Options();
            // 开始读入图片，此时把options.inJustDecodeBounds 设回true了
            newOpts.inJustDecodeBounds = true; // 只得到原始大小
            BitmapFactory.decodeFile(imagePath, newOpts);// 此时返回bm为空
            size[0] = newOpts.outWidth;
            size[1] = newOpts.outHeight;
        }
    }

    public static byte[] compressImageFromFile(String file) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;// 开始读入图片，此时把options.inJustDecodeBounds 设回true了
        Bitmap bitmap = BitmapFactory.decodeFile(file, newOpts);// 此时返回bm为空
        newOpts.inJustDecodeBounds = false;
        int width = newOpts.outWidth;
        int height = newOpts.outHeight;
        // 缩放比，由于是固定比例缩放，只用高或者宽其中的一个数据进行计算即可
        int be = 1;// 就是不缩放
        int limiteWidth = MAX_LIMIT_BOUND_FOR_GAME_CIRCLE;
        int limiteHeight = MAX_LIMIT_BOUND_FOR_GAME_CIRCLE;
        // The sample factor is the longer side divided by 720, truncated: 2000x1500 gives 2, and
        // 1000x900 gives 1. The decoder rounds factors that are not powers of two down to a power
        // of two.
        if (width >= height && width > limiteWidth) {// 如果宽度大的话根据宽度固定大小缩放
            be = (int)(newOpts.outWidth / (float)limiteWidth);
        } else if (width < height && height > limiteHeight) {// 如果高度高的话根据高度固定大小缩放
            be = (int)(newOpts.outHeight / (float)limiteHeight);
        }
        // Keeps the factor at least 1 when the division truncates to 0.
        if (be <= 0) {
            be = 1;
        }
        newOpts.inSampleSize = be;// 设置缩放比例

        bitmap = BitmapFactory.decodeFile(file, newOpts);

        return bitmapToJPEGBytes(bitmap);
    }

    /**
     * 将图片按照固定大小的倍数进行压缩
     */
    public static Bitmap decodeFileMaxSize(String path, float maxSize) {
        return decodeFileMaxSize(path, maxSize, maxSize);
    }

    /**
     * 将图片按照固定大小的倍数进行压缩
     */
    public static Bitmap decodeFileMaxSize(String path, float maxWidth, float maxHeight) {

        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;// 开始读入图片，此时把options.inJustDecodeBounds 设回true了
        Bitmap bitmap = BitmapFactory.decodeFile(path, newOpts);// 此时返回bm为空
        newOpts.inJustDecodeBounds = false;
        int width = newOpts.outWidth;
        int height = newOpts.outHeight;
        // 缩放比，由于是固定比例缩放，只用高或者宽其中的一个数据进行计算即可
        int be = 1;// 就是不缩放
        // Same rule as compressImageFromFile with caller bounds: 3000x2000 with a maxWidth of 1000
        // gives a factor of 3, while an image already within its bound keeps a factor of 1.
        if (width >= height && width > maxWidth) {// 如果宽度大的话根据宽度固定大小缩放
            be = (int)(newOpts.outWidth / (float)maxWidth);
        } else if (width < height && height > maxHeight) {// 如果高度高的话根据高度固定大小缩放
            be = (int)(newOpts.outHeight / (float)maxHeight);
        }
        if (be <= 0) {
            be = 1;
        }
        newOpts.inSampleSize = be;// 设置缩放比例

        bitmap = BitmapFactory.decodeFile(path, newOpts);
        return bitmap;
    }

    public static String compressAndSaveUploadImage(String srcImgPath) {
        Bitmap smallImgBitmap = GABitmapUtil.decodeScaledBitmap(srcImgPath);
        if (smallImgBitmap == null) {
            Log.e(TAG, "compressAndSaveUploadImage decode bitmap null");
            return null;
        }

        // save big image
        byte[] smallImgBytes = GABitmapUtil.bitmapToJPEGBytes(smallImgBitmap);
        long msgNameTime = System.currentTimeMillis();
        String msgName = "img_" + "msg_" + msgNameTime;

        String imgDir = AppConfig.getFileConfig().getAppThumbDirPath();
        String urlSmallImgName = imgDir + msgName + UPLOAD_BIG_IMAGE_SUFFIX;
        // The directory path is joined by plain concatenation, so it must end with a separator.
        boolean successSaveBig = FileUtils.writeFile(urlSmallImgName, smallImgBytes);
        if (!successSaveBig) {
            smallImgBitmap.recycle();
            return null;
        }

        // saveSmallImage takes over the bitmap and recycles it; its result is not checked, so the
        // base path is returned even when the small file failed.
        saveSmallImage(smallImgBitmap, msgName + UPLOAD_SMALL_IMAGE_SUFFIX);
        // Returns the base path without a suffix; callers append "_big" or "_small" to reach a
        // file.
        return imgDir + msgName;
    }

    public static String compressAndSaveChannelSmallImage(String dir, int secondType, String extraFileName,
        byte[] smallImgByte) {
        // Bad bytes decode to null, which makes saveSmallImageWithDir return false, so this method
        // returns null.
        Bitmap smallImgBitmap = BitmapFactory.decodeByteArray(smallImgByte, 0, smallImgByte.length);
        // For example, secondType 3 with extraFileName "abc" gives "3abc_small".
        String fileName = secondType + extraFileName + UPLOAD_SMALL_IMAGE_SUFFIX;
        if (!saveSmallImageWithDir(smallImgBitmap, fileName, dir)) {
            return null;
        }
        return dir + fileName;
    }

    private static String saveAndGetSmallImagePath(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        long msgNameTime = System.currentTimeMillis();
        String msgName = "img_" + "msg_" + msgNameTime;
        // Uses the same time-based base name as uploads, and returns the full thumbnail path only
        // when the write succeeded.
        if (saveSmallImage(bitmap, msgName + UPLOAD_SMALL_IMAGE_SUFFIX)) {
            return AppConfig.getFileConfig().getAppThumbDirPath() + msgName + UPLOAD_SMALL_IMAGE_SUFFIX;
        } else {
            return null;
        }
    }

    private static String saveAndGetChannelSmallImagePath(String dir, String extraFileName, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        String fileName = extraFileName + UPLOAD_SMALL_IMAGE_SUFFIX;
        if (saveSmallImageWithDir(bitmap, fileName, dir)) {
            return dir + fileName;
        } else {
            return null;
        }
    }

    private static boolean saveSmallImage(Bitmap smallImgBitmap, String msgName) {
        if (smallImgBitmap == null) {
            Log.e(TAG, "saveSmallImage bitmap null");
            return false;
        }

        // Only bitmaps larger than 320 on a side are scaled; smaller ones are encoded as they are.
        if (smallImgBitmap.getHeight() > SMALL_IMAGE_MAX_HEIGHT
            || smallImgBitmap.getWidth() > SMALL_IMAGE_MAX_WIDTH) {
            smallImgBitmap =
                GABitmapUtil.scaleBitmap(smallImgBitmap, SMALL_IMAGE_MAX_WIDTH, SMALL_IMAGE_MIN_WIDTH * SMALL_IMAGE_MIN_HEIGHT
                    * 8, true);
        }

        byte[] smallImgBytes = GABitmapUtil.bitmapToJPEGBytes(smallImgBitmap, 100);
        if (smallImgBytes == null) {
            Log.e(TAG, "saveSmallImage jpeg bytes null");
            return false;
        }

        String urlSmallImgName = AppConfig.getFileConfig().getAppThumbDirPath() + msgName;
        boolean result = FileUtils.writeFile(urlSmallImgName, smallImgBytes);
        // Recycles the bitmap it encoded, which is the caller's bitmap when no scaling was needed.
        smallImgBitmap.recycle();
        return result;
    }

    private static boolean saveSmallImageWithDir(Bitmap smallImgBitmap, String targetFileName, String dir) {
        if (smallImgBitmap == null) {
            Log.e(TAG, "saveSmallImage bitmap null");
            return false;
        }

        if (smallImgBitmap.getHeight() > SMALL_IMAGE_MAX_HEIGHT
            || smallImgBitmap.getWidth() > SMALL_IMAGE_MAX_WIDTH) {
            smallImgBitmap =
                GABitmapUtil.scaleBitmap(smallImgBitmap, SMALL_IMAGE_MAX_WIDTH, SMALL_IMAGE_MIN_WIDTH * SMALL_IMAGE_MIN_HEIGHT
                    * 8, true);
        }

        byte[] smallImgBytes = GABitmapUtil.bitmapToJPEGBytes(smallImgBitmap, 100);
        if (smallImgBytes == null) {
            Log.e(TAG, "saveSmallImage jpeg bytes null");
            return false;
        }
        // Writes to dir + targetFileName by plain concatenation; otherwise it behaves like
        // saveSmallImage, including recycling the bitmap.
        boolean result = FileUtils.writeFile(dir + targetFileName, smallImgBytes);
        smallImgBitmap.recycle();
        return result;
    }

    public static String regenerateSmallImageAttach(String imgPath) {
        // Decodes the file at full size before the thumbnail step; a file that cannot be decoded
        // gives null.
        return saveAndGetSmallImagePath(BitmapFactory.decodeFile(imgPath));
    }

    public static String regenerateSmallImageAttach(byte[] srcImg) {
        if (srcImg == null) {
            return null;
        } else {
            return saveAndGetSmallImagePath(BitmapFactory.decodeByteArray(srcImg, 0, srcImg.length));
        }
    }

    public static String regenerateChannelSmallImageAttach(String dir, String extraFileName, byte[] srcImg) {
        if (srcImg == null) {
            return null;
        } else {
            return saveAndGetChannelSmallImagePath(dir, extraFileName,
                BitmapFactory.decodeByteArray(srcImg, 0, srcImg.length));
        }
    }

    public static boolean isGif(String path) {
        if (StringUtils.isBlank(path))
            return false;
        // Looks only at the text after the last dot, ignoring case: "a.GIF" is true, while "gif"
        // with no dot is false.
        int index = path.lastIndexOf(".");
        if (index < 0)
            return false;
        String tmpStr = path.substring(index + 1);

        return tmpStr.equalsIgnoreCase("gif");
    }

    public static boolean isPng(String path) {
        if (StringUtils.isBlank(path))
            return false;
        int index = path.lastIndexOf(".");
        if (index < 0)
            return false;
        String tmpStr = path.substring(index + 1);

        return tmpStr.equalsIgnoreCase("png");
    }

    /**
     * Treats imgUrl as a local file path; an empty or missing path gives null, and a maxSize of 0
     * falls back to the default side length in decodeScaledBitmap.
     */
    public static Bitmap getBitmapFromImgUrl(final String imgUrl, int maxSize) {
        Bitmap bitmap = null;
        if (TextUtils.isEmpty(imgUrl)) {
            Log.i(TAG, "return null for path null");
        } else {
            if (!FileUtils.isFileExist(imgUrl)) {
                Log.i(TAG, "return null for file null");
            } else {
                bitmap = GABitmapUtil.decodeScaledBitmap(imgUrl, maxSize);
                Log.i(TAG, "getBitmapFromImgUrl bitmap " + bitmap);
            }
        }
        return bitmap;
    }
}
