package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

/**
 * Toasts, and the one progress dialog that requests share.
 */
public final class ToastUtil {

    private static ProgressDialog progress;
    private static Toast lastToast;

    /** A request callback that only closes the progress dialog when the answer comes. */
    public static final ShareCallback dismissProgressCallback = new ShareCallback(null) {
        @Override
        public void onResult(int code, String message, Object... data) {
            dismissProgress();
        }
    };

    private ToastUtil() {
    }

    /** The screen's density in dpi. */
    public static int getDensityDpi(android.content.res.Resources resources) {
        return resources.getDisplayMetrics().densityDpi;
    }

    public static void showToast(Context context, String message) {
        lastToast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        lastToast.show();
    }

    public static void showToastRes(Context context, int resId) {
        showToast(context, context.getString(resId));
    }

    public static void showProgress(Context context, String info) {
        dismissProgress();
        progress = new ProgressDialog(context);
        progress.setMessage(info);
        progress.setCancelable(false);
        progress.show();
    }

    /** The progress with the usual wait text. */
    public static void showProgressDefault(Context context) {
        showProgress(context, "请稍候…");
    }

    public static void dismissProgress() {
        if (progress != null) {
            if (progress.isShowing()) {
                progress.dismiss();
            }
            progress = null;
        }
    }

    public static void showProgressDialog(Context context, int resId) {
        showProgress(context, context.getString(resId));
    }

    public static void dismissProgressDialog() {
        dismissProgress();
    }

    /** Takes the last toast off the screen. */
    public static void cancel() {
        if (lastToast != null) {
            lastToast.cancel();
            lastToast = null;
        }
    }

    public static void cancelPending() {
        cancel();
    }

    /** A new page takes over the toasts: the last page's toast leaves the screen. */
    public static void register(android.app.Activity activity) {
        cancel();
    }

    public static void hideKeyboard(android.app.Activity activity, android.view.View view) {
        if (activity == null || view == null) {
            return;
        }
        android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager)
                activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideSoftInput(android.app.Activity activity, android.view.View view) {
        hideKeyboard(activity, view);
    }

    /** The same for a context that may be an activity (nothing happens otherwise). */
    public static void hideSoftInput(Context context, android.view.View view) {
        if (context instanceof android.app.Activity) {
            hideKeyboard((android.app.Activity) context, view);
        }
    }

    /** A short toast of plain text, not yet shown. */
    public static Toast makeText(Context context, String msg) {
        return Toast.makeText(context, msg, Toast.LENGTH_SHORT);
    }

    /** A request's error, as ErrorMessages words its code. */
    public static void showError(Context context, int errorCode, String defaultMsg) {
        makeText(context, ErrorMessages.getMessage(errorCode, defaultMsg)).show();
    }

    /** Lets the window draw under a translucent status bar. */
    public static void applyTranslucentStatus(android.view.Window window) {
        window.addFlags(android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    public static void showView(android.view.View view) {
        if (view != null) {
            view.setVisibility(android.view.View.VISIBLE);
        }
    }

    /** Hides the view but keeps its room in the layout. */
    public static void hideView(android.view.View view) {
        if (view != null) {
            view.setVisibility(android.view.View.INVISIBLE);
        }
    }

    /** Hides the view and gives its room up. */
    public static void collapseView(android.view.View view) {
        if (view != null) {
            view.setVisibility(android.view.View.GONE);
        }
    }

    public static int dpToPx(Context context, float dp) {
        return ToastHelper.dpToPx(context, dp);
    }

    public static void setSoftInputMode(android.app.Activity activity, int mode) {
        if (activity != null) {
            activity.getWindow().setSoftInputMode(mode);
        }
    }

    /** The picture at uri, or null when it can't be read. */
    public static android.graphics.Bitmap loadBitmap(Context context, android.net.Uri uri) {
        try (java.io.InputStream in = context.getContentResolver().openInputStream(uri)) {
            return in == null ? null : android.graphics.BitmapFactory.decodeStream(in);
        } catch (java.io.IOException | SecurityException e) {
            return null;
        }
    }

    /** Gives the view the focus and opens the soft keyboard for it. */
    public static void showSoftInput(android.app.Activity activity, android.view.View view) {
        if (activity == null || view == null) {
            return;
        }
        view.requestFocus();
        android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager)
                activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, android.view.inputmethod.InputMethodManager.SHOW_IMPLICIT);
    }

