/*
 * Shows a share dialog that lists ShareSDK platforms, runs the chosen platform's share, and
 * reports the result through status-bar notifications. createContentView inflates the layout and
 * starts a PlatformLoader. The grid is filled only when handleMessage gets REFRESH_PLATFORM_GRID:
 * that step drops hiddenPlatforms and moves preferredPlatforms to the front. shareToPlatform
 * either launches an activity for the TT platform or picks a ShareSDK share type and hands the
 * data to ShareCore. The PlatformActionListener callbacks turn each outcome into a SHARE_COMPLETE
 * message, and every notification posted is later cancelled by a delayed DISMISS_NOTIFICATION
 * message.
 */
package com.rennonix.ga.share;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.onekeyshare.ShareCore;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import unnamed.ShareResources;
import com.rennonix.ga.base.util.ListUtils;
import com.rennonix.ga.base.util.Log;
import com.rennonix.ga.client.widget.base.dialog.iosstyle.TTiOSStyleDialogFragment;
import com.rennonix.ga.share.util.TT;
import com.rennonix.ga.share.widget.PlatFormGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import unnamed.ExceptionReporter;
import unnamed.MessageSender;
import unnamed.ToastHelper;
import unnamed.ActivityLauncher;
import unnamed.PlatformLoader;
import unnamed.PlatformClickListener;
import unnamed.ActionTracker;
import unnamed.EventTracker;
import unnamed.PlatformRegistry;

/**
 * The Handler.Callback role lets one handleMessage process grid refreshes, share results and
 * notification removal.
 */
public class ShareDialogFragment extends TTiOSStyleDialogFragment implements Handler.Callback, View.OnClickListener, PlatformActionListener {
    private static final String TAG = ShareDialogFragment.class.getSimpleName();

    /**
     * Values of Message.what that handleMessage switches on.
     */
    private static final int REFRESH_PLATFORM_GRID = 1;
    private static final int SHARE_COMPLETE = 2;
    private static final int DISMISS_NOTIFICATION = 3;

    /**
     * Platforms offered by the grid, read and written through the static accessors below and
     * filtered at refresh time.
     */
    private Platform[] platforms;
    /**
     * Stored by setShareParams and read only through getShareParams in this class.
     */
    private HashMap<String, Object> shareParams;

    public HashMap<Platform, HashMap<String, Object>> platformData;
    /**
     * Not read inside this class except through isDismissOnShare.
     */
    public boolean dismissOnShare;
    /**
     * When non-null, passed to ShareCore before each non-TT share.
     */
    public ShareContentCustomizeCallback shareContentCallback;
    
    /**
     * Written into the header TextView in createContentView, so it must be set before the view is
     * created.
     */
    public String shareTitle;
    public boolean shareEnabled;
    /**
     * Passed to Platform.SSOSetting just before a non-TT share.
     */
    public boolean ssoEnabled;
    
    /**
     * Keys are platform names; only the keys are checked, and values are ignored.
     */
    public HashMap<String, String> hiddenPlatforms = new HashMap<String, String>();
    /**
     * Platform names to show first, in list order; entries are resolved through PlatformRegistry
     * rather than taken from platforms.
     */
    public List<String> preferredPlatforms;

    private View rootView;
    PlatFormGridView platformGridView;
    TextView cancelButton;
    LinearLayout shareLayout;

    private String notificationTitle;
    /**
     * Compared with this in shareToPlatform to decide whether a "sharing" notification is shown.
     */
    private PlatformActionListener actionListener;

    /** The content to share (title, text, url, imageUrl, ttShareType ...), set before the dialog is shown. */
    public void setShareParams(HashMap<String, Object> params) {
        this.shareParams = params;
    }

    public static ShareDialogFragment newInstance() {
        ShareDialogFragment fragment = new ShareDialogFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionListener = this;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getDialog() is only available once the dialog exists, which is why this runs here rather
        // than in onCreate.
        getDialog().setCanceledOnTouchOutside(true);
        // platformGridView was found in createContentView, which runs before this callback.
        platformGridView.setPlatformClickListener(new PlatformClickListener(this));
    }

