package unnamed;

import com.rennonix.ga.client.guild.giftpackage.GameGiftPackageApplyActivity;
import com.rennonix.ga.model.giftpkg.GuildGiftPackage;

/** A package row's apply button: the guild applies for it (a double tap within a second counts once). */
public class OnItemChangeListener {

    private final GameGiftPackageApplyActivity activity;

    public OnItemChangeListener(GameGiftPackageApplyActivity activity) {
        this.activity = activity;
    }

    public void onApply(GuildGiftPackage giftPackage) {
        if (!GameGiftPackageApplyActivity.isFastDoubleClick()) {
            activity.requestApply(giftPackage.giftPackageId);
        }
    }
}