    public static void show(Context context, String message) {
        showToast(context, message);
    }

    /** Shows the red badge of an entry (a view of the badge's id inside it, else the entry's own tag). */
    public static void showBadge(android.view.View view) {
        setBadge(view, true);
    }

    public static void hideBadge(android.view.View view) {
        setBadge(view, false);
    }

    private static void setBadge(android.view.View view, boolean show) {
        android.view.View badge = view.findViewById(com.rennonix.ga.R.id.entry_badge);
        if (badge != null) {
            badge.setVisibility(show ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        view.setSelected(show);
    }

    public static int dp2px(Context context, float dp) {
        return ToastHelper.dpToPx(context, dp);
    }

    public static void showRes(Context context, int resId) {
        show(context, resId);
    }

    public static void show(Context context, int resId) {
        showToastRes(context, resId);
    }

    public static void showToast(Context context, int resId) {
        showToastRes(context, resId);
    }

    /** Whether the user is in the circle; if not, says so ("加入圈子后才能参与"). */
    public static boolean checkCircleJoined(android.app.Activity activity, int circleId) {
        boolean joined = ServiceLocator.get(GameCircleService.class).isCircleJoined(circleId);
        if (!joined && activity != null) {
            showToast(activity, "加入圈子后才能参与");
        }
        return joined;
    }

    /** Focuses the view and shows the soft keyboard for it. */
    public static void showKeyboard(android.app.Activity activity, android.view.View view) {
        if (view != null) {
            view.requestFocus();
            showSoftInput(activity, view);
        }
    }

    /** The screen's size in pixels (x width, y height). */
    public static android.graphics.Point getScreenSize(android.app.Activity activity) {
        android.graphics.Point size = new android.graphics.Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        return size;
    }

    public static void setGone(android.view.View view) {
        if (view != null) {
            view.setVisibility(android.view.View.GONE);
        }
    }

    public static void setVisible(android.view.View view) {
        if (view != null) {
            view.setVisibility(android.view.View.VISIBLE);
        }
    }

    /** Whether the screen is wide (at least 360dp), with room for more items in a row. */
    public static boolean isWideScreen(Context context) {
        return context != null && context.getResources().getConfiguration().screenWidthDp >= 360;
    }

    public static void showLongToast(Context context, String message) {
        lastToast = android.widget.Toast.makeText(context, message, android.widget.Toast.LENGTH_LONG);
        lastToast.show();
    }

    /** Turns the view round and round (e.g. a playing record) until stopRotate. */
    public static void startRotate(android.view.View view) {
        if (view.getAnimation() != null) {
            return;
        }
        android.view.animation.RotateAnimation rotate = new android.view.animation.RotateAnimation(0, 360,
                android.view.animation.Animation.RELATIVE_TO_SELF, 0.5f, android.view.animation.Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(6000);
        rotate.setRepeatCount(android.view.animation.Animation.INFINITE);
        rotate.setInterpolator(new android.view.animation.LinearInterpolator());
        view.startAnimation(rotate);
    }

    public static void stopRotate(android.view.View view) {
        view.clearAnimation();
    }

    /** Slides the view in from distance pixels below; the listener hears the animation. */
    public static void slideInView(android.view.View view, android.view.animation.Animation.AnimationListener listener, int distance) {
        android.view.animation.TranslateAnimation slide = new android.view.animation.TranslateAnimation(0, 0, distance, 0);
        slide.setDuration(300);
        slide.setAnimationListener(listener);
        view.startAnimation(slide);
    }

    public static void clearAnimation(android.view.View view) {
        view.clearAnimation();
    }

    public static void showLongToast(Context context, int resId) {
        showLongToast(context, context.getString(resId));
    }

    /** The shared progress dialog with the text of a string resource. */
    public static void showProgress(Context context, int resId) {
        showProgressDialog(context, resId);
    }

    public static void showProgressDialog(Context context, String message) {
        showProgress(context, message);
    }

    /** The shared progress dialog with the default "loading" text. */
    public static void showDefaultProgressDialog(Context context) {
        showProgress(context, context.getString(com.rennonix.ga.R.string.guild_loading));
    }

    public static void showLoading(Context context, String message) {
        showProgress(context, message);
    }

    /** Disables a view, so it can't be pressed until enabled again. */
    public static void disableView(android.view.View view) {
        view.setEnabled(false);
    }
}
