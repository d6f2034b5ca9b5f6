package com.rennonix.ga.client.user.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.user.MeSeed;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import unnamed.IntentRouter;
import unnamed.ServiceLocator;
import unnamed.VoiceSettings;

@RunWith(RobolectricTestRunner.class)
public class FloatVoiceActivityTest {

    @After
    public void tearDown() {
        MeSeed.clear();
    }

    private static void install(String packageName, boolean game) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.category = game ? ApplicationInfo.CATEGORY_GAME : ApplicationInfo.CATEGORY_UNDEFINED;
        info.applicationInfo.nonLocalizedLabel = packageName.substring(packageName.lastIndexOf('.') + 1);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static ActivityController<FloatVoiceActivity> open() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentRouter.toFloatVoice(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(FloatVoiceActivity.class, intent).setup();
    }

    /** The scans run on the test's thread, their results on the main looper. */
    @Before
    public void scanOnThisThread() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private static void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsTheInstalledGamesAndOpensTheSettings() throws Exception {
        MeSeed.seed(10001, "");
        install("com.example.kings", true);
        install("com.example.notes", false);
        FloatVoiceActivity activity = open().get();
        settle();

        GameFloatFragment games = (GameFloatFragment) activity.getSupportFragmentManager().getFragments().get(0);
        assertEquals(1, games.gameAdapter.getCount());
        assertEquals("kings", games.gameAdapter.getItem(0).label);
        assertEquals("共1款游戏", ((TextView) activity.findViewById(R.id.float_voice_game_count)).getText().toString());

        // the bar's right action opens the settings page above the list
        games.floatWindowController.rightView.performClick();
        settle();
        Fragment top = activity.getSupportFragmentManager().findFragmentByTag(FloatVoiceSettingFragment.class.getSimpleName());
        assertNotNull(top);
        FloatVoiceSettingFragment settings = (FloatVoiceSettingFragment) top;
        assertTrue(settings.bubbleCheckBox.isChecked());
        activity.findViewById(R.id.float_voice_bubble_row).performClick();
        assertFalse(ServiceLocator.getService(VoiceSettings.class).isShowFloatBubble());
        assertEquals(1, settings.voiceAdapter.getCount());
    }

    @Test
    public void skippingTheGuideRemovesItForGood() throws Exception {
        MeSeed.seed(10001, "");
        FloatVoiceActivity activity = open().get();
        settle();
        GameFloatFragment games = (GameFloatFragment) activity.getSupportFragmentManager().getFragments().get(0);
        ListView list = games.gameList;
        int headers = list.getHeaderViewsCount();
        // not MIUI: "next" on the one-page guide ends it
        activity.findViewById(R.id.float_voice_guide_next).performClick();
        assertEquals(headers - 1, list.getHeaderViewsCount());
        assertTrue(ServiceLocator.getService(VoiceSettings.class).getAlreadyUseFloatVoice());
    }
}
