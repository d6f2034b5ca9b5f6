package unnamed;

import android.content.DialogInterface;

import com.rennonix.ga.base.util.ResourceHelper;
import com.rennonix.ga.client.message.MessageMainFragment;

/**
 * The recent channel guide was closed: it won't show again for this user, and the page lets go
 * of it.
 */
public class DialogDismissListener implements DialogInterface.OnDismissListener {

    private final MessageMainFragment fragment;

    public DialogDismissListener(MessageMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ResourceHelper.getPreferencesProxy("lastuserlogin").putBoolean(String.format(
                "should_show_recent_channel_list_guide_layer_%d",
                Integer.valueOf(ServiceLocator.getAccountService().getMyUid())), false);
        fragment.guideDialog = null;
    }
}
