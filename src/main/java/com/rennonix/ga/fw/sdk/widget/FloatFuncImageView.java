/*
 * Draws a translucent disc, an optional ring and a rounded copy of the current image, all centred
 * in the view, and animates the disc radius between size/2 and targetSize/2. setState starts a
 * grow (state 2) or shrink (any other state) animation, and onDraw drives it. onDraw
 * re-invalidates every 10 ms and moves progress by the elapsed time over 200 ms. At the end it
 * resets the state to -1 and posts a FloatFuncEndAction built with this view. setProcess switches
 * to state 4, where progress follows a percentage. Image setters round the bitmap once with the
 * current radius, so setRadius must precede them to take effect.
 */
package com.rennonix.ga.fw.sdk.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import unnamed.FloatFuncEndAction;
import unnamed.FloatFuncListener;

public class FloatFuncImageView extends ImageView {

	private static final String TAG = FloatFuncImageView.class.getSimpleName();

	private Bitmap bitmap;
	
	private final int animDuration = 200;

	private long lastFrameTime = 0;
	private long startTime = 0;
	
	private float progress = 0;

	private final Paint shadowPaint = new Paint();
	private final Paint strokePaint = new Paint();

	private int size;
	private int targetSize;
	private int strokeStyle;
	private boolean strokeEnabled;
	private int radius;

	private int centerXY; 
	
	/** 上一个状态 */
	private int previousState = -1;
	
	/** 当前状态 */
	private int state = -1;
	
	/** 待生效状态  */
	private int pendingState = -1;
	
	/** 百分比，当进度条形式出现时可以通过设置该属性来显示 */
	private int process;

	private Rect bounds;

	private List<FloatFuncListener> listeners;

	/**
	 * These static accessors return the live fields, not copies.
	 */
	public static List getListeners(FloatFuncImageView view) {
		return view.listeners;
	}
	
	public static int getPreviousState(FloatFuncImageView view) {
		return view.previousState;
	}

	public FloatFuncImageView(Context context, int size, int targetSize) {
		super(context);
		
		this.size = size;
		this.targetSize = targetSize;
		this.strokeStyle = 1;
		this.strokeEnabled = true;
		// Default image radius is half of size, e.g. 48 gives 24.
		this.radius = size >> 1;
		this.bounds = new Rect();
		this.shadowPaint.setAntiAlias(true);
		this.strokePaint.setAntiAlias(true);
		this.shadowPaint.setARGB(47, 0, 0, 0);
		this.listeners = new ArrayList<FloatFuncListener>();

		setBackgroundColor(Color.TRANSPARENT);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Width serves as both x and y centre, so drawing assumes a square view.
		centerXY = this.getWidth() >> 1;
		long curTime = SystemClock.elapsedRealtime();

		// With no pending state, the first frame only records the start time, and progress begins
		// moving on the next frame.
		if (pendingState == -1) {
			startTime = 0;
		}

		if (startTime == 0) {
			startTime = SystemClock.elapsedRealtime();
		} else {
			// A 10 ms frame gives a step of 10/200 = 0.05, added while growing (state 2) and
			// subtracted otherwise.
			float step = 1F * (curTime - lastFrameTime) / animDuration;
			progress += (state == 2 ? 1 : -1) * step;
		}

		// 限制进度在 [0, 1] 范围内
		if (progress > 1) {
			progress = 1;
		} else if (progress < 0) {
			progress = 0;
		}

		// 如果是以进度条形式出现,则不进行渐变动画
		if (state == 4) {
			// A process of 75 gives progress 0.75.
			progress = process * 0.01f;
			drawCircles(canvas);
		} else if (state == -1) {
			// When idle, the disc rests large only if the last finished animation was a grow.
			if (previousState == 2) {
				progress = 1;
			} else {
				progress = 0;
			}
			drawCircles(canvas);
		} else {
			drawCircles(canvas);
			// previousState keeps the finished direction for the idle branch, and clearing
			// pendingState makes the next animation restart its timing.
			if ((progress >= 1 && state == 2) || (progress <= 0 && state == 3)) {
				previousState = state;
				startTime = 0;
				state = -1;
				pendingState = -1;
				post(new FloatFuncEndAction(this));
			} else {
				if (state != -1) {
					// Marks the animation as running so the next frame does not reset startTime.
					pendingState = state;
				}
			}

			// Only animating states schedule the next frame; idle and progress states redraw on
			// demand.
			postInvalidateDelayed(10);

			lastFrameTime = SystemClock.elapsedRealtime();
		}

		// The bitmap is stretched into a 2*radius square around the centre, whatever its aspect
		// ratio.
		if (bitmap != null) {
			bounds.left = centerXY - radius;
			bounds.top = centerXY - radius;
			bounds.right = centerXY + radius;
			bounds.bottom = centerXY + radius;
			canvas.drawBitmap(bitmap, null, bounds, null);
		}
	}

	/**
	 * 设置此类的状态
	 *
	 * @param state
	 *            状态
	 * @param listener
	 *            监听动画结束事件
	 */
	public final void setState(int state, FloatFuncListener listener) {
		if (listener != null) {
			listeners.add(listener);
		}
		// Clearing previousState means passing -1 shows the small resting disc.
		this.previousState = -1;
		this.state = state;
		postInvalidate();
	}

