package unnamed;

import android.view.View;

import com.rennonix.ga.client.guild.giftpackage.NewGiftFragment;
import com.rennonix.ga.model.giftpkg.GuildGiftPackage;

/**
 * A serial paid with red diamonds: the row shows it; a failure shows the server's message.
 */
public class FetchGiftWithRedDiamondsCallback extends ShareCallback {

    private final NewGiftFragment fragment;
    private final GuildGiftViewHolder holder;
    private final GuildGiftPackage giftPackage;

    public FetchGiftWithRedDiamondsCallback(Object owner, NewGiftFragment fragment, GuildGiftPackage giftPackage, GuildGiftViewHolder holder) {
        super(owner);
        this.fragment = fragment;
        this.holder = holder;
        this.giftPackage = giftPackage;
    }

    @Override
    public void onResult(int code, String message, Object... data) {
        holder.progressView.setVisibility(View.GONE);
        if (code != 0) {
            fragment.loadData();
            ToastHelper.show(fragment.getActivity(), message);
            return;
        }
        giftPackage.mySerialCode = (String) data[1];
        fragment.loadData();
    }
}
