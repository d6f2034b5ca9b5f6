/*
 * Lays out the recommend tab as three fixed rows, then one card per game, then a loading row while
 * loadState is 1. The fixed rows' positions double as their view types, so getItemViewType and
 * onBindViewHolder share one switch. The fragment fills the banner and notice lists, sets the
 * cards and load state, and advances the banner with showNextBanner. A tap on a rank tab changes
 * rankType and rebinds only the rank row.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.client.home.game.recommand.GameHandlerButton;
import com.rennonix.ga.client.home.game.recommand.GameRankPageView;
import com.rennonix.ga.client.home.game.recommand.GameRecommendFragment;
import com.rennonix.ga.client.widget.base.CornerRoundImageView;
import com.rennonix.ga.model.game.GameDetailInfo;
import com.rennonix.ga.model.gamecircle.ActivityBannerInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The recommend tab's rows: the activity banner (0), the rank page with its three lists (1: new,
 * hot, masterpieces), the announcement (2), then one card per game, and a loading row while the
 * cards are read.
 */
public class GameRecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The three fixed positions also serve as view types 0 to 2, so the card and loading types
     * start at 3.
     */
    public static final int POSITION_BANNER = 0;
    public static final int POSITION_RANK = 1;
    public static final int POSITION_NOTICE = 2;
    private static final int TYPE_CARD = 3;
    private static final int TYPE_LOADING = 4;

    /**
     * Callers fill this list directly, and nothing here notifies the adapter, so a later notify
     * call is needed to show a change.
     */
    public final List<ActivityBannerInfo> bannerList = new ArrayList<>();
    public final List<String[]> noticeList = new ArrayList<>();
    public int cardOffset;
    public int cardRequestType;
    /** The rank list shown: 0 new games, 1 hot games, 2 masterpieces. */
    public int rankType;
    private final List<GameDetailInfo> cards = new ArrayList<>();
    private final GameRecommendFragment fragment;
    /**
     * This only grows; the bind takes it modulo the banner count, so it wraps around the banners.
     */
    private int bannerIndex;
    private int loadState;

    public GameRecommendAdapter(GameRecommendFragment fragment, RecyclerView recyclerView) {
        this.fragment = fragment;
    }

    public void setAnnList(List<String[]> list) {
        // Unlike the other setters this does not notify, so the notice row changes on its next
        // bind.
        noticeList.clear();
        noticeList.addAll(list);
    }

    public void setGameCardList(List<GameDetailInfo> list) {
        cards.clear();
        cards.addAll(list);
        notifyDataSetChanged();
    }

    /** 1 while the cards are read (a loading row shows), 0 after. */
    public void setLoadState(int state) {
        loadState = state;
        notifyDataSetChanged();
    }

    public void showNextBanner() {
        bannerIndex++;
        notifyItemChanged(POSITION_BANNER);
    }

    /** The rank list of a type, as the game service last read it. */
    public static List<GameDetailInfo> rankList(int type) {
        GameService games = ServiceLocator.getGameService();
        // Any type other than 0 or 1 gives the masterpiece list.
        return type == 0 ? games.getNewGameList() : type == 1 ? games.getHotGameList() : games.getBestGameList();
    }

    @Override
    public int getItemCount() {
        // For example, 5 cards while loading gives 3 + 5 + 1 = 9 rows, with the loading row at
        // position 8.
        return 3 + cards.size() + (loadState == 1 ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // With 5 cards, position 7 gives 7 - 3 = 4, which is below 5, so it is a card. Position 8
        // gives 5, which is not below 5, so it is the loading row.
        return position < 3 ? position : position - 3 < cards.size() ? TYPE_CARD : TYPE_LOADING;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The banner, notice and loading rows share the text layout, which the bind uses as a bare
        // TextView.
        int layout = viewType == POSITION_RANK ? R.layout.item_game_recommend_rank
                : viewType == TYPE_CARD ? R.layout.item_game_recommend_card : R.layout.item_game_recommend_text;
        View view = inflater.inflate(layout, parent, false);
        if (viewType == POSITION_RANK) {
            int[] tabs = {R.id.game_recommend_rank_new, R.id.game_recommend_rank_hot, R.id.game_recommend_rank_best};
            for (int i = 0; i < tabs.length; i++) {
                final int type = i;
                // The listener keeps the tab index, not a position, so recycling does not change
                // it. Rebinding only the rank row shows the chosen list without redrawing the
                // cards.
                view.findViewById(tabs[i]).setOnClickListener(v -> {
                    rankType = type;
                    notifyItemChanged(POSITION_RANK);
                });
            }
        }
        // An anonymous holder is enough, because binding looks up views on itemView each time.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        switch (getItemViewType(position)) {
            case POSITION_BANNER:
                // With 3 banners and bannerIndex 4, 4 % 3 = 1 picks the second banner. An empty
                // list shows an empty title.
                final ActivityBannerInfo banner = bannerList.isEmpty() ? null : bannerList.get(bannerIndex % bannerList.size());
                ((TextView) view).setText(banner == null ? "" : banner.title);
                // A banner with an empty url gets a null listener, which also clears one left from
                // a previous bind.
                view.setOnClickListener(banner == null || banner.url.isEmpty() ? null
                        : v -> IntentRouter.openWebPage(v.getContext(), banner.url));
                break;
            case POSITION_RANK:
                GameRankPageView page = (GameRankPageView) view.findViewById(R.id.game_recommend_rank_page);
                // the tab's handlers go with its pause, so the page's listener is added at each bind
                EventCenter.addHandlerWithSource(fragment, page.downloadListener);
                // The list is fetched from the game service at each bind, so a rebind shows what
                // the service last read.
                page.bindRankList(rankList(rankType), fragment.getActivity(), rankType);
                break;
            case POSITION_NOTICE:
                // The index is the fragment's noticeIndex, so the fragment decides when the notice
                // changes.
                final String[] notice = noticeList.isEmpty() ? null : noticeList.get(fragment.noticeIndex % noticeList.size());
                ((TextView) view).setText(notice == null ? "" : notice[0]);
                // Without notices the row is GONE, so no gap is left between the rank page and the
                // cards.
                view.setVisibility(notice == null ? View.GONE : View.VISIBLE);
                view.setOnClickListener(notice == null || notice[1].isEmpty() ? null
                        : v -> IntentRouter.openWebPage(v.getContext(), notice[1]));
                break;
            case TYPE_CARD:
                // Card positions are offset by the three fixed rows.
                final GameDetailInfo game = cards.get(position - 3);
                ((CornerRoundImageView) view.findViewById(R.id.game_icon)).load(game.iconUrl, game.cornerUrl);
                ((TextView) view.findViewById(R.id.game_name)).setText(game.gameName);
                ((TextView) view.findViewById(R.id.game_recommend_intro)).setText(game.intro);
                GameItemModel item = new GameItemModel(game);
                // The button reports this card's index within the cards, not its adapter position.
                item.position = position - 3;
                ((GameHandlerButton) view.findViewById(R.id.download_button)).bindGameItem(item, fragment.getActivity());
                view.setOnClickListener(v -> ActivityNavigator.navigateToGameDetail(fragment.getActivity(), game.gameId,
                        new ActivityNavigator.NavigationExtra()));
                break;
            default:
                ((TextView) view).setText(R.string.game_recommend_loading);
                break;
        }
    }
}
