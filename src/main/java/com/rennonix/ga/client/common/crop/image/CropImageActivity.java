/*
 * Lets the user crop an image and returns the result to the caller. handleIntent reads the target
 * uri, the frame ratio, the return-data flag and the output size from the intent. initView loads
 * the bitmap from the intent's data path, or from its "output" extra, and hands it to
 * CropImageView together with a frame sized by getCropSizePair. Tapping the title-bar menu runs
 * confirm. confirm reads the view's imageRect, cropRect and sourceRect, cuts out the overlap and
 * scales it. It then sends the result back as a parcelable bitmap or writes it as JPEG to the uri,
 * and otherwise cancels.
 */
package com.rennonix.ga.client.common.crop.image;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Pair;
import android.view.View;

import com.rennonix.ga.base.util.Log;
import com.rennonix.ga.base.util.ScreenUtils;
import com.rennonix.ga.client.common.app.toolbar.activity.TextTitleBarWithcTStyleActivity;
import com.rennonix.ga.plugin.util.GABitmapUtil;

import java.io.IOException;
import java.io.OutputStream;

import unnamed.ExceptionReporter;
import unnamed.MenuItem;
import unnamed.TitleBarConfig2;

public class CropImageActivity extends TextTitleBarWithcTStyleActivity {

    /**
     * Holds the drawable and the imageRect, cropRect and sourceRect rectangles that confirm reads
     * when cutting the result.
     */
    private CropImageView cropImageView;
    private Uri imageUri;
    /**
     * Frame ratio from the aspectX/aspectY extras, 0 when absent; equal values, including both 0,
     * give a square frame.
     */
    private int aspectX;
    private int aspectY;
    /**
     * When true, confirm returns the bitmap itself in the "data" extra and does not write to
     * imageUri.
     */
    private boolean returnData;
    /**
     * Requested output size from the outputX/outputY extras, 640 each when absent; both are passed
     * to the view in setDrawable.
     */
    private int outputX, outputY;

