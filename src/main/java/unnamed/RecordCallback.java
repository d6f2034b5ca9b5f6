package unnamed;

import com.rennonix.ga.client.guild.giftpackage.GiftPackageApplyRecordActivity;
import com.rennonix.ga.model.giftpkg.GuildGiftPackageApplyDetail;

import java.util.List;

/** The guild's applications from the server: the list shows them; none (or a failure) shows the empty state. */
public class RecordCallback extends ShareCallback {

    private final GiftPackageApplyRecordActivity activity;

    public RecordCallback(Object owner, GiftPackageApplyRecordActivity activity) {
        super(owner);
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onResult(int code, String message, Object... data) {
        if (code != 0) {
            ToastHelper.show(activity, message);
        } else {
            activity.adapter.setData((List<GuildGiftPackageApplyDetail>) data[0]);
            activity.adapter.notifyDataSetChanged();
        }
        activity.noDataVisible();
    }
}
