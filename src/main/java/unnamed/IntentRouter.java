/*
 * Starts the app's screens from static helpers, so callers pass only a context and the route's
 * arguments. Most routes build an implicit intent from one of the action constants plus extras,
 * then hand it to open. open pins the intent to this app's package and adds a new-task flag for
 * non-Activity contexts; a few routes name their screen class directly. Result-bearing routes go
 * through openForResult, web pages through toWebPage and openWebPage, and launches with an action
 * through dispatchIntent. Many public methods are aliases that forward to another route, so each
 * screen's intent is built in one place.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.rennonix.ga.client.WelcomeActivity;
import com.rennonix.ga.client.splash.SplashActivity;
import com.rennonix.ga.client.web.WebPageActivity;
import com.rennonix.ga.stub.AppServer;

/**
 * Opens the app's screens. A screen that another part of the app declares is opened by its action
 * (the manifest's intent filter of that screen answers it).
 */
public final class IntentRouter {

    /**
     * Each action string must match an intent filter of the screen that answers it. Because open
     * pins the package, only this app's screens can match, and an action that nothing declares
     * makes startActivity throw ActivityNotFoundException.
     */
    public static final String ACTION_HOME = "com.rennonix.ga.action.HOME";
    public static final String ACTION_SIGN_IN = "com.rennonix.ga.action.SIGN_IN";
    public static final String ACTION_SIGN_UP = "com.rennonix.ga.action.SIGN_UP";
    public static final String ACTION_CHANNEL = "com.rennonix.ga.action.CHANNEL";
    public static final String ACTION_CHANNEL_MEMBERS = "com.rennonix.ga.action.CHANNEL_MEMBERS";
    public static final String ACTION_CHANNEL_MUSIC = "com.rennonix.ga.action.CHANNEL_MUSIC";
    public static final String ACTION_GUILD_ROOM_LIST = "com.rennonix.ga.action.GUILD_ROOM_LIST";
    public static final String ACTION_USER_DETAIL = "com.rennonix.ga.action.USER_DETAIL";
    public static final String ACTION_COMMON_SETTING = "com.rennonix.ga.action.COMMON_SETTING";
    public static final String ACTION_BIND_PHONE = "com.rennonix.ga.action.BIND_PHONE";
    public static final String ACTION_FLOAT_VOICE = "com.rennonix.ga.action.FLOAT_VOICE";
    public static final String ACTION_USER_CHANNEL_SEARCH = "com.rennonix.ga.action.USER_CHANNEL_SEARCH";
    public static final String ACTION_MODIFY_SIGNATURE = "com.rennonix.ga.action.MODIFY_SIGNATURE";
    public static final String ACTION_USER_QRCODE = "com.rennonix.ga.action.USER_QRCODE";
    public static final String ACTION_ADD_FRIEND_VERIFY = "com.rennonix.ga.action.ADD_FRIEND_VERIFY";
    public static final String ACTION_REMARK_MODIFY = "com.rennonix.ga.action.REMARK_MODIFY";
    public static final String ACTION_GAME_CIRCLE = "com.rennonix.ga.action.GAME_CIRCLE";
    public static final String ACTION_MY_FRIENDS = "com.rennonix.ga.action.MY_FRIENDS";
    public static final String ACTION_SHARE_PAGE = "com.rennonix.ga.action.SHARE_PAGE";
    public static final String ACTION_SHARE_TARGET = "com.rennonix.ga.action.SHARE_TARGET";
    public static final String ACTION_GUILD_HOME = "com.rennonix.ga.action.GUILD_HOME";
    public static final String ACTION_MY_GIFT_PACKAGE = "com.rennonix.ga.action.MY_GIFT_PACKAGE";
    public static final String ACTION_GUILD_SEARCH = "com.rennonix.ga.action.GUILD_SEARCH";
    public static final String ACTION_LIVE_ROOM = "com.rennonix.ga.action.LIVE_ROOM";
    public static final String ACTION_GAME_CIRCLE_TOPIC_MESSAGE = "com.rennonix.ga.action.GAME_CIRCLE_TOPIC_MESSAGE";
    public static final String ACTION_GAME_CIRCLE_SEARCH = "com.rennonix.ga.action.GAME_CIRCLE_SEARCH";
    public static final String ACTION_SEARCH_CONTACT = "com.rennonix.ga.action.SEARCH_CONTACT";
    public static final String ACTION_GROUP_CONTACT = "com.rennonix.ga.action.GROUP_CONTACT";
    public static final String ACTION_NEW_CONTACT = "com.rennonix.ga.action.NEW_CONTACT";
    public static final String ACTION_INTEREST_GROUP_REGISTRATION = "com.rennonix.ga.action.INTEREST_GROUP_REGISTRATION";
    public static final String ACTION_TOPIC_DETAIL = "com.rennonix.ga.action.TOPIC_DETAIL";
    public static final String ACTION_RECRUIT_PUBLISH = "com.rennonix.ga.action.RECRUIT_PUBLISH";
    public static final String ACTION_GAME_GUILD_LIST = "com.rennonix.ga.action.GAME_GUILD_LIST";
    public static final String ACTION_GUILD_DETAIL = "com.rennonix.ga.action.GUILD_DETAIL";
    public static final String ACTION_GUILD_HOME_OTHER = "com.rennonix.ga.action.GUILD_HOME_OTHER";
    public static final String ACTION_ROOM_INVITES = "com.rennonix.ga.action.ROOM_INVITES";
    public static final String ACTION_TEAM_VOICE_ROOM = "com.rennonix.ga.action.TEAM_VOICE_ROOM";
    public static final String ACTION_CHAT = "com.rennonix.ga.action.CHAT";
    public static final String ACTION_GODDESS_SIGN_UP = "com.rennonix.ga.action.GODDESS_SIGN_UP";
    public static final String ACTION_RED_GIFT_PACKAGE = "com.rennonix.ga.action.RED_GIFT_PACKAGE";
    public static final String ACTION_POST_POST = "com.rennonix.ga.action.POST_POST";
    // Pages of channel labels and game cards that the project doesn't hold: no screen takes these routes.
    public static final String ACTION_CHANNEL_LABEL_LIST = "com.rennonix.ga.action.CHANNEL_LABEL_LIST";
    public static final String ACTION_MODIFY_USER_LABEL = "com.rennonix.ga.action.MODIFY_USER_LABEL";
    public static final String ACTION_MODIFY_GAME_CARD = "com.rennonix.ga.action.MODIFY_GAME_CARD";
    /**
     * Extra key written by the team voice room route for its screen.
     */
    public static final String EXTRA_GROUP_ACCOUNT = "com.rennonix.ga.extra.group_account";
    /**
     * Extra key written by the channel and live room routes. The member list route writes its
     * channel id under the plain key "channel_id" instead, so each receiving screen must read the
     * key its own route writes.
     */
    public static final String EXTRA_CHANNEL_ID = "com.rennonix.ga.extra.channel_id";

