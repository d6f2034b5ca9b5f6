/*
 * Opens the recruit-publishing screen the way the app does and checks publishing, the refusal when
 * no server is given, and the platform list surviving recreation. open() installs the default
 * seed, loads the signed-in user's guild into the guild service and routes from a throwaway
 * activity. It then checks that the routed intent resolves to this activity and builds the
 * activity from that intent. After a publish, the recruit list is read back from the service to
 * see the server's count.
 */
package com.rennonix.ga.client.gamecircles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.rennonix.ga.R;
import com.rennonix.ga.model.gamecircle.RecruitGameDetailInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.IntentRouter;
import unnamed.RecruitService;
import unnamed.ServiceLocator;
import unnamed.ShareCallback;

@RunWith(RobolectricTestRunner.class)
public class GuildMemberRecruitTopicPublishActivityTest {

    @After
    public void clear() {
        CircleSeed.uninstall();
    }

    private static GuildMemberRecruitTopicPublishActivity open() throws Exception {
        CircleSeed.install(null);
        // Loading the guild first, and idling so its reply lands, gives the screen built below the
        // user's guild data from the start.
        ServiceLocator.getGuildService().refreshMyGuild();
        CircleSeed.idle();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        IntentRouter.toRecruitEdit(from, 1, 1, 1, 0, 1, "", "");
        // The router only starts an intent, so the intent is read back from the throwaway
        // activity; resolving it through the package manager also checks that the manifest
        // declares the activity.
        Intent route = shadowOf(from).getNextStartedActivity();
        assertEquals(GuildMemberRecruitTopicPublishActivity.class.getName(), RuntimeEnvironment.getApplication()
                .getPackageManager().resolveActivity(route, 0).activityInfo.name);
        GuildMemberRecruitTopicPublishActivity activity =
                Robolectric.buildActivity(GuildMemberRecruitTopicPublishActivity.class, route).setup().get();
        CircleSeed.idle();
        return activity;
    }

    @Test
    public void publishingPostsTheRecruitAndClosesWithOk() throws Exception {
        GuildMemberRecruitTopicPublishActivity activity = open();
        ((EditText) activity.findViewById(R.id.etServer)).setText(" QQ二区 ");
        ((EditText) activity.findViewById(R.id.etContent)).setText("招周末开黑的兄弟");
        // The server text is padded with spaces, and the publish is still expected to succeed and
        // close the screen.
        activity.onMenuItemClick(0, null, null);
        CircleSeed.idle();

        // The assertion message is the latest toast, so a refused publish reports why.
        assertTrue(String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        final java.util.List<Object> found = new java.util.ArrayList<>();
        ServiceLocator.get(RecruitService.class).requestRecruitGameList(new ShareCallback(this) {
            @Override
            public void onResult(int code, String message, Object... data) {
                found.addAll((java.util.List<?>) data[0]);
            }
        });
        CircleSeed.idle();
        // Game 1 has one seeded recruit, so a count of 2 means exactly one recruit was posted.
        assertEquals(2, ((RecruitGameDetailInfo) found.get(0)).recruitCnt);
    }

    @Test
    public void withoutAServerNothingIsPosted() throws Exception {
        GuildMemberRecruitTopicPublishActivity activity = open();
        ((EditText) activity.findViewById(R.id.etContent)).setText("招人");
        activity.onMenuItemClick(0, null, null);
        CircleSeed.idle();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void thePlatformListKeepsItsRowsWhenTheScreenIsRecreated() throws Exception {
        GuildMemberRecruitTopicPublishActivity activity = open();
        activity.findViewById(R.id.tvPlatformSelect).performClick();
        // Runs the picker's pending show now, so the dialog exists when recreate saves and
        // restores the screen.
        activity.getSupportFragmentManager().executePendingTransactions();
        activity.recreate();
        CircleSeed.idle();

        // The recreated screen's platform list is the last list dialog shown.
        AlertDialog list = null;
        // Dialogs shown before and after recreation are all listed; the loop keeps the last
        // AlertDialog that has a list view.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof AlertDialog && ((AlertDialog) shown).getListView() != null) {
                list = (AlertDialog) shown;
            }
        }
        assertEquals(activity.getResources().getStringArray(R.array.summer_platform).length,
                list.getListView().getAdapter().getCount());
    }
}