	/**
	 * 设置内容显示进度，0 <= process <= 100
	 *
	 * @param process
	 *            0 <= process <= 100
	 */
	public void setProcess(int process) {
		// Clamps input, e.g. -5 becomes 0 and 130 becomes 100.
		process = Math.min(Math.max(process, 0), 100);
		this.state = 4;
		this.process = process;
		postInvalidate();
	}

	/**
	 * 设置阴影颜色。
	 *
	 * @param shadowColor
	 *            包含透明度的颜色值。
	 * @see Color#argb
	 */
	public void setShadowColor(int shadowColor) {
		// Splits the packed colour into alpha, red, green and blue bytes, e.g. 0x80FF0000 gives
		// alpha 128 and red 255.
		shadowPaint.setARGB((shadowColor >>> 24) & 0xFF,
				(shadowColor >>> 16) & 0xFF, (shadowColor >> 8) & 0xFF,
				shadowColor & 0xFF);
	}

	/**
	 * 设置边线样式
	 *
	 * @param strokeStyle
	 *            2: 红色边线
	 *            其他: 白色边线
	 */
	public void setStrokeStyle(int strokeStyle) {
		if (this.strokeStyle != strokeStyle) {
			this.strokeStyle = strokeStyle;
			postInvalidate();
		}
	}

	/**
	 * 设置是否需要边线
	 *
	 * @param strokeEnable
	 *            边线是否有效性
	 */
	public void setStrokeEnable(boolean strokeEnable) {
		this.strokeEnabled = strokeEnable;
	}

	/**
	 * 设置半径
	 *
	 * @param radius
	 *            显示图标圆形背景的半径
	 */
	public void setRadius(int radius) {
		this.radius = radius;
	}

	/**
	 * 画出以控件中心为圆心的背景色圆形及边线
	 *
	 * @param canvas
	 *            Canvas
	 */
	private void drawCircles(Canvas canvas) {
		shadowPaint.setStyle(Paint.Style.FILL);
		// With size 40 and targetSize 60 this is 20 + 10 * progress, so 25 at progress 0.5; the
		// size gap is halved in integers before scaling.
		float redius = (size >> 1) + ((targetSize - size) >> 1) * progress;
		canvas.drawCircle(centerXY, centerXY, redius, shadowPaint);
		if (strokeEnabled) {
			switch (strokeStyle) {
			case 2:
				strokePaint.setARGB(0xff, 242, 19, 19);
				break;
			default:
				strokePaint.setARGB(0xff, 255, 255, 255);
			}
			strokePaint.setStrokeWidth(2);
			strokePaint.setStyle(Paint.Style.STROKE);
			// Inset by 1 so the 2-pixel ring stays inside the disc edge.
			canvas.drawCircle(centerXY, centerXY, redius - 1, strokePaint);
		}
	}

	@Override
	public void setImageBitmap(Bitmap bitmap) {
		if (bitmap == null) {
			this.bitmap = null;
		} else {
			this.bitmap = makeRounded(bitmap, radius);
		}
		postInvalidate();
	}

	@Override
	public void setImageResource(int resId) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// Reads only the dimensions, so the ratios below can be computed.
		BitmapFactory.decodeResource(getResources(), resId, options);

		// A 200x100 image with size 50 gives ratios 2 and 4; sampling is applied only when both
		// exceed 1, using the larger, here 4.
		int heightRatio = ((int) Math.ceil((float) options.outHeight / size));
		int widthRatio = ((int) Math.ceil((float) options.outWidth / size));

		if (heightRatio > 1 && widthRatio > 1) {
			options.inSampleSize = heightRatio <= widthRatio ? widthRatio
					: heightRatio;
		}
		options.inJustDecodeBounds = false;
		this.bitmap = makeRounded(
				BitmapFactory.decodeResource(getResources(), resId, options),
				radius);

		postInvalidate();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		// A null drawable leaves the current image in place, while a non-bitmap drawable clears
		// it.
		if (drawable != null) {
			if (drawable instanceof BitmapDrawable) {
				Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
				if (bitmap != null) {
					this.bitmap = makeRounded(bitmap, radius);
				} else {
					this.bitmap = null;
				}
			} else {
				this.bitmap = null;
			}

			postInvalidate();
		}
	}

	/**
	 * Background setters do nothing, including the constructor's transparent call, so the view
	 * draws only its own circles and image.
	 */
	@Override
	@Deprecated
	public void setBackgroundColor(int color) {

	}

	@Override
	@Deprecated
	public void setBackgroundResource(int resid) {

	}

	@Override
	@Deprecated
	public void setBackground(Drawable background) {

	}

	@Override
	@Deprecated
	public void setBackgroundDrawable(Drawable background) {

	}

	/**
	 * 将原图变为圆角图形
	 *
	 * @param bitmap
	 *            需要转换的bitmap
	 * @param redius
	 *            圆角半径的一半
	 * @return 调整成圆角后的bitmap
	 */
	private static Bitmap makeRounded(Bitmap bitmap, int redius) {
		// Paints an opaque rounded rectangle, then draws the source with SRC_IN so only pixels
		// inside that shape survive.
		Bitmap resultBitmap = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(resultBitmap);
		Paint paint = new Paint();

		Rect bitmapRect = new Rect(0, 0, bitmap.getWidth(),
				bitmap.getHeight());
		RectF rectF = new RectF(bitmapRect);

		// Corners use twice the given value, e.g. 24 gives 48, which turns a 96-pixel square
		// bitmap into a circle.
		int cornerRadius = redius << 1;
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(0xff424242);
		canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, bitmapRect, bitmapRect, paint);
		return resultBitmap;
	}
}