    /**
     * The class holds only static routes and cannot be instantiated.
     */
    private IntentRouter() {
    }

    /**
     * Shared launch step for most routes. It changes the given intent, so callers pass a freshly
     * built one each time.
     */
    private static void open(Context context, Intent intent) {
        // Pinning the package keeps an implicit action from resolving to another app's screen or
        // bringing up a chooser.
        intent.setPackage(context.getPackageName());
        // Starting an activity from a non-Activity context, such as an application or service,
        // without FLAG_ACTIVITY_NEW_TASK throws, so such callers get a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Sign-in starts at the welcome screen. */
    public static void toLogin(Context context) {
        // An explicit component, unlike the action routes, so this screen needs no intent filter.
        open(context, new Intent(context, WelcomeActivity.class));
    }

    /** The first-run guide. */
    public static void toGuide(Context context) {
        // Also explicit, with a class from a different package than the other screens.
        open(context, new Intent(context, com.dorratro.tt.activity.guide.GuidePageActivity.class));
    }

    public static void toSignIn(Context context) {
        open(context, new Intent(ACTION_SIGN_IN));
    }

    /** The goddess club's sign-up form. */
    public static void toGoddessSignUp(Context context) {
        open(context, new Intent(ACTION_GODDESS_SIGN_UP));
    }

    public static void toSignUp(Context context) {
        open(context, new Intent(ACTION_SIGN_UP));
    }

    public static void toHome(Context context) {
        // Null extras mean a plain home launch.
        toHomeWithExtras(context, null);
    }

    public static void toHomeWithExtras(Context context, Bundle extras) {
        Intent intent = new Intent(ACTION_HOME);
        if (extras != null) {
            // putExtras copies the bundle's entries into the intent's own extras.
            intent.putExtras(extras);
        }
        open(context, intent);
    }

    public static void openChannel(Context context, int channelId) {
        // Example: openChannel(ctx, 42) yields ACTION_CHANNEL with EXTRA_CHANNEL_ID set to 42.
        open(context, new Intent(ACTION_CHANNEL).putExtra(EXTRA_CHANNEL_ID, channelId));
    }

    public static void toChannel(Context context, int channelId) {
        openChannel(context, channelId);
    }

    public static void openChannelMemberList(Context context, int channelId, int operateType, int micId) {
        // The member list receives the channel, operate type and mic id as given, with use_type
        // always 1 for this route.
        open(context, new Intent(ACTION_CHANNEL_MEMBERS).putExtra("channel_id", channelId)
                .putExtra("operate_type", operateType).putExtra("mic_id", micId).putExtra("use_type", 1));
    }

    public static void toChannelLabelList(Context context, Bundle args) {
        // The package is set before resolveActivity so the check considers only this app's
        // screens, the same set that open later targets.
        Intent intent = new Intent(ACTION_CHANNEL_LABEL_LIST).setPackage(context.getPackageName()).putExtras(args);
        // No screen of the app takes the label list yet: the route opens nothing rather than crash.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            open(context, intent);
        }
    }

