/*
 * Turns face codes in text into inline ImageSpans backed by drawable resources. expressFace first
 * rewrites the text through FacePatternUtil, wraps it in a SpannableString and lets
 * faceExpressionBySize place an image span plus a 1-pixel size span over every code that maps to a
 * resource id. fillFaceOnChangeBySize does the same job on an Editable while the user types: it
 * strips image spans from the edit point onward and puts spans back over the matches. Bitmaps are
 * shared through ImageCache under a key built from the resource id and the face size. Sizes come
 * either as raw pixels or from a dimension resource id turned into pixels by the large or medium
 * helper.
 */
package com.rennonix.ga.plugin.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ImageSpan;

import com.rennonix.ga.base.cache.ImageCache;
import com.rennonix.ga.base.util.ExpressionDataHelper;
import com.rennonix.ga.base.util.FacePatternUtil;
import com.rennonix.ga.base.util.Log;
import com.rennonix.ga.base.util.ResourceHelper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情处理
 */
public class ExpressionUtil {

    private static final String TAG = ExpressionUtil.class.getSimpleName();

    /**
     * Matches "[f0" followed by two digits and "]", such as "[f012]", or "[" word characters "/"
     * the shortest run of non-space characters "]", such as "[ab/cd]"; case-insensitive, so
     * "[F012]" also matches.
     */
    public static Pattern FacePatten = Pattern.compile("\\[f0[0-9]{2}\\]|\\[(\\w+)/(\\S+?)\\]", Pattern.MULTILINE | Pattern.CASE_INSENSITIVE);

