package unnamed;

import android.content.Context;

/**
 * Small UI helpers: toasts and dp to pixel conversion.
 */
public final class ToastHelper {

    private ToastHelper() {
    }

    public static void showToast(Context context, String message) {
        ToastUtil.showToast(context, message);
    }

    /** dp to whole pixels for the context's screen density, rounded to the nearest pixel. */
    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static void showView(android.view.View view) {
        ToastUtil.showView(view);
    }

    public static void hideView(android.view.View view) {
        ToastUtil.hideView(view);
    }

    public static void goneView(android.view.View view) {
        ToastUtil.collapseView(view);
    }

    public static android.graphics.Bitmap loadBitmap(Context context, android.net.Uri uri) {
        return ToastUtil.loadBitmap(context, uri);
    }

    /** The statistics page the user is on (reported with the events that follow). */
    public static void setPageId(android.app.Activity activity, int pageId) {
        EventTracker.report("page", activity == null ? "" : activity.getClass().getSimpleName(), String.valueOf(pageId));
    }

    public static void clearPageId() {
        EventTracker.report("page", "", "0");
    }

    public static void show(Context context, String message) {
        ToastUtil.showToast(context, message);
    }

    /** An error the user should read: shown as a toast. */
    public static void showError(Context context, String message) {
        ToastUtil.showToast(context, message);
    }

    /** Brings the keyboard up for the view (an activity's). */
    public static void showSoftInput(Context context, android.view.View view) {
        if (context instanceof android.app.Activity) {
            ToastUtil.showSoftInput((android.app.Activity) context, view);
        }
    }

    /** The shared progress dialog with the text of a string resource. */
    public static void showProgress(Context context, int resId) {
        ToastUtil.showProgressDialog(context, resId);
    }

    /** The shared progress dialog with the text. */
    public static void showLoading(Context context, String message) {
        ToastUtil.showProgress(context, message);
    }

    public static void showToast(Context context, int resId) {
        ToastUtil.showToastRes(context, resId);
    }

    /** Takes the toast shown by the app off the screen. */
    public static void cancelToast() {
        ToastUtil.cancel();
    }

    /** The screen's size in pixels. */
    public static android.graphics.Point getScreenSize(Context context) {
        android.util.DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new android.graphics.Point(metrics.widthPixels, metrics.heightPixels);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }
}
