/*
 * Exercises FloatVoiceActivity: the list of installed games, starting a game together with the
 * floating voice service, the settings page opened from the list header, and the title-bar
 * settings action after the page is recreated. installGame registers a fake game package with a
 * launcher activity in the shadow package manager so that the page's scan can find it. The scan
 * answers asynchronously, which is why loadedGameList polls by sleeping and idling until rows
 * appear. Controllers are tracked and destroyed in tearDown before ServiceLocator and MeSeed are
 * reset.
 */
package com.rennonix.ga.client.user.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.floatwindow.sdk.FloatInterfaceService;
import com.rennonix.ga.client.user.MeSeed;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import unnamed.IntentRouter;
import unnamed.ServiceLocator;
import unnamed.VoiceSettings;

@RunWith(RobolectricTestRunner.class)
public class FloatVoiceActivityTest {

    private final java.util.List<ActivityController<?>> opened = new java.util.ArrayList<>();

    @After
    public void tearDown() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        ServiceLocator.reset();
        MeSeed.clear();
    }

    /**
     * Marks the package as CATEGORY_GAME and sets the label the list row is expected to show.
     */
    private static void installGame(String packageName, String label) {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.category = ApplicationInfo.CATEGORY_GAME;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(pm).installPackage(info);
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        // The activity is registered before the filter because the MAIN/LAUNCHER filter is
        // attached to that component; the launcher filter lets the start button find an activity
        // in the package.
        shadowOf(pm).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(pm).addIntentFilterForActivity(main, filter);
    }

    private <T extends Activity> ActivityController<T> track(ActivityController<T> controller) {
        opened.add(controller);
        return controller;
    }

    private FloatVoiceActivity open() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentRouter.toFloatVoice(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return track(Robolectric.buildActivity(FloatVoiceActivity.class, intent).setup()).get();
    }

    /** The game list once the scan of installed games has come back. */
    private static ListView loadedGameList(FloatVoiceActivity activity) throws InterruptedException {
        ListView list = (ListView) activity.findViewById(R.id.float_voice_game_list);
        // Polls up to 200 times, 10 ms apart (about 2 s), while the adapter holds only header and
        // footer views; once the limit is reached the list is returned as it is, and the test's
        // own assertions then fail.
        for (int i = 0; i < 200 && list.getAdapter().getCount() == list.getHeaderViewsCount() + list.getFooterViewsCount(); i++) {
            // Sleeping gives the scan time to finish; idling then runs whatever it has posted to
            // the main looper.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return list;
    }

    @Test
    public void theGameListStartsAGameWithTheVoiceBall() throws Exception {
        MeSeed.seed(10001, "");
        installGame("com.example.stargame", "Star Game");
        FloatVoiceActivity activity = open();
        ListView list = loadedGameList(activity);
        TextView count = (TextView) activity.findViewById(R.id.float_voice_game_count);
        // One game was installed, so the count text contains "1".
        assertTrue(count.getText().toString().contains("1"));

        // The first position after the headers is the first game row; getView builds it without a
        // recycled view.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("Star Game", ((TextView) row.findViewById(R.id.float_voice_game_name)).getText().toString());
        row.findViewById(R.id.float_voice_game_start).performClick();
        // Start does two things: it starts FloatInterfaceService and it starts an activity in the
        // game's package.
        Intent service = shadowOf(activity).getNextStartedService();
        assertEquals(FloatInterfaceService.class.getName(), service.getComponent().getClassName());
        assertEquals("com.example.stargame", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void theRecreatedPageKeepsItsSettingsAction() throws Exception {
        MeSeed.seed(10001, "");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentRouter.toFloatVoice(host);
        ActivityController<FloatVoiceActivity> controller =
                track(Robolectric.buildActivity(FloatVoiceActivity.class, shadowOf(host).getNextStartedActivity()).setup());
        // recreate destroys the activity and builds a new one, so the settings action must be set
        // up again on the new instance; controller.get() returns that new instance.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        controller.get().findViewById(R.id.float_voice_bar_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The settings page is placed in android.R.id.content, above the list.
        assertTrue(controller.get().getSupportFragmentManager().findFragmentById(android.R.id.content)
                instanceof FloatVoiceSettingFragment);
    }

    @Test
    public void theSettingsPageKeepsTheBubbleChoice() throws Exception {
        MeSeed.seed(10001, "");
        FloatVoiceActivity activity = open();
        VoiceSettings settings = ServiceLocator.getService(VoiceSettings.class);
        // Comparing with the value read before makes the test hold whatever the default is.
        boolean before = settings.isShowFloatBubble();
        activity.findViewById(R.id.float_voice_game_header_setting).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.float_voice_bubble_row).performClick();
        assertNotEquals(before, settings.isShowFloatBubble());

        // back returns to the game list, which stays the page under the settings
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // isShown is true only when the list and each of its parents are visible.
        assertTrue(activity.findViewById(R.id.float_voice_game_list).isShown());
    }
}
