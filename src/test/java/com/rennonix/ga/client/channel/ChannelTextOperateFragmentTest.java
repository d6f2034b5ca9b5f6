/*
 * Checks the long-press text menu on a chat message in room 501, whose shared seed holds one
 * message. Each test opens the room, lays out the message list so it has child views, long-presses
 * the first message's text and finds the menu by its fragment tag. One test follows the copy item
 * through to the clipboard; the other checks that the menu comes back after the activity is
 * recreated.
 */
package com.rennonix.ga.client.channel;

import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.ListView;

import com.rennonix.ga.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ChannelTextOperateFragmentTest {

    @Before
    public void seed() throws Exception {
        // A null argument installs the shared ChannelSeed.JSON. uninstall after each test resets
        // the server, so no test sees another's state.
        ChannelSeed.install(null);
    }

    @After
    public void clear() {
        ChannelSeed.uninstall();
    }

    @Test
    public void aLongPressOnAMessageOffersCopyWhichPutsItsTextOnTheClipboard() {
        ChannelChattingActivity activity = ChannelScreens.open(501);
        ListView messages = (ListView) ChannelScreens.root(activity).findViewById(R.id.channel_message_list);
        // A ListView has no children until it is measured and laid out. Without these two calls,
        // getChildAt(0) returns null.
        messages.measure(0, 0);
        messages.layout(0, 0, 1000, 1000);
        messages.getChildAt(0).findViewById(R.id.tv_message_text).performLongClick();
        ChannelScreens.idle();

        // The menu is found by the tag text_operate; a null here means the long press did not open
        // it.
        ChannelTextOperateFragment menu = (ChannelTextOperateFragment) activity.getSupportFragmentManager().findFragmentByTag("text_operate");
        ListView items = (ListView) menu.getDialog().findViewById(R.id.lv_text_operate);
        assertEquals(activity.getString(R.string.channel_text_operate_copy), items.getItemAtPosition(0));
        // Position 0 is the copy item checked just above.
        items.performItemClick(null, 0, 0);
        ChannelScreens.idle();

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The expected text is the single seeded message of room 501.
        assertEquals("大家好", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void theCopyMenuComesBackWhenTheScreenIsRecreated() {
        ActivityController<ChannelChattingActivity> controller = ChannelScreens.openController(501);
        ListView messages = (ListView) ChannelScreens.root(controller.get()).findViewById(R.id.channel_message_list);
        messages.measure(0, 0);
        messages.layout(0, 0, 1000, 1000);
        messages.getChildAt(0).findViewById(R.id.tv_message_text).performLongClick();
        ChannelScreens.idle();

        // Recreates the activity after the menu is shown. The fragment manager must restore the
        // dialog under the same tag for the lookup below to find it in the new activity.
        controller.recreate();
        ChannelScreens.idle();

        ChannelTextOperateFragment menu = (ChannelTextOperateFragment) controller.get().getSupportFragmentManager().findFragmentByTag("text_operate");
        ListView items = (ListView) menu.getDialog().findViewById(R.id.lv_text_operate);
        assertEquals(controller.get().getString(R.string.channel_text_operate_copy), items.getItemAtPosition(0));
    }
}
