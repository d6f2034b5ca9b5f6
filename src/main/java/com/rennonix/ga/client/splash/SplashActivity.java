/*
 * Launch screen that picks a per-user promotional image or the default artwork, runs a countdown
 * animator and then sends the user onward. onCreate reads the promo time window, image, tap action
 * and display time from the "userconfig" preferences, keyed by uid. onStart builds an animator
 * whose range and length depend on whether the promo is shown. checkPermissionAndStart requests
 * permissions with request code 100 and enters the app once they are held. navigateNext picks the
 * guide, login, forced upgrade or home screen. onStop cancels the animator and dismisses the
 * permission dialog.
 */
package com.rennonix.ga.client.splash;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.base.util.FileUtils;
import com.rennonix.ga.base.util.Log;
import com.rennonix.ga.base.util.ResourceHelper;
import com.rennonix.ga.base.util.ScreenUtils;
import com.rennonix.ga.client.widget.base.dialog.AlertDialogFragment;
import com.rennonix.ga.plugin.util.GABitmapUtil;
import com.rennonix.ga.service.network.NotifyService;

import unnamed.ActionTracker;
import unnamed.EventTracker;
import unnamed.IntentRouter;
import unnamed.PageTrackable;
import unnamed.PageTracker;
import unnamed.PermissionChecker;
import unnamed.PermissionDialogListener;
import unnamed.ServiceLocator;
import unnamed.SplashAnimatorListener;
import unnamed.SplashAnimatorUpdateListener;
import unnamed.SplashImageClickListener;
import unnamed.SplashSkipClickListener;
import unnamed.UpgradeInfo2;
import unnamed.UserInfo2;
import unnamed.UserSession2;

