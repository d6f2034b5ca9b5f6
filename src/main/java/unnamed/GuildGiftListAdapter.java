/*
 * Shows the guild's gift packages held in the public dataList and makes each row's status text the
 * action that fits its package. A fetched serial comes first, then fetching, then lotting. Fetch
 * and lot pass a double-tap check and then hand the package, row view and position to the
 * fragment, which makes the request. newHolder, fetch and lot are protected, so a subclass can
 * change the row's holder or actions.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.rennonix.ga.R;
import com.rennonix.ga.client.guild.giftpackage.NewGiftFragment;
import com.rennonix.ga.model.giftpkg.GiftPackage;
import com.rennonix.ga.model.giftpkg.GuildGiftPackage;

import java.util.ArrayList;
import java.util.List;

/**
 * The guild's gift packages: a package the user may fetch asks its price first (paid ones cost red
 * diamonds), one none is left of may be lotted, a fetched one shows its serial.
 */
public class GuildGiftListAdapter extends BaseAdapter {

    public final NewGiftFragment fragment;
    /**
     * Callers fill this list directly and the adapter holds no other copy, so notifyDataSetChanged
     * must follow any change.
     */
    public final List<GuildGiftPackage> dataList = new ArrayList<>();

    public GuildGiftListAdapter(NewGiftFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public GuildGiftPackage getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_guild_gift, parent, false);
            // The holder is made once, when a row is inflated, and kept in its tag; a recycled row
            // reuses it.
            convertView.setTag(newHolder(convertView));
        }
        final View itemView = convertView;
        GuildGiftViewHolder holder = (GuildGiftViewHolder) itemView.getTag();
        final GuildGiftPackage giftPackage = dataList.get(position);
        holder.nameText.setText(giftPackage.name);
        holder.countText.setText(parent.getContext().getString(R.string.guild_gift_remain, giftPackage.remainNumber, giftPackage.totalNumber));
        // A reused row may still show progress or carry another package's listener, so both are
        // reset before the status is chosen.
        holder.progressView.setVisibility(View.GONE);
        holder.statusText.setOnClickListener(null);
        // Order matters: a fetched package shows its serial whatever else applies. A package that
        // can be neither fetched nor lotted gets empty text and no listener.
        if (giftPackage.myStatus == GiftPackage.USER_FETCHED) {
            holder.statusText.setText(giftPackage.mySerialCode);
        } else if (giftPackage.isPkgCanFetched()) {
            holder.statusText.setText(R.string.guild_gift_fetch);
            // itemView is a final copy of convertView because the lambda can capture only an
            // effectively final variable.
            holder.statusText.setOnClickListener(v -> fetch(giftPackage, itemView, position));
        } else if (giftPackage.isPkgCanLot()) {
            holder.statusText.setText(R.string.guild_lot_gift);
            holder.statusText.setOnClickListener(v -> lot(giftPackage, itemView, position));
        } else {
            holder.statusText.setText("");
        }
        return convertView;
    }

    protected GuildGiftViewHolder newHolder(View itemView) {
        return new GuildGiftViewHolder(itemView);
    }

    /** A package the user may fetch: its price first. */
    protected void fetch(GuildGiftPackage giftPackage, View itemView, int position) {
        // A tap judged a fast double click is dropped, so the price request isn't sent twice for
        // one quick double tap.
        if (!NewGiftFragment.isFastDoubleClick()) {
            fragment.requestGiftPackagePrice(giftPackage, itemView, position);
        }
    }

    /** A package none is left of: lotting. */
    protected void lot(GuildGiftPackage giftPackage, View itemView, int position) {
        if (!NewGiftFragment.isFastDoubleClick()) {
            fragment.giftCanlot(giftPackage, itemView, position);
        }
    }
}
