package com.rennonix.ga.client.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.service.user.IChannelUserLevelUpEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.LevelUpInfo;

@RunWith(RobolectricTestRunner.class)
public class ChannelUserLevelUpDialogFragmentTest {

    @After
    public void clear() {
        ChannelSeed.uninstall();
    }

    @Test
    public void theUsersOwnLevelUpOpensTheDialogAndAnotherMembersShowsTheBanner() throws Exception {
        ChannelSeed.install(null);
        ChannelChattingActivity activity = ChannelScreens.open(501);
        // The level-ups the channel service tells when the server has them for the room.
        EventCenter.notifyClients(IChannelUserLevelUpEvent.class, "onMyLevelUp", 2, 3, 1);
        LevelUpInfo bob = new LevelUpInfo();
        bob.uid = 10002;
        bob.nickname = "Bob";
        bob.levelType = 1;
        bob.richLevel = 4;
        EventCenter.notifyClients(IChannelUserLevelUpEvent.class, "onMemberLevelUp", bob);
        ChannelScreens.idle();

        ChannelUserLevelUpDialogFragment dialog = null;
        for (android.support.v4.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ChannelUserLevelUpDialogFragment) {
                dialog = (ChannelUserLevelUpDialogFragment) fragment;
            }
        }
        assertNotNull(dialog);
        View content = dialog.getView();
        assertEquals(activity.getString(R.string.channel_charm_level_up_dialog_title),
                ((TextView) content.findViewById(R.id.message_title_view)).getText().toString());
        assertEquals("人气新星 3级", ((TextView) content.findViewById(R.id.message_view)).getText().toString());

        View root = ChannelScreens.root(activity);
        assertEquals("Bob", ((TextView) root.findViewById(R.id.channel_level_up_name)).getText().toString());
        assertEquals("财富等级升为", ((TextView) root.findViewById(R.id.channel_level_up_title)).getText().toString());
        assertEquals("财富Lv.4", ((TextView) root.findViewById(R.id.channel_level_up_rich)).getText().toString());
        // The banner played its animation (read off the main thread), then its queue ran out.
        com.airbnb.lottie.LottieAnimationView anim = (com.airbnb.lottie.LottieAnimationView) root.findViewById(R.id.channel_level_up_anim);
        for (int i = 0; i < 50 && anim.getComposition() == null; i++) {
            Thread.sleep(100);
            ChannelScreens.idle();
        }
        assertNotNull(anim.getComposition());
    }
}