public class SplashActivity extends FragmentActivity implements ActivityCompat.OnRequestPermissionsResultCallback,
        PageTrackable{
    private static String TAG = "SplashActivity";
    /**
     * Static, so a display time set in onCreate stays in effect for later instances in the same
     * process; it is 1000 ms until a promo sets it.
     */
    private static long splashDisplayTime = 1000L;
    /**
     * Created in onStart. onStop and both static navigation helpers cancel it and set it to null,
     * so later code sees no running countdown.
     */
    private ValueAnimator animator;
    private Handler handler = new Handler(Looper.getMainLooper());
    private AlertDialogFragment permissionDialog;
    private ImageView splashImage;
    private TextView skipButton;
    /**
     * True only when the promo is inside its time window and its cached image decodes; onStart
     * uses it to choose the countdown range and length.
     */
    private boolean showSplash;
    /**
     * Created once in onCreate; until then the PageTrackable methods return fixed fallback values.
     */
    private PageTracker pageTracker = null;

    /**
     * Returns null for an empty path or a file that doesn't exist. Otherwise it decodes the file
     * with the smaller screen side as the size limit, so a 1080 by 1920 display passes 1080.
     */
    private Bitmap loadSplashBitmap(String imgPath) {
        Bitmap bitmap = null;
        if (TextUtils.isEmpty(imgPath)) {
            Log.i(TAG, "return null for path null");
        } else if (!FileUtils.isFileExist(imgPath)) {
            Log.i(TAG, "return null for file null");
        } else {
            int maxSize = Math.min(ScreenUtils.getDisplayHeight(this), ScreenUtils.getDisplayWidth(this));
            bitmap = GABitmapUtil.decodeScaledBitmap(imgPath, maxSize);
            Log.d(TAG, "bitmap " + bitmap);
        }
        return bitmap;
    }

    /**
     * Static helper that takes the activity explicitly. It cancels the countdown first, then
     * either enters the app when permissions are already held or blocks image clicks and requests
     * them. Code 100 matches the checks in onRequestPermissionsResult and onActivityResult.
     */
    public static void checkPermissionAndStart(SplashActivity aty) {
        if (aty.animator != null) {
            aty.animator.cancel();
            aty.animator = null;
        }
        if (PermissionChecker.hasPermissions(aty)) {
            Log.i("permission", TAG + "onStart with permission");
            aty.splashImage.setClickable(true);
            aty.enterApp();
            return;
        }
        Log.i("permission", TAG + "onStart no permission");
        aty.splashImage.setClickable(false);
        PermissionChecker.requestPermissions(aty, 100);
    }

    /**
     * Chooses the next screen for a target URL. With no session to resume it goes to the guide or
     * login. Otherwise it goes to the forced upgrade screen when the upgrade manager demands it,
     * or else home with the URL in a bundle extra plus an action track and an event report.
     */
    public static void navigateNext(SplashActivity aty, String targetUrl) {
        if (aty.animator != null) {
            aty.animator.cancel();
            aty.animator = null;
        }
        UserSession2 userSession = ServiceLocator.getAuthManager();
        UserInfo2 lastUser = userSession.getLastLoginInfo();
        boolean gotoLoginPage = true;
        // Login is skipped only when the last user did not log out and a last login record exists.
        // For example, a logged-out user with a stored record still goes to login.
        if (!(userSession.isLastUserLogout() || lastUser == null)) {
            gotoLoginPage = false;
        }
        if (gotoLoginPage) {
            // The first run passes the guide, which goes on to the sign-in.
            if (ServiceLocator.getAppConfig().isFirstInstall()) {
                IntentRouter.toGuide(aty);
            } else {
                IntentRouter.toLogin(aty);
            }
            return;
        }
        UpgradeInfo2 info = ServiceLocator.getUpgradeManager();
        // A null upgrade manager counts as no forced upgrade, so the home route is taken.
        if (info == null || !info.mustForceUpgrade()) {
            Bundle bundle = new Bundle();
            bundle.putString("com.rennonix.ga.extra.url", targetUrl);
            IntentRouter.toHomeWithExtras(aty, bundle);
            ActionTracker.track((String) null, "splash_activity", targetUrl);
            EventTracker.report("64000063", "url", targetUrl);
            aty.finish();
            return;
        }
        IntentRouter.toForceUpgrade(aty);
        aty.finish();
    }

    public static TextView getSkipButton(SplashActivity aty) {
        return aty.skipButton;
    }

    public static AlertDialogFragment getPermissionDialog(SplashActivity aty) {
        return aty.permissionDialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Start timestamp for the elapsed-time log at the end of onCreate.
        long time = System.currentTimeMillis();
        super.onCreate(savedInstanceState);
        // The tracker is created once per instance and seeded from the launching intent;
        // onNewIntent refreshes it later.
        if (pageTracker == null) {
            pageTracker = new PageTracker("闪屏");
            pageTracker.readIntent(getIntent());
        }
        // 1 is Window.FEATURE_NO_TITLE and must be requested before setContentView; 1024 is
        // WindowManager.LayoutParams.FLAG_FULLSCREEN.
        requestWindowFeature(1);
        getWindow().setFlags(1024, 1024);
        setContentView(R.layout.er);
        boolean inPeriod;
        splashImage = (ImageView) findViewById(R.id.b1);
        skipButton = (TextView) findViewById(R.id.cj);
        skipButton.setOnClickListener(new SplashSkipClickListener(this));
        int uid = ServiceLocator.getAuthManager().getMyUid();
        // A uid of 0 skips the preference lookup and turns the promo off.
        if (uid == 0) {
            inPeriod = false;
        } else {
            ResourceHelper.PreferencesProxy sp = ResourceHelper.getPreferencesProxy("userconfig");
            long currentTime = System.currentTimeMillis();
            // Window bounds are stored per uid as int seconds and widened to long before
            // multiplying by 1000. For example, 2000000000 becomes 2000000000000 ms with no int
            // overflow.
            long startTime = ((long) sp.getInt(String.format("splash_activity_start_time_%d", new Object[]{Integer.valueOf(uid)}))) * 1000;
            long endTime = ((long) sp.getInt(String.format("splash_activity_end_time_%d", new Object[]{Integer.valueOf(uid)}))) * 1000;
            Log.d(TAG, "current " + currentTime);
            Log.d(TAG, "start   " + startTime);
            Log.d(TAG, "end     " + endTime);
            // An inverted window, such as start 200000 ms and end 100000 ms, is rejected before
            // the time helper is asked.
            if (startTime > endTime) {
                Log.i(TAG, "do not show splash for wrong time");
                inPeriod = false;
            } else {
                inPeriod = ServiceLocator.getTimeHelper().inPeriod(currentTime, startTime, endTime);
            }
        }
        showSplash = inPeriod;
        if (showSplash) {
            String action;
            String imgUrl;
            int uid2 = ServiceLocator.getAuthManager().getMyUid();
            ResourceHelper.PreferencesProxy sp2 = ResourceHelper.getPreferencesProxy("userconfig");
            // The image URL and tap action are also keyed by uid; the action reaches the image
            // click listener only when the bitmap loads.
            imgUrl = sp2.getString(String.format("splash_activity_screen_url_%d", new Object[]{Integer.valueOf(uid2)}));
            action = sp2.getString(String.format("splash_activity_action_url_%d", new Object[]{Integer.valueOf(uid2)}));
            String imgCache = "";
            try {
                // The returned string is loaded as a file path. An AssertionError is logged and
                // leaves the path empty, which loadSplashBitmap turns into null.
                imgCache = ServiceLocator.getSplashManager().getSplashImg(imgUrl);
            } catch (AssertionError e) {
                Log.d(TAG, "error:" + e + " imgUrl:" + imgUrl);
            }
            Log.d(TAG, "imgCache" + imgCache);
            // showSplash is cleared here when the image can't be decoded, so onStart then uses the
            // short default countdown instead of the promo one.
            showSplash = loadSplashBitmap(imgCache) != null;
            Bitmap bitmap = loadSplashBitmap(imgCache);
            if (bitmap != null) {
                skipButton.setVisibility(View.VISIBLE);
                splashImage.setImageBitmap(bitmap);
                // Display time is stored in seconds with a default of 3, so the default gives a
                // 3000 ms promo countdown.
                splashDisplayTime = sp2.getInt(String.format("splash_activity_continue_time_%d", new Object[]{uid2}), 3) * 1000;
                Log.d(TAG, "DEFAULT_SPLASH_DISPLAY_TIME" + splashDisplayTime);
                splashImage.setOnClickListener(new SplashImageClickListener(this, action));
            } else {
                // 8 is View.GONE; without a usable promo image, the default drawable is shown with
                // no skip button.
                skipButton.setVisibility(8);
                splashImage.setImageResource(R.drawable.adf);
            }
        } else {
            skipButton.setVisibility(8);
            splashImage.setImageResource(R.drawable.adf);
        }
        Log.d("SplashAty", "onCreate use time:" + (System.currentTimeMillis() - time));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only refreshes tracking data from the new intent; the screen itself is not rebuilt.
        if (pageTracker != null) {
            pageTracker.readIntent(intent);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.i(TAG, "onStart");
        ValueAnimator valueAnimator;
        // The promo countdown runs 3 to 1 over splashDisplayTime with per-tick updates. Otherwise it runs 1
        // to 0 over 1000 ms with no update listener.
        if (showSplash) {
            valueAnimator = ValueAnimator.ofInt(3, 1);
        } else {
            valueAnimator = ValueAnimator.ofInt(1, 0);
        }
        // Kept in the field so onStop and the static navigation helpers can cancel it.
        this.animator = valueAnimator;
        this.animator.setDuration(showSplash ? splashDisplayTime : 1000L);
        if (showSplash) {
            this.animator.addUpdateListener(new SplashAnimatorUpdateListener(this));
        }
        this.animator.addListener(new SplashAnimatorListener(this));
        this.animator.start();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 100:
                // When permissions are granted, image clicks are re-enabled and the activity
                // leaves through enterApp.
                if (PermissionChecker.verifyPermissions(permissions, grantResults)) {
                    this.splashImage.setClickable(true);
                    enterApp();
                    return;
                }
                this.splashImage.setClickable(false);
                // The dialog is built once and reused across denials until onStop clears it. It
                // can't be dismissed by back or an outside touch, and it offers only the positive
                // button, whose listener receives this activity.
                if (this.permissionDialog == null) {
                    this.permissionDialog = AlertDialogFragment.newInstance("提示", "TT语音需要你的通话、录音及存储权限，否则TT语音将无法运行");
                    this.permissionDialog.canceledOnTouchOutside = false;
                    this.permissionDialog.setCancelable(false);
                    this.permissionDialog.showNegativeButton = false;
                    this.permissionDialog.positiveButtonText = "去设置";
                    this.permissionDialog.positiveButtonListener = new PermissionDialogListener(this);
                }
                // isAdded prevents showing the same fragment twice when another denial arrives
                // while it is still on screen.
                if (!this.permissionDialog.isAdded()) {
                    this.permissionDialog.show(getSupportFragmentManager(), "splash_permission_dialog");
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Needs both the matching request code and permissions now held; otherwise the screen
        // stays as it is.
        if (requestCode == 100 && PermissionChecker.hasPermissions(this)) {
            enterApp();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.i(TAG, "onStop");
        if (this.animator != null) {
            this.animator.cancel();
            this.animator = null;
        }
        // Dismissed with state loss allowed because onStop can run after state is saved; setting
        // it to null lets the next denial build a new dialog.
        if (this.permissionDialog != null && !this.permissionDialog.isDetached()) {
            this.permissionDialog.dismissAllowingStateLoss();
            this.permissionDialog = null;
        }
    }

    // The back key is swallowed on the splash screen
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return keyCode == 4 ? true : super.onKeyDown(keyCode, event);
    }

    /**
     * Starts NotifyService with the ensure-network action. It then forwards the launching intent
     * through IntentRouter.dispatchIntent if that intent carries an action, or goes home
     * otherwise. The activity finishes in both cases.
     */
    private void enterApp() {
        Intent intent = new Intent(this, NotifyService.class);
        intent.setAction("com.rennonix.ga.service.network.ensureNetProcess");
        startService(intent);
        Intent intent1 = getIntent();
        if (intent1 == null || TextUtils.isEmpty(intent1.getAction())) {
            IntentRouter.toHome(this);
            finish();
            return;
        }
        IntentRouter.dispatchIntent(this, intent1);
        finish();
    }

    /**
     * Plain pass-throughs to the base lifecycle; the screen's work happens in onCreate, onStart
     * and onStop.
     */
    protected void onResume() {
        super.onResume();
    }

    protected void onPause() {
        super.onPause();
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int id() {
        // Fallbacks when no tracker exists: id 0, the same page name the tracker is constructed
        // with, and secondary tag "UNKNOWN".
        return pageTracker != null ? pageTracker.id() : 0;
    }

    @Override
    public String tag() {
        return pageTracker != null ? pageTracker.tag() : "闪屏";
    }

    @Override
    public String secondaryTag() {
        return pageTracker != null ? pageTracker.secondaryTag() : "UNKNOWN";
    }

    @Override
    public void updateSecondaryTag(String tag) {
        // Ignored when there is no tracker.
        if (pageTracker != null) {
            pageTracker.updateSecondaryTag(tag);
        }
    }
}
