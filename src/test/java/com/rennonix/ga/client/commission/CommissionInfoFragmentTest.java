/*
 * Checks the commission web page reached from the commission dialog: the URL it loads, the error
 * view after a failed load, the retry, and that recreating the screen does not stack a second
 * page. Both tests build the screen from the intent that the dialog's second action starts, so the
 * route and the page are tested together. The seeded contacts are cleared after each test.
 */
package com.rennonix.ga.client.commission;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.contact.ContactSeed;
import com.rennonix.ga.stub.AppServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The commission page, opened from the commission dialog's apply action: its page, a failed load and retry. */
@RunWith(RobolectricTestRunner.class)
public class CommissionInfoFragmentTest {

    @After
    public void tearDown() {
        ContactSeed.clear();
    }

    @Test
    public void showsTheCommissionPageAndRetriesAFailedLoad() throws Exception {
        CommissionActivity activity = Robolectric.buildActivity(CommissionActivity.class, openFromTheDialog()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView webView = (WebView) activity.findViewById(R.id.wv_web_view);
        // The page URL is the stub server's HTTP base followed by the commission path.
        assertEquals(AppServer.get().httpBaseUrl() + "/web/commission", shadowOf(webView).getLastLoadedUrl());

        // The failure is fed straight to the page's web client, with -2 as the error code and the
        // last loaded URL as the failing one.
        shadowOf(webView).getWebViewClient().onReceivedError(webView, -2, "offline", shadowOf(webView).getLastLoadedUrl());
        View error = activity.findViewById(R.id.ll_error_container);
        assertEquals(View.VISIBLE, error.getVisibility());
        activity.findViewById(R.id.btn_retry).performClick();
        // Retry is expected to hide the error view and show the web view again.
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.VISIBLE, webView.getVisibility());
    }

    @Test
    public void aRecreatedScreenKeepsOneCommissionPage() throws Exception {
        ActivityController<CommissionActivity> controller = Robolectric.buildActivity(CommissionActivity.class,
                openFromTheDialog()).setup();
        shadowOf(Looper.getMainLooper()).idle();

        // Recreating restores fragments from saved state, so a page added again on creation would
        // leave two.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();

        int pages = 0;
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CommissionInfoFragment) {
                pages++;
            }
        }
        // Exactly one commission page must remain after the recreate.
        assertEquals(1, pages);
    }

    /** The commission dialog's second action, tapped: the intent it starts. */
    private static Intent openFromTheDialog() throws Exception {
        ContactSeed.seed("");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CommissionServiceDialogFragment dialog = CommissionServiceDialogFragment.newInstance();
        // The dialog is shown in its own bare host so that the started intent can be read back
        // from that host.
        dialog.show(host.getSupportFragmentManager(), "commission");
        shadowOf(Looper.getMainLooper()).idle();
        dialog.getView().findViewById(R.id.tv_second_action).performClick();
        // Returns the intent the tap started, for the caller to build the commission screen from.
        return shadowOf(host).getNextStartedActivity();
    }
}
