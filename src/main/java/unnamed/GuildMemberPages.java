package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

/**
 * Opens the guild's member pages over a manage screen as their own show/newInstance do: the
 * member list (type 0 members, 1 admins and hand-over, 2 removing members), the admin list or the
 * inner charts, replacing the activity's content with a back stack entry.
 */
public final class GuildMemberPages {

    private static final String MEMBER_LIST = "com.rennonix.ga.client.guild.member.GuildMemberListFragment";
    private static final String ADMIN_LIST = "com.rennonix.ga.client.guild.member.GuildMemberAdminListFragment";
    private static final String INNER_CHART = "com.rennonix.ga.client.guild.chart.GuildInnerChartFragment";
    private static final String ADMIN_PERMISSION = "com.rennonix.ga.client.guild.member.GuildMemberAdminPermissionFragment";

    private GuildMemberPages() {
    }

    public static void showMemberList(FragmentActivity activity, int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        show(activity, MEMBER_LIST, args);
    }

    public static void showAdminList(FragmentActivity activity) {
        show(activity, ADMIN_LIST, null);
    }

    public static void showInnerChart(FragmentActivity activity) {
        show(activity, INNER_CHART, null);
    }

    /** An admin's permissions, as GuildMemberAdminPermissionFragment.newInstance's arguments. */
    public static void showAdminPermission(FragmentActivity activity, String account, long uid, boolean appoint) {
        Bundle args = new Bundle();
        args.putString("user_account", account);
        args.putLong("user_uid", uid);
        args.putBoolean("is_appoint", appoint);
        show(activity, ADMIN_PERMISSION, args);
    }

    private static void show(FragmentActivity activity, String name, Bundle args) {
        Fragment fragment = Fragment.instantiate(activity, name, args);
        activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment)
                .addToBackStack(fragment.getClass().getSimpleName()).commit();
    }
}
