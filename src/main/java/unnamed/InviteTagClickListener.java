package unnamed;

import android.content.Intent;

import com.rennonix.ga.client.contact.InviteGameFriendActivity;
import com.rennonix.ga.client.contact.SearchContactFragment;

/** The invite channels: game friends get the game invitation page; the others the copied invitation. */
public class InviteTagClickListener implements TagViewBuilder.OnTagClickListener {

    private final SearchContactFragment fragment;

    public InviteTagClickListener(SearchContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTagClick(InviteTag tag, int position) {
        if (position == 1) {
            fragment.startActivity(new Intent(fragment.getActivity(), InviteGameFriendActivity.class));
        } else {
            InviteClickListener.copyInvite(fragment);
        }
    }
}
