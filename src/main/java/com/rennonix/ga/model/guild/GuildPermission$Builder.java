/*
 * Builds an int permission bitmask by setting and clearing flag bits on a running value, which
 * build returns.
 */
package com.rennonix.ga.model.guild;

public final class GuildPermission$Builder {

    private int permissions = 0;

    public GuildPermission$Builder() {

    }

    public GuildPermission$Builder(int permissions) {
        this.permissions = permissions;
    }

    public final int build() {
        return permissions;
    }

    public final GuildPermission$Builder addPermission(int perm) {
        // Bitwise OR sets the given bits and leaves the others as they are, so 0b0101 with 0b0010
        // added gives 0b0111.
        permissions |= perm;
        return this;
    }

    public final GuildPermission$Builder removePermission(int perm) {
        // AND with the complement clears only the given bits, so removing a bit that is not set
        // changes nothing.
        permissions &= ~perm;
        return this;
    }
}