    public static void toChannelMusic(Context context) {
        open(context, new Intent(ACTION_CHANNEL_MUSIC));
    }

    public static void toGuildRoomList(Context context) {
        open(context, new Intent(ACTION_GUILD_ROOM_LIST));
    }

    public static void toAccountInfo(Context context, String account) {
        toUserDetail(context, account);
    }

    public static void toUserDetail(Context context, String account) {
        open(context, new Intent(ACTION_USER_DETAIL).putExtra("account", account));
    }

    public static void toCommonSetting(Context context) {
        open(context, new Intent(ACTION_COMMON_SETTING));
    }

    /** The app has one settings screen. */
    public static void toSettings(Context context) {
        toCommonSetting(context);
    }

    public static void toBindPhone(Context context) {
        open(context, new Intent(ACTION_BIND_PHONE));
    }

    public static void toFloatVoice(Context context) {
        open(context, new Intent(ACTION_FLOAT_VOICE));
    }

    public static void toUserChannelSearch(Context context, String searchWord) {
        open(context, new Intent(ACTION_USER_CHANNEL_SEARCH).putExtra("search_word", searchWord));
    }

    public static void toModifySignature(Context context) {
        open(context, new Intent(ACTION_MODIFY_SIGNATURE));
    }

    public static void toUserQrcode(Context context) {
        open(context, new Intent(ACTION_USER_QRCODE));
    }

    public static void toAddFriendVerify(Context context, String account, String nickname) {
        open(context, new Intent(ACTION_ADD_FRIEND_VERIFY).putExtra("account", account).putExtra("nickname", nickname));
    }

    /** The user's gift serials and first vouchers (the "giftpackage" link). */
    public static void toMyGiftPackage(Context context) {
        open(context, new Intent(ACTION_MY_GIFT_PACKAGE));
    }

    public static void toRemarkModify(Context context, String account, String nickname, String remark) {
        // The index extra is fixed at 4 for this route. Account, nickname and remark are passed
        // through as given.
        open(context, new Intent(ACTION_REMARK_MODIFY).putExtra("index", 4).putExtra("account", account)
                .putExtra("nickname", nickname).putExtra("remark", remark));
    }

    /** A user's game circles. */
    public static void toGameCircle(Context context, int uid, String title) {
        open(context, new Intent(ACTION_GAME_CIRCLE).putExtra("uid", uid).putExtra("title", title));
    }

    public static void toGameCircleTopicMessage(Context context) {
        open(context, new Intent(ACTION_GAME_CIRCLE_TOPIC_MESSAGE));
    }

