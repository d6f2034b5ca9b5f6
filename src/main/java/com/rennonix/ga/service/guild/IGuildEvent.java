package com.rennonix.ga.service.guild;

import com.rennonix.ga.base.events.IEventHandler;
import com.rennonix.ga.model.guild.GuildMemberInfo;

import java.util.Map;
import java.util.Set;

/**
 * The guild service's events (EventCenter). Each is a nested type; a nested IGuildEvent.Name
 * compiles to the class IGuildEvent$Name, so no top-level type of that name can exist beside it:
 * callers written with IGuildEvent$Name are mended to IGuildEvent.Name.
 */
public interface IGuildEvent {

    /** The user joined a guild (an application was accepted, or an invite). */
    interface GuildJoinEvent extends IEventHandler {
        void onGuildJoin(long guildId);
    }

    /** The user left the guild. */
    interface GuildQuitEvent extends IEventHandler {
        void onGuildQuit(long guildId);
    }

    /** The general info (name, avatar, description, verification) of the user's guild changed. */
    interface MyGuildGeneralInfoChangeEvent extends IEventHandler {
        void onMyGuildGeneralInfoChange();
    }

    /** The extra info (manifesto, notice, check-in, star level) of the user's guild changed. */
    interface MyGuildExtraInfoChangeEvent extends IEventHandler {
        void onMyGuildExtraInfoChange();
    }

    /** The member, gift or game counts of the user's guild changed. */
    interface MyGuildNumbersChangeEvent extends IEventHandler {
        void onMyGuildNumbersChange();
    }

    /** The user's role in the guild changed (1 chairman, 2 admin, 3 member). */
    interface MyGuildRoleChangeEvent extends IEventHandler {
        void onMyGuildRoleChange(int role);
    }

    /** Someone checked in to the guild: its check-in state changed. */
    interface GuildCheckinEvent extends IEventHandler {
        void onGuildCheckin(long guildId);
    }

    /** The unread markers of the user's guild changed (see GuildManager.getMyGuildUnread). */
    interface GuildUpdateEvent extends IEventHandler {
        void onGuildUpdate();
    }

    /** The user's list of guild applications changed. */
    interface ApplyListChangeEvent extends IEventHandler {
        void onApplyListChange();
    }

    /** The user came into a guild or left one: the guild tab's pages change. */
    interface GuildRevisionChangeInGuild extends IEventHandler {
        void onChangeInGuild(boolean inGuild);
    }

    /** The user was removed from the guild by its managers. */
    interface GuildKickEvent extends IEventHandler {
        void onGuildKick(long guildId);
    }

    /** The user's guild was dissolved. */
    interface GuildDismissEvent extends IEventHandler {
        void onGuildDismiss(long guildId);
    }

    /** The groups of the user's guild changed. */
    interface GuildGroupEvent extends IEventHandler {
        void onGuildGroupChange();
    }

    /** The guild's admins changed: updated admins by account, and the accounts no longer admin. */
    interface GuildAdminsChangeEvent extends IEventHandler {
        void onAdminsInfoChange(Map<String, GuildMemberInfo> updateAdmins, Set<String> removeAdmins);
    }

    /** The games of the user's guild changed (added, deleted, modified, reordered). */
    interface MyGuildGameInfoChangeEvent extends IEventHandler {
        void onMyGuildGameInfoChange();
    }
}
