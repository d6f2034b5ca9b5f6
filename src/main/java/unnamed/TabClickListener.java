package unnamed;

import android.view.View;

import com.rennonix.ga.R;
import com.rennonix.ga.client.guild.giftpackage.GuildGiftPageIndicator;
import com.rennonix.ga.client.user.signup.SummerVerifyCodeFragment;

/**
 * The sign-up's sign-in / sign-up tabs: the sign-in tab opens the sign-in instead; the sign-up
 * tab is the page itself.
 */
public class TabClickListener implements View.OnClickListener {

    private final Object host;

    public TabClickListener(SummerVerifyCodeFragment fragment) {
        this.host = fragment;
    }

    /** The guild gift page's two tabs: each shows its page. */
    public TabClickListener(GuildGiftPageIndicator indicator) {
        this.host = indicator;
    }

    @Override
    public void onClick(View v) {
        if (host instanceof GuildGiftPageIndicator) {
            ((GuildGiftPageIndicator) host).setCurrentItem(v.getId() == R.id.gift_record_layout ? 1 : 0);
            return;
        }
        if (host instanceof SummerVerifyCodeFragment) {
            SummerVerifyCodeFragment fragment = (SummerVerifyCodeFragment) host;
            if (v == fragment.loginTabView) {
                IntentRouter.toSignIn(fragment.getActivity());
                fragment.finishActivity();
            }
        }
    }
}
