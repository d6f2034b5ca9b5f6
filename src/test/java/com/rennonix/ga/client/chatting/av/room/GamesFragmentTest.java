/*
 * Checks that the games fragment builds its pages from the games the game service lists, keeps
 * only the ones installed on the device, and launches a tapped game once its notice is confirmed.
 * The helper registers fake installed packages with Robolectric's package manager. The test then
 * seeds the game service and hosts the fragment in a bare activity. After each step that posts
 * work, the main looper is idled so the fragment's loading and click handling have run before the
 * views are read.
 */
package com.rennonix.ga.client.chatting.av.room;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.GridView;

import com.rennonix.ga.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import com.rennonix.ga.model.game.LocalGame;

import unnamed.FeatureFlags;
import unnamed.GameService;
import unnamed.ServiceLocator;

@RunWith(RobolectricTestRunner.class)
public class GamesFragmentTest {

    /**
     * Registers a package with a readable label, then adds a separate launcher resolve entry for
     * it, so both the installed-package lookup and a launch intent for that package succeed in the
     * shadow package manager.
     */
    private static void install(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(launch,
                new android.content.pm.ResolveInfo() {{
                    activityInfo = new android.content.pm.ActivityInfo();
                    activityInfo.packageName = packageName;
                    activityInfo.name = packageName + ".Main";
                }});
    }

    @Test
    public void thePagesListTheDevicesGamesAndAConfirmedTapStartsTheGame() {
        install("com.tencent.tmgp.sgame", "王者荣耀");
        install("com.netease.moba", "决战平安京");
        // Three games are listed but only two packages were installed, so the third is expected to
        // be left out of the grid.
        ServiceLocator.get(GameService.class).setLocalGames(Arrays.asList(new LocalGame("com.tencent.tmgp.sgame"),
                new LocalGame("com.netease.moba"), new LocalGame("com.removed.game")));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GamesFragment games = GamesFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, games).commitNow();
        // Runs the work the fragment posted while attaching, such as building its pages, before
        // the pager is read.
        shadowOf(Looper.getMainLooper()).idle();

        ViewPager pager = (ViewPager) games.getView().findViewById(R.id.vp_voice_games);
        assertEquals(1, pager.getAdapter().getCount());
        GameTabFragment page = (GameTabFragment) games.getChildFragmentManager().getFragments().get(0);
        GridView grid = (GridView) page.getView().findViewById(R.id.gv_games);
        // Three listed games minus the one that is not installed gives these two grid items.
        assertEquals(2, grid.getCount());

        // Position 0 is the first installed game, so the launch checked below must target that
        // package.
        grid.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(true, FeatureFlags.isEnabled());
        com.rennonix.ga.client.widget.summer.dialog.SummerAlertDialogFragment notice =
                (com.rennonix.ga.client.widget.summer.dialog.SummerAlertDialogFragment) page.getFragmentManager().findFragmentByTag("");
        ((android.support.v7.app.AlertDialog) notice.getDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The started intent may name the game either by package or by component, so both forms
        // are accepted.
        assertEquals("com.tencent.tmgp.sgame", started.getPackage() != null ? started.getPackage() : started.getComponent().getPackageName());
    }
}
