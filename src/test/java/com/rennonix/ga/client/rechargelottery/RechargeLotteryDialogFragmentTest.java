/*
 * Exercises the recharge lottery dialog against seeded lottery data. The lottery manager loads
 * info for uid 10001, the dialog is shown, and a click on its draw button either spends T-coins
 * and records the draw or is refused for lack of balance. The server's lottery info is read back
 * after each click to check the balance and the remaining chances.
 */
package com.rennonix.ga.client.rechargelottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.Fragment;

import com.rennonix.ga.R;
import com.rennonix.ga.client.contact.ContactSeed;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.ServiceLocator;
import unnamed.ShareCallback;

/** The recharge lottery dialog: a draw paid from the T-coin balance, then the login lottery. */
@RunWith(RobolectricTestRunner.class)
public class RechargeLotteryDialogFragmentTest {

    /**
     * Begins and ends with a comma so it can sit between the seed's leading keys and the
     * lotteryUsers entry each test appends; the recharge lottery, id 2, costs 10.
     */
    private static final String LOTTERIES = ",\"lotteries\":["
            + "{\"lotteryId\":1,\"kind\":\"general\",\"name\":\"登录抽奖\",\"prizes\":[\"T豆x5\"]},"
            + "{\"lotteryId\":2,\"kind\":\"recharge\",\"name\":\"充值抽奖\",\"cost\":10,\"prizes\":[\"皮肤\",\"T豆x20\"]}],";

    @After
    public void tearDown() {
        ContactSeed.clear();
    }

    /**
     * Requests the lottery info and idles before showing the dialog, so the dialog opens only
     * after that request has been answered; the callback ignores the result.
     */
    private static FragmentActivity showDialog() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ServiceLocator.getLotteryManager().requestLotteryInfo(10001, new ShareCallback(null) {
            @Override
            public void onResult(int code, String message, Object... data) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        new RechargeLotteryDialogFragment().show(activity.getSupportFragmentManager(), "recharge");
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void aDrawCostsTCoinsAndThenOffersTheLoginLottery() throws Exception {
        // A balance of 15 against a cost of 10 leaves 15 - 10 = 5, and the single login chance
        // lets the login lottery follow the draw.
        ContactSeed.seed(LOTTERIES + "\"lotteryUsers\":[{\"uid\":10001,\"tcoin\":15,\"loginChances\":1,\"rechargeChances\":1}]");
        FragmentActivity activity = showDialog();
        RechargeLotteryDialogFragment dialog = (RechargeLotteryDialogFragment)
                activity.getSupportFragmentManager().findFragmentByTag("recharge");
        assertTrue(ContactSeed.texts(dialog.getView()).contains("你获得了一次充值抽奖的抽奖机会，是否现在抽奖？"));

        // R.id.be9 is the view the test taps to draw.
        dialog.getView().findViewById(R.id.be9).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("恭喜获得 皮肤", ShadowToast.getTextOfLatestToast());
        JSONObject info = ContactSeed.ask("lottery.info", new JSONObject());
        assertEquals(5, info.getInt("tcoin"));
        assertEquals(0, info.getInt("rechargeChances"));
        boolean generalShown = false;
        // The login lottery dialog is found by its type across all fragments, since no tag for it
        // is known here.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            generalShown |= fragment instanceof GeneralLotteryDialogFragment;
        }
        assertTrue(generalShown);
    }

    @Test
    public void aDrawBeyondTheBalanceIsRefused() throws Exception {
        // A balance of 3 is below the cost of 10, so the draw must fail and leave the 3 untouched.
        ContactSeed.seed(LOTTERIES + "\"lotteryUsers\":[{\"uid\":10001,\"tcoin\":3,\"loginChances\":0,\"rechargeChances\":1}]");
        FragmentActivity activity = showDialog();
        RechargeLotteryDialogFragment dialog = (RechargeLotteryDialogFragment)
                activity.getSupportFragmentManager().findFragmentByTag("recharge");
        assertNotNull(dialog);

        dialog.getView().findViewById(R.id.be9).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("T豆余额不足", ShadowToast.getTextOfLatestToast());
        assertEquals(3, ContactSeed.ask("lottery.info", new JSONObject()).getInt("tcoin"));
    }
}
