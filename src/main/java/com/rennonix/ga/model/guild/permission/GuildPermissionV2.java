package com.rennonix.ga.model.guild.permission;

import com.rennonix.ga.model.guild.GuildPermission;

/**
 * The permission check as newer screens call it: the same bit mask as GuildPermission.
 */
public final class GuildPermissionV2 {

    private GuildPermissionV2() {
    }

    public static boolean havePermission(int permissions, int permission) {
        return GuildPermission.havePermission(permissions, permission);
    }
}
