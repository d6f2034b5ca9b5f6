/*
 * Shows one game's action control by choosing among three child buttons from the bound
 * GameItemModel. Downloadable games get a progress button, pre-orderable games get a pre-order
 * button, and all other games get a plain status button. bindGameItem stores the activity that the
 * download, dialog, toast and tracking paths use, so it has to run before any of them.
 * checkNetworkAndDownload refuses when there is no network, starts at once on Wi-Fi, and otherwise
 * asks for confirmation in a dialog before startDownload. setProgress, setButtonStatus and
 * showDownloadError update the progress button, and the static helpers give listener classes
 * access to private members.
 */
package com.rennonix.ga.client.home.game.recommand;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.rennonix.ga.R;
import com.rennonix.ga.base.util.Log;
import com.rennonix.ga.base.util.ResourceHelper;
import com.rennonix.ga.client.widget.summer.ProgressButton;
import com.rennonix.ga.client.widget.summer.StatusButton;
import com.rennonix.ga.client.widget.summer.dialog.SummerAlertDialogFragment;

import unnamed.ActionTracker;
import unnamed.ActivityNavigator;
import unnamed.ButtonStatus;
import unnamed.DownloadCallback2;
import unnamed.DownloadConfirmListener2;
import unnamed.DialogCancelListener2;
import unnamed.BeginStatusClickListener;
import unnamed.EventTracker;
import unnamed.GameItemModel;
import unnamed.HandlerButtonClickListener;
import unnamed.NetworkState;
import unnamed.PageTrackable;
import unnamed.PreOrderClickListener;
import unnamed.ServiceLocator;
import unnamed.SetupNavigationExtra;
import unnamed.TagHelper;
import unnamed.ToastUtil;

/**
 * 游戏操作按钮，根据游戏状态显示带进度的下载按钮、预约按钮或状态按钮
 */
public class GameHandlerButton extends FrameLayout {

    private static final String TAG = GameHandlerButton.class.getSimpleName();

    /**
     * Holds the latest confirmation dialog, so a new request on a non-Wi-Fi network can dismiss
     * the old dialog before showing another.
     */
    public SummerAlertDialogFragment dialogFragment;

    StatusButton preOrderButton;
    public StatusButton statusButton;
    ProgressButton progressButton;

    /**
     * Set by bindGameItem; it is used for toasts, dialogs, navigation and tracking, so those paths
     * need a bind first.
     */
    public FragmentActivity activity;

    public static String getLogTag() {
        return TAG;
    }

    /**
     * Acts only for rank type 0 when the activity is PageTrackable. It updates the secondary tag
     * with the item's position, opens the game detail page, and saves the activity's tag path in
     * the preferences under a key derived from the game id. For any other rank type the method
     * does nothing.
     */
    public static void recordSetupClick(GameHandlerButton button, GameItemModel item) {
        if (item.rankType == 0 && button.activity instanceof PageTrackable) {
            PageTrackable trackable = (PageTrackable) button.activity;
            trackable.updateSecondaryTag("\u65b0\u6e38\u63a8\u8350\u699c-setup-button-" + item.position);
            ActivityNavigator.navigateToGameDetail(button.activity, item.gameId, new SetupNavigationExtra());
            ResourceHelper.PreferencesProxy preferencesProxy = ResourceHelper.getPreferencesProxy("cvr");
            String key = ActivityNavigator.getGameKey(item.gameId);
            TagHelper.getInstance();
            preferencesProxy.putString(key, TagHelper.getTagPath(trackable));
        }
    }

    public static void updateStatus(GameHandlerButton button, ButtonStatus newStatus) {
        button.setButtonStatus(newStatus);
    }

    public static void downloadGame(GameHandlerButton button, int gameId, boolean showToast) {
        button.startDownload(gameId, showToast);
    }

    public GameHandlerButton(Context context) {
        this(context, null);
    }

    public GameHandlerButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GameHandlerButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // In the layout editor nothing is inflated and the three button fields stay null;
        // setButtonStatus and setProgress check for that.
        if (isInEditMode()) {
            return;
        }

