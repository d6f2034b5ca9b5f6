package unnamed;

import com.rennonix.ga.client.user.channel.search.UserChannelSearchFragment;
import com.rennonix.ga.plugin.channel.ChannelInfo;

import java.util.List;

/**
 * The rooms found for a word of the room search: they show; a refusal shows its message.
 */
public class SearchResultCallback extends ShareCallback {

    private final UserChannelSearchFragment fragment;
    private final String word;

    public SearchResultCallback(Object owner, UserChannelSearchFragment fragment, String word) {
        super(owner);
        this.fragment = fragment;
        this.word = word;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResult(int code, String message, Object... data) {
        fragment.emptyView.stopProgress();
        if (code == 0) {
            UserChannelSearchFragment.showResult(fragment, (List<ChannelInfo>) data[0]);
        } else {
            fragment.toast(message);
        }
    }
}