    @Override
    public void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);
        initView();
    }

    @Override
    public boolean hasVoiceRoomStatusBar() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return 2131427363;
    }

    /**
     * The data uri's path takes precedence over the "output" extra; if neither is present, path
     * stays empty.
     */
    private void initView() {
        cropImageView = (CropImageView) findViewById(2131297059);
        try {
            String path = "";

            if (getIntent().getData() != null) {
                path = getIntent().getData().getPath();
            } else if (getIntent().getExtras() != null) {
                path = getIntent().getExtras().get("output").toString();
            }

            Log.i(logTag, "crop image file path %s", path);
            // A null bitmap leaves the view without a drawable, so a later confirm cancels. An
            // IOException is logged and reported, and the screen stays open.
            Bitmap bitmap = GABitmapUtil.resizeImageMaxSize(path, 1080);
            if (bitmap != null) {
                BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);

                // The crop frame is as wide as the display minus a margin dimension, and its
                // height follows the aspect extras.
                Pair<Integer, Integer> cropSizePair = getCropSizePair();
                cropImageView.setDrawable(drawable, cropSizePair.first, cropSizePair.second, outputX, outputY);
            }
        } catch (IOException e) {
            Log.e(logTag, e.getMessage());
            ExceptionReporter.report(e);
        }
    }

    @Override
    protected void configTitleBar(TitleBarConfig2 config) {
        config.setTitleText("\u9009\u62e9\u56fe\u7247");
        config.setMenuText(getString(2131623970));
    }

    @Override
    public void onMenuItemClick(int position, MenuItem menuItem, View view) {
        confirm();
    }

    /**
     * Keeps the frame width fixed and derives the height from the ratio. For example, with a width
     * of 1000, aspectX 4 and aspectY 3, the height is 3*1000/4 = 750. The multiplication happens
     * before the integer division, so little precision is lost.
     */
    public Pair<Integer, Integer> getCropSizePair() {
        int width = ScreenUtils.getDisplayWidth(this) - getResources().getDimensionPixelOffset(2131165382);
        Pair<Integer, Integer> pair;
        if (aspectX == aspectY) {
            pair = new Pair<Integer, Integer>(width, width);
        } else {
            int height = aspectY * width / aspectX;
            pair = new Pair<Integer, Integer>(width, height);
        }

        return pair;
    }

    /**
     * Reads every value from getIntent() rather than from the intent parameter. If getIntent() is
     * null, all fields keep their Java defaults rather than the extras' defaults.
     */
    @Override
    public void handleIntent(Intent intent) {
        if (getIntent() != null) {
            imageUri = (Uri) getIntent().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            aspectX = getIntent().getIntExtra("aspectX", 0);
            aspectY = getIntent().getIntExtra("aspectY", 0);
            returnData = getIntent().getBooleanExtra("return-data", false);
            outputX = getIntent().getIntExtra("outputX", 640);
            outputY = getIntent().getIntExtra("outputY", 640);
        }
    }

    private void confirm() {
        // cut the part of the shown image that lies inside the crop frame and scale it to the output size
        Bitmap bitmap;
        // Without a drawable there is nothing to cut, so the result is a cancel.
        if (cropImageView.drawable == null) {
            bitmap = null;
        } else if (cropImageView.imageRect.right > cropImageView.cropRect.left
                && cropImageView.imageRect.left < cropImageView.cropRect.right
                && cropImageView.imageRect.bottom > cropImageView.cropRect.top
                && cropImageView.imageRect.top < cropImageView.cropRect.bottom) {
            // The scale maps view pixels back to source pixels. A source 2000 wide shown 1000 wide
            // gives a scale of 2, so the cut part keeps the source resolution.
            Matrix matrix = new Matrix();
            float scale = (float) cropImageView.sourceRect.width() / cropImageView.imageRect.width();
            matrix.postScale(scale, scale);
            // left/top start at the frame corner and move to the image edge when the image starts
            // inside the frame. cutWidth/cutHeight add up the frame strips that the image does not
            // cover, so that frame size minus cut equals the overlap.
            int left = cropImageView.cropRect.left;
            int top = cropImageView.cropRect.top;
            int cutWidth;
            if (cropImageView.imageRect.left > cropImageView.cropRect.left) {
                left = cropImageView.imageRect.left;
                cutWidth = cropImageView.imageRect.left - cropImageView.cropRect.left;
            } else {
                cutWidth = 0;
            }
            if (cropImageView.imageRect.right < cropImageView.cropRect.right) {
                cutWidth += cropImageView.cropRect.right - cropImageView.imageRect.right;
            }
            int cutHeight;
            if (cropImageView.imageRect.top > cropImageView.cropRect.top) {
                cutHeight = cropImageView.imageRect.top - cropImageView.cropRect.top;
                top = cropImageView.imageRect.top;
            } else {
                cutHeight = 0;
            }
            if (cropImageView.imageRect.bottom < cropImageView.cropRect.bottom) {
                cutHeight += cropImageView.cropRect.bottom - cropImageView.imageRect.bottom;
            }
            // Measures how far the image reaches past the frame to the right and at the bottom.
            // The canvas grows by that much, so image parts beyond the view's own size still have
            // room.
            int overflowBottom;
            if (cropImageView.imageRect.bottom > cropImageView.cropRect.bottom) {
                overflowBottom = cropImageView.imageRect.bottom - cropImageView.cropRect.bottom;
            } else {
                overflowBottom = 0;
            }
            int overflowRight;
            if (cropImageView.imageRect.right > cropImageView.cropRect.right) {
                overflowRight = cropImageView.imageRect.right - cropImageView.cropRect.right;
            } else {
                overflowRight = 0;
            }
            Bitmap fullBitmap = Bitmap.createBitmap(overflowRight + cropImageView.getWidth(),
                    overflowBottom + cropImageView.getHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(fullBitmap);
            cropImageView.drawable.draw(canvas);
            // Example: with crop (100,200)-(900,1000) and image (50,300)-(1050,1050), left is 100,
            // top is 300, cutWidth is 0 and cutHeight is 100. The region is therefore 800x700,
            // which a scale of 2 turns into 1600x1400. The full bitmap is recycled once the region
            // is copied.
            Bitmap croppedBitmap = Bitmap.createBitmap(fullBitmap, left, top,
                    cropImageView.cropRect.width() - cutWidth, cropImageView.cropRect.height() - cutHeight, matrix,
                    false);
            fullBitmap.recycle();
            // The cut is then stretched to the view's outputWidth x outputHeight without
            // filtering, so the ratio can change if these do not match the frame.
            bitmap = Bitmap.createScaledBitmap(croppedBitmap, cropImageView.outputWidth, cropImageView.outputHeight,
                    false);
            croppedBitmap.recycle();
        } else {
            bitmap = null;
        }

        if (bitmap == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }

        // The three outcomes are: return the bitmap inline, write it to imageUri, or cancel when
        // there is neither a flag nor a uri.
        if (returnData) {
            Bundle extras = new Bundle();
            extras.putParcelable("data", bitmap);
            setResult(RESULT_OK, new Intent().setAction(null).putExtras(extras));
            finish();
        } else if (imageUri != null) {
            boolean written = false;
            OutputStream outputStream = null;
            try {
                outputStream = getContentResolver().openOutputStream(imageUri);
                if (outputStream != null) {
                    // Writes JPEG at quality 60. A null stream from the resolver leaves written
                    // false, which leads to a cancel.
                    written = bitmap.compress(Bitmap.CompressFormat.JPEG, 60, outputStream);
                }
            } catch (IOException e) {
                Log.e(logTag, "cropImage confirm io exception" + e.getMessage());
            } finally {
                // A failure while flushing or closing also counts as a failed write and is
                // reported.
                if (outputStream != null) {
                    try {
                        outputStream.flush();
                        outputStream.close();
                    } catch (IOException e) {
                        written = false;
                        ExceptionReporter.report(e);
                    }
                }
            }

            if (!written) {
                setResult(RESULT_CANCELED);
                finish();
                return;
            }

            Bundle extras = new Bundle();
            // The result is RESULT_OK only when the write succeeded. The intent's action
            // carries the target uri string.
            setResult(RESULT_OK, new Intent(imageUri.toString()).putExtras(extras));
            finish();
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }
}
