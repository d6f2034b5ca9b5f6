package unnamed;

import android.view.View;


/**
 * The empty gift list's button for managers (NewGiftFragment's, FindGiftFragment's): opens the
 * guild's package management.
 */
public class EmptyActionClickListener implements View.OnClickListener {

    private final android.support.v4.app.Fragment fragment;

    public EmptyActionClickListener(android.support.v4.app.Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        CircleNavigator.openGuildGiftManage(fragment.getActivity());
    }
}
