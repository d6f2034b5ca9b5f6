/*
 * Opens GiftPackageRecordDetailActivity for a tapped application and passes its gift package id
 * under the extra key gift_package_id. The item is taken from the list's adapter by position, so
 * that adapter must hold GuildGiftPackageApplyDetail items or the cast throws.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.rennonix.ga.client.guild.giftpackage.GiftPackageApplyRecordActivity;
import com.rennonix.ga.client.guild.giftpackage.GiftPackageRecordDetailActivity;
import com.rennonix.ga.model.giftpkg.GuildGiftPackageApplyDetail;

/** An application of the records: its detail. */
public class RecordItemClickListener implements AdapterView.OnItemClickListener {

    private final GiftPackageApplyRecordActivity activity;

    public RecordItemClickListener(GiftPackageApplyRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GuildGiftPackageApplyDetail apply = (GuildGiftPackageApplyDetail) parent.getItemAtPosition(position);
        activity.startActivity(new Intent(activity, GiftPackageRecordDetailActivity.class)
                .putExtra("gift_package_id", apply.giftPkgId));
    }
}
