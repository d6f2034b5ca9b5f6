/*
 * Starts TitleBarTestActivity and drives its mode spinner by calling the selection listener
 * directly with chosen positions. It then checks the title bar's tagged child views and visibility
 * for a few modes, and that the follow action button flips its label on each click.
 */
package com.rennonix.ga.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import com.rennonix.ga.client.widget.base.TitleBarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TitleBarTestActivityTest {

    @Test
    public void theModePickerSwitchesTheBarAndTheFollowButtonToggles() {
        TitleBarTestActivity activity = Robolectric.setupActivity(TitleBarTestActivity.class);
        TitleBarView bar = activity.getTitleBar();
        assertTrue(bar.isShown());
        Spinner spinner = (Spinner) activity.findViewById(R.id.modeSpinner);
        // The picker offers eight modes, positions 0 to 7.
        assertEquals(8, spinner.getAdapter().getCount());
        AdapterView.OnItemSelectedListener picker = spinner.getOnItemSelectedListener();

        // The listener is called with a null view, so the selection logic must depend only on the
        // position; position 1 shows the left icon and sets the centre text.
        picker.onItemSelected(spinner, null, 1, 1);
        assertEquals(View.VISIBLE, bar.findViewWithTag("LEFT_FIRST_ICON").getVisibility());
        assertEquals("声聊", ((TextView) bar.findViewWithTag("CENTER_TEXT")).getText().toString());

        // The last mode, position 7, hides the whole bar.
        picker.onItemSelected(spinner, null, 7, 7);
        assertEquals(View.GONE, bar.getVisibility());

        // Going back to position 0 must make the bar visible again.
        picker.onItemSelected(spinner, null, 0, 0);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // The follow button is found by the tag held in rightActions[0], and each click toggles
        // its text between the two labels.
        TextView follow = (TextView) bar.findViewWithTag(TitleBarTestActivity.rightActions[0]);
        assertEquals("关注", follow.getText().toString());
        follow.performClick();
        assertEquals("已关注", follow.getText().toString());
        follow.performClick();
        assertEquals("关注", follow.getText().toString());
    }
}
