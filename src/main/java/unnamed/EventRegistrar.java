/*
 * Creates one handler per guild or channel event for a guild home fragment. Each handler is bound
 * to that fragment and redraws the part the event touches. The fields are final, so the same
 * handler objects exist for the registrar's whole life, and source names the fragment they belong
 * to.
 */
package unnamed;

import com.rennonix.ga.client.guild.GuildHomeFragmentV3;
import com.rennonix.ga.plugin.channel.ChannelInfo;
import com.rennonix.ga.service.channel.IChannelEvent;
import com.rennonix.ga.service.guild.IGuildEvent;

import java.util.Set;

/**
 * The guild home's event handlers, registered with the home as their source: each change of the
 * user's guild redraws the part it concerns.
 */
public class EventRegistrar {

    public final GuildHomeFragmentV3 source;
    public final IGuildEvent.MyGuildGeneralInfoChangeEvent generalInfoHandler;
    public final IGuildEvent.MyGuildNumbersChangeEvent memberHandler;
    public final IChannelEvent channelHandler;
    public final IGuildEvent.MyGuildExtraInfoChangeEvent noticeHandler;
    public final IGuildEvent.ApplyListChangeEvent applyHandler;
    public final IGuildEvent.GuildCheckinEvent checkInHandler;
    public final IGuildEvent.MyGuildNumbersChangeEvent donateHandler;
    public final IGuildEvent.GuildAdminsChangeEvent giftHandler;
    public final IGuildEvent.MyGuildGameInfoChangeEvent gameHandler;
    public final IGuildEvent.GuildUpdateEvent circleHandler;
    public final IGuildEvent.MyGuildRoleChangeEvent roleHandler;
    public final IGuildEvent.GuildUpdateEvent unreadHandler;

    public EventRegistrar(final GuildHomeFragmentV3 fragment) {
        this.source = fragment;
        // Fetches the guild info again before showing it, so the header draws the new data instead
        // of the copy it held.
        generalInfoHandler = () -> {
            fragment.headerPart.guildInfo = ServiceLocator.getGuildManager().getGuildInfo(fragment.headerPart.guildId);
            fragment.headerPart.showGuildInfo();
            fragment.refreshParts();
        };
        memberHandler = () -> fragment.headerPart.showGuildInfo();
        // Entering and leaving a channel both refresh the channel part, so the shown channel
        // follows either change.
        channelHandler = new IChannelEvent() {
            @Override
            public void onEnterChannel(ChannelInfo channel) {
                fragment.channelPart.refresh();
            }

            @Override
            public void onLeaveChannel(int channelId) {
                fragment.channelPart.refresh();
            }
        };
        noticeHandler = () -> fragment.noticePart.refresh();
        applyHandler = () -> fragment.refreshParts();
        checkInHandler = guildId -> fragment.statusPart.refresh();
        donateHandler = () -> fragment.refreshParts();
        giftHandler = (updated, removed) -> fragment.myCardPart.refresh();
        gameHandler = () -> fragment.activityPart.refresh();
        // Asks for the guild circle's topic list again; the guild id from the manager is cast to
        // int for the request.
        circleHandler = () -> ServiceLocator.getGuildCircleManager().requestGuildCircleTopicHomeList(
                (int) ServiceLocator.getGuildManager().getMyGuildId(), null);
        // A role change both refreshes the parts and redraws the user's card.
        roleHandler = role -> {
            fragment.refreshParts();
            fragment.myCardPart.refresh();
        };
        // Unread types 3 and 2 set both the header's flags and the visibility of their tips; a
        // type missing from the set hides its tip.
        unreadHandler = () -> {
            Set<Integer> unread = ServiceLocator.getGuildManager().getMyGuildUnread();
            fragment.headerPart.hasUnreadTypeThree = unread.contains(3);
            fragment.headerPart.hasUnreadTypeTwo = unread.contains(2);
            fragment.headerPart.unreadTypeThreeTip.setVisibility(unread.contains(3) ? android.view.View.VISIBLE : android.view.View.GONE);
            fragment.headerPart.unreadTypeTwoTip.setVisibility(unread.contains(2) ? android.view.View.VISIBLE : android.view.View.GONE);
        };
    }
}
