/*
 * Checks behaviour the base activity gives every screen, using the welcome screen as the host:
 * fragment placement, the alert shown after being signed out elsewhere, volume keys that step the
 * voice call volume, and the finish broadcast. Each test builds a fresh screen. The kick test sets
 * state on the login manager before building, so the screen finds it when it resumes.
 */
package com.rennonix.ga.client.common.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.KeyEvent;

import com.rennonix.ga.client.WelcomeActivity;
import com.rennonix.ga.client.WelcomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import unnamed.ServiceLocator;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void hostsTheFragmentInTheContainerTaggedWithItsName() {
        WelcomeActivity activity = Robolectric.setupActivity(WelcomeActivity.class);
        // The fragment is found using its simple class name as the tag.
        WelcomeFragment fragment = (WelcomeFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("WelcomeFragment");
        assertNotNull(fragment);
        // Its view's parent must be the view with the fragment container id.
        assertEquals(com.rennonix.ga.R.id.fragment_container, ((android.view.View) fragment.getView().getParent()).getId());
    }

    @Test
    public void aKickReadOnResumeAlertsAndOkSignsInAgain() {
        // Set before the screen is built, so resuming the screen finds the kick.
        ServiceLocator.getLoginManager().setKickedInfo("signed in elsewhere");
        ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class).setup();

        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        // The alert's negative button is expected to clear the kick, start the welcome screen
        // again and close this one.
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(null, ServiceLocator.getLoginManager().getKickedInfo());
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void volumeKeysStepTheVoiceVolumeBySevenths() {
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
        audio.setStreamVolume(AudioManager.STREAM_VOICE_CALL, 0, 0);
        WelcomeActivity activity = Robolectric.setupActivity(WelcomeActivity.class);

        // A return value of true means the key was handled.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        // Each press moves the volume by a seventh of the maximum, but by at least 1. A maximum of
        // 5 gives 5 / 7 = 0, so the step is 1; a maximum of 14 gives a step of 2.
        assertEquals(Math.max(1, max / 7), audio.getStreamVolume(AudioManager.STREAM_VOICE_CALL));

        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        // After two down presses from a single step the volume is 0 and goes no lower.
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_VOICE_CALL));
    }

    @Test
    public void theFinishBroadcastClosesIt() {
        WelcomeActivity activity = Robolectric.setupActivity(WelcomeActivity.class);
        // A broadcast with this action is expected to close the screen.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.rennonix.ga.ACTION.finish"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
