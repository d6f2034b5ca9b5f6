/*
 * Runs as a background thread that builds the share platform list for one of two dialogs. It makes
 * that dialog each platform's action listener and stores the array on the dialog. It then posts
 * message 1 to the dialog's Handler callback through MessageSender. The constructor used decides
 * which dialog field is set, and the other stays null.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import cn.sharesdk.framework.Platform;

import com.rennonix.ga.share.ShareChannelDialogFragment;
import com.rennonix.ga.share.ShareDialogFragment;

import java.util.List;

/**
 * Loads the share platforms off the main thread for a share dialog: each reports its shares to
 * the dialog; then the dialog is told (message 1) to fill its grid.
 */
public class PlatformLoader extends Thread {

    private final ShareDialogFragment shareDialog;
    private final ShareChannelDialogFragment channelDialog;

    public PlatformLoader(ShareDialogFragment fragment) {
        this.shareDialog = fragment;
        this.channelDialog = null;
    }

    public PlatformLoader(ShareChannelDialogFragment fragment) {
        this.shareDialog = null;
        this.channelDialog = fragment;
    }

    @Override
    public void run() {
        List<Platform> list = PlatformRegistry.getPlatforms();
        Platform[] platforms = list.toArray(new Platform[0]);
        Handler.Callback callback;
        // Only one field is non-null, as set by the constructor, so this picks the dialog the
        // loader was built for.
        if (shareDialog != null) {
            for (Platform platform : platforms) {
                platform.setPlatformActionListener(shareDialog);
            }
            ShareDialogFragment.setPlatforms(shareDialog, platforms);
            callback = shareDialog;
        } else {
            for (Platform platform : platforms) {
                platform.setPlatformActionListener(channelDialog);
            }
            ShareChannelDialogFragment.setPlatforms(channelDialog, platforms);
            callback = channelDialog;
        }
        // Message 1 is posted only after setPlatforms has stored the array on the dialog, so the
        // array is already there when the dialog handles it.
        Message msg = new Message();
        msg.what = 1;
        MessageSender.send(msg, callback);
    }
}
