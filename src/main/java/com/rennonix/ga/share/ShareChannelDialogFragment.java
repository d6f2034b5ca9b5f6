/*
 * Shows a dialog listing share platforms and the current channel, and shares caller-supplied
 * content to the platform the user taps. createContentView binds the views, looks up channelInfo
 * if none was set and starts a PlatformLoader; handleMessage's what 1 branch then filters the
 * platforms array by excludedPlatforms, moves priorityPlatforms to the front and hands the result
 * to the grid. A grid tap calls shareToPlatform with shareParams, so setShareParams must be called
 * before the user taps. TT shares go to IntentRouter with a serialized channel ticket, and others
 * get a shareType and go to ShareCore. The platform callbacks wrap each outcome in a what 2
 * Message that handleMessage turns into a status notification, which a what 3 message sent with a
 * 2000 ms delay argument cancels.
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
import com.rennonix.ga.plugin.channel.ChannelInfo;
import com.rennonix.ga.share.util.TT;
import com.rennonix.ga.share.widget.PlatFormGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import unnamed.MessageSender;
import unnamed.ChangeChannelClickListener;
import unnamed.ChannelShareHelper;
import unnamed.IntentRouter;
import unnamed.EventTracker;
import unnamed.ExceptionReporter;
import unnamed.ServiceLocator;
import unnamed.PlatformLoader;
import unnamed.PlatformRegistry;
import unnamed.ActionTracker;
import unnamed.ToastHelper;

/**
 * 分享渠道对话框
 */