    /**
     * Arguments follow TextWatcher.onTextChanged: count characters starting at start replaced
     * before old ones. Pure deletions (before greater than count) are ignored.
     */
    public static void fillFaceOnChangeBySize(Context context, Editable editable, int start, int before, int count, int size) {
        if (before <= count) {
            // Every ImageSpan from start to the end of the text is removed so the matching loop
            // below can put spans back at the current positions.
            ImageSpan spans[] = (ImageSpan[]) editable.getSpans(start, editable.length(), ImageSpan.class);

            if (spans != null && spans.length > 0) {
                for (int i = 0; i < spans.length; i++) {
                    editable.removeSpan(spans[i]);
                }
            }

            // Matching runs on the tail from start, so matcher offsets are relative and start is
            // added back to get positions in the editable.
            Matcher matcher = FacePatten.matcher(editable.subSequence(start, editable.length()));
            int pos = 0;
            int insertEnd = start + count;
            int spanIndex = 0;
            while (matcher.find()) {
                ImageSpan imageSpan = null;
                String grp = matcher.group();
                pos = start + matcher.start();
                if (pos < 0) {
                    continue;
                }
                // For a pure insertion, matches lying past the inserted text reuse the removed
                // spans, taken in the order getSpans returned them, instead of decoding bitmaps
                // again.
                boolean hasSpan = spans != null && spans.length > 0 && before == 0 && pos >= insertEnd && spanIndex < spans.length;
                if (hasSpan) {
                    imageSpan = spans[spanIndex];
                    spanIndex++;
                } else {
                    // A resource id of 0 means the code has no image, and that match stays plain
                    // text.
                    int resid = ExpressionDataHelper.newInstance().getResIdByCode(grp);
                    if (resid != 0) {
                        String keyCache = null;
                        // For example, resource id 100 with size 48 gives the key "100_48", and
                        // with size 0 gives "100".
                        if (size > 0) {
                            keyCache = resid + "_" + size;
                        } else {
                            keyCache = String.valueOf(resid);
                        }
                        BitmapDrawable bitmapDrawable = ImageCache.getInstance().getBitmapFromMemory(keyCache);
                        Bitmap bitmap;
                        if (bitmapDrawable != null) {
                            bitmap = bitmapDrawable.getBitmap();
                        } else {
                            bitmap = GABitmapUtil.resizeImageSize(resid, size);
                            ImageCache.getInstance().addBitmapDrawableToCache(keyCache, new BitmapDrawable(ResourceHelper.getRes(), bitmap));
                        }
                        imageSpan = new ImageSpan(context, bitmap, 0);
                    }
                }
                if (imageSpan != null) {
                    // INCLUSIVE_EXCLUSIVE makes text typed at the start of a face join its span,
                    // while text typed at its end does not.
                    editable.setSpan(imageSpan, start + matcher.start(), start + matcher.start() + grp.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
        }
    }

    /**
     * 在onTextChanged时转换表情
     */
    public static void fillFaceOnChange(Context context, Editable editable, int start, int before, int count, int textSize) {
        if (before <= count) {
            // textSize is a dimension resource id; getLargeTextFaceSize turns it into the pixel
            // size of the faces.
            fillFaceOnChangeBySize(context, editable, start, before, count, getLargeTextFaceSize(textSize));
        }
    }

    /**
     * 获取大字体表情
     */
    public static SpannableString getExpressionFaceLargeTextSize(Context context, String txt, int textSize) {
        return getExpressionFaceLargeTextSize(context, txt, textSize, 0);
    }

    public static SpannableString getExpressionFaceLargeTextSize(Context context, String text, int textSize, int type) {
        return expressFace(context, text, getLargeTextFaceSize(textSize), type);
    }

    public static SpannableString getExpressionFace(Context context, String text, int textSize, int type) {
        // Unlike the other entry points, textSize is used directly as the face size in pixels, and
        // 0 keeps each image at its natural size.
        return expressFace(context, text, textSize, type);
    }

    /**
     * 获取中字体表情
     */
    public static SpannableString getExpressionMediumTextFaceSize(Context context, String text, int textSize) {
        return getExpressionMediumTextFaceSize(context, text, textSize, 0);
    }

    public static SpannableString getExpressionMediumTextFaceSize(Context context, String text, int textSize, int type) {
        return expressFace(context, text, getMediumTextFaceSize(textSize), type);
    }

    /**
     * 表情转化
     */
    private static SpannableString expressFace(Context context, String text, int faceSize, int type) {
        String facePattern = FacePatternUtil.replaceFacePattern(text, type);
        SpannableString spannableString = new SpannableString(facePattern);
        try {
            int pos = 0;
            // A start of 0 means every match in the string is converted.
            faceExpressionBySize(context, spannableString, FacePatten, pos, faceSize);
        } catch (Exception e) {
            // Any exception ends conversion early; the string is still returned, with spans only
            // on the faces handled before the failure.
            Log.e("dealExpression", e.getMessage());
        }
        return spannableString;
    }

    private static void faceExpressionBySize(Context context, SpannableString spannableString, Pattern patten, int start,
                                             int faceSize) {
        Matcher matcher = patten.matcher(spannableString);
        while (matcher.find()) {
            String key = matcher.group();
            if (matcher.start() < start) {
                continue;
            }
            int resid = ExpressionDataHelper.newInstance().getResIdByCode(key);
            if (resid != 0) {
                String keyCache = null;
                if (faceSize > 0) {
                    keyCache = resid + "_" + faceSize;
                } else {
                    keyCache = String.valueOf(resid);
                }
                BitmapDrawable bitmapDrawable = ImageCache.getInstance().getBitmapFromMemory(keyCache);
                Bitmap bitmap;
                if (bitmapDrawable != null) {
                    bitmap = bitmapDrawable.getBitmap();
                } else {
                    // With a positive size the image is scaled to a square of that size; otherwise
                    // it is decoded at its natural size.
                    if (faceSize > 0) {
                        bitmap = GABitmapUtil.resizeImageSize(resid, faceSize);
                        ImageCache.getInstance().addBitmapDrawableToCache(keyCache, new BitmapDrawable(ResourceHelper.getRes(), bitmap));
                    } else {
                        bitmap = BitmapFactory.decodeResource(context.getResources(), resid);
                        ImageCache.getInstance().addBitmapDrawableToCache(keyCache, new BitmapDrawable(ResourceHelper.getRes(), bitmap));
                    }
                }
                ImageSpan imageSpan = new ImageSpan(context, bitmap, 0);
                spannableString.setSpan(imageSpan, matcher.start(), matcher.start() + key.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                // Sets the text size over the same range to 1 pixel, in addition to the image
                // span.
                AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(1);
                spannableString.setSpan(sizeSpan, matcher.start(), matcher.start() + key.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
    }

    private static int getLargeTextFaceSize(int textSize) {
        // Pixel size of the dimension plus 4 dp plus 2 px; for example, a 16 px dimension at
        // density 2.0 gives 16 + 8 + 2 = 26.
        return ResourceHelper.getRes().getDimensionPixelSize(textSize) + (int)(4 * ResourceHelper.getRes().getDisplayMetrics().density) + 2;
    }

    private static int getMediumTextFaceSize(int textSize) {
        // Same as the large size without the extra 2 px, so the example above gives 24.
        return ResourceHelper.getRes().getDimensionPixelSize(textSize) + (int)(4 * ResourceHelper.getRes().getDisplayMetrics().density);
    }
}
