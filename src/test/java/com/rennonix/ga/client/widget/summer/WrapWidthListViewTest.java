/*
 * Checks that a list view laid out with WRAP_CONTENT width takes the width of its widest item plus
 * its left and right padding. The adapter builds TextViews of two fixed minimum widths.
 */
package com.rennonix.ga.client.widget.summer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WrapWidthListViewTest {

    @Test
    public void takesTheWidthOfItsWidestItemPlusPadding() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WrapWidthListView list = new WrapWidthListView(activity);
        list.setPadding(5, 0, 7, 0);
        // `getView` ignores the strings and returns TextViews with minimum widths of 40 and 90, so
        // the widest item is 90.
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
                new String[] {"a", "b"}) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView item = new TextView(activity);
                item.setMinWidth(position == 0 ? 40 : 90);
                return item;
            }
        });
        // A WRAP_CONTENT width is what makes the list size itself to its items. The height simply
        // fills the parent.
        activity.setContentView(list, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        shadowOf(Looper.getMainLooper()).idle();

        // The expected width is 5 left padding plus 90 for the widest item plus 7 right padding,
        // which gives 102.
        assertEquals(5 + 90 + 7, list.getMeasuredWidth());
    }
}
