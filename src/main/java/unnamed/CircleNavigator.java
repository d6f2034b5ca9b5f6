package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * Leaves a page for the app's main page (the home screen), closing the page; opens a user's page
 * from a guild's or a circle's page.
 */
public final class CircleNavigator {

    private CircleNavigator() {
    }

    public static void openMainPage(Activity activity) {
        IntentRouter.toHome(activity);
        activity.finish();
    }

    /** The page of an account (a guild's or a user's). */
    public static void openAccountInfo(Context context, String account) {
        IntentRouter.toAccountInfo(context, account);
    }

    /** The page of a guild member. */
    public static void openMemberInfo(Context context, String account) {
        IntentRouter.toUserDetail(context, account);
    }

    /** A guild's page was left by back: the visit is counted. */
    public static void leaveGuildPage(Activity activity) {
        ActionTracker.track(activity.getClass().getSimpleName(), "leave_guild_page", "");
    }

    /** A game circle's page (its topics and tabs); from says where the user came from. */
    public static void toGameCircle(Context context, int circleId, int from) {
        android.content.Intent intent = new android.content.Intent().setClassName(context,
                "com.rennonix.ga.client.gamecircles.topic.GameCircleDetailActivity")
                .putExtra("circle_id", circleId)
                .putExtra("com.rennonix.ga.client.util.intent.extra.frompage", from)
                .putExtra("back_to_home", false);
        if (!(context instanceof Activity)) {
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    // ---- guild groups and gift packages (the guild member area) ----

    /** Leaves a guild page that was closed by back: the visit is counted as leaving it. */
    public static void navigateBack(Activity activity) {
        leaveGuildPage(activity);
    }

    /** The guild tab of the home screen; from says where the user came from. */
    public static void navigateToGuildPage(Activity activity, int from) {
        android.os.Bundle extras = new android.os.Bundle();
        extras.putInt("com.rennonix.ga.client.util.intent.extra.frompage", from);
        extras.putInt("home_tab", 1);
        IntentRouter.toHomeWithExtras(activity, extras);
    }

    /** A group of the guild: the user's card in it, with its members' part. */
    public static void open(Activity activity, com.rennonix.ga.model.guild.GuildGroupInfo group) {
        if (group != null) {
            openGroupMembers(activity, group.groupAccount);
        }
    }

    public static void openGroupCircle(Context context, String groupAccount) {
        openGroupMembers(context, groupAccount);
    }

    /** The group's page of the user (his card in the group: role, mute, join time). */
    public static void openGroupMembers(Context context, String groupAccount) {
        AccountService accounts = ServiceLocator.get(AccountService.class);
        android.content.Intent intent = new android.content.Intent().setClassName(context,
                "com.rennonix.ga.client.guild.group.MyGroupCardActivity")
                .putExtra("groupAccount", groupAccount)
                .putExtra("userAccount", accounts.getMyAccount())
                .putExtra("userUid", (long) accounts.getMyUid());
        if (!(context instanceof Activity)) {
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Managing the guild's packages: the apply hall. */
    public static void openGuildGiftManage(Activity activity) {
        activity.startActivity(new android.content.Intent().setClassName(activity,
                "com.rennonix.ga.client.guild.giftpackage.GiftPackageApplyHallActivity"));
    }

    /** Sending the guild's packages: its depot. */
    public static void openGuildGiftSend(Activity activity) {
        activity.startActivity(new android.content.Intent().setClassName(activity,
                "com.rennonix.ga.client.guild.giftpackage.GuildGiftPackageDepotActivity"));
    }

    /** A package's detail with the user's status of it. */
    public static void toGiftPackageDetail(Activity activity, int giftPackageId, int myStatus) {
        activity.startActivity(new android.content.Intent().setClassName(activity,
                "com.rennonix.ga.client.guild.giftpackage.GiftDetailActivity")
                .putExtra("giftPkgId", giftPackageId).putExtra("myStatus", myStatus));
    }
}
