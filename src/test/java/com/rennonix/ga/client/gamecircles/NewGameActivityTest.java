/*
 * Checks that tapping the first new game joins its circle and shows a dialog fragment offering to
 * go there. Only circle 12 is marked new in the default seed, so the first item after the list's
 * headers must be circle 12.
 */
package com.rennonix.ga.client.gamecircles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.rennonix.ga.model.gamecircle.CircleInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ServiceLocator;

@RunWith(RobolectricTestRunner.class)
public class NewGameActivityTest {

    @After
    public void clear() {
        CircleSeed.uninstall();
    }

    @Test
    public void aTapOnANewGameJoinsItsCircle() throws Exception {
        CircleSeed.install(null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewGameActivity.class);
        NewGameActivity activity = Robolectric.buildActivity(NewGameActivity.class, intent).setup().get();
        CircleSeed.idle();

        ListView list = activity.listView.getRefreshableView();
        int first = list.getHeaderViewsCount();
        CircleInfo circle = (CircleInfo) list.getItemAtPosition(first);
        assertEquals(12, circle.id);
        // The click uses the position including headers, as getItemAtPosition did; no view and no
        // real id are passed.
        list.performItemClick(null, first, 0);
        CircleSeed.idle();

        assertTrue(ServiceLocator.getGameCircleService().isCircleJoined(12));
        // isAdded confirms the dialog fragment was committed, not just created.
        assertTrue(activity.goToCircleDialog != null && activity.goToCircleDialog.isAdded());
    }
}
