/*
 * Opens the official-account message screen over the default seed and checks that its list holds
 * exactly the one seeded official message.
 */
package com.rennonix.ga.client.gamecircles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.rennonix.ga.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainPageGameCirclesMessageActivityTest {

    @After
    public void clear() {
        CircleSeed.uninstall();
    }

    @Test
    public void showsTheOfficialAccountsMessages() throws Exception {
        CircleSeed.install(null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainPageGameCirclesMessageActivity.class);
        MainPageGameCirclesMessageActivity activity =
                Robolectric.buildActivity(MainPageGameCirclesMessageActivity.class, intent).setup().get();
        // Also advances the looper clock by 200 ms, so tasks the screen posted with a delay up to
        // then run as well.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        ListView list = (ListView) activity.findViewById(R.id.listview);
        // Headers and footers are subtracted so that only message rows are counted; the first
        // message sits right after the headers.
        int rows = list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
        assertEquals(1, rows);
        // The row view itself is cast to TextView, so the adapter's row must be a bare TextView.
        String text = ((TextView) list.getAdapter().getView(list.getHeaderViewsCount(), null, list)).getText().toString();
        assertTrue(text, text.contains("欢迎来到游戏圈"));
    }
}
