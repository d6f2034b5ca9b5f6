package com.rennonix.ga.client.user.channel.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.rennonix.ga.client.user.MeSeed;
import com.rennonix.ga.plugin.channel.ChannelInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.IntentRouter;
import unnamed.SearchSectionItem;

@RunWith(RobolectricTestRunner.class)
public class UserChannelSearchActivityTest {

    private static final String CHANNELS = ",\"channels\":["
            + "{\"channelId\":501,\"displayId\":80501,\"type\":1,\"name\":\"公会大厅\",\"guildId\":301,\"creatorUid\":10002},"
            + "{\"channelId\":503,\"displayId\":80503,\"type\":3,\"name\":\"开黑车队\",\"creatorUid\":10002}]";

    @After
    public void tearDown() {
        MeSeed.clear();
    }

    private static UserChannelSearchActivity open(String word) {
        MeSeed.loadSession();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentRouter.toUserChannelSearch(host, word);
        Intent intent = shadowOf(host).getNextStartedActivity();
        UserChannelSearchActivity activity = Robolectric.buildActivity(UserChannelSearchActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static UserChannelSearchFragment fragment(UserChannelSearchActivity activity) {
        return (UserChannelSearchFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(UserChannelSearchFragment.class.getSimpleName());
    }

    @Test
    public void findsTheRoomByItsNumberAndEntersIt() throws Exception {
        MeSeed.seed(10001, CHANNELS);
        UserChannelSearchActivity activity = open("80501");
        UserChannelSearchFragment search = fragment(activity);
        assertEquals(2, search.items.size());
        assertEquals("公会与娱乐房间", ((SearchSectionItem) search.items.get(0)).title);
        ChannelInfo room = (ChannelInfo) search.items.get(1);
        assertEquals(501, room.channelId);

        UserChannelSearchFragment.joinChannel(search, room);
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(IntentRouter.ACTION_CHANNEL, opened.getAction());
        assertEquals(501, opened.getIntExtra(IntentRouter.EXTRA_CHANNEL_ID, 0));
        assertTrue(unnamed.ServiceLocator.getChannelService().getRecentChannelList().get(0).channelId == 501);
    }

    @Test
    public void aPlayersRoomIsListedUnderPlayers() throws Exception {
        MeSeed.seed(10001, CHANNELS);
        UserChannelSearchFragment search = fragment(open("80503"));
        assertEquals("开黑房间", ((SearchSectionItem) search.items.get(0)).title);
    }

    @Test
    public void anUnknownNumberSaysSo() throws Exception {
        MeSeed.seed(10001, CHANNELS);
        UserChannelSearchFragment search = fragment(open("99999"));
        assertEquals("房间不存在", ShadowToast.getTextOfLatestToast());
        assertTrue(search.items.isEmpty());
    }
}
