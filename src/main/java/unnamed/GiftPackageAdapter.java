package unnamed;

import android.view.View;

import com.rennonix.ga.client.guild.giftpackage.FindGiftFragment;
import com.rennonix.ga.model.giftpkg.GuildGiftPackage;

import java.util.ArrayList;
import java.util.List;

/**
 * The packages of the game tab FindGiftFragment shows, in GuildGiftListAdapter's rows (each row's
 * tag a GiftViewHolder); the page's currentGiftPackages is kept the same as the rows.
 */
public class GiftPackageAdapter extends GuildGiftListAdapter {

    private final FindGiftFragment host;

    public GiftPackageAdapter(FindGiftFragment host) {
        super(null);
        this.host = host;
    }

    public void setData(List<GuildGiftPackage> data) {
        dataList.clear();
        if (data != null) {
            dataList.addAll(data);
        }
        host.currentGiftPackages = new ArrayList<>(dataList);
        notifyDataSetChanged();
    }

    @Override
    protected GuildGiftViewHolder newHolder(View itemView) {
        return new GiftViewHolder(itemView);
    }

    @Override
    protected void fetch(GuildGiftPackage giftPackage, View itemView, int position) {
        host.requestGiftPackagePrice(giftPackage, itemView, giftPackage.gameId);
    }

    @Override
    protected void lot(GuildGiftPackage giftPackage, View itemView, int position) {
        host.giftCanlot(giftPackage, itemView, dataList, position);
    }
}
