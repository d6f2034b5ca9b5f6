package unnamed;

import com.rennonix.ga.R;

/** The backgrounds a game's tags take in turn. */
public final class TagStyles {

    public static final int[] backgrounds = {R.drawable.contact_game_friend_tag_bg, R.drawable.contact_qq_friend_tag_bg,
            R.drawable.contact_wechat_friend_tag_bg};

    private TagStyles() {
    }
}
