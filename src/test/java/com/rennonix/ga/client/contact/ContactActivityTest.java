package com.rennonix.ga.client.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.ContactItem;
import unnamed.ContactListUtil;
import unnamed.IntentRouter;
import unnamed.ServiceLocator;

/** The friends list (the MY_FRIENDS route) on the stand-in's friendships, its search and its order. */
@RunWith(RobolectricTestRunner.class)
public class ContactActivityTest {

    private static final String FRIENDS = ",\"contacts\":[{\"uid\":10001,\"contactUid\":10002,\"remark\":\"\"},"
            + "{\"uid\":10001,\"contactUid\":10003,\"remark\":\"Cat\"}],"
            + "\"friendRequests\":[{\"fromUid\":10004,\"toUid\":10001,\"message\":\"hi\"}]";

    @After
    public void tearDown() {
        ContactSeed.clear();
    }

    private static ContactFragment open() {
        Application app = RuntimeEnvironment.getApplication();
        IntentRouter.toMyFriends(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(app.getPackageManager().resolveActivity(started, 0));
        ContactActivity activity = Robolectric.buildActivity(ContactActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ContactFragment fragment = (ContactFragment) activity.getSupportFragmentManager()
                .findFragmentById(android.R.id.content);
        ContactSeed.layout(fragment.getView());
        return fragment;
    }

    @Test
    public void listsTheSignedInUsersFriendsByTheirShownNames() throws Exception {
        ContactSeed.seed(FRIENDS);
        ContactFragment fragment = open();

        List<String> names = new ArrayList<>();
        for (ContactItem item : fragment.getContactList()) {
            names.add(item.getDisplayName());
        }
        assertEquals(Arrays.asList("Bob", "Cat"), names);
        assertTrue(ContactSeed.texts(fragment.getView()).contains("Bob"));
        // Dave's request waits unseen: the new-contacts entry shows its point
        assertTrue(ServiceLocator.getContactService().isNewContactNoticeUnread());
    }

    @Test
    public void searchShowsTheMatchingFriendsOrTheNoResultTip() throws Exception {
        ContactSeed.seed(FRIENDS);
        ContactFragment fragment = open();

        fragment.onSearchTextChanged("cat");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, fragment.getContactList().size());
        assertEquals("carol", fragment.getContactList().get(0).account);

        fragment.onSearchTextChanged("nobody");
        shadowOf(Looper.getMainLooper()).idle();
        ContactSeed.layout(fragment.getView());
        assertTrue(fragment.getContactList().isEmpty());
        assertTrue(ContactSeed.texts(fragment.getView()).contains("没有找到相关联系人"));
    }

    @Test
    public void officialContactsComeFirstThenByName() throws Exception {
        ContactItem zed = new ContactItem(new JSONObject().put("nickname", "Zed"));
        ContactItem amy = new ContactItem(new JSONObject().put("nickname", "Amy"));
        ContactItem helper = new ContactItem(new JSONObject().put("nickname", "TT助手").put("official", true));

        List<ContactItem> sorted = ContactListUtil.sortContacts(Arrays.asList(zed, amy, helper));

        assertEquals(Arrays.asList(helper, amy, zed), sorted);
        assertFalse(ContactListUtil.sortContacts(null).iterator().hasNext());
    }
}
