/*
 * Checks that the commission dialog shows its intro text, and that its third action dismisses the
 * dialog and opens the quick repair order screen. The test shows the dialog in a bare host, taps
 * the action and reads the intent the host started. It then builds the order screen from that
 * intent and looks for the screen's first page among its fragments.
 */
package com.rennonix.ga.client.commission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.rennonix.ga.R;
import com.rennonix.ga.client.contact.ContactSeed;
import com.rennonix.ga.client.order.QuickRepairOrderActivity;
import com.rennonix.ga.client.order.QuickRepairOrderFirstFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The commission dialog: its order action opens the quick repair order, which shows its page. */
@RunWith(RobolectricTestRunner.class)
public class CommissionServiceDialogFragmentTest {

    @After
    public void tearDown() {
        ContactSeed.clear();
    }

    @Test
    public void theOrderActionOpensTheQuickRepairOrder() throws Exception {
        ContactSeed.seed("");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CommissionServiceDialogFragment dialog = CommissionServiceDialogFragment.newInstance();
        dialog.show(activity.getSupportFragmentManager(), "commission");
        shadowOf(Looper.getMainLooper()).idle();
        // The seeded dialog is expected to show this intro text among the texts found in its view.
        assertTrue(ContactSeed.texts(dialog.getView()).contains("想要申请成为代练？先看看代练规则"));

        dialog.getView().findViewById(R.id.tv_third_action).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(QuickRepairOrderActivity.class.getName(), started.getComponent().getClassName());
        // After the tap nothing is left under the dialog's tag, which means the dialog was
        // dismissed.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("commission"));
        QuickRepairOrderActivity order = Robolectric.buildActivity(QuickRepairOrderActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        boolean shown = false;
        for (android.support.v4.app.Fragment fragment : order.getSupportFragmentManager().getFragments()) {
            // Becomes true if any hosted fragment is the order's first page, wherever it sits in
            // the list.
            shown |= fragment instanceof QuickRepairOrderFirstFragment;
        }
        assertTrue(shown);
    }
}
