package unnamed;

import com.rennonix.ga.client.guild.giftpackage.GiftPackageApplyRecordActivity;
import com.rennonix.ga.model.giftpkg.GuildGiftPackageApplyDetail;

import java.util.List;

/** The guild's applications from the server: the list shows them; none (or a failure) shows the empty state. */
public class RecordCallback extends PageDataCallback {

    @SuppressWarnings("unchecked")
    public RecordCallback(Object owner, GiftPackageApplyRecordActivity activity) {
        super(owner, activity, data -> {
            activity.adapter.setData((List<GuildGiftPackageApplyDetail>) data);
            activity.adapter.notifyDataSetChanged();
            activity.noDataVisible();
        }, activity::noDataVisible);
    }
}