        LayoutInflater.from(getContext()).inflate(R.layout.cell_new_game_handler_button_layout, this);
        statusButton = (StatusButton) findViewById(R.id.status_button);
        progressButton = (ProgressButton) findViewById(R.id.progress_button);
        preOrderButton = (StatusButton) findViewById(R.id.pre_order);
    }

    public final void bindGameItem(final GameItemModel item, FragmentActivity newActivity) {
        activity = newActivity;
        if (item.downloadable) {
            preOrderButton.setVisibility(View.GONE);
            statusButton.setVisibility(View.GONE);
            progressButton.setVisibility(View.VISIBLE);

            boolean isInstalled = ServiceLocator.getGameDownloadManager().isGameInstalled(item.gameId, 1);

            boolean isDownloading = ServiceLocator.getGameDownloadManager().isGameDownloading(item.gameId, 1);
            boolean isPausingDownload = ServiceLocator.getGameDownloadManager().isGameDownloadInterrupt(item.gameId, 1);
            float progress = ServiceLocator.getGameDownloadManager().getGameDownloadProgress(item.gameId, 1);

            // Download state is checked in priority order: installed wins over downloading, which
            // wins over an interrupted download. Only the downloading and interrupted states set a
            // progress ratio.
            if (isInstalled) {
                progressButton.setStatus(ButtonStatus.LOADED.value);
            } else if (isDownloading) {
                progressButton.setProgressRation(progress);
                progressButton.setStatus(ButtonStatus.LOADING.value);
            } else if (isPausingDownload) {
                progressButton.setProgressRation(progress);
                // An interrupted download is shown with the FAIL status but keeps its partial
                // progress ratio.
                progressButton.setStatus(ButtonStatus.FAIL.value);
            } else {
                progressButton.setStatus(ButtonStatus.NORMAL.value);
            }
            progressButton.setOnProgressButtonClickListener(new HandlerButtonClickListener(this, item));

        } else if (item.preOrderable) {
            preOrderButton.setVisibility(View.VISIBLE);
            statusButton.setVisibility(View.GONE);
            progressButton.setVisibility(View.GONE);

            // Either the item's own flag or the game manager's record counts as already
            // pre-ordered; only the not-yet-ordered state gets a click listener.
            if (item.preOrdered){
                preOrderButton.setEndStatus();
            } else if (ServiceLocator.getGameManager().isGamePreOrder(item.gameId)) {
                preOrderButton.setEndStatus();
            } else {
                preOrderButton.setBeginStatus();
                preOrderButton.setOnClickListener(new PreOrderClickListener(this, item));
            }
        } else {
            preOrderButton.setVisibility(View.GONE);
            statusButton.setVisibility(View.VISIBLE);
            progressButton.setVisibility(View.GONE);

            // The item is kept as the view's tag, and taps are turned off here. Android's
            // setOnClickListener makes a view clickable again, so only unfinished items respond to
            // taps.
            statusButton.setTag(item);
            statusButton.setClickable(false);
            if (item.finished) {
                statusButton.setEndStatus();
            } else {
                statusButton.setBeginStatus();
                statusButton.setOnClickListener(new BeginStatusClickListener(this, item));
            }
        }
    }

    /**
     * Only the progress button carries download state; the null check covers the edit-mode path,
     * where nothing was inflated.
     */
    public final void setButtonStatus(ButtonStatus newStatus) {
        if (progressButton != null) {
            progressButton.setStatus(newStatus.value);
        }
    }

    /**
     * Switches to LOADING before the request so the button changes at once; the callback reports
     * later progress or errors, and showToast is handed to it unchanged.
     */
    private void startDownload(int gameId, boolean showToast) {
        Log.i(TAG, "downLoadGame %d", gameId);
        setButtonStatus(ButtonStatus.LOADING);
        ServiceLocator.getGameDownloadManager().downloadGame(gameId, 1, new DownloadCallback2(this, activity, showToast));
        EventTracker.track(activity, "game_list_download", String.valueOf(gameId));
        ActionTracker.track(" 64000061", "game_id", String.valueOf(gameId));
    }

    /**
     * Marks the button FAIL and shows the error code and message through the bound activity.
     */
    public final void showDownloadError(int code, String message) {
        setButtonStatus(ButtonStatus.FAIL);
        ToastUtil.showError(activity, code, message);
    }

    /**
     * Each progress update also sets LOADING again, so a button in another state returns to the
     * loading look when progress arrives.
     */
    public final void setProgress(float progress) {
        if (progressButton != null) {
            progressButton.setProgressRation(progress);
            progressButton.setStatus(ButtonStatus.LOADING.value);
        }
    }

    /**
     * There are three paths by network state. NONE shows a toast and stops, and WIFI downloads at
     * once. Any other state asks first with a cancel/continue dialog whose positive listener
     * carries the same game id and toast flag.
     */
    public static void checkNetworkAndDownload(GameHandlerButton button, int gameId, boolean showToast) {
        NetworkState state = ServiceLocator.getNetworkManager().getNetworkState();
        if (state == NetworkState.NONE) {
            ToastUtil.showToast(button.activity, button.activity.getString(R.string.network_not_available));
            return;
        }
        if (state == NetworkState.WIFI) {
            button.startDownload(gameId, showToast);
        } else {
            // Dismissing the earlier dialog keeps at most one confirmation from this button on
            // screen.
            if (button.dialogFragment != null) {
                button.dialogFragment.dismiss();
            }
            button.dialogFragment = SummerAlertDialogFragment.newInstance(button.activity.getString(R.string.no_wifi_download_confirm));
            button.dialogFragment.negativeBtnText = button.activity.getString(R.string.summer_cancel);
            button.dialogFragment.positiveBtnText = button.activity.getString(R.string.summer_continue);
            button.dialogFragment.positiveListener = new DownloadConfirmListener2(button, gameId, showToast);
            button.dialogFragment.negativeListener = new DialogCancelListener2(button);
            button.dialogFragment.show(button.activity.getSupportFragmentManager(), "");
        }
    }
}
