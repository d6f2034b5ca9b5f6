package unnamed;

import com.rennonix.ga.client.contact.ContactGroupFragment;

import java.util.List;

/**
 * The user's guild groups came: the groups page shows them (nothing on a refusal).
 */
public class GuildGroupsCallback extends ShareCallback {

    private final ContactGroupFragment fragment;

    public GuildGroupsCallback(Object owner, ContactGroupFragment fragment) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    public void onResult(int code, String message, Object... data) {
        if (code == 0) {
            ContactGroupFragment.updateGuildGroups(fragment, (List) data[0]);
        }
    }
}
