package com.rennonix.ga.client.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.rennonix.ga.client.contact.ContactSeed;
import com.rennonix.ga.client.home.HomeActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.DialogConfirmListener;
import unnamed.RecentChatService;
import unnamed.ServiceLocator;

/** The message tab, in the home screen: recent chats with their unread counts, and ignoring them. */
@RunWith(RobolectricTestRunner.class)
public class MessageMainFragmentTest {

    private static final String CHATS = ",\"chats\":[{\"uid\":10001,\"peerUid\":10002,\"unread\":2,\"text\":\"hi\",\"time\":20},"
            + "{\"uid\":10001,\"peerUid\":10003,\"unread\":0,\"text\":\"bye\",\"time\":10},"
            + "{\"uid\":10002,\"peerUid\":10001,\"unread\":5,\"text\":\"x\",\"time\":30}],"
            + "\"friendRequests\":[{\"fromUid\":10004,\"toUid\":10001,\"message\":\"m\"}]";

    @After
    public void tearDown() {
        ContactSeed.clear();
    }

    private static MessageMainFragment open() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        MessageMainFragment fragment = MessageMainFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        ContactSeed.layout(fragment.getView());
        return fragment;
    }

    @Test
    public void listsTheUsersRecentChatsNewestFirstWithUnreadCounts() throws Exception {
        ContactSeed.seed(CHATS);
        MessageMainFragment fragment = open();

        java.util.List<String> texts = ContactSeed.texts(fragment.viewPager);
        int bob = texts.indexOf("Bob：hi（2条未读）");
        assertTrue(texts.toString(), bob >= 0);
        assertTrue(texts.indexOf("Carol：bye") > bob);
        assertEquals(2, ServiceLocator.get(RecentChatService.class).getUnreadCount());
        // Dave's friend request marks the contacts tab
        assertTrue(MessageMainFragment.getFloatMenuHelper(fragment).titleBar.isBadgeVisible(2));
    }

    @Test
    public void ignoringUnreadMarksEveryChatReadOnTheServer() throws Exception {
        ContactSeed.seed(CHATS);
        MessageMainFragment fragment = open();

        new DialogConfirmListener(fragment).onClick(null, 0);
        shadowOf(Looper.getMainLooper()).idle();

        JSONObject recent = ContactSeed.ask("im.recent", new JSONObject());
        assertEquals(0, recent.getInt("unread"));
        assertEquals(0, ServiceLocator.get(RecentChatService.class).getUnreadCount());
        assertFalse(ContactSeed.texts(fragment.viewPager).contains("Bob：hi（2条未读）"));
        assertEquals("已忽略2条未读消息", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
