/*
 * Builds one ranking page from a list of games. The first three go into fixed slots with icon,
 * name and action button. Each later game is inflated as a row in extraList with its rank number,
 * icon, name, download count, up to three tags and its own button. bindRankList records a map from
 * game id to list position, and getButtonByGameId uses it so a caller holding only a game id can
 * find the button showing that game. The rankType given at bind time selects which tracking events
 * the static click helpers send and whether a click opens the detail page.
 */
package com.rennonix.ga.client.home.game.recommand;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.widget.base.CornerRoundImageView;
import com.rennonix.ga.model.game.GameDetailInfo;
import com.rennonix.ga.service.game.IGameEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.PageTrackable;
import unnamed.ToastUtil;
import unnamed.TagStyles;
import unnamed.GameItemModel;
import unnamed.RankPageClickListener;
import unnamed.RankDownloadEventListener;
import unnamed.RankItemListener;
import unnamed.ActionTracker;
import unnamed.ActivityNavigator;
import unnamed.RankNavigationExtra;

public class GameRankPageView extends FrameLayout {

    /**
     * Index of the ranking passed to bindRankList; values 0, 1 and 2 pick tracking IDs, and only 0
     * enables the tag update and detail navigation. It is also copied into every item.
     */
    int rankType;

    CornerRoundImageView firstIcon;
    CornerRoundImageView secondIcon;
    CornerRoundImageView thirdIcon;
    TextView firstName;
    TextView secondName;
    TextView thirdName;
    GameHandlerButton firstButton;
    GameHandlerButton secondButton;
    GameHandlerButton thirdButton;

    LinearLayout extraList;

    public FragmentActivity activity;
    public GameDetailInfo firstGame;
    public GameDetailInfo secondGame;
    public GameDetailInfo thirdGame;

    /**
     * One shared listener is set on all six top-slot icons and names; it is built with this view.
     */
    private OnClickListener itemClickListener = new RankPageClickListener(this);
    /**
     * Positions 0 to 2 stand for the fixed buttons and 3 and above for extraList rows. If a game
     * id appears twice in a list, the later position replaces the earlier one.
     */
    private Map<Integer, Integer> gameIdToIndex = new HashMap<>();
    public IGameEvent.IGameDownloadEvent downloadListener = new RankDownloadEventListener(this);

    /**
     * Each of rank types 0, 1 and 2 sends its own event ID and any other rank type sends nothing;
     * the second- and third-slot methods below follow the same pattern with their own IDs.
     */
    public static void trackFirstItemClick(GameRankPageView view) {
        switch (view.rankType) {
            case 0:
                ActionTracker.trackEvent("640002060001");
                break;
            case 1:
                ActionTracker.trackEvent("640002070001");
                break;
            case 2:
                ActionTracker.trackEvent("640002080001");
                break;
            default:
                break;
        }
    }

    /**
     * Only rank type 0 with a PageTrackable activity updates the secondary tag with the position
     * and opens the detail page; in every other case this method does nothing.
     */
    public static void onGameClicked(GameRankPageView view, int position, int gameId) {
        if (view.rankType == 0 && view.activity instanceof PageTrackable) {
            ((PageTrackable) view.activity).updateSecondaryTag("\u65b0\u6e38\u63a8\u8350\u699c-" + position);
            ActivityNavigator.navigateToGameDetail(view.activity, gameId, new RankNavigationExtra());
        }
    }

    public static void trackSecondItemClick(GameRankPageView view) {
        switch (view.rankType) {
            case 0:
                ActionTracker.trackEvent("640002060002");
                break;
            case 1:
                ActionTracker.trackEvent("640002070002");
                break;
            case 2:
                ActionTracker.trackEvent("640002080002");
                break;
            default:
                break;
        }
    }

    public static void trackThirdItemClick(GameRankPageView view) {
        switch (view.rankType) {
            case 0:
                ActionTracker.trackEvent("640002060003");
                break;
            case 1:
                ActionTracker.trackEvent("640002070003");
                break;
            case 2:
                ActionTracker.trackEvent("640002080003");
                break;
            default:
                break;
        }
    }

    public GameRankPageView(Context context) {
        this(context, null);
    }