public class ShareChannelDialogFragment extends TTiOSStyleDialogFragment implements Handler.Callback,
        View.OnClickListener, PlatformActionListener {
    private static final String TAG = ShareChannelDialogFragment.class.getSimpleName();

    /**
     * Text for the title view. It is read once in createContentView, so it must be set before the
     * view is created.
     */
    public String dialogTitle;

    public HashMap<Platform, HashMap<String, Object>> platformParams;

    /**
     * Platform names to list first, in this list's order, when handleMessage builds the grid. A
     * null or empty list keeps the loaded order.
     */
    public List<String> priorityPlatforms;

    /**
     * Passed to Platform.SSOSetting before each non-TT share.
     */
    public boolean ssoEnabled;
    public boolean canShow;

    private HashMap<String, Object> shareParams;

    /**
     * Keys are platform names hidden from the grid. Only the keys are read; the values are
     * ignored.
     */
    private HashMap<String, String> excludedPlatforms = new HashMap<String, String>();
    /**
     * Exposed through getPendingFlag; nothing in this class changes it.
     */
    public boolean pendingFlag;

    /**
     * Root of the inflated content. Tapping it dismisses the dialog, and it is hidden as soon as
     * shareToPlatform passes its availability check.
     */
    private View maskView;
    LinearLayout footerLayout;
    TextView cancelView;
    private TextView channelView;
    private TextView changeChannelView;
    PlatFormGridView gridView;

    /**
     * Full platform list before filtering. In this class only setPlatforms assigns it, and
     * handleMessage's what 1 branch reads it.
     */
    private Platform[] platforms;

    /**
     * Set to this in onCreate. shareToPlatform shows the in-progress notification only while this
     * field refers to this fragment.
     */
    private PlatformActionListener platformListener;

    /**
     * Given to ShareCore only when not null.
     */
    private ShareContentCustomizeCallback customizeCallback;

    /**
     * Used as the title of every status notification built in showNotification.
     */
    private String notificationTitle;
    /**
     * Channel shown in the dialog and serialized into TT shares. If it is still null when the view
     * is created, the current channel is looked up and stored here.
     */
    public ChannelInfo channelInfo;

    /**
     * These static accessors take the fragment as an argument, so code outside the instance can
     * read or replace private state. setPlatforms returns the same array it stored.
     */
    public static Platform[] getPlatforms(ShareChannelDialogFragment fragment) {
        return fragment.platforms;
    }

    public static Platform[] setPlatforms(ShareChannelDialogFragment fragment, Platform[] platforms) {
        fragment.platforms = platforms;
        return platforms;
    }

    public static boolean getPendingFlag(ShareChannelDialogFragment fragment) {
        return fragment.pendingFlag;
    }

    public static HashMap getShareParams(ShareChannelDialogFragment fragment) {
        return fragment.shareParams;
    }

    public static TextView getChannelView(ShareChannelDialogFragment fragment) {
        return fragment.channelView;
    }

    /**
     * Makes the fragment its own action listener before any share can start.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.platformListener = this;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Touching outside the dialog cancels it too, in addition to the mask and cancel taps
        // handled in onClick.
        getDialog().setCanceledOnTouchOutside(true);

        // Each tap reads shareParams at the moment of the tap, so params set after the dialog is
        // shown still apply.
        gridView.setPlatformClickListener(new PlatFormGridView.OnPlatfromClickListener() {
            @Override
            public void onPlatformClick(Platform platform) {
                shareToPlatform(platform, shareParams);
            }
        });
    }

    @Override
    protected final View createContentView(LayoutInflater inflater, ViewGroup container) {
        // The root is kept in a field so onClick can tell a mask tap apart from other views.
        this.maskView = inflater.inflate(2131428312, null);
        this.maskView.setOnClickListener(this);

        final TextView dialogTitleView = (TextView) maskView.findViewById(2131298582);
        dialogTitleView.setText(dialogTitle);

        footerLayout = (LinearLayout) maskView.findViewById(2131298584);
        // The footer gets the listener too, but onClick ignores it, so a tap on the footer is
        // consumed there and does not dismiss the dialog through the mask.
        footerLayout.setOnClickListener(this);
        cancelView = (TextView) maskView.findViewById(2131298581);
        cancelView.setOnClickListener(this);

        gridView = (PlatFormGridView) maskView.findViewById(2131298583);

        channelView = (TextView) maskView.findViewById(2131299056);
        changeChannelView = (TextView) maskView.findViewById(2131299060);
        // When no channel was supplied, the channel manager's current channel id is used to fill
        // channelInfo before its name is shown.
        if (channelInfo == null) {
            int sid = ServiceLocator.getChannelManager().getCurrentChannelId();
            channelInfo = ServiceLocator.getChannelManager().getChannelInfo(sid);
        }
        channelView.setText(ChannelShareHelper.getChannelName(channelInfo));
        changeChannelView.setOnClickListener(new ChangeChannelClickListener(this));
        // The grid is filled only in handleMessage's what 1 branch, not here.
        new PlatformLoader(this).start();

        return maskView;
    }

    /**
     * Dispatches on msg.what. 1 fills the grid, 2 reports a share outcome chosen by arg1, and 3
     * cancels the notification whose id is in arg1 using the manager in obj. Every branch returns
     * false.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                // Skipped if the content view was never created.
                if (gridView != null) {
                    Platform[] pfs = platforms;
                    if (platforms != null) {
                        // Exclusion runs before ordering, so an excluded name can never be moved
                        // back in by priorityPlatforms. Example: platforms [QQ, Wechat, TT] with
                        // TT excluded gives [QQ, Wechat].
                        if (excludedPlatforms != null && excludedPlatforms.size() > 0) {
                            ArrayList<Platform> pfToShow = new ArrayList<Platform>();
                            for (Platform p : pfs) {
                                if (!excludedPlatforms.containsKey(p.getName())) {
                                    pfToShow.add(p);
                                }
                            }
                            pfs = new Platform[pfToShow.size()];
                            for (int i = 0; i < pfs.length; i++) {
                                pfs[i] = pfToShow.get(i);
                            }
                        }
                        // Example: pfs [QQ, Wechat, QZone] and priorityPlatforms [QZone, Missing,
                        // QQ]. The first loop keeps [Wechat]. QZone is then inserted at 0, Missing
                        // is not found, and QQ goes in at 1, giving [QZone, QQ, Wechat].
                        if (!ListUtils.isEmpty(priorityPlatforms)) {
                            ArrayList<Platform> pfToShow = new ArrayList<Platform>();
                            //将不用排序的添加到列表中
                            for (Platform p : pfs) {
                                if (!priorityPlatforms.contains(p.getName())) {
                                    pfToShow.add(p);
                                }
                            }
                            //将待排序的排到最前面
                            int pos = 0;
                            for (int i = 0; i < priorityPlatforms.size(); i++) {
                                // Priority platforms keep their list order ahead of the rest.
                                // They are taken from pfs, so excluded or unknown names are
                                // skipped.
                                for (Platform p : pfs) {
                                    if (priorityPlatforms.get(i).equals(p.getName())) {
                                        // pos grows only on a match, so a name with no platform
                                        // leaves no gap at the front.
                                        pfToShow.add(pos++, p);
                                        break;
                                    }
                                }
                            }
                            pfs = new Platform[pfToShow.size()];
                            for (int i = 0; i < pfs.length; i++) {
                                pfs[i] = pfToShow.get(i);
                            }
                        }
                    }
                    // Arrays.asList wraps the final array as a fixed-size list for the grid.
                    gridView.setFlatForm(Arrays.asList(pfs));
                }
            }
            break;

            case 2: {
                switch (msg.arg1) {
                    case 1: {
                        // 成功
                        int resId = ShareResources.getStringRes(getActivity(), "share_completed");
                        if (resId > 0) {
                            showNotification(getActivity().getString(resId));
                        }
                    }
                    break;

                    case 2: {
                        // 失败
                        String expName = msg.obj.getClass().getSimpleName();
                        if ("WechatClientNotExistException".equals(expName)
                                || "WechatTimelineNotSupportedException".equals(expName)
                                || "WechatFavoriteNotSupportedException".equals(expName)) {
                            int resId = ShareResources.getStringRes(getActivity(), "wechat_client_inavailable");
                            if (resId > 0) {
                                showNotification(getActivity().getString(resId));
                            }
                        } else if ("GooglePlusClientNotExistException".equals(expName)) {
                            int resId = ShareResources.getStringRes(getActivity(), "google_plus_client_inavailable");
                            if (resId > 0) {
                                showNotification(getActivity().getString(resId));
                            }
                        } else if ("QQClientNotExistException".equals(expName)) {
                            int resId = ShareResources.getStringRes(getActivity(), "qq_client_inavailable");
                            if (resId > 0) {
                                showNotification(getActivity().getString(resId));
                            }
                        } else if ("YixinClientNotExistException".equals(expName)
                                || "YixinTimelineNotSupportedException".equals(expName)) {
                            int resId = ShareResources.getStringRes(getActivity(), "yixin_client_inavailable");
                            if (resId > 0) {
                                showNotification(getActivity().getString(resId));
                            }
                        } else if ("KakaoTalkClientNotExistException".equals(expName)) {
                            int resId = ShareResources.getStringRes(getActivity(), "kakaotalk_client_inavailable");
                            if (resId > 0) {
                                showNotification(getActivity().getString(resId));
                            }
                        } else if ("KakaoStoryClientNotExistException".equals(expName)) {
                            int resId = ShareResources.getStringRes(getActivity(), "kakaostory_client_inavailable");
                            if (resId > 0) {
                                showNotification(getActivity().getString(resId));
                            }
                        } else if ("WhatsAppClientNotExistException".equals(expName)) {
                            int resId = ShareResources.getStringRes(getActivity(), "whatsapp_client_inavailable");
                            if (resId > 0) {
                                showNotification(getActivity().getString(resId));
                            }
                        } else {
                            int resId = ShareResources.getStringRes(getActivity(), "share_failed");
                            if (resId > 0) {
                                showNotification(getActivity().getString(resId));
                            }
                        }
                    }
                    break;

                    case 3: {
                        // 取消
                        int resId = ShareResources.getStringRes(getActivity(), "share_canceled");
                        if (resId > 0) {
                            showNotification(getActivity().getString(resId));
                        }
                    }
                    break;
                }
            }
            break;

            case 3: {
                // The manager and id come from the message built at the end of showNotification.
                NotificationManager nm = (NotificationManager) msg.obj;
                if (nm != null) {
                    nm.cancel(msg.arg1);
                }
            }
            break;
        }
        return false;
    }

    /** The content to share (title, text, url, imageUrl, ttShareType ...), set before the dialog is shown. */
    public void setShareParams(HashMap<String, Object> params) {
        this.shareParams = params;
    }

    public static ShareChannelDialogFragment newInstance() {
        return new ShareChannelDialogFragment();
    }

    /**
     * Only the mask and the cancel text dismiss the dialog. Clicks from any other view that has
     * this listener are ignored.
     */
    @Override
    public void onClick(View v) {
        if (v.equals(maskView) || v.equals(cancelView)) {
            dismiss();
        }
    }

    /**
     * arg1 encodes the outcome (1 completed, 2 error, 3 canceled), and arg2 keeps the platform
     * action code. handleMessage reads only arg1, plus obj for errors.
     */
    @Override
    public void onComplete(Platform platform, int action,
                           HashMap<String, Object> res) {
        Message msg = new Message();
        msg.what = 2;
        msg.arg1 = 1;
        msg.arg2 = action;
        msg.obj = platform;
        MessageSender.send(msg, this);
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        // The throwable is reported first and then carried in obj, so handleMessage can choose the
        // failure text by its class name.
        ExceptionReporter.report(t);
        Message msg = new Message();
        msg.what = 2;
        msg.arg1 = 2;
        msg.arg2 = action;
        msg.obj = t;
        MessageSender.send(msg, this);
    }

    @Override
    public void onCancel(Platform platform, int action) {
        Message msg = new Message();
        msg.what = 2;
        msg.arg1 = 3;
        msg.arg2 = action;
        msg.obj = platform;
        MessageSender.send(msg, this);
    }

    /**
     * Runs the availability gate, then analytics, then either the TT route or the ShareCore route.
     * For non-TT platforms it writes shareType into data in place, so the caller's map is changed.
     */
    public final void shareToPlatform(Platform platform, HashMap<String, Object> data) {
        if (!isPlatformAvailable(platform)) {
            return;
        }
        // The mask is hidden before the null checks, so it is hidden even when platform or data is
        // null and nothing is shared.
        maskView.setVisibility(View.GONE);
        if (platform != null && data != null) {
            try {
                // A missing title throws here and is caught below. That skips only the analytics;
                // the share itself still continues.
                String title = data.get("title").toString();
                if (platform.getName().equals(QQ.NAME)) {
                    ActionTracker.onEvent(null, "web_share_qq", title);
                    EventTracker.report("64000009", "share_title", title);
                } else if (platform.getName().equals(QZone.NAME)) {
                    ActionTracker.onEvent(null, "web_share_qzone", title);
                    EventTracker.report("64000010", "share_title", title);
                } else if (platform.getName().equals(Wechat.NAME)) {
                    ActionTracker.onEvent(null, "web_share_wechat", title);
                    EventTracker.report("64000011", "share_title", title);
                } else if (platform.getName().equals(WechatMoments.NAME)) {
                    ActionTracker.onEvent(null, "web_share_wechatmoments", title);
                    EventTracker.report("64000012", "share_title", title);
                } else if (platform.getName().equals(TT.NAME)) {
                    ActionTracker.onEvent(null, "web_share_tt", title);
                    EventTracker.report("64000008", "share_title", title);
                }

            } catch (Exception e) {
                Log.e(TAG, "Exception e" + e);
            }

            // TT shares bypass ShareCore. The serialized air ticket and an action string go into a
            // Bundle for IntentRouter, and ttShareType 3 or 1 selects different target arguments.
            // Any other type opens nothing but still dismisses the dialog.
            if (platform.getName().equals(TT.NAME)) {
                int type = (Integer) data.get("ttShareType");
                Bundle bundle = new Bundle();
                bundle.putString("com.rennonix.ga.extra.param.data",
                        ChannelShareHelper.serialize(ChannelShareHelper.createAirTicket(channelInfo)));
                bundle.putString("com.rennonix.ga.extra.param.action",
                        "com.rennonix.ga.action.sendAirTicket");
                if (type == 3) {
                    IntentRouter.openShareTarget((Context) getActivity(), bundle, 1, 1);
                } else if (type == 1) {
                    IntentRouter.openShareTarget((Context) getActivity(), bundle, 2, 12);
                }
                dismiss();
            } else {
                platform.SSOSetting(ssoEnabled);
                // 设置分享内容的类型
                String imagePath = String.valueOf(data.get("imagePath"));
                // Sources are tried in order: an existing local file, then a non-recycled
                // viewToShare bitmap, then imageUrl, and otherwise text only (shareType 1). A .gif
                // path or URL gives 9. Otherwise a non-empty url gives 4, or 5 when musicUrl is
                // also set, and no url gives 2. Example: no file, no bitmap, imageUrl ending in
                // .png, and url set without musicUrl gives 4.
                if (new File(imagePath).exists()) {
                    if (imagePath.endsWith(".gif")) {
                        data.put("shareType", 9);
                    } else {
                        if (data.containsKey("url") && !TextUtils.isEmpty(data.get("url").toString())) {
                            if (data.containsKey("musicUrl") && !TextUtils.isEmpty(data.get("musicUrl").toString())) {
                                data.put("shareType", 5);
                            } else {
                                data.put("shareType", 4);
                            }
                        } else {
                            data.put("shareType", 2);
                        }
                    }
                } else {
                    Object obj = data.get("viewToShare");
                    // viewToShare, when present, must hold a Bitmap, because it is cast before
                    // isRecycled is checked. The .gif rule does not apply to this source.
                    if (obj != null && !((Bitmap) obj).isRecycled()) {
                        if (data.containsKey("url") && !TextUtils.isEmpty(data.get("url").toString())) {
                            if (data.containsKey("musicUrl") && !TextUtils.isEmpty(data.get("musicUrl").toString())) {
                                data.put("shareType", 5);
                            } else {
                                data.put("shareType", 4);
                            }
                        } else {
                            data.put("shareType", 2);
                        }
                    } else {
                        obj = data.get("imageUrl");
                        if (obj == null || TextUtils.isEmpty(String.valueOf(obj))) {
                            data.put("shareType", 1);
                        } else {
                            if (String.valueOf(obj).endsWith(".gif")) {
                                data.put("shareType", 9);
                            } else {
                                if (data.containsKey("url") && !TextUtils.isEmpty(data.get("url").toString())) {
                                    if (data.containsKey("musicUrl") && !TextUtils.isEmpty(data.get("musicUrl").toString())) {
                                        data.put("shareType", 5);
                                    } else {
                                        data.put("shareType", 4);
                                    }
                                } else {
                                    data.put("shareType", 2);
                                }
                            }
                        }
                    }
                }

                // 显示正在分享的通知
                if (this == platformListener) {
                    int resId = ShareResources.getStringRes(getActivity(), "sharing");
                    if (resId > 0) {
                        showNotification(getActivity().getString(resId));
                    }
                }

                // The dialog is dismissed before ShareCore.share is called. The outcome texts in
                // handleMessage still use getActivity to resolve their strings.
                dismiss();

                // A new ShareCore is created for each share, and the customize callback is
                // attached only when one was set.
                ShareCore sc = new ShareCore();
                if (customizeCallback != null) {
                    sc.setShareContentCustomizeCallback(customizeCallback);
                }
                sc.share(platform, data);
            }
        }
    }

    /**
     * Only the two chat platforms are checked, by looking up the package com.tencent.mm. If that
     * package is missing, the method reports the exception, shows a toast and returns false. Every
     * other platform counts as available.
     */
    private boolean isPlatformAvailable(Platform platform) {
        if (Wechat.NAME.equals(platform.getName()) || WechatMoments.NAME.equals(platform.getName())) {
            PackageManager packageManager = getActivity().getPackageManager();
            try {
                packageManager.getPackageInfo("com.tencent.mm", 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                ExceptionReporter.report(e);
                ToastHelper.showToast(getActivity(), getString(2131626141));
                return false;
            }
        }
        return true;
    }

    /**
     * Show status bar notification.
     */
    private void showNotification(final String notification) {
        // Each call cancels and reposts under one fixed id, so only one share status notification
        // from this method shows at a time. Any exception, including one from a detached
        // fragment's null activity, is reported rather than thrown.
        try {
            Context ctx = getActivity().getApplicationContext();
            final NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
            nm.cancel(165191050);
            long when = System.currentTimeMillis();
            Intent notificationIntent = new Intent();
            // The empty Intent gives the notification a content intent, so setAutoCancel can
            // remove it when tapped.
            PendingIntent contentIntent = PendingIntent.getActivity(ctx, 0, notificationIntent, 0);

            Notification notice = new Notification.Builder(ctx)
                    .setSmallIcon(2131231874)
                    .setContentTitle(notificationTitle)
                    .setContentText(notification)
                    .setAutoCancel(true)
                    .setTicker(notification)
                    .setContentIntent(contentIntent)
                    .getNotification();

            nm.notify(165191050, notice);

            // The what 3 message carries the manager and the same id, so handleMessage can cancel
            // this notification. It is sent with a 2000 ms delay argument.
            long delay = 2000;
            if (delay > 0) {
                Message msg = new Message();
                msg.what = 3;
                msg.obj = nm;
                msg.arg1 = 165191050;
                MessageSender.send(msg, delay, this);
            }
        } catch (Exception e) {
            ExceptionReporter.report(e);
        }
    }

}
