package unnamed;

import android.os.Bundle;
import android.view.View;

import com.rennonix.ga.client.user.channel.search.UserChannelSearchFragment;
import com.rennonix.ga.client.user.channel.search.UserChannelSearchHomeFragment;

/**
 * The search bar of the room search's home: the search page opens over the home (back returns
 * to it), told that it comes from the home.
 */
public class ButtonClickListener implements View.OnClickListener {
    private final UserChannelSearchHomeFragment fragment;

    public ButtonClickListener(UserChannelSearchHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        UserChannelSearchFragment search = new UserChannelSearchFragment();
        search.setArguments(new Bundle());
        search.fromSearchHome = true;
        fragment.getFragmentManager().beginTransaction()
                .replace(((View) fragment.getView().getParent()).getId(), search)
                .addToBackStack(null).commit();
    }
}