    @Override
    protected final View createContentView(LayoutInflater inflater, ViewGroup container) {
        // Inflated with no parent, so the returned view is added to the dialog by the base class.
        rootView = inflater.inflate(2131428313, null);
        // A tap on the root view dismisses the dialog through onClick.
        rootView.setOnClickListener(this);
        ((TextView) rootView.findViewById(2131298582)).setText(shareTitle);
        shareLayout = (LinearLayout) rootView.findViewById(2131298584);
        // Giving the panel its own click listener makes it consume taps, so taps inside it don't
        // fall through to rootView and dismiss the dialog; onClick ignores this view.
        shareLayout.setOnClickListener(this);
        cancelButton = (TextView) rootView.findViewById(2131298581);
        cancelButton.setOnClickListener(this);
        platformGridView =  (PlatFormGridView) rootView.findViewById(2131298583);
        (new PlatformLoader(this)).start();
        return rootView;
    }

    public static Platform[] getPlatforms(ShareDialogFragment shareDialogFragment) {
        return shareDialogFragment.platforms;
    }

    /**
     * Returns the value just stored, so the caller can use the assignment inline.
     */
    public static Platform[] setPlatforms(ShareDialogFragment shareDialogFragment, Platform[] value) {
        shareDialogFragment.platforms = value;
        return shareDialogFragment.platforms;
    }

    public static boolean isDismissOnShare(ShareDialogFragment shareDialogFragment) {
        return shareDialogFragment.dismissOnShare;
    }

    public static HashMap getShareParams(ShareDialogFragment shareDialogFragment) {
        return shareDialogFragment.shareParams;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case REFRESH_PLATFORM_GRID: {
                if (null != platformGridView) {
                    Platform[] p = platforms;
                    if (null != platforms) {
                        // 过滤不显示的平台
                        if (null != hiddenPlatforms && hiddenPlatforms.size() > 0) {
                            // Builds a new array that keeps the original order, minus any platform
                            // whose name is a key of hiddenPlatforms.
                            ArrayList<Platform> pls = new ArrayList<Platform>();
                            for (Platform platform : p) {
                                if (!hiddenPlatforms.containsKey(platform.getName())) {
                                    pls.add(platform);
                                }
                            }
                            p = new Platform[pls.size()];
                            for (int i = 0; i < p.length; i++) {
                                p[i] = pls.get(i);
                            }
                        }
                        // 支持项目自定义平台排列顺序
                        if (!ListUtils.isEmpty(preferredPlatforms)) {
                            // Worked example: p = [A, C, D] and preferredPlatforms = [D, X] give
                            // the non-preferred list [A, C]; the reverse loop then inserts X and
                            // then D at index 0, giving [D, X, A, C].
                            ArrayList<Platform> pps = new ArrayList<Platform>();
                            for (Platform platform : p) {
                                if (!preferredPlatforms.contains(platform.getName())) {
                                    pps.add(platform);
                                }
                            }
                            // Walking the list backwards while inserting at index 0 keeps
                            // preferredPlatforms' own order, and hidden names are skipped here
                            // too.
                            for (int i = preferredPlatforms.size() - 1; i >= 0; i--) {
                                if (null != hiddenPlatforms && hiddenPlatforms.containsKey(preferredPlatforms.get(i))) {
                                    continue;
                                }
                                // A preferred name is added even if it was not in platforms, and a
                                // name listed twice is added twice.
                                Platform p_ = PlatformRegistry.getPlatform(preferredPlatforms.get(i));
                                pps.add(0, p_);
                            }
                            p = new Platform[pps.size()];
                            for (int i = 0; i < p.length; i++) {
                                p[i] = pps.get(i);
                            }
                        }
                    }
                    // If there were no hidden or preferred entries, the unmodified platforms array
                    // is shown.
                    platformGridView.setFlatForm(Arrays.asList(p));
                }
            }
                break;
            case SHARE_COMPLETE: {
                // arg1 carries the outcome set by the listener callbacks: 1 is complete, 2 is
                // error with the Throwable in obj, 3 is cancel.
                switch (msg.arg1) {
                    case 1: {
                        int resId = ShareResources.getStringRes(getActivity(), "share_completed");
                        if (resId > 0) {
                            showNotification(getActivity().getString(resId));
                        }
                    }
                        break;
                    case 2: {
                        // Errors are matched by simple class name strings, so these exception
                        // classes never need to be imported.
                        String exName = msg.obj.getClass().getSimpleName();
                        if ("WechatClientNotExistException".equals(exName)
                                || "WechatTimelineNotSupportedException".equals(exName)
                                || "WechatFavoriteNotSupportedException".equals(exName)) {
                            int resId = ShareResources.getStringRes(getActivity(), "wechat_client_inavailable");
                            if (resId > 0) {
                                showNotification(getActivity().getString(resId));
                            }
                        } else if ("GooglePlusClientNotExistException".equals(exName)) {
                            int resId = ShareResources.getStringRes(getActivity(), "google_plus_client_inavailable");
                            if (resId > 0) {
                                showNotification(getActivity().getString(resId));
                            }
                        } else if ("QQClientNotExistException".equals(exName)) {
                            int resId = ShareResources.getStringRes(getActivity(), "qq_client_inavailable");
                            if (resId > 0) {
                                showNotification(getActivity().getString(resId));
                            }
                        } else if ("YixinClientNotExistException".equals(exName)
                                || "YixinTimelineNotSupportedException".equals(exName)) {
                            int resId = ShareResources.getStringRes(getActivity(), "yixin_client_inavailable");
                            if (resId > 0) {
                                showNotification(getActivity().getString(resId));
                            }
                        } else if ("KakaoTalkClientNotExistException".equals(exName)) {
                            int resId = ShareResources.getStringRes(getActivity(), "kakaotalk_client_inavailable");
                            if (resId > 0) {
                                showNotification(getActivity().getString(resId));
                            }
                        } else if ("KakaoStoryClientNotExistException".equals(exName)) {
                            int resId = ShareResources.getStringRes(getActivity(), "kakaostory_client_inavailable");
                            if (resId > 0) {
                                showNotification(getActivity().getString(resId));
                            }
                        } else if ("WhatsAppClientNotExistException".equals(exName)) {
                            int resId = ShareResources.getStringRes(getActivity(), "whatsapp_client_inavailable");
                            if (resId > 0) {
                                showNotification(getActivity().getString(resId));
                            }
                        } else {
                            // Any error class not matched above falls back to the generic failure
                            // text.
                            int resId = ShareResources.getStringRes(getActivity(), "share_failed");
                            if (resId > 0) {
                                showNotification(getActivity().getString(resId));
                            }
                        }
                    }
                        break;
                    case 3: {
                        int resId = ShareResources.getStringRes(getActivity(), "share_canceled");
                        if (resId > 0) {
                            showNotification(getActivity().getString(resId));
                        }
                    }
                        break;
                }
            }
                break;
            case DISMISS_NOTIFICATION: {
                // Sent by showNotification with the manager in obj and the notification id in
                // arg1.
                NotificationManager nm = (NotificationManager) msg.obj;
                if (null != nm) {
                    nm.cancel(msg.arg1);
                }
            }
                break;
        } // end switch