    public GameRankPageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GameRankPageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // In the layout editor nothing is inflated, so all child view fields stay null.
        if (isInEditMode()) {
            return;
        }
        LayoutInflater.from(getContext()).inflate(R.layout.cell_new_game_rank_layout, this);
        firstIcon = (CornerRoundImageView) findViewById(R.id.first_icon);
        secondIcon = (CornerRoundImageView) findViewById(R.id.second_icon);
        thirdIcon = (CornerRoundImageView) findViewById(R.id.third_icon);
        firstName = (TextView) findViewById(R.id.first_name);
        secondName = (TextView) findViewById(R.id.second_name);
        thirdName = (TextView) findViewById(R.id.third_name);
        firstButton = (GameHandlerButton) findViewById(R.id.first_button);
        secondButton = (GameHandlerButton) findViewById(R.id.second_button);
        thirdButton = (GameHandlerButton) findViewById(R.id.third_button);
        extraList = (LinearLayout) findViewById(R.id.extra_list);
    }

    /**
     * Returns null for a game id that is not mapped. A position of 3 or more maps to extraList
     * child position minus 3, which holds because rows are added in list order starting at 3; for
     * example, a game at position 5 is child 2.
     */
    public final GameHandlerButton getButtonByGameId(int gameId) {
        Integer index = gameIdToIndex.get(gameId);
        GameHandlerButton button = null;
        if (index == null) {
        } else if (index < 3) {
            if (index == 0) {
                button = firstButton;
            } else if (index == 1) {
                button = secondButton;
            } else if (index == 2) {
                button = thirdButton;
            }
        } else {
            int extraIndex = index - 3;
            button = (GameHandlerButton) extraList.getChildAt(extraIndex).findViewById(R.id.download_button);
        }
        return button;
    }

    public final void bindRankList(List<GameDetailInfo> list, FragmentActivity activity, int index) {
        rankType = index;
        this.activity = activity;
        // A list of three or fewer games leaves the page, its map and its rows unchanged; only
        // longer lists rebind anything.
        if (list.size() > 3) {
            gameIdToIndex.clear();
            // 第一个
            firstGame = list.get(0);
            // 第二个
            secondGame = list.get(1);
            // 第三个
            thirdGame = list.get(2);
            firstIcon.load(firstGame.gameIconUrl, firstGame.cornerUrl);
            secondIcon.load(secondGame.gameIconUrl, secondGame.cornerUrl);
            thirdIcon.load(thirdGame.gameIconUrl, thirdGame.cornerUrl);
            firstName.setText(firstGame.getGameName());
            secondName.setText(secondGame.getGameName());
            thirdName.setText(thirdGame.getGameName());

            // Each top item gets its slot position and the page's rankType, which the button's
            // setup-click tracking reads from the item later.
            GameItemModel firstItem = new GameItemModel(firstGame);
            firstItem.position = 0;
            firstItem.rankType = rankType;
            GameItemModel secondItem = new GameItemModel(secondGame);
            secondItem.position = 1;
            secondItem.rankType = rankType;
            GameItemModel thirdItem = new GameItemModel(thirdGame);
            thirdItem.position = 2;
            thirdItem.rankType = rankType;
            firstButton.bindGameItem(firstItem, activity);
            secondButton.bindGameItem(secondItem, activity);
            thirdButton.bindGameItem(thirdItem, activity);
            gameIdToIndex.put(firstGame.gameId, 0);
            gameIdToIndex.put(secondGame.gameId, 1);
            gameIdToIndex.put(thirdGame.gameId, 2);
            firstIcon.setOnClickListener(itemClickListener);
            firstName.setOnClickListener(itemClickListener);
            secondIcon.setOnClickListener(itemClickListener);
            secondName.setOnClickListener(itemClickListener);
            thirdIcon.setOnClickListener(itemClickListener);
            thirdName.setOnClickListener(itemClickListener);
            // Old rows are removed before new ones are added, so the row for list position p is
            // again extraList child p minus 3.
            extraList.removeAllViews();
            if (list.size() > 3) {
                for (int position = 3; position < list.size(); position++) {
                    GameItemModel item = new GameItemModel(list.get(position));
                    item.position = position;
                    item.rankType = rankType;
                    // The map gets this game's list position before its row is added, keeping the
                    // offset-by-3 lookup in getButtonByGameId valid.
                    gameIdToIndex.put(item.gameId, position);

                    // Inflated against extraList for its layout parameters but not attached yet;
                    // addView at the end of the loop attaches it.
                    View view = LayoutInflater.from(activity).inflate(R.layout.cell_new_game_rank_item_layout, extraList, false);
                    TextView rank = (TextView) view.findViewById(R.id.rank_index);
                    CornerRoundImageView icon = (CornerRoundImageView) view.findViewById(R.id.game_icon);
                    TextView gameName = (TextView) view.findViewById(R.id.game_name);
                    TextView downloadCount = (TextView) view.findViewById(R.id.download_count);
                    GameHandlerButton button = (GameHandlerButton) view.findViewById(R.id.download_button);
                    LinearLayout tagsLayout = (LinearLayout) view.findViewById(R.id.tags_layout);
                    if (item.tags != null && item.tags.length > 0) {
                        tagsLayout.setVisibility(View.VISIBLE);
                        tagsLayout.removeAllViews();
                        // At most three tags are shown. Each tag is 16 dp high with a 6 dp right
                        // margin, and its background is cycled from TagStyles by index; with two
                        // backgrounds, tags 0 and 2 would share one.
                        for (int i = 0; i < Math.min(item.tags.length, 3); i++) {
                            TextView tagView = new TextView(new ContextThemeWrapper(getContext(), R.style.summer_tag));
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ToastUtil.dpToPx(getContext(), 16.0F));
                            layoutParams.rightMargin = ToastUtil.dpToPx(getContext(), 6.0F);
                            tagView.setLayoutParams(layoutParams);
                            tagView.setTextAppearance(getContext(), R.style.summer_tag);
                            tagView.setBackgroundResource(TagStyles.backgrounds[i % TagStyles.backgrounds.length]);
                            // Concatenating with an empty string turns each tag into text whatever
                            // its type; a null tag becomes the text "null".
                            tagView.setText(item.tags[i] + "");
                            tagView.setGravity(Gravity.CENTER);
                            tagsLayout.addView(tagView);
                        }
                    } else {
                        tagsLayout.setVisibility(View.GONE);
                    }
                    button.bindGameItem(item, activity);
                    icon.load(item.iconUrl, item.cornerUrl);
                    gameName.setText(item.name);
                    downloadCount.setText(item.downloadCount);
                    // The rank text is one-based: the row at list position 3 shows 4.
                    rank.setText(String.valueOf(position + 1));
                    // Each row gets its own listener carrying its position, item and activity,
                    // unlike the shared listener on the top slots.
                    view.setOnClickListener(new RankItemListener(this, position, item, activity));
                    extraList.addView(view);
                }
            }
        }
    }
}
