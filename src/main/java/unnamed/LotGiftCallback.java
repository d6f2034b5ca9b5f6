package unnamed;

import android.view.View;

import com.rennonix.ga.R;
import com.rennonix.ga.client.guild.giftpackage.NewGiftFragment;
import com.rennonix.ga.model.giftpkg.GuildGiftPackage;

/**
 * A lotted serial: a toast shows it and the server is told it was taken; a failure shows the
 * server's message.
 */
public class LotGiftCallback extends ShareCallback {

    private final NewGiftFragment fragment;
    private final GuildGiftViewHolder holder;
    private final GuildGiftPackage giftPackage;

    public LotGiftCallback(Object owner, NewGiftFragment fragment, GuildGiftViewHolder holder, GuildGiftPackage giftPackage) {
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
        String serial = (String) data[0];
        ToastHelper.show(fragment.getActivity(), fragment.getString(R.string.guild_gift_lot_serial, serial));
        ServiceLocator.get(GiftPackageService.class).reportLottedGiftSerial(giftPackage.giftPackageId, serial, null);
    }
}