        // Returning false means the Handler's own handleMessage still runs after this.
        return false;
    }

    @Override
    public void onClick(View v) {
        // Only the root view and the cancel button close the dialog; taps on the panel reach here
        // and do nothing.
        if (v.equals(rootView) || v.equals(cancelButton)) {
            dismiss();
        }

    }


    public final void shareToPlatform(Platform platform, HashMap<String, Object> data) {
         // Stops, after a toast, when the Wechat app package is missing for the Wechat or
         // WechatMoments platform.
         if (!checkPlatformInstalled(platform)){
             return;
         }
        // Hides the sheet right away while the share runs or the dialog is dismissed.
        rootView.setVisibility(View.GONE);
        if (null == platform || null == data) {
            return;
        }

        Log.i(TAG, "share data" + data.toString());
        // Tracking is wrapped so that a missing title or a tracker failure is only logged and the
        // share still proceeds.
        try {
            String shareTitle = data.get("title").toString();

            if (platform.getName().equals(QQ.NAME)) {
                ActionTracker.onEvent(null, "web_share_qq", shareTitle);
                EventTracker.report("64000009", "share_title", shareTitle);
            }
            else if (platform.getName().equals(QZone.NAME)) {
                ActionTracker.onEvent(null, "web_share_qzone", shareTitle);
                EventTracker.report("64000010", "share_title", shareTitle);
            }
            else if (platform.getName().equals(Wechat.NAME)) {
                ActionTracker.onEvent(null, "web_share_wechat", shareTitle);
                EventTracker.report("64000011", "share_title", shareTitle);
            }
            else if (platform.getName().equals(WechatMoments.NAME)) {
                ActionTracker.onEvent(null, "web_share_wechatmoments", shareTitle);
                EventTracker.report("64000012", "share_title", shareTitle);
            }
            else if (platform.getName().equals(TT.NAME)) {
                ActionTracker.onEvent(null, "web_share_tt", shareTitle);
                EventTracker.report("64000008", "share_title", shareTitle);
            }

        } catch (Exception e) {
            Log.e(TAG, "Exception e" + e);
        }

        // The TT platform skips ShareCore and opens its own screen with the share fields in a
        // Bundle.
        if (platform.getName().equals(TT.NAME)) {

            String shareContent  = String.valueOf(data.get("text"));
            String shareLink     = String.valueOf(data.get("siteUrl"));
            String shareImageUrl = String.valueOf(data.get("imageUrl"));
            String shareUrl      = String.valueOf(data.get("url"));
            // String.valueOf turns a missing value into the text "null", so the raw map value is
            // checked for null separately; without siteUrl the plain url is used as the link.
            if (null == data.get("siteUrl") || TextUtils.isEmpty(shareLink)) {
                shareLink = shareUrl;
            }
            int ttShareType      = (Integer) data.get("ttShareType");
            Bundle args = new Bundle();
            args.putString("shareContent"  , shareContent);
            args.putString("shareLink"     , shareLink);
            args.putString("shareImageUrl" , shareImageUrl);
            args.putInt("ttShareType"      , ttShareType);

            ActivityLauncher.launchTt(getActivity(), args);
            dismiss();

        } else {

            // Everything below is the ShareSDK path, where the share type is derived from the
            // data.
            platform.SSOSetting(ssoEnabled);

            // The image source is chosen in this order: an existing file at imagePath, then a
            // non-recycled viewToShare bitmap, then a non-empty imageUrl. With none of these the
            // type stays SHARE_TEXT. For example, an existing "a.png" file with a non-empty url
            // and no musicUrl gives SHARE_WEBPAGE.
            int shareType = Platform.SHARE_TEXT;
            String imagePath = String.valueOf(data.get("imagePath"));
            if (imagePath != null && (new File(imagePath)).exists()) {
                // A .gif file is shared as an emoji whatever url or musicUrl hold.
                if(imagePath.endsWith(".gif")){
                    shareType = Platform.SHARE_EMOJI;
                } else {
                    if (data.containsKey("url") && !TextUtils.isEmpty(data.get("url").toString())) {
                        if (data.containsKey("musicUrl") && !TextUtils.isEmpty(data.get("musicUrl").toString())) {
                            shareType = Platform.SHARE_MUSIC;
                        } else {
                            shareType = Platform.SHARE_WEBPAGE;
                        }
                    } else {
                        shareType = Platform.SHARE_IMAGE;
                    }
                }
            } else {
                // A bitmap never yields SHARE_EMOJI, because no gif test applies to it.
                Bitmap viewToShare = (Bitmap) data.get("viewToShare");
                if (viewToShare != null && !viewToShare.isRecycled()) {
                    if (data.containsKey("url") && !TextUtils.isEmpty(data.get("url").toString())) {
                        if (data.containsKey("musicUrl") && !TextUtils.isEmpty(data.get("musicUrl").toString())) {
                            shareType = Platform.SHARE_MUSIC;
                        } else {
                            shareType = Platform.SHARE_WEBPAGE;
                        }
                    } else {
                        shareType = Platform.SHARE_IMAGE;
                    }
                } else {
                    // Same rules as the file case, but the .gif test is made on the URL string.
                    Object imageUrl=data.get("imageUrl");
                    if(imageUrl!=null && !TextUtils.isEmpty(String.valueOf(imageUrl))){
                        if(String.valueOf(imageUrl).endsWith(".gif")){
                            shareType = Platform.SHARE_EMOJI;
                        } else {
                            if (data.containsKey("url") && !TextUtils.isEmpty(data.get("url").toString())) {
                                if (data.containsKey("musicUrl") && !TextUtils.isEmpty(data.get("musicUrl").toString())) {
                                    shareType = Platform.SHARE_MUSIC;
                                } else {
                                    shareType = Platform.SHARE_WEBPAGE;
                                }
                            } else {
                                shareType = Platform.SHARE_IMAGE;
                            }
                        }
                    }
                }
            }
            // The chosen type is written back into the caller's map before it is handed to
            // ShareCore.
            data.put("shareType", shareType);
            // The progress notification appears only when this fragment is the action listener,
            // which onCreate sets.
            if (this == actionListener) {
                int resId = ShareResources.getStringRes(getActivity(), "sharing");
                if (resId > 0) {
                    String text = getActivity().getString(resId);
                    showNotification(text);
                }
            }
            // The dialog is dismissed before ShareCore starts, so the share result is reported by
            // notifications rather than in the dialog.
            dismiss();
            ShareCore core = new ShareCore();
            if (shareContentCallback != null) {
                core.setShareContentCustomizeCallback(shareContentCallback);
            }
            // The map handed over here already includes the shareType put in above.
            core.share(platform, data);
        }
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {
        // Each listener callback only builds a SHARE_COMPLETE message, with arg2 holding the
        // platform's action code, and handleMessage turns it into a notification.
        Message msg = new Message();
        msg.what = SHARE_COMPLETE;
        msg.arg1 = 1;
        msg.arg2 = i;
        msg.obj = platform;
        MessageSender.send(msg, this);
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // The throwable is reported and also placed in obj, so handleMessage can choose a message
        // by its class name.
        ExceptionReporter.report(throwable);
        Message msg = new Message();
        msg.what = SHARE_COMPLETE;
        msg.arg1 = 2;
        msg.arg2 = i;
        msg.obj = throwable;
        MessageSender.send(msg, this);
    }

    @Override
    public void onCancel(Platform platform, int i) {
        Message msg = new Message();
        msg.what = SHARE_COMPLETE;
        msg.arg1 = 3;
        msg.arg2 = i;
        msg.obj = platform;
        MessageSender.send(msg, this);
    }

    private boolean checkPlatformInstalled(Platform platform) {
        // Only the two Wechat platforms are checked; every other platform counts as installed.
        if (Wechat.NAME.equals(platform.getName())
                || WechatMoments.NAME.equals(platform.getName())) {
            PackageManager pm = getActivity().getPackageManager();
            try {
                // getPackageInfo throws NameNotFoundException when the package is absent, which is
                // the only failure caught here.
                pm.getPackageInfo("com.tencent.mm", 0);
            } catch (PackageManager.NameNotFoundException e) {
                ExceptionReporter.report(e);
                ToastHelper.show(getActivity(), getString(2131626141));
                return false;
            }
        }
        return true;
    }

    /**
     * Posts the given text as one status-bar notification, replacing any earlier one with the same
     * id, and schedules its removal; any exception is reported, not thrown.
     */
    private void showNotification(String text) {
        try {
            Context app = getActivity().getApplicationContext();
            NotificationManager nm = (NotificationManager) app
                    .getSystemService("notification");
            final int id = 165191050;
            // Cancelling the fixed id first means a new result replaces the previous notification
            // instead of stacking.
            nm.cancel(id);

            System.currentTimeMillis();
            Intent i = new Intent();
            // The PendingIntent wraps an empty Intent, so the notification has a content intent
            // but names no target screen.
            PendingIntent pi = PendingIntent.getActivity(app, 0, i, 0);
            Notification notification = new Notification.Builder(app).setSmallIcon(2131231874)
                    .setContentTitle(notificationTitle).setContentText(text)
                    .setAutoCancel(true).setTicker(text).setContentIntent(pi)
                    .getNotification();
            nm.notify(id, notification);

            if (2000L > 0) {
                // 开启一个延迟任务取消通知
                Message msg = new Message();
                msg.what = DISMISS_NOTIFICATION;
                msg.obj = nm;
                msg.arg1 = id;
                // After 2000 ms, handleMessage's DISMISS_NOTIFICATION case cancels this same id on
                // the same manager.
                MessageSender.send(msg, 2000L, this);
            }
        } catch (Exception e) {
            // Failures such as a detached fragment, where getActivity() returns null, end up here
            // and are only reported.
            ExceptionReporter.report(e);
        }
    }
}
