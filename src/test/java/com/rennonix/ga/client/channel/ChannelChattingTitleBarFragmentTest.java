package com.rennonix.ga.client.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.stub.AppServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.ChannelDialogHelper;

@RunWith(RobolectricTestRunner.class)
public class ChannelChattingTitleBarFragmentTest {

    @Before
    public void seed() throws Exception {
        ChannelSeed.install(null);
    }

    @After
    public void clear() {
        ChannelSeed.uninstall();
    }

    private static ChannelDialogHelper.PasswordDialogFragment passwordDialog(ChannelChattingActivity activity) {
        ChannelChattingTitleBarFragment bar = (ChannelChattingTitleBarFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.channel_title_bar_container);
        return (ChannelDialogHelper.PasswordDialogFragment) bar.getChildFragmentManager().findFragmentByTag("channel_password");
    }

    @Test
    public void theAdminSetsTheRoomPasswordFromTheTitleAndTheTitleShowsTheLock() throws Exception {
        ChannelChattingActivity activity = ChannelScreens.open(501);
        TextView title = (TextView) activity.findViewById(R.id.tv_title);
        assertEquals("公会大厅", title.getText().toString());
        assertEquals("ID:80501", ((TextView) activity.findViewById(R.id.tv_sub_title)).getText().toString());
        assertNull(title.getCompoundDrawables()[0]);

        title.performClick();
        ChannelScreens.idle();
        ChannelDialogHelper.PasswordDialogFragment dialog = passwordDialog(activity);
        assertNotNull(dialog);
        AlertDialog alert = (AlertDialog) dialog.getDialog();
        findInput(alert).setText("4321");
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ChannelScreens.idle();

        JSONObject info = AppServer.get().request("channel.info", new JSONObject().put("channelId", 501)).getJSONObject("data");
        assertTrue(info.getBoolean("hasPassword"));
        assertNotNull(title.getCompoundDrawables()[0]);
    }

    @Test
    public void aPasswordOfLettersIsRefusedWithTheServersMessage() throws Exception {
        ChannelChattingActivity activity = ChannelScreens.open(501);
        activity.findViewById(R.id.tv_title).performClick();
        ChannelScreens.idle();
        AlertDialog alert = (AlertDialog) passwordDialog(activity).getDialog();
        findInput(alert).setText("12");
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ChannelScreens.idle();

        assertEquals("密码需为4位数字", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMemberWhoIsNoAdminGetsNoPasswordDialog() throws Exception {
        AppServer.get().setSessionUid(10002);
        ChannelChattingActivity activity = ChannelScreens.open(501);
        activity.findViewById(R.id.tv_title).performClick();
        ChannelScreens.idle();

        assertNull(passwordDialog(activity));
    }

    private static EditText findInput(AlertDialog alert) {
        return findEdit(alert.getWindow().getDecorView());
    }

    private static EditText findEdit(android.view.View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findEdit(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
