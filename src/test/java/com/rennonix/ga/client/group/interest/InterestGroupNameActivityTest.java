/*
 * Walks interest-group creation across its two activities. The name page checks the name and then
 * the game; on save it starts the registration page and finishes. The registration page requires a
 * location and, once one is set, creates the group. ContactSeed provides one game with id 5, and
 * is later queried to confirm that exactly one group with the typed name was stored.
 */
package com.rennonix.ga.client.group.interest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.contact.ContactSeed;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.IntentRouter;

/** Creating an interest group (the INTEREST_GROUP_REGISTRATION route): its name and game, then its place. */
@RunWith(RobolectricTestRunner.class)
public class InterestGroupNameActivityTest {

    @After
    public void tearDown() {
        ContactSeed.clear();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theNameAndGameThenThePlaceCreateTheGroup() throws Exception {
        // A single game, so the picker dialog has one row.
        ContactSeed.seed(",\"games\":[{\"gameId\":5,\"name\":\"王者荣耀\"}]");
        Application app = RuntimeEnvironment.getApplication();
        IntentRouter.openInterestGroupPage(app);
        InterestGroupNameActivity name = Robolectric.buildActivity(InterestGroupNameActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // Both pages use expand_title_right as their action button.
        TextView save = (TextView) name.findViewById(R.id.expand_title_right);

        // The empty name is checked before the game.
        save.performClick();
        assertEquals("请输入群名称", ShadowToast.getTextOfLatestToast());

        ((EditText) name.findViewById(R.id.name_et)).setText("开黑群");
        save.performClick();
        assertEquals("请选择游戏", ShadowToast.getTextOfLatestToast());

        // The game picker is an AlertDialog list. Idling lets it show, so getLatestDialog returns
        // it.
        name.findViewById(R.id.game_select_layout).performClick();
        idle();
        ListView games = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Clicking row 0 picks the only game, whose name then appears in game_selected_text.
        games.performItemClick(null, 0, 0);
        idle();
        assertEquals("王者荣耀", ((TextView) name.findViewById(R.id.game_selected_text)).getText().toString());
        save.performClick();

        // The intent started on save is replayed into the registration activity, and the name page
        // finishes.
        Intent form = shadowOf(name).getNextStartedActivity();
        assertTrue(name.isFinishing());
        InterestGroupRegistrationActivity registration = Robolectric.buildActivity(
                InterestGroupRegistrationActivity.class, form).setup().get();
        TextView create = (TextView) registration.findViewById(R.id.expand_title_right);
        // Creating without a location is refused.
        create.performClick();
        assertEquals("请选择所在地", ShadowToast.getTextOfLatestToast());

        registration.findViewById(R.id.layout_location).performClick();
        // Confirming the picker unchanged keeps its initial choice, shown as two names joined by a
        // space.
        registration.popupWindow.getContentView().findViewById(R.id.confirm).performClick();
        assertEquals("北京 北京", registration.locationText.getText().toString());
        create.performClick();
        // Drains the looper so creation completes before the toast and the stored groups are
        // checked.
        idle();

        assertEquals("兴趣群创建成功", ShadowToast.getTextOfLatestToast());
        assertTrue(registration.isFinishing());
        JSONArray mine = ContactSeed.ask("group.interest.mine", new JSONObject()).getJSONArray("groups");
        // Exactly one group is stored, carrying the name typed on the first page.
        assertEquals(1, mine.length());
        assertEquals("开黑群", mine.getJSONObject(0).getString("name"));
    }
}
