/*
 * Attaches the game circles fragment to a plain FragmentActivity over a seeded server and checks
 * the unread count, the new-game entry, the server-supplied empty-notice text and the mall block.
 * It then checks that tapping the mall starts an activity whose data is the mall URL.
 */
package com.rennonix.ga.client.gamecircles;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.rennonix.ga.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameCirclesFragmentTest {

    /**
     * Splices the extra keys in by replacing the topGames key with them plus the key itself; that
     * key appears once in the seed, so the result is still one JSON object.
     */
    private static final String SEED = CircleSeed.JSON.replace("\"topGames\"",
            "\"mutualBiz\": {\"mallTitle\": \"TT商城\", \"mallSubTitle\": \"好礼兑换\", \"mallUrl\": \"http://mall.example/tt\"},"
                    + " \"stringTable\": {\"str_circle_notification_empty\": \"暂无新动态\"}, \"topGames\"");

    @After
    public void clear() {
        CircleSeed.uninstall();
    }

    private static String text(FragmentActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheCircleNewsAndOpensTheMall() throws Exception {
        CircleSeed.install(SEED);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new GameCirclesFragment()).commitNow();
        // Lets work the fragment posted to the main looper, such as loading from the seeded
        // server, run before the assertions.
        CircleSeed.idle();

        // Alice has one unread circle message; circle 12 is the new game
        assertEquals(View.VISIBLE, activity.findViewById(R.id.unread_count).getVisibility());
        assertEquals("1", text(activity, R.id.unread_count));
        assertEquals("原神", text(activity, R.id.game_new_game_name));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.game_new_game_container).getVisibility());
        assertEquals("暂无新动态", text(activity, R.id.game_circle_notification_empty));
        assertEquals("好礼兑换", text(activity, R.id.game_tt_mall_sub_title));

        activity.findViewById(R.id.game_tt_mall_container).performClick();
        assertEquals("http://mall.example/tt", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
