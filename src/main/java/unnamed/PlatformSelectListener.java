/*
 * Plays one of two roles, chosen by the constructor. For the recruit screen it turns the picked
 * list row into a platform type. For the third-party share dialog it collects that dialog's
 * configured content for the clicked platform into a ShareCore parameter map and shares it. It
 * then reports the outcome to the dialog's status listener and dismisses the dialog.
 */
package unnamed;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.ShareCore;

import com.rennonix.ga.client.gamecircles.GuildMemberRecruitTopicPublishActivity;
import com.rennonix.ga.client.widget.base.dialog.TTListDialogFragment;
import com.rennonix.ga.share.view.ThirdPlatformShareDialogFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * A platform picked: row 0 is Android (type 2), row 1 iOS (type 3).
 * In the third-party share dialog: shares the dialog's content for that platform, tells the
 * dialog's status listener how it ended, then closes the dialog.
 */
public class PlatformSelectListener extends PlatformClickListener implements TTListDialogFragment.OnItemSelectedListener {

    private final GuildMemberRecruitTopicPublishActivity activity;
    private final ThirdPlatformShareDialogFragment dialog;

    /**
     * Recruit-screen form: the list fragment argument is not kept, and dialog stays null.
     */
    public PlatformSelectListener(GuildMemberRecruitTopicPublishActivity activity, TTListDialogFragment fragment) {
        super(null);
        this.activity = activity;
        this.dialog = null;
    }

    public PlatformSelectListener(ThirdPlatformShareDialogFragment dialog) {
        super(null);
        this.activity = null;
        this.dialog = dialog;
    }

    @Override
    public void onItemSelected(int position, DialogListItem item) {
        // Row 1 maps to type 3, and every other position, such as 0 or 5, maps to type 2.
        activity.updatePlatform(position == 1 ? 3 : 2);
    }

    @Override
    public void onPlatformClick(Platform platform) {
        // With no share dialog set, the inherited click handling runs instead.
        if (dialog == null) {
            super.onPlatformClick(platform);
            return;
        }
        HashMap<String, Object> data = new HashMap<>();
        // Entries are matched by comparing the key's sdkName with the clicked platform's name. If
        // several entries match, the last one iterated overwrites the four fields. With no match,
        // data stays empty and the share is still attempted.
        if (dialog.platformConfigs != null) {
            for (Map.Entry<SharePlatform, SharePlatformConfig> entry : dialog.platformConfigs.entrySet()) {
                SharePlatformConfig content = entry.getValue();
                if (entry.getKey() != null && content != null && entry.getKey().sdkName.equals(platform.getName())) {
                    data.put("title", content.title);
                    data.put("text", content.text);
                    data.put("url", content.getLink());
                    data.put("imageUrl", content.imageUrl);
                }
            }
        }
        // Each click installs a fresh listener that reads the dialog's shareStatusListener when
        // the outcome arrives. Complete, error and cancel each close the dialog, whether or not a
        // status listener is set.
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform p, int action, HashMap<String, Object> res) {
                ShareStatusListener l = dialog.shareStatusListener;
                if (l != null) {
                    l.onComplete(res);
                }
                close();
            }

            @Override
            public void onError(Platform p, int action, Throwable t) {
                ShareStatusListener l = dialog.shareStatusListener;
                if (l != null) {
                    l.onError(t);
                }
                close();
            }

            @Override
            public void onCancel(Platform p, int action) {
                ShareStatusListener l = dialog.shareStatusListener;
                if (l != null) {
                    l.onCancel();
                }
                close();
            }
        });
        ShareCore core = new ShareCore();
        core.setShareContentCustomizeCallback(dialog.shareCallback);
        core.share(platform, data);
    }

    private void close() {
        // isAdded skips a dialog that is no longer attached. dismissAllowingStateLoss lets the
        // close go through even after the host has saved its state.
        if (dialog.isAdded()) {
            dialog.dismissAllowingStateLoss();
        }
    }
}
