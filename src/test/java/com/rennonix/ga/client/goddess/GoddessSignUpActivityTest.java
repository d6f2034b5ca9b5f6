/*
 * Drives the goddess sign-up activity through its form. ContactSeed supplies the zodiac, bust,
 * classify and game choices, and the activity is started from the route's intent. Each submit is
 * judged by the toast it raises, so the order of the assertions follows the order in which the
 * form checks its fields. The helpers pick, text and submit wrap the view lookups and clicks.
 * setUp refreshes the network state after startup so that submit sees the emulated connectivity.
 */
package com.rennonix.ga.client.goddess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.contact.ContactSeed;
import com.rennonix.ga.client.goddess.dialog.GameChosenDialogFragment;
import com.rennonix.ga.client.picture.PictureActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import unnamed.IntentRouter;
import unnamed.ServiceLocator;

/** The goddess sign-up (GODDESS_SIGN_UP route): its choices from the server, its checks, sending. */
@RunWith(RobolectricTestRunner.class)
public class GoddessSignUpActivityTest {

    private GoddessSignUpActivity activity;

    @Before
    public void setUp() throws Exception {
        // The seed text begins with a comma and is spliced into ContactSeed's base data. It gives
        // two zodiacs, two busts, one classify with id 3 and two games.
        ContactSeed.seed(",\"goddess\":{\"zodiacs\":[\"白羊座\",\"金牛座\"],\"busts\":[\"A\",\"B\"],"
                + "\"classifies\":[{\"id\":3,\"name\":\"萌妹（可爱）\"}],\"games\":[\"王者荣耀\",\"英雄联盟\"]}");
        IntentRouter.toGoddessSignUp(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(GoddessSignUpActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // Drains the main looper so work posted during startup has run before a test acts.
        idle();
        // The offline test shows that submit checks the network first, so the manager must read
        // the current connectivity before any submit.
        ServiceLocator.getNetworkManager().refreshNetworkState();
    }

    @After
    public void tearDown() {
        ContactSeed.clear();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private TextView text(int id) {
        return (TextView) activity.findViewById(id);
    }

    /**
     * Opens the wheel for the entry view and clicks its row-th child. Any id other than
     * zodiac_view or bust_view falls through to the classify wheel.
     */
    private void pick(int entry, int row) {
        activity.findViewById(entry).performClick();
        unnamed.WheelPicker<?> wheel = entry == R.id.zodiac_view ? activity.zodiacWheel
                : entry == R.id.bust_view ? activity.bustWheel : activity.classifyWheel;
        wheel.getWheel().getChildAt(row).performClick();
    }

    /**
     * Clicks submit, drains the looper, then compares only the text of the latest toast.
     */
    private void submit(String expectedToast) {
        activity.findViewById(R.id.submit_button).performClick();
        idle();
        assertEquals(expectedToast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theFilledFormIsSentOnceAndTheChecksStopAtTheFirstGap() throws Exception {
        // With the form empty, the first failing check is the introduction minimum of 30
        // characters, so photos, games and choices are not reached.
        submit("自我介绍不能少于30字");
        // This introduction is long enough to pass the 30-character rule.
        text(R.id.intro_edit).setText("我是一个热爱游戏的女生，每天晚上都会开黑打王者荣耀，欢迎大家一起来玩");

        activity.findViewById(R.id.img_select_view).performClick();
        // The photo entry starts a picker for result that allows multiple selection. That same
        // request intent is answered twice below.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertTrue(pick.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        ArrayList<String> photos = new ArrayList<>();
        // Eight paths, one short of the nine required, so the next submit stops at the photo
        // check.
        for (int i = 0; i < 8; i++) {
            photos.add("/sdcard/p" + i + ".jpg");
        }
        // The result carries the paths under an extra named by PictureActivity's simple name.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(PictureActivity.class.getSimpleName(), photos));
        submit("请上传9张照片");
        // With two more, ten paths are returned, yet the grid counts 9, so the tenth path is not
        // kept.
        photos.add("/sdcard/p8.jpg");
        photos.add("/sdcard/p9.jpg");
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(PictureActivity.class.getSimpleName(), photos));
        assertEquals(9, ((GridView) activity.findViewById(R.id.photo_grid)).getAdapter().getCount());
        // With photos complete, the games check is next.
        submit("请选择游戏");

        // the games' last tag opens the chooser; a typed game joins the chosen ones
        GridView tags = (GridView) activity.findViewById(R.id.tag_grid);
        // Lays the views out so the grid has child views; getChildAt needs those children to be
        // present.
        ContactSeed.layout(tags.getRootView());
        // The two seeded games plus a last tag that opens the chooser make three entries.
        assertEquals(3, tags.getAdapter().getCount());
        // Child 2 is that last tag.
        tags.getChildAt(2).performClick();
        idle();
        GameChosenDialogFragment chooser = (GameChosenDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("game_chosen");
        // Confirming with nothing chosen raises the same games toast.
        chooser.getView().findViewById(R.id.confirm_button).performClick();
        assertEquals("请选择游戏", ShadowToast.getTextOfLatestToast());
        ((EditText) chooser.getView().findViewById(R.id.search_edit)).setText("和平精英");
        chooser.getView().findViewById(R.id.confirm_button).performClick();
        idle();
        // The tag adapter grows from 3 entries to 4 once the typed game is confirmed.
        assertEquals(3, tags.getAdapter().getCount() - 1);
        // With a game chosen, the classify check comes next.
        submit("请选择女神类别");

        // Row 0 is the only seeded classify, and the entry shows its name.
        pick(R.id.classify_view, 0);
        assertEquals("萌妹（可爱）", text(R.id.classify_view).getText().toString());
        // Zodiac is checked after classify, before bust and the text fields.
        submit("请选择星座");
        // Row 1 is the second zodiac, which the sent data later shows as zodiacSign.
        pick(R.id.zodiac_view, 1);
        pick(R.id.bust_view, 0);
        text(R.id.height_edit).setText("165");
        text(R.id.weight_edit).setText("48");
        text(R.id.contact_edit).setText("12345");
        text(R.id.wechat_edit).setText("wx_girl");
        // Every other field is filled, so the WeChat value containing letters is the only gap and
        // the digits-only rule fires.
        submit("微信号只能填数字");
        text(R.id.wechat_edit).setText("67890");

        // A complete form first asks for confirmation; the positive button of that dialog sends
        // the sign-up.
        activity.findViewById(R.id.submit_button).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        // Reads back from ContactSeed the sign-up the activity stored.
        JSONObject sent = ContactSeed.ask("goddess.mySignUp", new JSONObject());
        // classifyType holds the classify id 3, not its name.
        assertEquals(3, sent.getInt("classifyType"));
        assertEquals("金牛座", sent.getString("zodiacSign"));
        // Only the typed game is sent; the two seeded tags were never selected.
        assertEquals("[\"和平精英\"]", sent.getJSONArray("games").toString());
        assertEquals(9, sent.getJSONArray("photos").length());

    }

    @Test
    public void offlineTheNetworkIsNamedFirstAndThePhotoTipOpens() {
        // A null active network emulates being offline; refreshNetworkState makes the manager see
        // the change.
        shadowOf((android.net.ConnectivityManager) activity.getSystemService(Activity.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        ServiceLocator.getNetworkManager().refreshNetworkState();
        // The network check comes before the introduction check, because an empty form would
        // otherwise raise the introduction toast.
        submit("网络不可用，请检查网络");

        activity.findViewById(R.id.image_tip_view).performClick();
        idle();
        DialogFragment tip = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("");
        // Its confirm button removes the tip fragment, and after idling the lookup returns null.
        tip.getView().findViewById(R.id.bottom_gift_confirm).performClick();
        idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("") == null);
    }

    @Test
    public void aClassifyNamedWithoutANoteIsShownAsPicked() throws Exception {
        // A fresh seed with a single classify, id 4, and a new activity show that the picked name
        // is displayed as given.
        ContactSeed.seed(",\"goddess\":{\"zodiacs\":[\"白羊座\"],\"busts\":[\"A\"],"
                + "\"classifies\":[{\"id\":4,\"name\":\"御姐\"}],\"games\":[\"王者荣耀\"]}");
        IntentRouter.toGoddessSignUp(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(GoddessSignUpActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        idle();

        pick(R.id.classify_view, 0);
        assertEquals("御姐", text(R.id.classify_view).getText().toString());
    }
}
