package unnamed;

import android.view.View;

import com.rennonix.ga.client.guild.giftpackage.NewGiftFragment;

/**
 * The empty gift list's button for managers: opens the guild's package management.
 */
public class EmptyActionClickListener implements View.OnClickListener {

    private final NewGiftFragment fragment;

    public EmptyActionClickListener(NewGiftFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        CircleNavigator.openGuildGiftManage(fragment.getActivity());
    }
}
