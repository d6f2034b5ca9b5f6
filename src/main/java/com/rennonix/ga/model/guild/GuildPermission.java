package com.rennonix.ga.model.guild;

import java.util.ArrayList;
import java.util.List;

/**
 * Guild permissions as an int bit mask. The chairman (role 1) holds every permission; an admin
 * (role 2) holds the mask given to him; other members hold none.
 */
public final class GuildPermission {

    public static final int ROLE_CHAIRMAN = 1;
    public static final int ROLE_ADMIN = 2;
    public static final int ROLE_MEMBER = 3;

    private GuildPermission() {
    }

    public static boolean havePermission(int permissions, int permission) {
        return (permissions & permission) == permission;
    }

    public static int getGuildPermission(int role, int permissions) {
        if (role == ROLE_CHAIRMAN) {
            return -1;
        }
        return role == ROLE_ADMIN ? permissions : 0;
    }

    /** The permissions an admin gets when nobody chose others: set admins, manage and send gifts, manage members. */
    public static int defaultGuildAdminPermissions() {
        return 2 | 16 | 32 | 16777216;
    }

    /** One permission an admin may be given: its bit and what it lets him do. */
    public static final class PermissionDesc {
        public final int permission;
        public final String name;

        public PermissionDesc(int permission, String name) {
            this.permission = permission;
            this.name = name;
        }
    }

    /** The permissions shown when appointing an admin, in the order they are listed. */
    public static List<PermissionDesc> guildAdminAppointmentPermissionList() {
        List<PermissionDesc> list = new ArrayList<>();
        list.add(new PermissionDesc(16777216, "\u7ba1\u7406\u516c\u4f1a\u6210\u5458"));
        list.add(new PermissionDesc(2, "\u4efb\u514d\u7ba1\u7406\u5458"));
        list.add(new PermissionDesc(16, "\u7ba1\u7406\u516c\u4f1a\u793c\u5305"));
        list.add(new PermissionDesc(32, "\u53d1\u653e\u516c\u4f1a\u793c\u5305"));
        list.add(new PermissionDesc(64, "\u4fee\u6539\u533a\u670d\u540d\u79f0"));
        list.add(new PermissionDesc(128, "\u4fee\u6539\u6218\u961f\u540d\u79f0"));
        list.add(new PermissionDesc(256, "\u7ba1\u7406\u6218\u961f"));
        return list;
    }

    /**
     * Accumulates an int bit mask of permission flags (the nested form of GuildPermission$Builder,
     * the one callers use).
     */
    public static final class Builder {
        private int permissions;

        public Builder() {
        }

        public Builder(int permissions) {
            this.permissions = permissions;
        }

        public int build() {
            return permissions;
        }

        public Builder addPermission(int perm) {
            permissions |= perm;
            return this;
        }

        public Builder removePermission(int perm) {
            permissions &= ~perm;
            return this;
        }
    }
}
