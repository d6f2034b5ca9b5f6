/*
 * Tests the float, mic-frame and pet lists of the personality dress screen against dress data
 * seeded through MeSeed for uid 10001. screen() seeds the data and loads the session before it
 * builds the host activity, and show() attaches each fragment and drains the main looper so its
 * adapter is filled before any assertion. The click tests call UserDetailFloatClickHandler
 * directly, then read the state back with a "dress.list" request, so the seeded state and the
 * adapter must agree. tearDown clears MeSeed so that each test starts from the same dress data.
 */
package com.dorratro.tt.activity.personalityDress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.rennonix.ga.client.user.MeSeed;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import r.b.UserDetailFloatItem;
import r.b.UserMikeFrameItem;
import r.b.UserPetItem;

@RunWith(RobolectricTestRunner.class)
public class PersonalityDressFragmentsTest {

    /**
     * Dress data for uid 10001: floats 1, 2 and 5, where 1 and 5 are owned and 1 is worn; frames 3
     * and 6, where 3 is worn; and one pet in use. It begins with a comma, so it cannot stand as a
     * JSON document by itself and only works as the extra text handed to MeSeed.seed.
     */
    private static final String DRESS = ",\"dress\":[{\"uid\":10001,"
            + "\"floats\":[{\"id\":1,\"name\":\"星光\",\"owned\":true},{\"id\":2,\"name\":\"王冠\"},{\"id\":5,\"name\":\"流星\",\"owned\":true}],"
            + "\"floatInUse\":1,\"frames\":[{\"id\":3,\"name\":\"金框\"},{\"id\":6,\"name\":\"银框\"}],\"frameInUse\":3,"
            + "\"pets\":[{\"id\":4,\"name\":\"小猫\",\"inUse\":true}]}]";

    @After
    public void tearDown() {
        // A float worn or taken off in one test would otherwise still be in place when the next
        // test seeds.
        MeSeed.clear();
    }

    /** The three dress lists in one screen, sharing its view model. */
    private static <T extends Fragment> T show(FragmentActivity activity, T fragment) {
        // commitNow attaches the fragment at once, and the idle that follows runs the posted
        // main-looper work that fills its list.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    /**
     * The seed and the session must be in place before the activity and its fragments exist, which
     * is why seed and loadSession come first.
     */
    private static FragmentActivity screen() throws Exception {
        MeSeed.seed(10001, DRESS);
        MeSeed.loadSession();
        return Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @Test
    public void listsTheFloatsFramesAndPetsOfTheUser() throws Exception {
        FragmentActivity activity = screen();
        UserDetailFloatFragment floats = show(activity, new UserDetailFloatFragment());
        UserMikeFrameFragment frames = show(activity, new UserMikeFrameFragment());
        UserPetFragment pets = show(activity, new UserPetFragment());

        // Three items, one per seeded float; item 0 is float 1, which floatInUse names, so it must
        // be flagged in use.
        assertEquals(3, floats.getAdapter().getItemCount());
        assertTrue(((UserDetailFloatItem) floats.getAdapter().getItems().get(0)).getData().getInUse());
        // Frame 3 is both first in the seeded list and the one frameInUse names.
        assertEquals(2, frames.getAdapter().getItemCount());
        UserMikeFrameItem first = (UserMikeFrameItem) frames.getAdapter().getItems().get(0);
        assertTrue("the frame in use is marked", first.getInUse());
        assertEquals("小猫", ((UserPetItem) pets.getAdapter().getItems().get(0)).getPet().getName());
    }

    @Test
    public void wearingAnotherFloatChangesTheUsersState() throws Exception {
        FragmentActivity activity = screen();
        UserDetailFloatFragment floats = show(activity, new UserDetailFloatFragment());
        // Index 2 is float 5, which is owned but not worn, so clicking it swaps the worn float
        // from 1 to 5.
        UserDetailFloatItem meteor = (UserDetailFloatItem) floats.getAdapter().getItems().get(2);
        new r.b.UserDetailFloatClickHandler(floats, floats.getAdapter()).onItemClick(meteor);
        shadowOf(Looper.getMainLooper()).idle();

        // The state is read back through the same request interface, not only through the adapter,
        // so the change is checked on both sides.
        JSONObject list = MeSeed.ask("dress.list", new JSONObject());
        assertTrue(list.getJSONArray("floats").getJSONObject(2).getBoolean("inUse"));
        assertTrue("the list follows", ((UserDetailFloatItem) floats.getAdapter().getItems().get(2)).getData().getInUse());
    }

    @Test
    public void takingOffTheWornFloatLeavesNone() throws Exception {
        FragmentActivity activity = screen();
        UserDetailFloatFragment floats = show(activity, new UserDetailFloatFragment());
        // Index 0 is float 1, the one already worn; clicking it takes it off, so nothing is worn
        // and the view model's current value becomes null.
        UserDetailFloatItem star = (UserDetailFloatItem) floats.getAdapter().getItems().get(0);
        new r.b.UserDetailFloatClickHandler(floats, floats.getAdapter()).onItemClick(star);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(MeSeed.ask("dress.list", new JSONObject()).getJSONArray("floats").getJSONObject(0).getBoolean("inUse"));
        assertEquals(null, floats.getViewModel().getCurUsePersonalityWall().getValue());
    }

    @Test
    public void aFloatNotOwnedIsRefused() throws Exception {
        FragmentActivity activity = screen();
        UserDetailFloatFragment floats = show(activity, new UserDetailFloatFragment());
        // Index 1 is float 2, which has no owned flag in the seed, so the click must be refused
        // with a toast and nothing is worn.
        UserDetailFloatItem crown = (UserDetailFloatItem) floats.getAdapter().getItems().get(1);
        new r.b.UserDetailFloatClickHandler(floats, floats.getAdapter()).onItemClick(crown);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请先获得该装扮", ShadowToast.getTextOfLatestToast());
    }
}
