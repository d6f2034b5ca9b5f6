/*
 * Handles the answer carrying the user's games: on success it stores the list on the fragment's
 * contact detail and asks the fragment to redraw it.
 */
package unnamed;

import com.rennonix.ga.client.user.detail.UserDetailFragment;

/**
 * The games the user plays came: the page's game section shows them.
 */
public class UserGamesCallback extends ShareCallback {

    private final UserDetailFragment fragment;

    public UserGamesCallback(Object owner, UserDetailFragment fragment) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResult(int code, String message, Object... data) {
        // A failed request, or a page with no contact detail yet, is ignored; on success data[0]
        // must be a list of strings.
        ContactDetail detail = UserDetailFragment.getContactInfo(fragment);
        if (code == 0 && detail != null) {
            detail.games = (java.util.List<String>) data[0];
            UserDetailFragment.triggerUpdateContactInfo(fragment);
        }
    }
}
