/*
 * Shows the game channel new-user tip dialog over a plain FragmentActivity and checks that it
 * closes itself without marking any tip as seen.
 */
package com.dorratro.tt.gameChannelTab.newUserTip;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.common.NewUserTipHelper;

@RunWith(RobolectricTestRunner.class)
public class GameChannelNewUserTipDialogTest {

    @Test
    public void overAScreenThatIsNotTheHomesChannelTabTheTipsCloseUnseen() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new GameChannelNewUserTipDialog().show(activity.getSupportFragmentManager(), "tip");
        shadowOf(Looper.getMainLooper()).idle();

        // The host is not the home screen's channel tab, so the dialog is removed at once; both
        // tips can still be shown, because nothing recorded them as seen.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("tip"));
        assertTrue(NewUserTipHelper.INSTANCE.canShowTabRoomTip());
        assertTrue(NewUserTipHelper.INSTANCE.canShowFilterTip());
    }
}
