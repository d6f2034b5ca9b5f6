/*
 * Checks that the earphone row of CommonSettingActivity turns on the earphone mode held by the
 * VoiceSettings service, and that a second instance opened afterwards starts with the box checked.
 * Both pages are opened through IntentRouter, so their intents match the app's own.
 */
package com.rennonix.ga.client.user.setting;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import com.rennonix.ga.R;
import com.rennonix.ga.client.user.MeSeed;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.IntentRouter;
import unnamed.ServiceLocator;
import unnamed.VoiceSettings;

@RunWith(RobolectricTestRunner.class)
public class CommonSettingActivityTest {

    @After
    public void tearDown() {
        MeSeed.clear();
    }

    private static CommonSettingActivity open() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentRouter.toSettings(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(CommonSettingActivity.class, intent).setup().get();
    }

    @Test
    public void theEarphoneRowKeepsTheEarphoneMode() throws Exception {
        MeSeed.seed(10001, "");
        CommonSettingActivity activity = open();
        CheckBox check = (CheckBox) activity.findViewById(R.id.common_setting_earphone_check);
        // With a fresh seed the earphone mode starts off.
        assertFalse(check.isChecked());

        activity.findViewById(R.id.common_setting_earphone_row).performClick();
        // The mode is read from the VoiceSettings service, not from the checkbox, to show that the
        // click stored it.
        assertTrue(ServiceLocator.getService(VoiceSettings.class).getEarphoneStatus());

        // a page opened later starts from the kept mode
        CommonSettingActivity again = open();
        assertTrue(((CheckBox) again.findViewById(R.id.common_setting_earphone_check)).isChecked());
    }
}
