package unnamed;

import com.rennonix.ga.base.util.ResourceHelper;
import com.rennonix.ga.client.contact.SearchContactFragment;

import java.util.List;

/** The invite link's short form came: the page keeps it, and it is cached for the long one. */
public class InviteUrlShortenCallback extends ShareCallback {

    private final SearchContactFragment fragment;

    public InviteUrlShortenCallback(Object owner, SearchContactFragment fragment) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    public void onResult(int code, String message, Object... data) {
        if (code == 0 && !((List<?>) data[0]).isEmpty()) {
            String shortUrl = SearchContactFragment.setShortInviteUrl(fragment, (String) ((List<?>) data[0]).get(0));
            ResourceHelper.getPreferencesProxy("share_short_url_cache")
                    .putString("my_invite_url" + SearchContactFragment.getInviteUrl(fragment), shortUrl);
        }
    }
}
