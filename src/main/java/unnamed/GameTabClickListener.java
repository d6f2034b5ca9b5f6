package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.guild.giftpackage.FindGiftFragment;
import com.rennonix.ga.client.widget.base.TitleBarView;
import com.rennonix.ga.model.giftpkg.GuildGiftPackage;

import java.util.List;

/**
 * Click on the home bar's game tab area: reports "GAME_TAB_AREA" to the bar's TitleViewsListener.
 * On FindGiftFragment's game tabs: the tapped game's tab is the one selected (its icon opaque, its
 * name highlighted, its arrow shown, the others dimmed) and the list shows that game's packages,
 * or the coming-soon note (with a gray arrow) when it has none; later rebuilds keep that game.
 */
public class GameTabClickListener extends TitleTagClickListener {

    private FindGiftFragment findGift;
    private ImageView icon;
    private TextView name;
    private ImageView arrow;
    private int gameId;

    public GameTabClickListener(TitleBarView titleBar) {
        super(titleBar, "GAME_TAB_AREA");
    }

    public GameTabClickListener(FindGiftFragment fragment, ImageView icon, TextView name, ImageView arrow, int gameId) {
        super(null, null);
        this.findGift = fragment;
        this.icon = icon;
        this.name = name;
        this.arrow = arrow;
        this.gameId = gameId;
    }

    @Override
    public void onClick(View v) {
        if (findGift == null) {
            super.onClick(v);
            return;
        }
        int weak = findGift.getResources().getColor(R.color.font_weak);
        for (ImageView other : findGift.gameIcons.values()) {
            other.setAlpha(77);
        }
        for (TextView other : findGift.gameNameViews.values()) {
            other.setTextColor(weak);
        }
        for (ImageView other : findGift.gameStatusIcons.values()) {
            other.setVisibility(View.GONE);
        }
        icon.setAlpha(255);
        name.setTextColor(findGift.getResources().getColor(R.color.font_highlight));
        arrow.setImageResource(R.drawable.popup_gift_icon_arrow);
        arrow.setVisibility(View.VISIBLE);
        findGift.selectedGameId = gameId;
        findGift.skipAutoSelect = true;
        List<GuildGiftPackage> packages = findGift.filterData(findGift.giftPackagesByGame.get(gameId));
        findGift.adapter.setData(packages);
        if (packages != null && packages.size() > 0) {
            findGift.noDataHide();
        } else {
            findGift.noDataShow();
            arrow.setImageResource(R.drawable.popup_gift_icon_arrow_gray);
        }
    }
}
