package unnamed;

import com.rennonix.ga.base.util.ResourceHelper;

/**
 * Switches of the app's features, kept per device: the follow-lock question (asked once, of the
 * creator of the current personal room), the leave question of the channel screen (off unless
 * switched on) and the notice before a game starts from a room (on unless switched off).
 */
public final class FeatureFlags {

    static final String PREFS = "feature_flags";
    static final String KEY_CHANNEL_LOCK_SHOWN = "channel_lock_shown";
    public static final String KEY_LEAVE_TIPS = "channel_leave_tips";
    public static final String KEY_GAME_START_NOTICE = "game_start_notice";

    private FeatureFlags() {
    }

    private static ResourceHelper.PreferencesProxy prefs() {
        return ResourceHelper.getPreferencesProxy(PREFS);
    }

    /** Whether to ask the user to lock his own room (type 3) for his followers, once. */
    public static boolean isChannelLockEnabled() {
        ChannelService channels = ServiceLocator.get(ChannelService.class);
        return channels.getChannelType() == 3 && channels.isChannelCreator(ServiceLocator.getUserSession().getMyUid())
                && !prefs().getBoolean(KEY_CHANNEL_LOCK_SHOWN + ServiceLocator.getUserSession().getMyUid());
    }

    /** The recommend tab's lottery icon shows from now on (pref_lottery_info / pref_show_lottery_icon). */
    public static void saveShowLotteryIcon() {
        ResourceHelper.getPreferencesProxy("pref_lottery_info").putBoolean("pref_show_lottery_icon", true);
    }

    public static void markChannelLockShown() {
        prefs().putBoolean(KEY_CHANNEL_LOCK_SHOWN + ServiceLocator.getUserSession().getMyUid(), true);
    }

    public static boolean isLeaveTipsEnabled() {
        return prefs().getBoolean(KEY_LEAVE_TIPS, false);
    }

    /** Whether the message page's personal channel tab shows its "new" point: until it is first tapped. */
    public static boolean isPersonalChannelEnabled() {
        return !prefs().getBoolean("personal_channel_tab_clicked", false);
    }

    public static void markPersonalChannelTabClicked() {
        prefs().putBoolean("personal_channel_tab_clicked", true);
    }

    /** Whether a game started from a room asks first. */
    public static boolean isEnabled() {
        return prefs().getBoolean(KEY_GAME_START_NOTICE, true);
    }
}
