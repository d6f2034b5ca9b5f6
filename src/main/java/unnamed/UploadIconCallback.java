package unnamed;

import android.app.ProgressDialog;

import com.rennonix.ga.R;
import com.rennonix.ga.client.guild.rights.manage.GuildInformationOverFragment;

/** The answer to a new guild icon: the progress closes; on success the icon shows the new picture. */
public class UploadIconCallback extends ShareCallback {

    private final GuildInformationOverFragment fragment;

    public UploadIconCallback(Object owner, GuildInformationOverFragment fragment) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    public void onResult(int code, String message, Object... data) {
        ProgressDialog progress = GuildInformationOverFragment.getProgressDialog(fragment);
        if (progress != null) {
            progress.dismiss();
        }
        if (code != 0) {
            ToastUtil.showToast(fragment.getActivity(), message);
            return;
        }
        GuildInformationOverFragment.getIconView(fragment).setImageBitmap(GuildInformationOverFragment.getPendingIcon(fragment));
        ToastUtil.showToastRes(fragment.getActivity(), R.string.guild_info_icon_uploaded);
    }
}