    public static void toGameCircleSearch(Context context) {
        open(context, new Intent(ACTION_GAME_CIRCLE_SEARCH));
    }

    /** Adding a friend starts from the contact search. */
    public static void openAddFriend(Context context) {
        openSearch(context);
    }

    /** The game menu of the recommend tab's search bar: the game search over the screen. */
    public static void openGameMenu(android.support.v4.app.FragmentActivity activity) {
        // The search fragment is laid over android.R.id.content, the activity's content root, and
        // added to the back stack so back removes it instead of closing the activity. Like any
        // commit it runs later, and it throws if the activity has already saved its state.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content,
                new com.rennonix.ga.client.home.game.GameSearchMainFragment()).addToBackStack(null).commit();
    }

    public static void openSearch(Context context) {
        open(context, new Intent(ACTION_SEARCH_CONTACT));
    }

    public static void openTempGroup(Context context) {
        open(context, new Intent(ACTION_GROUP_CONTACT));
    }

    public static void openNewContact(Context context) {
        open(context, new Intent(ACTION_NEW_CONTACT));
    }

    public static void openInterestGroupPage(Context context) {
        open(context, new Intent(ACTION_INTEREST_GROUP_REGISTRATION));
    }

    /** Back from a screen opened from outside the app (nothing below it) goes to the home screen. */
    public static void handleBack(Activity activity) {
        // isTaskRoot is true only for the first activity of its task. This method starts home but
        // does not finish the caller.
        if (activity.isTaskRoot()) {
            toHome(activity);
        }
    }

    public static void handleGroupContactBack(Activity activity) {
        handleBack(activity);
    }

    /**
     * Only an Activity can receive a result, so other contexts fall back to a plain launch and the
     * request code is dropped.
     */
    private static void openForResult(Context context, Intent intent, int requestCode) {
        if (context instanceof Activity) {
            // The package is pinned here because this branch bypasses open. An Activity caller
            // needs no new-task flag.
            intent.setPackage(context.getPackageName());
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            open(context, intent);
        }
    }

    public static void toTopicDetail(Context context, int circleId, int topicId, int fromType, int requestCode) {
        // The request code goes both to startActivityForResult and into the extras, so the topic
        // screen can tell which request opened it.
        openForResult(context, new Intent(ACTION_TOPIC_DETAIL).putExtra("circle_id", circleId).putExtra("topic_id", topicId)
                .putExtra("request_code", requestCode).putExtra("from_type", fromType), requestCode);
    }

    /** A topic of a user's flow, which the circle's own lists may not hold. */
    public static void toUserTopicDetail(Context context, int circleId, int topicId) {
        // This route uses open, not openForResult, so no result comes back. force_request_topic is
        // set only by this route.
        open(context, new Intent(ACTION_TOPIC_DETAIL).putExtra("circle_id", circleId).putExtra("topic_id", topicId)
                .putExtra("force_request_topic", true));
    }

    public static void toRecruitEdit(Context context, int gameId, int postType, int currency, int recruitId,
            int platformType, String serverDesc, String recruitContent) {
        // Recruit publishing always uses request code 3, so the caller's onActivityResult must
        // check for 3.
        openForResult(context, new Intent(ACTION_RECRUIT_PUBLISH).putExtra("gameId", gameId).putExtra("postType", postType)
                .putExtra("currency", currency).putExtra("recruitId", recruitId).putExtra("platformType", platformType)
                .putExtra("serverDesc", serverDesc).putExtra("recruitContent", recruitContent), 3);
    }

    public static void toGameGuildList(Context context, int gameId, String gameName) {
        // These extras use fully qualified key names, and the game guild list screen must read
        // exactly these strings.
        open(context, new Intent(ACTION_GAME_GUILD_LIST).putExtra("com.rennonix.ga.extra.searchGuildByGameId", gameId)
                .putExtra("com.rennonix.ga.extra.searchGuildByGameName", gameName));
    }

    /** Another guild's page, by its id. */
    public static void toGuildDetail(Context context, long guildId) {
        // The guild id is a long, so the screen must read it with getLongExtra; getIntExtra on a
        // long extra returns the default.
        open(context, new Intent(ACTION_GUILD_DETAIL).putExtra("com.rennonix.ga.extra.guildID", guildId));
    }

    /** Another guild's home, to apply to it; fromPage names the list it was found in (1 a game's guild list). */
    public static void toGuildHomeOther(Context context, long guildId, int fromPage) {
        open(context, new Intent(ACTION_GUILD_HOME_OTHER).putExtra("com.rennonix.ga.extra.guildID", guildId)
                .putExtra("com.rennonix.ga.client.util.intent.extra.frompage", fromPage));
    }

    public static void toMainPage(Context context) {
        // Alias of toHome, as are goHome and toMainActivity below.
        toHome(context);
    }

    public static void goHome(Context context) {
        toHome(context);
    }

    public static void toMainActivity(Context context) {
        toHome(context);
    }

    /** After a screen's own back: one opened with "back_to_home" goes on to the home screen. */
    public static void navigateBack(Activity activity) {
        // A missing extra reads as false, so screens opened without the flag do nothing more here.
        if (activity.getIntent().getBooleanExtra("back_to_home", false)) {
            toHome(activity);
        }
    }

    /** A guild group (by its account): the user's card in it. */
    public static void openGuildGroup(Context context, String groupAccount) {
        // Nothing is built here; the group account is handed straight to CircleNavigator.
        CircleNavigator.openGroupMembers(context, groupAccount);
    }

    /** The chat with an account. */
    public static void toChat(Context context, String account) {
        // The chat screen gets its peer under the plain "account" key, the same key the user
        // detail route uses.
        open(context, new Intent(ACTION_CHAT).putExtra("account", account));
    }

    public static void openChatAccount(Context context, String account) {
        toChat(context, account);
    }

    /** A guild red gift package (from its chat message, whose account the back key returns to). */
    public static void openRedGiftPackageDetail(Context context, int giftId, int redPackageId, String chatAccount) {
        open(context, new Intent(ACTION_RED_GIFT_PACKAGE).putExtra("gift_id", giftId)
                .putExtra("red_package_id", redPackageId).putExtra("chat_account", chatAccount));
    }

    /** Who fetched what of a red gift package. */
    public static void openRedGiftPackageFetchDetail(Context context, int giftId, int redPackageId) {
        // The screen is named by a class string rather than an action, so it needs no intent
        // filter. If the manifest declares no such class, startActivity throws
        // ActivityNotFoundException.
        open(context, new Intent().setClassName(context,
                "com.rennonix.ga.client.guild.giftpackage.RedGiftPackageFetchDetailActivity")
                .putExtra("gift_id", giftId).putExtra("red_package_id", redPackageId));
    }

    public static void toMyFriends(Context context) {
        open(context, new Intent(ACTION_MY_FRIENDS));
    }

    public static void toSharePage(Context context) {
        open(context, new Intent(ACTION_SHARE_PAGE));
    }

    /** Picks who to share with; args hold the message to share. */
    public static void openShareTarget(Context context, Bundle args, int shareType, int targetType) {
        // The caller's bundle is merged in first, so a share_type or target_type key inside it is
        // overwritten by the arguments.
        open(context, new Intent(ACTION_SHARE_TARGET).putExtras(args).putExtra("share_type", shareType)
                .putExtra("target_type", targetType));
    }

    /** In the vice (secondary) state of a page, its actions lead home. */
    public static void navigateForViceState(Context context) {
        toHome(context);
    }

    /** The signed-in user's guild. */
    public static void openGuildHome(Context context) {
        // The guild id is read from the guild manager at call time, so it follows the user's
        // current guild.
        open(context, new Intent(ACTION_GUILD_HOME)
                .putExtra("com.rennonix.ga.extra.guildID", ServiceLocator.getGuildManager().getMyGuildId()));
    }

    /** The guild search page. */
    public static void openPage(Context context) {
        // The search type is fixed at 2 for this route.
        open(context, new Intent(ACTION_GUILD_SEARCH).putExtra("com.rennonix.ga.extra.searchGuildType", 2));
    }

    public static void toLiveRoom(Context context, int channelId) {
        // Same extra key as openChannel but a different action, so the id reaches a different
        // screen.
        open(context, new Intent(ACTION_LIVE_ROOM).putExtra(EXTRA_CHANNEL_ID, channelId));
    }

    /** The user's room invitations. */
    public static void toRoomInvites(Context context) {
        open(context, new Intent(ACTION_ROOM_INVITES));
    }

    /** The team voice room of a group chat. */
    public static void toTeamVoiceRoom(Context context, String groupAccount) {
        open(context, new Intent(ACTION_TEAM_VOICE_ROOM).putExtra(EXTRA_GROUP_ACCOUNT, groupAccount));
    }

    public static void finishActivity(Activity activity) {
        // The check makes a second call on an activity that is already finishing do nothing.
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    // The app's web pages: the web view on the page of the web server that the settings name.

    public static void openWebPage(Context context, String url) {
        // The web screen is explicit and receives the address as the intent's data. Uri.parse does
        // not validate, so a malformed url reaches the screen unchanged.
        open(context, new Intent(context, WebPageActivity.class).setData(Uri.parse(url)));
    }

    private static void toWebPage(Context context, String page) {
        // Joins the server base, "/web/" and the page. Example: page "help" on base B gives
        // B/web/help, and a page may also carry a query string.
        openWebPage(context, AppServer.get().httpBaseUrl() + "/web/" + page);
    }

    /** How to get red diamonds. */
    public static void toGetRedDiamond(Context context) {
        toWebPage(context, "red_diamond");
    }

    public static void toRichList(Context context, int channelId, int type) {
        // Example: channelId 12 and type 1 give rich_list?channelId=12&type=1. Both values are
        // ints, so no URL encoding is needed.
        toWebPage(context, "rich_list?channelId=" + channelId + "&type=" + type);
    }

    public static void toChannelInfo(Context context, int channelId, int from) {
        toWebPage(context, "channel_info?channelId=" + channelId + "&from=" + from);
    }

    public static void toConveneDetail(Context context) {
        toWebPage(context, "convene");
    }

    public static void toGrowInfo(Context context) {
        toWebPage(context, "grow_info");
    }

    public static void toRaidRiches(Context context, String url) {
        // Takes a full URL and skips the server base, unlike the fixed pages.
        openWebPage(context, url);
    }

    public static void toHelp(Context context) {
        toWebPage(context, "help");
    }

    public static void toFeedback(Context context) {
        toWebPage(context, "feedback");
    }

    public static void toGrowCenter(Context context) {
        toWebPage(context, "grow_center");
    }

    public static void toRating(Context context) {
        toWebPage(context, "rating");
    }

    public static void toMyScore(Context context) {
        toWebPage(context, "score");
    }

    public static void toTTMall(Context context, String url) {
        // Also takes a full URL rather than a page under the server base.
        openWebPage(context, url);
    }

    public static void toLotteryRule(Context context) {
        toWebPage(context, "lottery_rule");
    }

    public static void toMission(Context context) {
        toWebPage(context, "mission");
    }

    /** The forced upgrade downloads the new version from the server's download page. */
    public static void toForceUpgrade(Context context) {
        // This intent is neither package-pinned nor sent through open, so any app that can view
        // the address, such as a browser, may handle it. If none can, startActivity throws
        // ActivityNotFoundException.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppServer.get().httpBaseUrl() + "/upgrade"));
        // Same new-task rule as open, repeated here because open is bypassed.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * A launch with an action: the splash screen goes on to sign-in or home, carrying the URL
     * that the intent opens (a link into the app), if any.
     */
    public static void dispatchIntent(Activity activity, Intent intent) {
        if (activity instanceof SplashActivity) {
            // getDataString is null when the intent carries no data, so the splash screen receives
            // null on a plain launch.
            SplashActivity.navigateNext((SplashActivity) activity, intent.getDataString());
        } else {
            // Any other activity forwards the launch's extras to home. A null bundle from
            // getExtras is handled by toHomeWithExtras.
            toHomeWithExtras(activity, intent.getExtras());
        }
    }

    /** The post page; args (text, topic, attachments, result link) go in as its "bundle_post_post". */
    public static void toPostPost(Context context, Bundle args) {
        // Unlike openShareTarget, args are nested as a single Bundle extra rather than merged, so
        // the post screen reads them back under that one key.
        open(context, new Intent(ACTION_POST_POST).putExtra("bundle_post_post", args));
    }
}
