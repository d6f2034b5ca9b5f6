package com.rennonix.ga.client.common.crop.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows an image under a crop frame of a given size, centred in the view. The image is scaled to
 * cover the frame and can be dragged; it never leaves a part of the frame uncovered. The rects
 * tell the cropper where things are: imageRect where the image is drawn, cropRect the frame (both
 * in view pixels), sourceRect the image's own pixels; outputWidth and outputHeight are the size
 * of the cropped result.
 */
public class CropImageView extends View {

    Drawable drawable;
    final Rect imageRect = new Rect();
    final Rect cropRect = new Rect();
    final Rect sourceRect = new Rect();
    int outputWidth;
    int outputHeight;
    private int cropWidth;
    private int cropHeight;
    private float lastX;
    private float lastY;
    private final Paint maskPaint = new Paint();
    private final Paint framePaint = new Paint();

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint.setColor(Color.argb(0x99, 0, 0, 0));
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2f);
    }

    /** The image to crop, the frame's size and the result's size (all in pixels). */
    public void setDrawable(Drawable drawable, int cropWidth, int cropHeight, int outputWidth, int outputHeight) {
        this.drawable = drawable;
        this.cropWidth = cropWidth;
        this.cropHeight = cropHeight;
        this.outputWidth = outputWidth;
        this.outputHeight = outputHeight;
        sourceRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        layoutRects(getWidth(), getHeight());
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutRects(w, h);
    }

    /** Centres the frame and scales the image to just cover it, centred on it too. */
    private void layoutRects(int width, int height) {
        if (drawable == null || width == 0 || height == 0 || sourceRect.isEmpty()) {
            return;
        }
        int frameWidth = Math.min(cropWidth, width);
        int frameHeight = Math.min(cropHeight, height);
        int left = (width - frameWidth) / 2;
        int top = (height - frameHeight) / 2;
        cropRect.set(left, top, left + frameWidth, top + frameHeight);
        float scale = Math.max((float) frameWidth / sourceRect.width(), (float) frameHeight / sourceRect.height());
        int imageWidth = Math.round(sourceRect.width() * scale);
        int imageHeight = Math.round(sourceRect.height() * scale);
        int imageLeft = cropRect.centerX() - imageWidth / 2;
        int imageTop = cropRect.centerY() - imageHeight / 2;
        imageRect.set(imageLeft, imageTop, imageLeft + imageWidth, imageTop + imageHeight);
        drawable.setBounds(imageRect);
    }

    /** Moves the image by the drag, as far as it still covers the frame. */
    void moveImage(int dx, int dy) {
        dx = Math.max(cropRect.right - imageRect.right, Math.min(dx, cropRect.left - imageRect.left));
        dy = Math.max(cropRect.bottom - imageRect.bottom, Math.min(dy, cropRect.top - imageRect.top));
        imageRect.offset(dx, dy);
        drawable.setBounds(imageRect);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (drawable == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                moveImage(Math.round(event.getX() - lastX), Math.round(event.getY() - lastY));
                lastX = event.getX();
                lastY = event.getY();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawable == null) {
            return;
        }
        drawable.draw(canvas);
        canvas.drawRect(0, 0, getWidth(), cropRect.top, maskPaint);
        canvas.drawRect(0, cropRect.bottom, getWidth(), getHeight(), maskPaint);
        canvas.drawRect(0, cropRect.top, cropRect.left, cropRect.bottom, maskPaint);
        canvas.drawRect(cropRect.right, cropRect.top, getWidth(), cropRect.bottom, maskPaint);
        canvas.drawRect(cropRect, framePaint);
    }
}
